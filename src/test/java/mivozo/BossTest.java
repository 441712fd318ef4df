/*
 * Checks that beating a boss records its map as cleared and removes it, that a cleared map loads
 * without its monsters while other maps keep theirs, and that beating the map-4 boss opens the
 * ending and returns to the title.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class BossTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    /**
     * Walks right into the boss at x, y, attacks once, then runs two frames so the battle reaches
     * its closing page.
     */
    private static void beat(int x, int y) {
        placeHero(x, y, 2);
        press(RIGHT);
        assertEquals(500, screen());
        press(FIRE);
        playTurn();
        frame();
        frame();
    }

    @Test
    public void bossesClearTheirMapsAndTheLastEndsTheGame() {
        // So large that one attack beats each boss.
        Game.getHero(1).bonusAttack = 3000;
        warp(2, 1);
        beat(336, 96);
        assertEquals(2, GameImages.clearedStage);
        assertNull("the boss is gone", effect(703));
        press(FIRE);
        assertEquals(300, screen());

        // Through the door back to map 1 and down again into map 2, so map 2 loads afresh.
        placeHero(16, 32, 6);
        press(LEFT);
        assertEquals(1, stage().stageId);
        assertNull(effect(701));
        placeHero(432, 448, 4);
        press(DOWN);
        assertEquals(2, stage().stageId);
        assertNull("no monsters on the next entry", effect(701));
        assertNull(effect(702));
        warp(3, 1);
        assertNotNull("map 3 keeps its monsters", effect(704));

        warp(4, 1);
        beat(368, 384);
        assertEquals(4, GameImages.clearedStage);
        assertEquals("the ending", 11, battleState());
        press(FIRE);
        assertEquals(13, battleState());
        press(FIRE);
        assertEquals("back to the title", 100, screen());
        assertEquals(0, title().state);
    }
}
