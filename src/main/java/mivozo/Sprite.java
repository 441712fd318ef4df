/*
 * Holds a sprite's world position, size, collision box, image and facing, and turns world
 * coordinates into screen coordinates using the camera offset in GameImages. Position and size,
 * set by setBounds, setPosition and translate, are kept apart from the bounds box, which only
 * setBox writes.
 */
package mivozo;

public class Sprite {

	public int posX, posY;// 位置
	
	public int width,height;// 宽和高
	
	/**
	 * setBox fills it from its parameters x1, x2, y1, y2 in that order.
	 */
	public int[] bounds=new int[4];// 左/右/上/下
	
	public int imageId;// 图片
	
	public int direction;// 方向
	
	public byte[] frames;// 帧
	

	
	/**
	 * Leaves bounds untouched; a collision box has to be set with setBox.
	 */
	public void setBounds(int posX,int posY,int width,int height) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
	}
		
	public void setBox(int x1, int x2, int y1, int y2){
        this.bounds[0] = x1;
        this.bounds[1] = x2;
        this.bounds[2] = y1;
        this.bounds[3] = y2;
    }
	
	public void setPosition(int x, int y){
        this.posX = x;
        this.posY = y;
    }
	
	public void translate(int offsetX,int offsetY){
        this.posX += offsetX;
        this.posY += offsetY;
    }

	public void setFrames(byte[] frames){
        this.frames = frames;
    }
	
	public void setDirection(int direction){
        this.direction = direction;
    }
	
	public int getScreenX(){
        return this.posX-GameImages.cameraX;
    }
	
    public int getScreenY(){
        return this.posY-GameImages.cameraY;
    }
    
    public int getRight(){
        return this.posX+this.width;
    }
    
    public int getBottom(){
        return this.posY+this.height;
    }
    
    /**
     * Visible unless the sprite lies fully off one side; e.g. with cameraX 100, posX 80 and width
     * 16, the right edge is 96, which gives -4, so the sprite counts as off screen.
     */
    public boolean isOnScreen(){
        boolean flag = true;
        if(getRight () - GameImages.cameraX < 0||this.posX-GameImages.cameraX > GameImages.screenWidth||getBottom () - GameImages.cameraY < 0||this.posY-GameImages.cameraY > GameImages.screenHeight ){
            flag = false;
        }
        return flag;
    }
    
}
