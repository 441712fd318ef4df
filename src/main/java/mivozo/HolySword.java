/*
 * MIDlet that owns the single GameCanvas, a background tone built from a hex string, and the save
 * slot. startApp starts the game on its first call. After pauseApp it resumes the canvas thread
 * and restarts the music only if music was playing when the pause happened. pauseApp shows a
 * PauseScreen, whose continue command calls startApp again. Saving and loading write and read the
 * hero with id 1 as record 1 of the record store named data.
 */
package mivozo;

import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * MIDlet入口类：负责音乐播放、画布切换与存档
 */
public class HolySword extends MIDlet {
   private GameCanvas canvas; // 可见画布
   private static Sound sound; // 背景音乐
   private static HolySword instance;
   public boolean musicPlaying; // 是否正在播放
   /**
    * Set by pauseApp and never cleared here, so every startApp after the first pause takes the
    * resume branch.
    */
   public boolean paused; // 是否暂停过
   public boolean resumeMusic; // 恢复时是否重启音乐

   public HolySword() {
      instance=this;
      try {
         // The tone data is parsed once, when the MIDlet is built; if parsing or creating the
         // Sound throws, the error is printed, construction still finishes and the game runs
         // without music.
         byte []dolphin=parseHex("024a3a400401ff22458836c348491610613610616415616615616615610613610611610611613611420c30830d14c30d30db0830db0830db0d30c30b30c14c30d30db0830db0830db0d30c30b30c152458836c348491610613610616415616615616615413610611610611613611420c30830d14c30d30db0830db0830db0d30c30b30c14c30d30db0830db0830db0d30c30b30c1482125884d2598558598618558458410418836c491613610620c30d30db0830d30830db0830e3083124584185884d25985585986185584584184d85585985584d8458836c34c30c2cc2ac20820c308491620db0d2124584184d84185905585985585985584184d84184584184584d8450830c20c34530c34c36c20c36c20c36c34c30c2cc30530c34c36c20c36c20c36c34c30c2cc305491620db0d2124584184d84185905585985585985504d84184584184584d8450830c20c34530c34c36c20c36c20c36c34c30c2cc30530c34c36c20c36c20c36c34c30c2cc305208000");
        sound=new Sound(dolphin,Sound.FORMAT_TONE);
      }
      catch(Exception ex) {System.err.println("Music error:"+ex);}
   }
   
   /**
    * 取得 MIDlet 实例（单例）
    */
   public static HolySword getInstance() {
      return instance;
   }

   public void startApp() {
      if (paused) {
         refreshCanvas();//刷新画面
         displayCanvas();
         if(resumeMusic) {
             playMusic();//播放背景音乐
             resumeMusic=false;
         }
         else stopMusic();//停止播放音乐
      } else {
         startGame();//开始游戏，初始化画面，用displayCanvas()转到画面
      }
   }
   
   public void showMessage(String title,String body) {
      /* 显示提示框 */
      Display.getDisplay(this).setCurrent(new PauseScreen(this,title,body));
   }

   /**
    * resumeMusic is set only when music was playing, which lets startApp decide whether to restart
    * it or stop it.
    */
   public void pauseApp() {
      showMessage("游戏暂停中","您想继续玩吗？");
      paused=true;//游戏暂停标准设为true
      canvas.stopThread();
      if(musicPlaying) {
         stopMusic();
         resumeMusic=true;
      }
   }

   public void refreshCanvas() {
      canvas.resumeThread();
   }

   public void destroyApp(boolean unconditional) {//游戏销毁
      notifyDestroyed();
   }

   /**
    * The canvas is created once; later calls reuse the same canvas and only make it current again.
    */
   public void startGame() {
      if (canvas == null) {
         canvas = new GameCanvas(); // 创建游戏画布
      }
      displayCanvas();//作初始化画面传达
   }

   public void displayCanvas() {//用程序转到指定的画面
      Display.getDisplay(this).setCurrent(canvas);
   }

   public void exitGame() {
      /* 释放声音资源 */
      if (sound != null) sound.release();
      /* 退出游戏 */
      destroyApp(true);
   }
   
   public void playMusic() {
      // musicPlaying is updated even when sound is null, so it records the request rather than
      // actual playback.
      if (sound != null) sound.play(0);
      musicPlaying=true;
   }
   
   public void stopMusic() {
      if (sound != null) sound.stop();
      musicPlaying=false;
   }
   
    /**
     * Opens the store, creating it if needed. The first save adds a record; later saves overwrite
     * record 1, so the store keeps one save at id 1. The store is closed in finally, and a
     * RecordStoreException from opening, writing or closing returns false.
     */
    public static boolean saveRecord() {
        boolean successful;
        byte[] buffer = Game.getHero(1).toBytes(); 
        try {
        	RecordStore rms=RecordStore.openRecordStore("data",true);//打开指定的记录存储器
        	try {
        		if (rms.getNumRecords() == 0) 
        		    rms.addRecord(buffer, 0, buffer.length);//用增加记录的办法添加存档的数据
        		 else {
        		    rms.setRecord(1, buffer, 0, buffer.length);//用记录替代的办法写进存档的数据
        		 }
        	} finally {
        		rms.closeRecordStore();
        	}
        	successful=true;
        }
        catch(RecordStoreException ex) {
        	successful=false;
        }
        return successful; 
    }
    
    /**
     * Opens without creating, so a missing store throws and returns false. Any exception,
     * including one thrown by fromBytes, also returns false.
     */
    public static boolean loadRecord() {
    	boolean successful=true;
        try {
        	RecordStore rms=RecordStore.openRecordStore("data", false);//打开指定的记录存储器
        	if (rms==null) return false;
        	try {
        		byte[] buffer=rms.getRecord(1);    //记录从1开始
        		Game.getHero(1).fromBytes(buffer);
        	} finally {
        		rms.closeRecordStore();
        	}
      	}
      	catch(Exception ex) {
      		successful=false;
      	}
      	return successful; //读取正确的标准值
    }

    /**
     * Each pair of characters becomes one byte. An odd length is rejected, a pair starting with
     * '-' is rejected so that parseInt cannot read it as signed, and any other unparseable pair
     * becomes 0. Values above 127 wrap through the byte cast, so "ff" gives -1.
     */
    private static byte[] parseHex(String in) throws Exception {
        if (in.length() % 2!=0) throw new Exception("Must error");
        byte[] rawData = new byte[in.length()/2];
        for (int i=0; i<rawData.length; i++) {
           String s = in.substring(i*2, i*2+2);//每二个字符一组
           byte b;
           if (s.charAt(0) == '-') {
              throw new Exception("Invalid hex digit: " + '-');
           } else {
              b=0;//contains invalid hex digit.
              try {
                 b=(byte)Integer.parseInt(s, 16);
              }
              catch(NumberFormatException e) {};
           }
           rawData[i] = b;
        }
        return rawData;
    }
}
