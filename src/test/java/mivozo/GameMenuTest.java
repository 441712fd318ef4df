/*
 * Walks the in-game menu from the map: the status pages, using potions and weapon cards from the
 * bag, discarding, the empty last slot, saving, quitting, and a new game that starts from fresh
 * values.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameMenuTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    private static Object menu() {
        return field(canvas, "gameMenu");
    }

    /**
     * Moves down row times, opens that slot's item page, takes the first choice or, with discard,
     * the one to its right, then moves back up so the next call starts at the first slot.
     */
    private static void useRow(int row, boolean discard) {
        for (int i = 0; i < row; i++) {
            press(DOWN);
        }
        press(FIRE);
        assertEquals("使用", field(menu(), "screen"));
        if (discard) {
            press(RIGHT);
        }
        press(FIRE);
        assertEquals("back to the bag", "装   备", field(menu(), "screen"));
        for (int i = 0; i < row; i++) {
            press(UP);
        }
    }

    @Test
    public void statusBagSaveAndQuit() {
        Hero hero = Game.getHero(1);
        press(FIRE);
        assertEquals("fire on the map opens the menu", "菜单", field(menu(), "screen"));

        press(FIRE);
        assertEquals("状   态", field(menu(), "screen"));
        assertEquals("100/100", ((String[]) field(menu(), "statusValues"))[3]);
        press(DOWN);
        press(DOWN);
        // Two downs from page 1 still leave page 2, as there is no third.
        assertEquals("two status pages", (byte) 2, field(menu(), "page"));
        press(UP);
        assertEquals((byte) 1, field(menu(), "page"));
        press(BACK);
        assertEquals("菜单", field(menu(), "screen"));

        // Half hp, so the heals show: the first potion gives 50 + 30 = 80, and the second would
        // give 110 but stops at 100.
        hero.hp = 50;
        hero.bagSlots[1] = 1;
        hero.bagSlots[2] = 10;
        hero.bagSlots[3] = 11;
        press(RIGHT);
        press(FIRE);
        useRow(0, false);
        assertEquals("a potion heals 30", 80, hero.hp);
        assertEquals("and leaves the bag", 0, hero.bagSlots[0]);
        useRow(1, false);
        assertEquals("never past maxHp", 100, hero.hp);
        assertEquals(0, hero.bagSlots[1]);

        useRow(2, false);
        assertEquals(10, hero.equipSlots[0]);
        assertEquals(10, hero.bonusAttack);
        assertEquals(0, hero.bagSlots[2]);
        // Card 11 replaces card 10: its bonus of 25 stands alone, and card 10 fills slot 3, which
        // was just emptied.
        useRow(3, false);
        assertEquals(11, hero.equipSlots[0]);
        assertEquals("the old card's bonus goes", 25, hero.bonusAttack);
        assertEquals("the old card goes back to the bag", 10, hero.bagSlots[3]);
        // Discarding the bag's card 10 leaves the equipped card's bonus of 25 as it was.
        useRow(3, true);
        assertEquals("discarded", 0, hero.bagSlots[3]);
        assertEquals(25, hero.bonusAttack);
        downThenFireBeforePaint(9);
        assertEquals("the last slot is empty and opens nothing", "装   备", field(menu(), "screen"));

        press(BACK);
        systemRow(2);
        assertEquals("存盘", field(menu(), "screen"));
        assertTrue("存盘成功", (Boolean) field(menu(), "saveOk"));
        press(BACK);
        systemRow(3);
        frame();
        assertEquals("quit returns to the title", 0, title().state);

        // Every value changed above is checked back at its start: full hp, no bonus or card, item
        // 1 in slot 0, x 128.
        newGame();
        hero = Game.getHero(1);
        assertEquals("a new game starts afresh", 100, hero.hp);
        assertEquals(0, hero.bonusAttack);
        assertEquals(0, hero.equipSlots[0]);
        assertEquals(1, hero.bagSlots[0]);
        assertEquals(128, stage().hero.posX);
        assertEquals("菜单", field(menu(), "screen"));
        assertEquals(300, screen());
    }
}
