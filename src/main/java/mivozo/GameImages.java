/*
 * Shared static drawing state: an eight-slot image pool, screen size and camera position, key and
 * action codes, and helpers that slice and draw frames. Each named getter loads its PNG into the
 * first free pool slot on its first call and keeps the slot index in a field, with -1 meaning not
 * loaded. releaseImage frees a slot, and clearImages resets every index and frees every slot. The
 * drawing helpers take a pool index, so an image must be loaded through its getter before
 * drawFrame or drawFrameMirror can use it.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameImages {
 /**
  * Read by SceneView.enterStage, which adds monsters only on map ids greater than this value.
  */
 public static int clearedStage=-1;
 public static Image[] images=new Image[8]; // 图片内存池
 public static Image[] tileImages;
 public static int screenWidth;
 public static int screenHeight;
 /**
  * World pixel coordinates of the screen's top-left corner; SceneView clamps them to the map size
  * and scrolls them by scrollStep.
  */
 public static int cameraX,cameraY;
 public static int scrollStep=8;
 
 /**
  * Pool indexes, one per named image; each starts at -1 and is filled by its getter.
  */
 public static int manImage=-1;

public static int image1=-1;
public static int image2=-1; 
public static int image3=-1;
public static int arrowhead3Image=-1;
public static int anykeyImage=-1;
public static int dazhaoImage=-1;
public static int logo1Image=-1;
public static int logo2Image=-1;
public static int arrowhead1Image=-1;
public static int enemyImage=-1;
public static int arrowhead2Image=-1;
public static int pk1Image=-1;

/**
 * SceneView compares both the raw key code and the key action against these values.
 */
public static final int KEY_UP=-1,KEY_DOWN=-2,KEY_LEFT=-3,KEY_RIGHT=-4,KEY_FIRE=-5;
public static final int KEY_ACTION_A=-7,KEY_ACTION_B=-8; // NOKIA Only
/**
 * Action codes step by 100 so that an id can be added to them, as in heroId+ACTION_HERO.
 */
public static final int ACTION_TITLE=100,ACTION_MENU=200,ACTION_STAGE=300,
   ACTION_SHOP=400,ACTION_BATTLE=500,ACTION_NPC=600,ACTION_MONSTER=700,ACTION_HERO=800,
   ACTION_EXIT=900;

 /**
  * World x of the right screen edge, for example 0+128 when the camera is at the left edge of a
  * 128-wide screen.
  */
 public static int getRight() {
    return cameraX+screenWidth;
 }

 public static int getBottom() {
    return cameraY+screenHeight;
 }
 
 /**
  * Scans for the first null slot, creates the image there and returns its index. When all 8 slots
  * are taken the loop ends with pos equal to images.length, and 8 is returned without creating an
  * image.
  */
 public static int loadImage(String path) {
    int pos=0;
    try {
       for (;pos<images.length;pos++) {
          if (images[pos]==null) {
             images[pos]=Image.createImage(path);
             return pos;
          }
       }
       return pos;
    }
    catch(Exception e) {System.err.println("Image Error: "+e+" Path: "+path);};
    // A failed load is not loaded: the getter keeps -1 and tries again on its next call.
    return -1;
 }
 
 /**
  * Loads once; the cached index is reused until it is set back to -1 by clearImages or by the
  * caller of releaseImage.
  */
 public static int getManImage() {
    if (manImage==-1) manImage=loadImage("/image/man.png");
    return manImage;
 }
 
 public static int getEnemyImage() {
    if (enemyImage==-1) enemyImage=loadImage("/image/enemy.png");
    return enemyImage;
 }

 public static int getImage1() {
    if (image1==-1) image1=loadImage("/image/1.png");
    return image1;
 }
 
  public static int getImage2() {
    if (image2==-1) image2=loadImage("/image/2.png");
    return image2;
 }
  
  public static int getImage3() {
     if (image3==-1) image3=loadImage("/image/3.png");
     return image3;
  }
  public static int getArrowhead3Image() {
     if (arrowhead3Image==-1) arrowhead3Image=loadImage("/image/arrowhead3.png");
     return arrowhead3Image;
  }
  
  public static int getAnykeyImage() {
     if (anykeyImage==-1) anykeyImage=loadImage("/image/anykey.png");
     return anykeyImage;
  }
  public static int getDazhaoImage() {
	     if (dazhaoImage==-1) dazhaoImage=loadImage("/image/dazhao.png");
	     return dazhaoImage;
	  }
  public static int getLogo1Image() {
	     if (logo1Image==-1) logo1Image=loadImage("/image/logo1.png");
	     return logo1Image;
	  }
  public static int getLogo2Image() {
	     if (logo2Image==-1) logo2Image=loadImage("/image/logo2.png");
	     return logo2Image;
	  }
  public static int getArrowhead1Image() {
	     if (arrowhead1Image==-1) arrowhead1Image=loadImage("/image/arrowhead1.png");
	     return arrowhead1Image;
	  }
  public static int getArrowhead2Image() {
	     if (arrowhead2Image==-1) arrowhead2Image=loadImage("/image/arrowhead2.png");
	     return arrowhead2Image;
	  }
  public static int getPk1Image() {
	     if (pk1Image==-1) pk1Image=loadImage("/image/PK1.png");
	     return pk1Image;
	  }
  
  /**
   * Only the slot is emptied; the matching index field keeps its value, so callers reset it to -1
   * themselves, as SceneView.enterStage does.
   */
  public static void releaseImage(int pos) {
    images[pos]=null;
    System.gc();
 }
 
 /**
  * The index fields are reset first and then all 8 slots are emptied, with System.gc called once
  * per slot.
  */
 public static void clearImages() {
    manImage=-1;
    image1=-1;
    image2=-1; 
    image3=-1;
    arrowhead3Image=-1;
    anykeyImage=-1;
    dazhaoImage=-1;
    logo1Image=-1;
    logo2Image=-1;
    arrowhead1Image=-1;
    enemyImage=-1;
    arrowhead2Image=-1;
    pk1Image=-1;
    for(int i=0;i<images.length;i++)
       releaseImage(i);
 }
 
 /**
  * Bounding-box test. On each axis it takes the smaller start coordinate and the far edge of the
  * other sprite. The boxes overlap when the resulting span is shorter than the two sizes added
  * together.
  */
 public static boolean collides(Sprite m1,Sprite m2) {
   int xc1,xc2,yc1,yc2;
   if (m1.posX<m2.posX) {
      xc1=m1.posX;
      xc2=m2.getRight();
   }
   else {
      xc1=m2.posX;
      xc2=m1.getRight();
   }
   if (m1.posY<m2.posY) {
      yc1=m1.posY;
      yc2=m2.getBottom();
   }
   else {
      yc1=m2.posY;
      yc2=m1.getBottom();
   }
   if (xc2-xc1<m1.width+m2.width && yc2-yc1<m1.height+m2.height)
      return true;
   else
      return false;
 } 
 /**
  * 分割图片
  * @param srcImg 源图片
  * @param cols 包含图像列数
  * @param rows 分割出的图像数
  * @param width 被分割图像的宽
  * @param height 被分割图像的高
  */
 public static Image[] splitImage(Image srcImg, int cols,int rows,
                               int width, int height) {
    Image[] imgs = new Image[rows];
    for (int i = 0; i < rows; i++) {
       imgs[i] = DirectUtils.createImage(width, height, 0);//生成后才能做drawImage
       // Tile i lies in column i%cols and row i/cols of the sheet. Drawing the sheet shifted by
       // minus that offset into a tile-sized image keeps only that tile: with cols 3 and 16x16
       // tiles, tile 4 comes from x 16, y 16.
       int rowsImgX = (i % cols) *  width;
       int rowsImgY = (i / cols) *  height;
       imgs[i].getGraphics().drawImage(srcImg, -rowsImgX,
        -rowsImgY, Graphics.LEFT | Graphics.TOP);
    }
    srcImg = null;//指定为空，源图片可被回收
    System.gc(); //请求垃圾处理
    return imgs;
 }
 public static void drawImage(Graphics g, Image img,int x,int y)
 {
   g.drawImage(img,x,y,Graphics.LEFT|Graphics.TOP);
 }
 /************************************************
 * drawImageDirect
 * 用DirectGraphics水平翻转绘制图片
 * ************************************************/
 public static void drawImageDirect(Graphics g, Image image, int x,
                             int y) {
    DirectUtils.getDirectGraphics(g).drawImage(image,
       x, y, Graphics.TOP | Graphics.LEFT,
      DirectGraphics.FLIP_HORIZONTAL);
 }
 /**
  * 绘制图片中的一帧
  */
 public static void drawFrame(Graphics g,int x,int y,int fw,int fh,int idx,int imageIndex) {
 // Frames are read row by row from the pooled sheet, with columns = sheet width / fw. The whole
 // sheet is drawn shifted so that frame idx lands at (x,y), and the clip limits drawing to that
 // frame. For a sheet 52 wide with fw 13 there are 4 columns, so idx 5 is column 1, row 1, and the
 // sheet is drawn at x-13, y-fh.
 int columns=GameImages.images[imageIndex].getWidth()/fw;

 // 直接显示
 int newX=x-idx%columns*fw;
 int newY=y-idx/columns*fh;
 g.setClip(x,y, fw, fh);
 g.drawImage(GameImages.images[imageIndex], newX, newY, Graphics.LEFT|Graphics.TOP);
 // The clip is then set to a 128x128 area at the origin, which bounds any drawing that follows.
 g.setClip(0, 0,128,128);
}

 /**
  * 绘制水平镜像的一帧
  */
 public static void drawFrameMirror(Graphics g,int x,int y,int fw,int fh,int idx,int imageIndex){
	  // The sheet is drawn flipped, so a frame at sheet x u..u+fw lands at flipped x
	  // width-u-fw..width-u. For width 52, fw 13 and idx 1, newX is x-13 and the sheet is drawn at
	  // x+13+13-52 = x-26. The frame's flipped position, 26..39, then falls at x..x+13, inside the
	  // clip.
	  int columns=GameImages.images[imageIndex].getWidth()/fw;

	 int newX=x-idx%columns*fw;
	 int newY=y-idx/columns*fh;
	 g.setClip(x,y, fw, fh);
	 drawImageDirect(g,GameImages.images[imageIndex],x+fw+(x-newX)-GameImages.images[imageIndex].getWidth(),newY);
	 // Unlike drawFrame, this resets the clip to a 300x300 area.
	 g.setClip(0, 0,300,300);
 }
}
