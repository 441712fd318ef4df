/*
 * Starts a new game on map 1 and checks the spawn, turning before stepping, 8 px steps with the
 * camera following, the wall that stops the hero, a sprite off the screen's left, and that tile 0
 * draws nothing.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.DirectUtils;

import org.junit.BeforeClass;
import org.junit.Test;

public class WalkTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    @Test
    public void newGameWalksMapOneAndWallsStopTheHero() {
        MapCharacter hero = stage().hero;
        assertEquals(1, Game.getHero(1).level);
        assertEquals(1, stage().stageId);
        assertEquals("spawn of phase 0", 128, hero.posX);
        assertEquals(128, hero.posY);
        assertEquals(64, GameImages.cameraX);

        press(RIGHT);
        assertEquals("a first press only turns", 128, hero.posX);
        assertTrue(hero.direction == 2 || hero.direction == 3);

        hold(RIGHT, 3);
        assertEquals("a held key steps 8 px a frame", 152, hero.posX);
        assertEquals("the camera follows", 96, GameImages.cameraX);

        press(UP);
        hold(UP, 20);
        assertEquals("the wall row stops the hero", 16, hero.posY);
        assertEquals(0, GameImages.cameraY);
        assertEquals(152, hero.posX);

        Sprite behind = new Sprite();
        // Camera x is still 96, so a 16 px sprite at x 16 ends at 32, left of the screen.
        behind.setBounds(16, 16, 16, 16);
        assertFalse("wholly left of the screen", behind.isOnScreen());

        // Row 2, column 8 covers x 128 to 144 and y 32 to 48; with the camera at 96, 0 that is
        // screen pixels 32 to 48, which hold the pixel at 36, 36 read below.
        Game.getTile(1).tiles[2][8] = 0;
        GameImages.tileImages[0] = DirectUtils.createImage(16, 16, 0xFF0000);
        int[] pixel = new int[1];
        paint().getRGB(pixel, 0, 1, 36, 36, 1, 1);
        assertTrue("an empty cell draws nothing over the ground", (pixel[0] & 0xFFFFFF) != 0xFF0000);
    }
}
