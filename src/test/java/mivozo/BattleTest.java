/*
 * Plays one map-2 battle from the encounter to victory, then a boss battle to defeat, asserting
 * hit points, bag slots, rewards and the battle page at each step. Keys go in one frame at a time,
 * and playTurn waits out each turn, so every assert reads a settled state. The numbers chain: each
 * step starts from the hp and bag the step before left.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class BattleTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    @Test
    public void monsterBattleThenBossBattleLost() {
        Hero hero = Game.getHero(1);
        // Puts item 2 in slot 1 so the bag has something to discard later.
        hero.bagSlots[1] = 2;
        warp(2, 1);
        Effect monster = effect(701);
        monster.setPosition(168, 168);
        monster.direction = 6;
        // Sets the monster stepping left, straight at the hero one tile to its left, so the
        // encounter opens within the frame limit below.
        setField(monster, "action", Integer.valueOf(LEFT));
        placeHero(152, 168, 4);
        for (int i = 0; i < 12 && screen() != 500; i++) {
            frame();
        }
        assertEquals("the monster walked into the hero", 500, screen());
        assertEquals(1, battle().battleId);

        press(RIGHT);
        press(FIRE);
        playTurn();
        assertEquals("defending takes the least hit", 98, hero.hp);

        // At 50 hp the potion's 30 heals in full under maxHp: 50 + 30 = 80, less the monster's hit
        // of 2, gives 78.
        hero.hp = 50;
        press(RIGHT);
        press(FIRE);
        assertEquals("the bag", 2, battleState());
        downThenFireBeforePaint(9);
        assertEquals("the last slot is empty and opens nothing", 2, battleState());
        for (int i = 0; i < 8; i++) {
            press(UP);
        }
        press(FIRE);
        press(FIRE);
        playTurn();
        assertEquals("a potion heals 30, then the monster hits 2", 78, hero.hp);
        assertEquals(0, hero.bagSlots[0]);

        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        press(RIGHT);
        press(FIRE);
        playTurn();
        assertEquals("discarded", 0, hero.bagSlots[1]);
        assertEquals(76, hero.hp);

        // Raised enough that the next plain attack ends the fight in one turn.
        hero.bonusAttack = 300;
        press(FIRE);
        playTurn();
        assertEquals(110, hero.gold);
        assertEquals("30 experience is a level-up", 2, hero.upgradeCount);
        assertEquals("its item", 1, hero.bagSlots[0]);
        frame();
        frame();
        assertEquals(7, battleState());
        press(FIRE);
        assertEquals("back to the map", 300, screen());
        assertTrue("the monster stands elsewhere",
            monster.effectId == 701 && monster.posX % 16 == 0 && monster.posY % 16 == 0);
        assertEquals(Game.getTile(2).startTile, Game.getTile(2).tiles[monster.posY / 16][monster.posX / 16]);

        // Already facing right, so one RIGHT press walks into the boss instead of only turning.
        placeHero(336, 96, 2);
        press(RIGHT);
        assertEquals("walking into the boss", 500, screen());
        assertEquals(3, battle().battleId);
        press(RIGHT);
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        assertEquals("no escape from a boss", 10, battleState());
        press(FIRE);
        playTurn();
        assertEquals(1, battleState());
        assertEquals(500, screen());

        // One hp, no bonus and the least agility make the hero's hit weak and the boss's next blow
        // fatal.
        hero.hp = 1;
        hero.bonusAttack = 0;
        hero.agility = 1;
        press(FIRE);
        playTurn();
        assertEquals("a weak hit shows the 2 HP it takes", 2, field(battle(), "damageDealt"));
        assertEquals(0, hero.hp);
        assertEquals("任务失败", 9, battleState());
        press(FIRE);
        assertEquals("the epilogue", 12, battleState());
        press(FIRE);
        assertEquals(100, screen());
        assertEquals(0, title().state);
    }
}
