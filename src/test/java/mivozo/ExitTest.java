/*
 * Checks that the last title item shows a thank-you page that BACK does not leave, and that FIRE
 * on it ends the MIDlet.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExitTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
    }

    @Test
    public void thankYouPageThenConfirmEndsTheMidlet() {
        toMenu();
        // Left from the first item wraps to the last one, the exit item.
        press(LEFT);
        press(FIRE);
        assertEquals("the thank-you page", 9, title().state);
        press(BACK);
        assertEquals(9, title().state);
        assertFalse(destroyed());
        canvas.keyPressed(FIRE);
        // the destroyed MIDlet's display paints no more, so the frame stops before repaint
        canvas.handleInput();
        canvas.updateState();
        assertTrue(destroyed());
    }
}
