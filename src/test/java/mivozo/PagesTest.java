/*
 * Steps through the help pages and the about pages with DOWN and UP, and checks where BACK is
 * allowed to leave them.
 */
package mivozo;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class PagesTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
    }

    @Test
    public void helpAndAboutPagesStepAndGoBack() {
        toMenu();
        for (int i = 0; i < 3; i++) {
            press(RIGHT);
        }
        press(FIRE);
        // Help page states in reading order; they are not consecutive numbers.
        int[] help = {4, 5, 10, 11, 6};
        for (int i = 0; i < help.length; i++) {
            assertEquals(help[i], title().state);
            press(DOWN);
        }
        assertEquals("the last help page stays", 6, title().state);
        press(UP);
        assertEquals(11, title().state);
        press(DOWN);
        press(BACK);
        assertEquals(1, title().state);

        // One step right of help is the about item.
        press(RIGHT);
        press(FIRE);
        assertEquals(2, title().state);
        press(DOWN);
        assertEquals(3, title().state);
        press(UP);
        assertEquals(2, title().state);
        press(BACK);
        assertEquals("the first about page has no way back", 2, title().state);
        // From the second about page BACK does leave.
        press(DOWN);
        press(BACK);
        assertEquals(1, title().state);
    }
}
