/*
 * Toggles music from the title's settings page and from the in-game system menu, checking both the
 * MIDlet's musicPlaying flag and the on or off label each page shows.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MusicTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
    }

    /**
     * Looks up the label the screen would show: the byte in the named index field selects from its
     * onOffLabels.
     */
    private static String label(Object screen, String index) {
        String[] labels = (String[]) field(screen, "onOffLabels");
        return labels[((Byte) field(screen, index)).intValue()];
    }

    @Test
    public void settingsPageAndSystemMenuToggleTheMusic() {
        toMenu();
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        assertEquals("the settings page", 8, title().state);
        assertTrue(midlet.musicPlaying);
        assertEquals("[开]", label(title(), "musicOn"));
        press(FIRE);
        assertFalse(midlet.musicPlaying);
        assertEquals("[关]", label(title(), "musicOn"));
        press(FIRE);
        assertTrue(midlet.musicPlaying);
        assertEquals("[开]", label(title(), "musicOn"));
        press(BACK);
        assertEquals(1, title().state);

        // Back to the first item, start a game, and FIRE again on the map to open its menu.
        press(LEFT);
        press(LEFT);
        press(FIRE);
        press(FIRE);
        Object menu = field(canvas, "gameMenu");
        assertEquals("[开]", label(menu, "musicIndex"));
        // Row 1 of the system page toggles music at once and stays on that page.
        systemRow(1);
        assertEquals("系   统", field(menu, "screen"));
        assertFalse(midlet.musicPlaying);
        assertEquals("[关]", label(menu, "musicIndex"));
        press(FIRE);
        assertTrue(midlet.musicPlaying);
        assertEquals("[开]", label(menu, "musicIndex"));
    }
}
