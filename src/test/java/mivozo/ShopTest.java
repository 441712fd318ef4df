/*
 * Buys from and sells to the potion shop, checks the refusals for too little gold and for a full
 * bag, and checks that rows past a shop's list open nothing, in the weapon shop and in a shop
 * opened with a one-item list.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    private static ShopMenu shop() {
        // Which shop is open is read from the canvas's selectedIndex.
        return Game.getShop(((Integer) field(canvas, "selectedIndex")).intValue());
    }

    /** From the shop's main page: the buy list, the row given, then 购买. */
    private static void buy(int row) {
        press(FIRE);
        for (int i = 0; i < row; i++) {
            press(DOWN);
        }
        press(FIRE);
        press(FIRE);
    }

    @Test
    public void buySellAndTheShopsRefusals() {
        Hero hero = Game.getHero(1);
        placeHero(32, 16, 0);
        press(UP);
        assertEquals("the potion shop", 400, screen());
        buy(0);
        assertEquals(1, shop().shopId);
        // Gold starts at 100, so a price of 40 leaves 60; the potion lands in slot 1 because slot
        // 0 holds the starting item.
        assertEquals("price 40", 60, hero.gold);
        assertEquals(1, hero.bagSlots[1]);
        assertEquals(1, shop().state);

        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        press(FIRE);
        assertEquals(3, shop().state);
        assertEquals("金币不足", field(shop(), "message"));
        assertEquals(60, hero.gold);
        press(FIRE);
        assertEquals("back to the map", 300, screen());

        // Fills all nine slots so the next buy finds no room.
        for (int i = 0; i < 9; i++) {
            hero.bagSlots[i] = 1;
        }
        press(UP);
        buy(0);
        assertEquals("装备已满", field(shop(), "message"));
        assertEquals(60, hero.gold);
        assertFalse("a full bag takes no gold", hero.addItem(1, 40));
        assertEquals(60, hero.gold);
        press(FIRE);

        // UP re-enters the shop and DOWN picks selling; slot 0's item sells for half its price of
        // 40, so 60 + 20 = 80.
        press(UP);
        press(DOWN);
        press(FIRE);
        press(FIRE);
        press(FIRE);
        assertEquals("half the price back", 80, hero.gold);
        assertEquals(0, hero.bagSlots[0]);
        assertEquals(4, shop().state);
        downThenFireBeforePaint(9);
        assertEquals("the last slot", 5, shop().state);
        press(RIGHT);
        press(FIRE);
        press(BACK);
        assertEquals(300, screen());

        placeHero(232, 448, 4);
        press(DOWN);
        assertEquals("the weapon shop", 400, screen());
        press(FIRE);
        assertEquals(2, shop().shopId);
        downThenFireBeforePaint(6);
        assertEquals("the last row is empty and opens nothing", 1, shop().state);
        press(BACK);
        assertEquals(300, screen());

        ShopMenu shorter = shop();
        // Drives shop 3 through setKey and update directly, without canvas frames: FIRE opens its
        // one-item list, DOWN moves past that row, and FIRE there must stay on the list.
        shorter.open(3, new byte[] {1});
        int[] keys = {FIRE, DOWN, FIRE};
        for (int i = 0; i < keys.length; i++) {
            shorter.setKey(keys[i]);
            shorter.update();
        }
        assertEquals("rows past a shorter list are empty", 1, shorter.state);
    }
}
