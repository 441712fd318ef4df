/*
 * Moves a 16x16 map character one step per call toward the held direction key, and draws it. move
 * first turns the character if it isn't already facing that way. Otherwise it shifts a private
 * probe sprite one scroll step ahead, sets the probe's box to a thin line just past the leading
 * edge, and asks findCollision what that line touches. Only when nothing is hit does the character
 * swap walk frames and take the probe's position. Collision lookups use the stage given by hero
 * 1's level.
 */
package mivozo;

import javax.microedition.lcdui.Graphics;

public class MapCharacter extends Sprite {

	public int spriteId;// id
	
	/**
	 * Uses the key codes -1 up, -2 down, -3 left, -4 right; move ignores any other value, so the
	 * character stays in place.
	 */
	public int moveKey;//方向
	
	private Sprite probe;//探针
	
	public MapCharacter() {
		probe=new Sprite();
	}
	
	/**
	 * The collision size is fixed at 16x16 whatever the image. Facing goes through setFacing so
	 * that the probe's direction matches.
	 */
	public void setup(int spriteId,int imageId,int posX,int posY,int direction,byte[] frames) {
		this.spriteId=spriteId;
		super.setBounds(posX,posY,16,16);
		this.imageId=imageId;
		setFacing(direction);
		this.frames=frames;
	}
	
	public void setFacing(int direction) {
		this.direction=direction;
		this.probe.direction=direction;
	}
	
	public void setMoveKey(int kCode) {
		this.moveKey=kCode;
	}
	
	// 在同一朝向的两帧之间切换
	private void  alternateWalkFrame() {
		// Pairs are 0/1 up, 2/3 right, 4/5 down, 6/7 left, as move assigns them; values outside
		// 0–7 are left unchanged.
		switch(this.direction) {
		case 0:
			direction=1;
			break;
		case 1:
			direction=0;
			break;
		case 2:
			direction=3;
			break;
		case 3:
			direction=2;
			break;
		case 4:
			direction=5;
			break;
		case 5:
			direction=4;
			break;
		case 6:
			direction=7;
			break;
		case 7:
			direction=6;
			break;
		}
	}
	public int move() {
		int targetId=-1;
		// The probe restarts from the character's own box, so if its position is still unchanged
		// below, no step was tried.
		probe.setBounds(posX, posY, this.width, this.height);
		switch(moveKey) {
			case -2:
				if(direction==4||direction==5) {
					probe.translate(0,GameImages.scrollStep);
					int y = this.posY + this.height+GameImages.scrollStep;
					// The box is a one-pixel-high line along the new bottom edge, as wide as the
					// character; e.g. posY 32, height 16, step 4 gives y 52.
					probe.setBox(posX,posX + width,y, y);
				}else {
					// Facing another way only turns the character this call: the probe stays put,
					// so no test or step follows and -1 is returned.
					direction=4;
				}
				break;
			case -1:
				if(direction==0||direction==1) {
					probe.translate(0,-GameImages.scrollStep);
					int y = this.posY-GameImages.scrollStep;
					probe.setBox(posX,posX + width,y, y);
				}else {
					direction=1;
				}
				break;
			case -4:
				if(direction==2||direction==3) {
					probe.translate(GameImages.scrollStep,0);
					int x = this.posX + this.width+ GameImages.scrollStep;
					probe.setBox(x,x,posY, posY + height);
				}else {
					direction=2;
				}
				break;
			case -3:
				if(direction==6||direction==7) {
					probe.translate(-GameImages.scrollStep,0);
					int x = this.posX - GameImages.scrollStep;
					probe.setBox(x,x,posY, posY + height);
				}else {
					direction=6;
				}
				break;
	
		}
		if(!(probe.posX==this.posX&&probe.posY==this.posY)) {
			targetId=findCollision(probe);
			probe.setBox(0, 0, 0, 0);
			if(targetId==-1) {
				// Walk frames alternate only on a successful step, e.g. facing 4 becomes 5, then 4
				// again on the next step.
				alternateWalkFrame();
				this.setPosition(probe.posX,probe.posY);
			}
		}
		return targetId;
	}
	
	public void paint(Graphics g) {
		if(this.isOnScreen()) {
			 // Directions past the end of frames reuse the frame four slots earlier, drawn
			 // mirrored; e.g. with six frames, directions 6 and 7 draw frames[2] and frames[3]
			 // flipped.
			 if(direction<frames.length) {
				 // The image is twice the box height and is raised by one height, so the 16x16 box
				 // covers only its lower half.
				 GameImages.drawFrame(g, this.getScreenX(), this.getScreenY()-this.height, this.width, 2*this.height, frames[direction], imageId);
			 }else {
				 GameImages.drawFrameMirror(g, this.getScreenX(), this.getScreenY()-this.height, this.width, 2*this.height, frames[direction-4], imageId);
			 }	 
		}
	}
	
	/**
	 * Returns the first hit in this order: a map layout row id, 300 for a blocking tile, the
	 * hero's id, an effect's id; -1 if nothing is hit.
	 */
	public int findCollision(Sprite sprite) {
		int targetId;
		int[] tiles;
		int stageId=Game.getHero(1).level;
		targetId=-1;
		tiles = Game.getTile(stageId).findBlockingTile(sprite);
		for(int i=0;i<Game.getStage(stageId).mapLayout.length;i++) {	
			// A row matches when the probe's x span lies inside the row's x range widened by 8
			// pixels on each side, and its top and bottom equal the row's exactly.
			if (sprite.bounds[0] >= Game.getStage(stageId).mapLayout[i][1] - 8 && sprite.bounds[1] <= Game.getStage(stageId).mapLayout[i][2] + 8&& sprite.bounds[2] == Game.getStage(stageId).mapLayout[i][3] && sprite.bounds[3] == Game.getStage(stageId).mapLayout[i][4]) {
				targetId = Game.getStage(stageId).mapLayout[i][0];
                return targetId;
            }
		}
		
		// A blocking-tile entry counts only when it is positive and differs from the stage's
		// startTile.
		if((tiles[0]!=Game.getTile(stageId).startTile&&tiles[0]>0)||(tiles[1]!=Game.getTile(stageId).startTile&&tiles[1]>0)) {
			targetId=300;
		}else if (spriteId!=Game.getStage(stageId).hero.spriteId&&GameImages.collides(sprite, Game.getStage(stageId).hero)){
			targetId = Game.getStage(stageId).hero.spriteId;
		}else {
			// Effects with id 0 are skipped, as is any effect whose id equals this character's
			// spriteId.
			for (int i=0;i<Game.getStage(stageId).effects.length;i++){
                if (spriteId!=Game.getStage(stageId).effects[i].effectId&&Game.getStage(stageId).effects[i].effectId!=0&&GameImages.collides(sprite, Game.getStage(stageId).effects[i])){
                    targetId = Game.getStage(stageId).effects[i].effectId;
                    break;
                }
			}
		}
		return targetId;
	}
	
}
