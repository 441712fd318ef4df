/*
 * Checks Continue from the title: with no save it shows the no-record page, and after a game is
 * saved and quit it brings back the hero's gold, hp, upgrades, map and place.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ContinueTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
    }

    @Test
    public void continueShowsNoRecordThenRestoresTheSave() {
        toMenu();
        press(RIGHT);
        press(FIRE);
        assertEquals("no save yet: the no-record page", 7, title().state);
        press(BACK);
        assertEquals(1, title().state);

        press(LEFT);
        press(FIRE);
        // The first held frame only turns the hero and the next two step 8 px each, so x goes from
        // 128 to the 144 checked after loading.
        hold(RIGHT, 3);
        Hero hero = Game.getHero(1);
        hero.gold = 555;
        hero.hp = 42;
        hero.gainExperience(30);
        // Read after the level-up, so the restore must keep the raised values.
        int threshold = hero.threshold;
        int agility = hero.agility;

        press(FIRE);
        systemRow(2);
        assertTrue("存盘成功", (Boolean) field(field(canvas, "gameMenu"), "saveOk"));
        press(BACK);
        systemRow(3);
        frame();
        assertEquals("quit returns to the title", 0, title().state);

        press(FIRE);
        press(RIGHT);
        press(FIRE);
        // Fetched afresh so the asserts read the hero Game holds after loading.
        hero = Game.getHero(1);
        assertEquals(555, hero.gold);
        assertEquals(42, hero.hp);
        assertEquals(2, hero.upgradeCount);
        assertEquals(threshold, hero.threshold);
        assertEquals(agility, hero.agility);
        assertEquals(1, hero.level);
        assertEquals(1, stage().stageId);
        assertEquals(144, stage().hero.posX);
        assertEquals(128, stage().hero.posY);
    }
}
