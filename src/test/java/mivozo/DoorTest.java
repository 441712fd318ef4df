/*
 * Walks through each door between the four maps and back, checking the map, the phase whose spawn
 * is used and the spawn point.
 */
package mivozo;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class DoorTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    /** Turns if need be, steps into the door, and checks the map and spawn it leads to. */
    private static void through(int key, int level, int phase, int x, int y) {
        // Facing for each key, indexed by -key - 1: UP -1 gives 0, DOWN -2 gives 4, LEFT -3 gives
        // 6, RIGHT -4 gives 2; halving and doubling the direction drops the odd step frame, so 5
        // counts as 4.
        int[] facing = {0, 4, 6, 2};
        if (stage().hero.direction / 2 * 2 != facing[-key - 1]) {
            press(key);
        }
        press(key);
        frame();
        assertEquals(level, Game.getHero(1).level);
        assertEquals(phase, Game.getHero(1).phase);
        assertEquals(level, stage().stageId);
        assertEquals(x, stage().hero.posX);
        assertEquals(y, stage().hero.posY);
    }

    @Test
    public void doorsLeadBetweenTheFourMaps() {
        placeHero(432, 448, 1);
        through(DOWN, 2, 1, 16, 32);
        through(LEFT, 1, 1, 432, 448);
        through(DOWN, 2, 1, 16, 32);

        placeHero(400, 416, 4);
        through(DOWN, 3, 1, 32, 16);
        through(UP, 2, 2, 400, 416);
        through(DOWN, 3, 1, 32, 16);

        placeHero(32, 384, 4);
        through(LEFT, 4, 1, 16, 32);
        through(LEFT, 3, 2, 32, 384);
    }
}
