/*
 * A sprite that moves on a grid, one GameImages.scrollStep at a time, and draws itself. moveStep
 * reads the command stored by setCommand. It first turns the sprite toward the requested side and
 * only steps on a later call, once the sprite already faces that way. The step is tried on the
 * private body sprite, and checkCollision tests it against tiles, effects and the hero. With no
 * hit, the walk frame flips and the position is committed. Directions come in pairs (0/1, 2/3,
 * 4/5, 6/7).
 */
package mivozo;

import javax.microedition.lcdui.Graphics;

public class GridSprite extends Sprite {
	public int effectId;
	public int command;
	/**
	 * Scratch sprite holding the trial position for the next step; its box is cleared after every
	 * collision check.
	 */
	private Sprite body = new Sprite();
	public GridSprite()
	{
	}

	public void configure(int effectId,int imageId, int x,int y, int direction,byte[] frames)
	{
		this.effectId = effectId;
		super.setBounds(x,y,24,16);
		this.imageId=imageId;
		setFacing(direction);
		this.frames=frames;
	}

/* states */
	public void setFacing(int s)
	{
		direction=s;
		body.direction=s;
	}
	public void setCommand(int c)
	{
		command=c;
	}
	/**
	 * Swaps between the two frames of a direction pair, e.g. 2 becomes 3 and 3 becomes 2; values
	 * outside 0–7 stay unchanged.
	 */
	private void alternateWalkFrame()
	{
		switch(direction)
		{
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



/* update logic */
	public int moveStep()
	{

		int rt=-1;

		// Starting body at the current bounds means a call that only turns leaves body unmoved, so
		// the position comparison below skips the collision check.
		body.setBounds(posX,posY,width,height);
		switch(command)
		{
/* action behaviour */
		case -4:
			// E.g. command -4 while facing 0 only sets direction 2 and returns -1; the next call
			// moves right.
			if ((direction==2)||(direction==3)) //still turned
			{
				body.translate(GameImages.scrollStep,0);
 				int dest=getRight()+GameImages.scrollStep;
 				body.setBox(dest,dest,posY,getBottom());	
			}
			else
				direction=2;
			break;	 
		case -3:
			if ((direction==6)||(direction==7)) //still turned
			{
				body.translate(-GameImages.scrollStep,0);
 				int dest=posX-GameImages.scrollStep;
 				body.setBox(dest,dest,posY,getBottom());
 			}
			else
				direction=6;
			break;
		case -2:
			if ((direction==4)||(direction==5)) //still turned
			{
				body.translate(0,GameImages.scrollStep);
 				int dest= getBottom()+GameImages.scrollStep;
 				body.setBox(posX,getRight(),dest,dest);
 			}
			else
				direction=4;
			break;
		case -1:
			if ((direction==0)||(direction==1)) //still turned
			{
				body.translate(0,-GameImages.scrollStep);
				body.setBox(posX,getRight(),posY-GameImages.scrollStep,posY-GameImages.scrollStep);
			}
			else
				direction=1;
			break;

		default:	 
			break;
		}
		// rt stays -1 when nothing moved.
		if ((body.posX!=posX)||(body.posY!=posY))
		{	
			rt=checkCollision(body);
			body.setBox(0,0,0,0);
			if (rt==-1)
			{
				alternateWalkFrame(); //alternate the walk frame
				// On a hit, position and frame stay as they were, and the caller receives 300 or
				// the hit id.
				setPosition(body.posX,body.posY);
			}

		}

		return rt;
	}

/* draw logic */
	public void draw(Graphics dg)
	{	
		if (isOnScreen())
		{
			// Directions from frames.length upward reuse frames[direction-4] mirrored; with four
			// frames, direction 6 draws frame 2 flipped. The image is twice the box height and is
			// shifted up by one height.
			if (direction<frames.length)
				GameImages.drawFrame(dg,getScreenX(),getScreenY()-height,width, height*2,frames[direction],imageId);
			else

				GameImages.drawFrameMirror(dg,getScreenX(),getScreenY()-height,width, height*2,
										   frames[direction-4],imageId);

		}
	}


	/**
	 * Returns 300 for a blocking tile, else a hit effect's effectId or the hero's spriteId, else -1.
	 * Tiles equal to startTile or not above 0 do not block.
	 */
	public int checkCollision(Sprite body)
	{
		// The stage is chosen by hero 1's level.
		int stageId = Game.getHero(1).level;
		int[] tiles = Game.getTile(stageId).findBlockingTile(body);
		if (((tiles[0]!=Game.getTile(stageId).startTile)&&(tiles[0]>0))
				||((tiles[1]!=Game.getTile(stageId).startTile)&&(tiles[1]>0)))
		{
			return 300;
		}

		// Effects with this sprite's own effectId or with effectId 0 are ignored.
		for(int v=0;v<Game.getStage(stageId).effects.length;v++)
		if (effectId!=Game.getStage(stageId).effects[v].effectId)
		if (Game.getStage(stageId).effects[v].effectId!=0)
		if (GameImages.collides(body,Game.getStage(stageId).effects[v]))
			{return Game.getStage(stageId).effects[v].effectId;}

		// The hero is skipped when this sprite's effectId equals the hero's spriteId.
		if (effectId!=Game.getStage(stageId).hero.spriteId)
		if (GameImages.collides(body,Game.getStage(stageId).hero))
		{
			return Game.getStage(stageId).hero.spriteId;}

		for(int v=0;v<Game.getStage(stageId).effects.length;v++)
		if (effectId!=Game.getStage(stageId).effects[v].effectId)
		if (Game.getStage(stageId).effects[v].effectId!=0)
		if (GameImages.collides(body,Game.getStage(stageId).effects[v]))
			{return Game.getStage(stageId).effects[v].effectId;}

		return -1;
	}



}
