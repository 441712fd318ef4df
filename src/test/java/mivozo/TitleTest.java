/*
 * Runs the splash screens to the title, checks that music starts after them and that the title
 * waits for a key, then checks that the six-item main menu wraps both ways.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class TitleTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
    }

    @Test
    public void splashesThenAnyKeyThenMenuThatWrapsBothWays() {
        // Records every state from the first one seen until the title, state 0, is reached.
        List<Integer> seen = new ArrayList<Integer>();
        seen.add(title().state);
        while (title().state < 0) {
            frame();
            seen.add(title().state);
        }
        // the first splash may have run on the canvas thread before the test took over
        List<Integer> rest = seen.get(0) == -2 ? seen.subList(1, seen.size()) : seen;
        assertEquals(Arrays.asList(-1, 0), rest);
        assertTrue("music starts after the splashes", midlet.musicPlaying);

        // One more frame with no key must leave the title where it is.
        frame();
        assertEquals("the title waits for a key", 0, title().state);
        press(FIRE);
        assertEquals(1, title().state);
        assertEquals(1, title().selection);

        for (int i = 0; i < 6; i++) {
            press(RIGHT);
        }
        assertEquals("six steps right wrap back to the first item", 1, title().selection);
        press(LEFT);
        assertEquals("left from the first item wraps to the last", 6, title().selection);
        press(RIGHT);
        assertEquals(1, title().selection);
    }
}
