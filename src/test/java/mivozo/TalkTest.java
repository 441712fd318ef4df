/*
 * Walks the hero into frozen NPCs and checks the dialog: its text and pages, the NPC turning to
 * the hero, FIRE paging and closing without opening the menu, a direction key closing it, and
 * painting both an empty text and one shorter than a page.
 */
package mivozo;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class TalkTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    private static int dialogState() {
        return ((Integer) field(stage(), "dialogState")).intValue();
    }

    private static byte page() {
        return ((Byte) field(stage(), "dialogPage")).byteValue();
    }

    @Test
    public void walkingIntoAnNpcOpensItsText() {
        Effect npc = freeze(601);
        // One tile left of the NPC and facing it, so one held frame walks into it.
        placeHero(npc.posX - 16, npc.posY, 2);
        hold(RIGHT, 2);
        assertEquals(1, dialogState());
        assertEquals(Game.getNpc(1).text, field(stage(), "dialogText"));
        assertEquals((byte) 1, page());
        frame();
        assertEquals("the NPC turns to face the hero", 6, npc.direction);

        press(FIRE);
        assertEquals((byte) 2, page());
        frame();
        assertEquals(1, dialogState());
        press(FIRE);
        assertEquals("fire on page 2 closes it", 0, dialogState());
        assertEquals((byte) 1, page());
        frame();
        assertEquals("and does not open the menu", 300, screen());

        hold(RIGHT, 2);
        assertEquals(1, dialogState());
        press(UP);
        assertEquals("a direction key closes it", 0, dialogState());
        frame();
        assertEquals(0, dialogState());

        npc = freeze(604);
        placeHero(npc.posX - 16, npc.posY, 2);
        hold(RIGHT, 2);
        assertEquals("NPC 4, whose text is empty", 4, dialogState());
        press(FIRE);
        assertEquals((byte) 2, page());
        // Painting the second page of an empty text must not throw.
        paint();
        press(FIRE);

        // Fifteen characters, fewer than a page holds, so the whole text is the first page.
        Game.getNpc(4).text = "123456789012345";
        hold(RIGHT, 2);
        assertEquals((byte) 1, page());
        assertEquals("a text shorter than a page", Game.getNpc(4).text, field(stage(), "dialogText"));
        paint();
    }
}
