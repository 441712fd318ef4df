package mivozo;

import java.util.Random;

/**
 * Sprite that wanders the grid in random directions.
 */
public class Effect extends GridSprite {

    private int action;
    private int turnDelay = 2;
    private int delayCounter;
    private Random random;
    private int[][] cellFlags = new int[4][4];
    private SceneView scene;
    private BattleMenu battleMenu;

    public Effect() {
        this.random = new Random();
    }

    /**
     * Acts on every third call, as the counter runs 2, 1, 0. Returns -1 on calls that do not step.
     */
    public int decideStep() {
        int moved = -1;
        if (this.delayCounter == 0) {
            this.delayCounter = this.turnDelay;
        } else {
            --this.delayCounter;
        }
        if (this.delayCounter == 0) {
            this.setCommand(this.action);
            if (this.action == 0 || (moved = this.moveStep()) != -1) {
                // A non-negative random number mod 4 gives a direction code from -1 to -4, the
                // same codes the canvas uses. A new code is drawn when none is set or when
                // moveStep returns anything but -1.
                this.action = -((this.random.nextInt() >>> 1) % 4 + 1);
            }
        }
        return moved;
    }

    /**
     * A beaten monster stands on another free ground tile, off the screen.
     */
    public void placeRandomly() {
        boolean lookingForSpot = true;
        while (lookingForSpot) {
            // Picks a tile on a 30 by 30 grid. The loop never ends if no tile off the screen equals
            // startTile.
            this.posX = (this.random.nextInt() >>> 1) % 30;
            this.posY = (this.random.nextInt() >>> 1) % 30;
            int level = Game.getHero(1).level;
            if (Game.getTile(level).tiles[this.posY][this.posX] != Game.getTile(level).startTile) {
                continue;
            }
            // tile coordinates to pixels
            this.posX *= 16;
            this.posY *= 16;
            if (isOnScreen()) {
                continue;
            }
            lookingForSpot = false;
        }
    }
}
