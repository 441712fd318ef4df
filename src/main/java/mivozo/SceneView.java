/*
 * Runs one map stage. enterStage frees title images, places the hero, resets the 11 effect slots
 * and fills them with NPCs and, on uncleared maps, monsters. setKeyState stores the pressed keys.
 * getAction moves the hero, scrolls the camera, checks the effects and returns an action code.
 * paint draws terrain, depth-ordered sprites, objects, two status bars and any open dialog.
 * dialogState holds the NPC id whose dialog is open, 0 for none, and switches keys from steering
 * the hero to closing the dialog.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class SceneView {
 public int stageId=0;
 public MapCharacter hero=new MapCharacter(); // 主人公
 /**
  * Reusable slots; an effectId of 0 marks a free slot that addNpc and addMonster may fill.
  */
 public Effect[] effects=new Effect[11];
 public int[][] mapLayout; // 地图布局
 
 private int keyCode;//按键码
 private int keyAction;//按键动作
 private String dialogText,dialogLine1=null,dialogLine2=null;//对话内容及两行显示文字
 private boolean dialogVisible;
 /**
  * Dialog page, 1 or 2, each showing up to 20 characters.
  */
 private byte dialogPage=1;
 private int [][] spawnPoints;
 private int dialogState;
 private byte[] frameSequence={0,1,2,1};//箭头相关
 /**
  * Advanced once per getAction call and wrapped at 4, the length of frameSequence.
  */
 private byte frameIndex;

 /**
  * 初始化游戏背景层（战场）及玩家与敌方角色
  * @param tileMapId 战场地图编号
  */
 public void enterStage(int tileMapId,int[] playerPos,
             int[][] npcPositions,int[][] monsterPositions,int[][] mapLayout) {
	    // Title-screen images are freed and their indexes reset to -1 so that their pool slots can
	    // hold stage images; releaseImage alone would leave the old index in place.
	    if(GameImages.logo1Image!=-1) {
	      GameImages.releaseImage(GameImages.logo1Image);
	      GameImages.logo1Image=-1;
	    }
	    
	    if(GameImages.logo2Image!=-1) {
	        GameImages.releaseImage(GameImages.logo2Image);
	        GameImages.logo2Image=-1;
	      }
	    if(GameImages.image1!=-1) {
	        GameImages.releaseImage(GameImages.image1);
	        GameImages.image1=-1;
	      }
	    if(GameImages.image2!=-1) {
	        GameImages.releaseImage(GameImages.image2);
	        GameImages.image2=-1;
	      }
	    if(GameImages.image3!=-1) {
	        GameImages.releaseImage(GameImages.image3);
	        GameImages.image3=-1;
	      }
	    if(GameImages.anykeyImage!=-1) {
	        GameImages.releaseImage(GameImages.anykeyImage);
	        GameImages.anykeyImage=-1;
	      }
	    if(GameImages.arrowhead1Image!=-1) {
	        GameImages.releaseImage(GameImages.arrowhead1Image);
	        GameImages.arrowhead1Image=-1;
	      }
    clearEffects();
    int manImg=GameImages.getManImage();

    this.stageId=tileMapId;
    
    this.mapLayout=mapLayout;
    this.spawnPoints=monsterPositions;

      // playerPos is read as {direction, x, y}, because addSprite takes the direction before x and
      // y.
      addSprite(1,manImg,playerPos[0],playerPos[1],playerPos[2],Game.getHero(1).spriteFrames);
   
    // The camera is placed before the map is aligned, since aligning follows the camera.
    updateCamera();
    alignMap(tileMapId);
    // Missing effect objects are created and existing ones are freed by zeroing their ids. This
    // must happen before addNpc and addMonster, which read effectId from every slot they scan.
    int size=effects.length;
    for (int i=0;i<size;i++) {
       if (effects[i]==null)
          effects[i]=new Effect();
       else effects[i].effectId=0;
    }
    // Each entry is {id, direction, x, y}, and an id of 0 skips the entry. Once all 11 slots are in
    // use, further effects are not added.
    int tw=npcPositions.length;
    for (int i=0;i<tw;i++)
       if (npcPositions[i][0]!=0)
          addNpc(npcPositions[i][0],npcPositions[i][1],npcPositions[i][2],npcPositions[i][3]);
    // clearedStage is the last map whose boss is beaten, -1 for none, so monsters are added only
    // on the maps past it.
    if (GameImages.clearedStage<tileMapId) {
       int tw2=monsterPositions.length;
       for (int i=0;i<tw2;i++)
          if (monsterPositions[i][0]!=0)
             addMonster(monsterPositions[i][0],monsterPositions[i][1],monsterPositions[i][2],monsterPositions[i][3]);
    }
 }
 
 /**
  * The hero's sprite id is heroId plus ACTION_HERO, so hero 1 becomes 801.
  */
 private void addSprite(int heroId,int img,int direction,int x,int y,byte[] data) {
    hero.setup(heroId+GameImages.ACTION_HERO,img,x,y,direction,data);
 }
 
 private void alignMap(int tileMapId) {
    Game.getTile(tileMapId).followCamera();
 }
 
 /**
  * Takes the first free slot. NPC effect ids are npcId+600, so NPC 3 becomes 603.
  */
 private void addNpc(int npcId,int direction,int x,int y) {
    int size=effects.length;
    for (int i=0;i<size;i++) {
       if (effects[i].effectId==0) {
          effects[i].configure(npcId+GameImages.ACTION_NPC,GameImages.getEnemyImage(),
           x,y,direction,Game.getNpc(npcId).spriteFrames);
          return;
       }
    }
 }
 
 /**
  * Monster effect ids are monsterId+700, so monster 5 becomes 705; ids from 701 to 799 are the
  * ones findEffectAction can return.
  */
 public void addMonster(int monsterId,int direction,int x,int y) {
    int size=effects.length;
    for (int i=0;i<size;i++) {
       if (effects[i].effectId==0) {
          effects[i].configure(monsterId+GameImages.ACTION_MONSTER,GameImages.getEnemyImage(),
           x,y,direction,Game.getMonster(monsterId).spriteFrames);
          return;
       }
    }
 }
 
 /**
  * Centres the camera on the hero and clamps it between 0 and the map pixel size minus the screen
  * size. For a 128-wide screen, a 320-wide map and the hero at x 300, cx is 236, which exceeds
  * 192, so cameraX becomes 192.
  */
 private void updateCamera() {
    int cx=hero.posX-GameImages.screenWidth/2;
    int cy=hero.posY-GameImages.screenHeight/2;
    if (cx<0) GameImages.cameraX=0;
    else if (cx>Game.getTile(stageId).pixelWidth()-GameImages.screenWidth)
       GameImages.cameraX=Game.getTile(stageId).pixelWidth()-GameImages.screenWidth;
    else GameImages.cameraX=cx;
    if (cy<0) GameImages.cameraY=0;
    else if (cy>Game.getTile(stageId).pixelHeight()-GameImages.screenHeight)
       GameImages.cameraY=Game.getTile(stageId).pixelHeight()-GameImages.screenHeight;
    else GameImages.cameraY=cy;
 }
 
 /**
  * Null slots are skipped; they exist before enterStage first fills the array.
  */
 public void resetEffects() {
    int size=effects.length;
    for (int i=0;i<size;i++) {
       if (effects[i]==null) continue;
       if (effects[i].effectId!=0) effects[i].effectId=0;
    }
 }
 
 public void clearEffects() {
    resetEffects();
 }
 
 /**
  * With no dialog open, the key action steers the hero. With a dialog open, any arrow key, whether
  * in the code or the action, closes it and returns to page 1. Other keys are only stored for
  * showDialog and consumeAction.
  */
 public void setKeyState(int code,int action) {
    keyCode=code;
    keyAction=action;
    if(dialogState==0) hero.setMoveKey(keyAction);
    else if(keyAction==GameImages.KEY_UP||keyAction==GameImages.KEY_DOWN||keyCode==GameImages.KEY_LEFT||keyCode==GameImages.KEY_RIGHT||
      (keyCode==GameImages.KEY_LEFT)||(keyCode==GameImages.KEY_RIGHT)||(keyCode==GameImages.KEY_UP)||(keyCode==GameImages.KEY_DOWN)
      ) {
    	dialogState=0;
    	dialogPage=1;//按方向键取消对话框
    }
 }
 
 /**
  * frameIndex cycles from 0 to 3 for the dialog arrow. The camera scrolls only when hero.move
  * returns -1. An effect action found in this frame replaces the hero's result, and consumeAction
  * may still turn a fire press into ACTION_MENU.
  */
 public int getAction() {
	frameIndex++;
    if (frameIndex==4) frameIndex=0;
    int action=hero.move();
    if (action==-1) {
       moveCamera();
    }
    alignMap();
    int tmpAction=findEffectAction();
    if (tmpAction!=-1) {
       action=tmpAction;
    }
    return consumeAction(action);
 }
 
 /**
  * Opens or advances the dialog of the given NPC using the last stored key code: fire on page 1
  * turns to page 2, fire on page 2 closes it, and an arrow closes it.
  */
 public void showDialog(int npcId) {
    dialogState=npcId;
    dialogText=Game.getNpc(npcId).text;
    if(keyCode==GameImages.KEY_FIRE&&dialogPage==1) dialogPage=2;
    else if(keyCode==GameImages.KEY_FIRE&&dialogPage==2) {
       dialogState=0;
       dialogPage=1;
    }
    else if(keyCode==GameImages.KEY_LEFT||keyCode==GameImages.KEY_RIGHT||
         (keyCode==GameImages.KEY_LEFT)||(keyCode==GameImages.KEY_RIGHT)||(keyCode==GameImages.KEY_UP)||
         (keyCode==GameImages.KEY_DOWN)) {
    	dialogState=0;
    	dialogPage=1;
    }
 }
 public int consumeAction(int action) {
    // 无对话时开火键打开菜单，并消耗掉此次按键
    if (dialogState==0 && keyCode==GameImages.KEY_FIRE) {
       action=GameImages.ACTION_MENU;
       // Clearing the key code keeps the same press from opening the menu again on the next call.
       keyCode=0;
    }
    return action;
 }
 
 public int moveHero() {
    return hero.move();
 }
 
 public void alignMap() {
	 Game.getTile(stageId).followCamera();
 }
 public int findEffectAction() {
    // -1 means no effect gave an action. An exception during the scan is printed, and the action
    // found up to that point is returned.
    int action=-1;
    Effect effect;
    try {
       int size=effects.length;
       for (int i=0;i<size;i++) {
          effect=effects[i];
          if (effect==null) continue;
          if (effect.effectId==0) continue;
    	  // Only effects owned by the hero with a type between ACTION_MONSTER and ACTION_HERO give
    	  // an action, and never 703, 706 or 709. The last match in the array wins.
    	  if (effect.effectId==703) continue;
          if (effect.effectId==706) continue;
          if (effect.effectId==709) continue;
          // An effect whose type equals dialogState+ACTION_NPC is not used as an action; its
          // direction is remapped from the hero's in pairs, 0/1 to 4, 2/3 to 6, 4/5 to 1, 6/7 to
          // 2.
          if (dialogState+GameImages.ACTION_NPC!=effect.effectId) {
             // decideStep runs for every active effect except the open dialog's NPC and the three
             // skipped ids; its result is compared with the hero's sprite id, which is 801 for
             // hero 1.
             if (effect.decideStep()==hero.spriteId) {
          	  if (effect.effectId>GameImages.ACTION_MONSTER&&effect.effectId<GameImages.ACTION_HERO) {
          		  action=effect.effectId;
          	  }
    	   	 }
          } else switch (hero.direction) {
        	  case 0:
          	case 1:
          		effect.direction = 4; 
          		break;
          	case 2:
          	case 3:
          		effect.direction = 6;
          		break;
          	case 4:
          	case 5:
          		effect.direction = 1;
          		break;
          	case 6:
          	case 7:
          		effect.direction = 2;
          		break;
          }
       }
    } catch (Exception e) {System.out.println("RobotEx: "+ e);}
    return action;
 }
 
 /**
  * The draw order sets the layering: white clear, terrain, sprites, then map objects over them,
  * then the bars and the dialog on top.
  */
 public void paint(Graphics g) {
    DirectGraphics dg=DirectUtils.getDirectGraphics(g);

	g.setColor(255,255,255);
    g.fillRect(0,0,GameImages.screenWidth,GameImages.screenHeight);
    Game.getTile(stageId).drawTerrain(g);
    paintSprites(g);
    Game.getTile(stageId).drawObjects(g);
    
    // 生命条
    g.setColor(255,255,255);
    g.drawRect(3,5,45,3);
    g.setColor(255,0,0);
    // The inner bar is hp*43/maxHp pixels wide, so hp 50 of 100 gives 21 pixels and full health
    // gives 43.
    g.drawRect(4,6,Game.getHero(1).hp*43/Game.getHero(1).maxHp,1);
    // 第二条状态条
    g.setColor(255,255,255);
    g.drawRect(3,10,45,3);
    g.setColor(182,219,255);
    // Filled the same way from progress and threshold: progress 30 of 60 gives 21 pixels.
    g.drawRect(4,11,Game.getHero(1).progress*43/Game.getHero(1).threshold,1);
    
    if(dialogState!=0) {
       // An alpha of 0x90 makes the dialog box background translucent over the map.
       dg.setARGBColor(0x900c8ff3);
       g.fillRect(2,GameImages.screenHeight-35,123,30);
       g.setColor(0xaadaff);
       g.drawRect(2,GameImages.screenHeight-35,123,30);
       g.setColor(0xffffff);
       switch(dialogPage) {
       	case 1:
       		// Text is shown 10 characters per line and two lines per page: page 1 shows characters
       		// 0-19, page 2 shows characters from 20 on, and is empty for a shorter text.
       		if(dialogText.length()<10) {
       			dialogLine1=dialogText.substring(0,dialogText.length());
       			dialogLine2="";                          
       		} else {
       			dialogLine1=dialogText.substring(0,10);
       			dialogLine2=dialogText.substring(10,dialogText.length()<20?dialogText.length():20);
       		}
       	break;
       	case 2:
       		if(dialogText.length()<30) {
       			dialogLine1=dialogText.length()<20?"":dialogText.substring(20);
       			dialogLine2="";                          
       		} else {
       			dialogLine1=dialogText.substring(20,30);
       			dialogLine2=dialogText.substring(30);
       		}
       		break;
       }
       g.drawString(dialogLine1,5,GameImages.screenHeight-33,Graphics.TOP|Graphics.LEFT);
       g.drawString(dialogLine2,5,GameImages.screenHeight-18,Graphics.TOP|Graphics.LEFT);
       // The arrow frame is taken from frameSequence, so it animates as getAction advances
       // frameIndex; the 13x12 frames come from the arrowhead2 sheet.
       GameImages.drawFrame(g,57,GameImages.screenHeight-13,13,12,frameSequence[frameIndex],GameImages.getArrowhead2Image());
     }
  }
  
  /**
   * Draws only the map layers, with no sprites, bars or dialog.
   */
  public void paintMap(Graphics g) {
	 Game.getTile(stageId).drawTerrain(g);
     Game.getTile(stageId).drawObjects(g);
  }
  
  /**
   * A sprite is drawn when its screen y equals one of 0, 4, 8 and so on below screenHeight. Lower
   * rows are drawn later and cover higher ones, and on a shared row the effects cover the hero.
   */
  public void paintSprites(Graphics g) {
	  int gridY;
	  int c2=GameImages.screenHeight;
	  int c1=4;
	  // 按纵坐标分行绘制，实现前后遮挡
	  for (int i=0;i<c2;i+=c1) {
	      gridY=hero.getScreenY();
	       if (gridY==i) hero.paint(g);
	       int tst= effects.length;
	       for (int j=0;j<tst;j++) {
	          if (effects[j]==null) continue;
	          if (effects[j].effectId==0) continue;
	          if (effects[j].getScreenY()==i) 
	             effects[j].draw(g);
	       }
	   }
  }
  
  /**
   * Scrolls by scrollStep in the pressed direction only while the hero is past the screen centre
   * on that side and the camera has room before the map edge. With a 128-pixel screen and a hero
   * 16 wide and 32 high, the horizontal threshold is (128-16)/2 = 56 and the vertical one is
   * (128-16)/2 = 56.
   */
  public void moveCamera() {
	 int halfWidth=GameImages.screenWidth/2;
     int halfHeight=GameImages.screenHeight/2;
     switch (keyAction) {
        case GameImages.KEY_RIGHT:
           if (hero.getScreenX()>(GameImages.screenWidth-hero.width)/2 &&
           	GameImages.cameraX+GameImages.screenWidth<Game.getTile(stageId).pixelWidth())
              GameImages.cameraX+=GameImages.scrollStep;
           break;
        case GameImages.KEY_LEFT:
           if (hero.getScreenX()<(GameImages.screenWidth-hero.width)/2 &&
           	GameImages.cameraX>0)
              GameImages.cameraX-=GameImages.scrollStep;
           break;
        case GameImages.KEY_DOWN:
           if (hero.getScreenY()>(GameImages.screenHeight-hero.height/2)/2 &&
            GameImages.cameraY+GameImages.screenHeight<Game.getTile(stageId).pixelHeight())
              GameImages.cameraY+=GameImages.scrollStep;
           break;
        case GameImages.KEY_UP: 
           if (hero.getScreenY()<(GameImages.screenHeight-hero.height/2)/2 &&
            GameImages.cameraY>0)
              GameImages.cameraY-=GameImages.scrollStep;
           break;
     }
  }
  
  /**
   * Returns the monster position array passed to the most recent enterStage, as the same
   * reference.
   */
  public int [][] getSpawnPoints() {
	   return spawnPoints;
  }
}
