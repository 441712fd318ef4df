/*
 * Runs a turn-based battle between hero 1 and the monster chosen by battleId, with a command bar,
 * an item list, an item action menu and result screens. start resets the state, handleKey turns
 * key codes into cursor moves or onSelect calls, tick advances one animation step and returns the
 * screen code, and paint draws the result. onSelect queues a turn by setting actionPending and a
 * starting animStep, and updateBattle then plays one step per tick: steps 1 and 2 are the hero's
 * attack, 3 to 5 the enemy's reply. screenState picks the overlay paint draws, and menuCursor
 * values 5 to 9 act as the choice on result screens, not as menu entries.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class BattleMenu
{
	/**
	 * Shown left to right at menuCursor 1 to 4, which onSelect maps to attack, defend, the item
	 * list and escape.
	 */
	private static final String[] COMMAND_NAMES = {"攻击","防御","物品","逃跑"};
	
	/**
	 * The item list shows five of the nine names; the selected bag slot is always cursorRow +
	 * scrollTop, with cursorRow kept in 0..4.
	 */
	private byte scrollTop = 0;
	private byte cursorRow = 0;
	private boolean itemListActive;
	/**
	 * One-based. In a menu it stays within 1..menuSize, and onSelect and paint set 5 to 9 to
	 * choose what the next select does on a result screen.
	 */
	private int menuCursor;
	/**
	 * Upper bound for the right key; paint resets it to 4 on the command bar and 2 on the action
	 * menu.
	 */
	private byte menuSize;
	/**
	 * The select key passes this title to onSelect, so it decides which branch handles the key.
	 */
	private String menuTitle;
	/**
	 * Picks the overlay in paint: 1 commands, 2 item list, 3 item actions, 6 and 7 victory, 9
	 * defeat, 10 failed escape, 11 to 13 closing text.
	 */
	private int screenState;
	private String[] itemNames;
	private String[] itemActions = new String[]{"使用","丢弃"};
	/**
	 * While true, each updateBattle call advances animStep by one.
	 */
	private boolean actionPending;
	/**
	 * While false, paint draws only the fighters and bars, which hides the menus during the hero's
	 * attack steps.
	 */
	private boolean needsRedraw;
	private boolean active;
	private int savedCursor;
	/**
	 * Pose shown by paint and next step of updateBattle, 1 to 5.
	 */
	private int animStep;
	private boolean itemObtained;
	public int battleId;
	private int damageDealt;
	private int damageTaken;
	/**
	 * Returned by tick; only onSelect changes it from the 500 set by start.
	 */
	private int resultCode;
	private int enemyHp;
	private boolean defending;
	private byte[] arrowFrames = new byte[] { 0, 1, 2, 1 };
	private byte frameIndex = 0;
	/**
	 * When false, left, right and back keys are ignored.
	 */
	private boolean commandEnabled;
	
	public BattleMenu()
	{
		// One name per bag slot, filled by refreshItemNames.
		itemNames = new String[9];
	}
	
	public void start(int id)
	{
		battleId = id;
		needsRedraw = true;
		commandEnabled = true;
		active = false;
		itemListActive = false;
		menuCursor = 1;
		screenState = 1;
		menuTitle = "菜单";
		menuSize = (byte)COMMAND_NAMES.length;
		animStep = 1;
		damageDealt = 0;
		damageTaken = 0;
		// HP is tracked here, so each battle starts the monster at full maxHp.
		enemyHp = Game.getMonster(battleId).maxHp;
		resultCode = 500;		
		// Must run before the item list is shown, or it would hold stale or null names.
		refreshItemNames();
	}
	
	public void refreshItemNames()
	{
		// Reads nine bag slots, so bagSlots must hold at least nine entries; slot 0 shows as
		// "---", which onSelect refuses to open.
		for (int i = 0;i < itemNames.length; i++)
		{
			byte slot = Game.getHero(1).bagSlots[i];
			if (slot != 0)
			{
				itemNames[i] = Game.getItem(slot).name;				
			}			
			else
			{
				itemNames[i] = "---";
			}			
		}
	}	
	
	public int tick()
	{
		// frameIndex cycles 0 to 3 over arrowFrames {0,1,2,1}, so the arrow moves back and forth.
		frameIndex++;
		if (frameIndex == 4)
		{
			frameIndex = 0;
		}
		updateBattle();
		// The canvas goes to this screen: 500 stays in battle after start, 300 is the stage after
		// a victory other than battle 9 or a successful escape, and 100 the title after the final
		// select.
		return resultCode;
	}
	
	private void clearDefeated()
	{
		// Effects of the stage picked by the hero's level.
		Effect[] effects = Game.getStage(Game.getHero(1).level).effects;
		for (int i = 0; i < effects.length; i++)
		{
			if (effects[i].effectId != 0)
			{
				// effect ids of battle enemies are the battle id offset by 700
				if (effects[i].effectId == battleId + GameImages.ACTION_MONSTER)
				{
					// For battles 3, 6 and 9 the effect is only given id 0, which this loop skips.
					// Other matching monsters are placed again, off the screen.
					if (!(effects[i].effectId == 703 || effects[i].effectId == 706 || effects[i].effectId == 709))
					{
						Game.getStage(Game.getHero(1).level).effects[i].placeRandomly();
					}
					else
					{
						effects[i].effectId = 0;						
					}
				}
			}			
		}
	}
	
	public void updateBattle()
	{
		// Each step sleeps 300 ms on the calling thread before returning.
		if (actionPending)
		{
			switch (animStep)
			{
			case 1:
				// Step 1 hides the menu overlay while paint shows the strike pose of step 2.
				animStep = 2;
				needsRedraw = false;
				try
				{
					Thread.sleep(300L);
					
				}
				catch (InterruptedException e)
				{
				}
				break;
			case 2:
				animStep = 3;
				// Hero damage to the enemy. For example, computeAttackPower 15 and defense 10 give
				// 20 + 5 = 25. A result of 0 or less removes the minimum 2 HP, which step 3 draws,
				// as the enemy's turn does.
				damageDealt = 20 + (Game.getHero(1).computeAttackPower() - Game.getMonster(battleId).defense);
				if (damageDealt > 0)
				{
					enemyHp = enemyHp - damageDealt < 0 ? 0 : enemyHp - damageDealt;
				}
				else
				{
					damageDealt = 2;
					enemyHp = enemyHp - 2 < 0 ? 0 : enemyHp - 2;
				}
				// Victory: rewards are granted once, here, because actionPending is cleared and
				// step 2 is not reached again.
				if (enemyHp == 0)
				{
					Game.getHero(1).addGold(Game.getMonster(battleId).goldReward);
					Game.getHero(1).gainExperience(Game.getMonster(battleId).expReward);
					itemObtained = Game.getHero(1).addItem(Game.getMonster(battleId).itemId, 0);
					screenState = 6;
					// Select then runs case 5 of onSelect; commandEnabled false blocks the back
					// key meanwhile.
					menuCursor = 5;
					needsRedraw = true;
					// Steps 3 to 5 never run, so the enemy gets no reply; animStep stays 3 and
					// paint keeps showing the damage dealt.
					actionPending = false;
					commandEnabled = false;
					// Battles 3, 6 and 9 mark stages 2, 3 and 4 cleared.
					if (battleId == 3)
					{
						GameImages.clearedStage = 2;
					}
					else if (battleId == 6)
					{
						GameImages.clearedStage = 3;
					}
					else if (battleId == 9)
					{
						GameImages.clearedStage = 4;
					}
					clearDefeated();
					
				}
				try
				{
					Thread.sleep(300L);
				}
				catch (InterruptedException e)
				{
				}
				break;
			case 3:
				animStep = 4;
				needsRedraw = false;
				try
				{
					Thread.sleep(300L);
				}
				catch (InterruptedException e)
				{
				}
				break;
			case 4:
				animStep = 5;
				// Only the defend command sets defending, so the enemy's next hit drops the base
				// 30 once. For example, attackPower 12 and computeDefense 20 give 22 normally, or
				// -8 after defending, which becomes the minimum 2.
				if (defending)
				{
					// No base 30 is added on this branch.
					damageTaken = Game.getMonster(battleId).attackPower - Game.getHero(1).computeDefense();
					defending = false;
				}
				else
				{
					damageTaken = 30 + (Game.getMonster(battleId).attackPower - Game.getHero(1).computeDefense());
				}				
				if (damageTaken > 0)
				{
					Game.getHero(1).hp = Game.getHero(1).hp - damageTaken < 0 ? 0 : Game.getHero(1).hp - damageTaken;
				}
				else
				{
					damageTaken = 2;
					Game.getHero(1).hp = Game.getHero(1).hp - damageTaken < 0 ? 0 : Game.getHero(1).hp - damageTaken;
				}
				// Defeat: returns before the sleep; menuCursor 6 sends the next select to the
				// afterword.
				if (Game.getHero(1).hp == 0)
				{
					commandEnabled = false;
					needsRedraw = true;
					screenState = 9;
					menuCursor = 6;
					actionPending = false;
					return;
				}
				needsRedraw = true;
				try
				{
					Thread.sleep(300L);
				}
				catch (InterruptedException e)
				{
				}
				break;
			case 5:
				// Back to 1, so the next attack again plays the hero's steps.
				animStep = 1;
				needsRedraw = true;
				actionPending = false;
				try
				{
					Thread.sleep(300L);
				}
				catch (InterruptedException e)
				{
				}
				break;
			}
		}
	}
	
	public void handleKey(int keyCode)
	{		
		switch (keyCode)
		{
		case -1:
			if (itemListActive)
			{
				// Up moves the highlight; only when it leaves the top row does the window scroll
				// back one name.
				if (scrollTop > 0 || cursorRow > 0)
				{
					cursorRow--;					
					// cursorRow is a byte, so 0 - 1 gives -1 here before being clamped.
					if (cursorRow < 0)
					{
						scrollTop--;						
						cursorRow = 0;						
					}
				}
				
			}
			break;
		case -2:
			if (itemListActive)
			{
				// Down stops on the last of the nine names, so scrollTop reaches at most 4.
				if (cursorRow + scrollTop < itemNames.length - 1)
				{
					cursorRow++;
					// Past the fifth row the window scrolls instead; from row 4 with scrollTop 0,
					// down gives scrollTop 1, row 4, slot 5.
					if (cursorRow > 4)
					{
						scrollTop++;
						cursorRow = 4;
					}
				}
			}
			break;
		case -4:
			if (commandEnabled)
			{
				// Stops at menuSize without wrapping, as left stops at 1.
				menuCursor = (menuCursor != menuSize ? menuCursor + 1 : menuCursor);				
			}
			break;
		case -3:
			if (commandEnabled)
			{
				menuCursor = (menuCursor != 1 ? menuCursor - 1 : menuCursor);
			}
			break;
		// Select always runs, even with commandEnabled off, since result screens rely on it.
		case -5: onSelect(menuTitle);			
			break;
		case -7: if (commandEnabled)
		{
			onSelect("返回");
		}
			break;		
		}
	}
	
	public void onSelect(String title)
	{
		if (title.equals("菜单"))
		{
			switch (menuCursor)
			{
			case 1:
				// Starts at the current animStep, which is 1 after start or a finished turn, so
				// the hero strikes before the enemy replies.
				actionPending = true;
				break;
			case 2:
				actionPending = true;
				// Skips the hero's steps; step 4 then uses defending.
				defending = true;
				animStep = 3;
				break;
			case 3:
				menuTitle = "物品";
				screenState = 2;
				menuCursor = 1;
				itemListActive = true;
				break;
			// After victory: battle 9 shows the ending text, any other battle leaves to code 300.
			case 5:
				commandEnabled = true;
				if (battleId == 9)
				{
					screenState = 11;
				}
				else
				{
					resultCode = 300;
				}
				break;
			// After defeat: the afterword, then case 9.
			case 6:
				screenState = 12;
				menuCursor = 9;
				break;
			case 8:
				screenState = 13;
				menuCursor = 9;
				break;
			default:
				break;
			// Escape: battles 3, 6 and 9 always fail. Otherwise >>> 1 makes the value
			// non-negative, so % 3 is 0, 1 or 2 and the escape succeeds only on 0, about one time
			// in three.
			case 4:
				commandEnabled = false;
				if (battleId % 3 == 0 || (new Random().nextInt() >>> 1) % 3 != 0)
				{
					screenState = 10;
					menuCursor = 7;
				}
				else
				{
					resultCode = 300;					
				}
				break;
			// Last select of the final texts: images are released and tick returns 100.
			case 9:
				commandEnabled = true;
				GameImages.clearImages();
				resultCode = 100;
				break;
			// After a failed escape the enemy still gets its reply from step 3.
			case 7:
				commandEnabled = true;
				actionPending = true;
				animStep = 3;
				screenState = 1;
				menuCursor = 1;
				break;
			}
			
		}
		else
		{
			if (title.equals("物品"))
			{
				// Slot under the highlight; empty slots shown as "---" do nothing.
				String itemName = itemNames[cursorRow + scrollTop];
				if (!itemName.equals("---"))
				{
					menuTitle = "使用";
					// Kept but not read back anywhere in this class.
					savedCursor = menuCursor;
					screenState = 3;					
					menuCursor = 1;
					itemListActive = false;
				}				
			}
			else if (title.equals("使用"))
			{
				if (menuCursor == 1)
				{
					// The bag value and its slot index are both passed to useSlot.
					byte ind = Game.getHero(1).bagSlots[cursorRow + scrollTop];						
					Game.getHero(1).useSlot(ind, cursorRow + scrollTop);						
					// Using or dropping an item costs the turn: the enemy replies from step 3, and
					// the list resets to its top.
					screenState = 1;
					menuTitle = "菜单";
					actionPending = true;
					animStep = 3;
					scrollTop = 0;
					cursorRow = 0;
					refreshItemNames();
				}
				else if (menuCursor == 2)
				{
					Game.getHero(1).clearSlot(cursorRow + scrollTop);						
					screenState = 1;
					menuTitle = "菜单";
					actionPending = true;
					animStep = 3;
					scrollTop = 0;
					cursorRow = 0;
					menuCursor = 1;
					refreshItemNames();
				}
			}
			else if (title.equals("返回"))
			{
				// Back from the item list returns to the commands; back from the action menu
				// returns to the list with the highlight kept.
				if (screenState == 2)
				{
					actionPending = false;
					screenState = 1;
					menuCursor = 1;
					menuTitle = "菜单";
					itemListActive = false;
					scrollTop = 0;
					cursorRow = 0;
				}
				else if (screenState == 3)
				{
					screenState = 2;					
					menuCursor = 1;
					menuTitle = "物品";
					itemListActive = true;
				}
			}
		}
	}
	
	public void paint(Graphics g)
	{
		
		// The stage map is drawn first, then the setARGBColor fills, whose alpha 0x90 lets the map
		// show through.
		Game.getStage(Game.getHero(1).level).paintMap(g);
		
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		
		dg.setARGBColor(0x902E3192);
		// Fills a fixed 128 by 128 area, whatever screenWidth is.
		g.fillRect(0, 0, 128, 128);
		g.drawImage(GameImages.images[GameImages.getPk1Image()], 15, GameImages.screenHeight / 2, Graphics.LEFT | Graphics.TOP);
		
		g.setColor(0, 0, 0);
		g.drawString(Game.getMonster(battleId).name, 3, 2, Graphics.LEFT | Graphics.TOP);
		g.setColor(255, 255, 255);		
		g.drawString(Game.getMonster(battleId).name, 4, 3, Graphics.LEFT | Graphics.TOP);
		g.setColor(255, 255, 255);
		g.drawRect(2, 18, 45, 3);
		g.setColor(0, 0, 0);
		g.drawRect(3, 19, 43, 1);
		g.setColor(255, 0, 0);
		// Red width scales to 43 pixels; for example enemyHp 50 of maxHp 100 gives 2150 / 100 =
		// 21.
		g.drawRect(3, 19, enemyHp * 43 / Game.getMonster(battleId).maxHp, 1);
		g.setColor(0, 0, 0);
		g.drawString(Game.getHero(1).name, 83, 2, Graphics.LEFT | Graphics.TOP);
		g.setColor(255, 255, 255);		
		g.drawString(Game.getHero(1).name, 84, 3, Graphics.LEFT | Graphics.TOP);
		g.setColor(255, 255, 255);
		g.drawRect(80, 18, 45, 3);
		g.setColor(255, 0, 0);
		g.drawRect(81, 19, 43, 1);		
		g.setColor(0, 0, 0);
		// Black covers the lost share of the red bar; hp 30 of maxHp 60 gives 43 - 21 = 22 pixels
		// black.
		g.drawRect(81, 19, (43 - Game.getHero(1).hp * 43 / Game.getHero(1).maxHp), 1);
		
		// In steps 2 and 4 the attacker is drawn moved toward the other; steps 3 and 5 print the
		// damage as a negative number.
		switch (animStep)
		{
		case 1:
			GameImages.drawFrame(g, 20, 40, 24, 32, Game.getMonster(battleId).spriteFrames[3], GameImages.getEnemyImage());
			GameImages.drawFrameMirror(g, 95, 45, 16, 32, Game.getHero(1).spriteFrames[2], GameImages.getManImage());
			break;
		case 2:
			GameImages.drawFrameMirror(g, 85, 40, 16, 32, Game.getHero(1).spriteFrames[3], GameImages.getManImage());
			g.drawImage(GameImages.images[GameImages.getDazhaoImage()], 65, 56, Graphics.LEFT | Graphics.TOP);
			GameImages.drawFrame(g, 15, 40, 24, 32, Game.getMonster(battleId).spriteFrames[2], GameImages.getEnemyImage());
			break;
		case 3:
			GameImages.drawFrame(g, 20, 40, 24, 32, Game.getMonster(battleId).spriteFrames[3], GameImages.getEnemyImage());
			GameImages.drawFrameMirror(g, 95, 45, 16, 32, Game.getHero(1).spriteFrames[2], GameImages.getManImage());
			g.setColor(255, 255, 255);
			g.drawString(String.valueOf(-damageDealt), 20, 30, Graphics.LEFT | Graphics.TOP);
			break;
		case 4:
			try
			{
				// This step also sleeps inside paint, so this frame is delayed a further 300 ms.
				Thread.sleep(300L);
			}
			catch (InterruptedException e)
			{
			}			
			GameImages.drawFrame(g, 77, 40, 24, 32, Game.getMonster(battleId).spriteFrames[3], GameImages.getEnemyImage());
			GameImages.drawFrameMirror(g, 100, 45, 16, 32, Game.getHero(1).spriteFrames[3], GameImages.getManImage());
			break;
		case 5:
			GameImages.drawFrame(g, 20, 40, 24, 32, Game.getMonster(battleId).spriteFrames[3], GameImages.getEnemyImage());
			GameImages.drawFrameMirror(g, 95, 45, 16, 32, Game.getHero(1).spriteFrames[2], GameImages.getManImage());
			g.setColor(255, 255, 255);
			g.drawString(String.valueOf(-damageTaken), 100, 30, Graphics.LEFT | Graphics.TOP);
		}
		
		// Overlays are drawn only when needsRedraw is set, on top of the fighters.
		if (needsRedraw)
		{
			switch (screenState)
			{
			case 1:
				menuSize = (byte)COMMAND_NAMES.length;
				dg.setARGBColor(0x900C8FF3);
				// A 118-pixel bar centred on the screen; with screenWidth 128 it starts at x 5.
				g.fillRect((GameImages.screenWidth - 118) / 2, GameImages.screenHeight - 25, 118, 23);
				g.setColor(255, 255, 255);
				g.drawRect((GameImages.screenWidth - 118) / 2, GameImages.screenHeight - 25, 118, 23);
				for (int i = 0; i < COMMAND_NAMES.length; i++)
				{
					if (i == menuCursor - 1)
					{
						g.setColor(214, 246, 64);						
					}
					else
					{
						g.setColor(255, 255, 255);						
					}
					// Commands sit 27 pixels apart; at width 128 they land at x 12, 39, 66 and 93.
					g.drawString(COMMAND_NAMES[i], 
							i * 27 + (GameImages.screenWidth - 118) / 2 + 7, 
							GameImages.screenHeight - 18, 
							Graphics.LEFT | Graphics.TOP);
				}				
				break;
			case 2:
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(9, 14, 110, 100);
				g.setColor(255, 255, 255);
				g.drawRect(9, 14, 110, 100);
				g.setColor(255, 255, 255);
				
				for (int i = 0; i < 5; i++)
				{
					if (i == cursorRow)
					{
						g.setColor(214, 246, 64);
						GameImages.drawFrame(g, 15, i * 16 + 22, 18, 8, arrowFrames[frameIndex], GameImages.getArrowhead3Image());	
					}
					else
					{
						g.setColor(255, 255, 255);
					}					
					if (scrollTop == 5)
					{
						scrollTop = 4;
					}					
					// With scrollTop at most 4, row 4 reads name index 8, the last of nine.
					g.drawString(itemNames[i + scrollTop], 40, i * 16 + 22, Graphics.LEFT | Graphics.TOP);								
				}
				break;				
			case 3:
				// Two actions, so right stops at 2; onSelect reads 1 as use and 2 as drop.
				menuSize = (byte)itemActions.length;
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(11, 16, 105, 95);
				g.setColor(255, 255, 255);
				g.drawRect(11, 16, 105, 95);
				g.drawRect(11, 16, 105, 70);
				g.setColor(255, 255, 255);
				// Description of the item in the selected slot, which onSelect has checked is not
				// empty.
				g.drawString(Game.getItem(Game.getHero(1).bagSlots[cursorRow + scrollTop]).description, 25, 25, Graphics.LEFT | Graphics.TOP);
				
				for (int i = 0; i < itemActions.length; i++)
				{
					if (i == menuCursor - 1)
					{
						g.setColor(214, 246, 64);
						GameImages.drawFrame(g, i * 45 + 17, 95, 18, 8, arrowFrames[frameIndex], GameImages.getArrowhead3Image());
					}
					else
					{
						g.setColor(255, 255, 255);
					}
					g.drawString(itemActions[i], i * 45 + 32, 92, Graphics.LEFT | Graphics.TOP);
				}
				break;
			case 6:
				try
				{
					Thread.sleep(300L);
				}
				catch (InterruptedException e)
				{
				}
				Game.getStage(Game.getHero(1).level).paintMap(g);
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(21, 39, 85, 17);
				g.setColor(255, 255, 255);
				g.drawRect(21, 39, 85, 17);
				g.setColor(255, 255, 255);
				g.drawString("获得金钱：" + Game.getMonster(battleId).goldReward, 24, 42, Graphics.LEFT | Graphics.TOP);
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(21, 71, 85, 17);
				g.setColor(255, 255, 255);
				g.drawRect(21, 71, 85, 17);
				g.setColor(255, 255, 255);
				g.drawString("获得经验：" + Game.getMonster(battleId).expReward, 24, 74, Graphics.LEFT | Graphics.TOP);
				// Rewards show for one frame, then the next paint shows level and loot after a 500
				// ms sleep.
				screenState = 7;
				break;
			case 7:
				try
				{
					Thread.sleep(500L);					
				}
				catch (InterruptedException e)
				{
				}
				Game.getStage(Game.getHero(1).level).paintMap(g);
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(21, 39, 85, 17);
				g.setColor(255, 255, 255);
				g.drawRect(21, 39, 85, 17);
				g.setColor(255, 255, 255);
				g.drawString("等级为：" + Game.getHero(1).upgradeCount, 24, 42, Graphics.LEFT | Graphics.TOP);
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(21, 71, 85, 17);
				g.setColor(255, 255, 255);
				g.drawRect(21, 71, 85, 17);
				g.setColor(255, 255, 255);
				// addItem's result from the victory step decides between the item name and the
				// full-bag message.
				if (itemObtained)
				{
					g.drawString("获得:" + Game.getItem(Game.getMonster(battleId).itemId).name, 24, 74, Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.drawString("装备已满", 24, 74, Graphics.LEFT | Graphics.TOP);		
				}
				// Battle 9's effect id: its victory goes straight on to the ending text.
				if (battleId + GameImages.ACTION_MONSTER == 709)
				{
					screenState = 11;
				}
				break;
			case 9:
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(21, 39, 85, 39);
				g.setColor(255, 255, 255);
				g.drawRect(21, 39, 85, 39);
				g.setColor(255, 255, 255);
				g.drawString("任务失败", 40, 44, Graphics.LEFT | Graphics.TOP);
				g.drawString("游戏结束", 40, 62, Graphics.LEFT | Graphics.TOP);
				break;
			case 10:
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(21, 71, 85, 17);
				g.setColor(255, 255, 255);
				g.drawRect(21, 71, 85, 17);
				g.setColor(255, 255, 255);
				g.drawString("逃跑不成功！", 24, 74, Graphics.LEFT | Graphics.TOP);
				break;
			case 11:
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
				g.setColor(255, 255, 255);
				g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
				g.setColor(255, 255, 255);
				g.drawString("克鲁齐得到了“第", 30, 5, Graphics.LEFT | Graphics.TOP);
				g.drawString("一勇士”这个称号这是", 5, 20, Graphics.LEFT | Graphics.TOP);
				g.drawString("他献给父母最好的显示", 5, 35, Graphics.LEFT | Graphics.TOP);
				g.drawString("自己成人的礼物。", 5, 50, Graphics.LEFT | Graphics.TOP);
				// Select on this screen then runs case 8, the closing screen.
				menuCursor = 8;
				break;
			case 12:
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
				g.setColor(255, 255, 255);
				g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
				g.setColor(255, 255, 255);
				g.drawString("后    语", GameImages.screenWidth / 2 - 15, 5, Graphics.LEFT | Graphics.TOP);
				g.drawString("虽然没有得到“第一勇", 5, 20, Graphics.LEFT | Graphics.TOP);
				g.drawString("士”的称号，克鲁齐还", 5, 35, Graphics.LEFT | Graphics.TOP);
				g.drawString("是锻炼了自己。下一次", 5, 50, Graphics.LEFT | Graphics.TOP);
				g.drawString("他一定会赢的！", 5, 65, Graphics.LEFT | Graphics.TOP);
				break;
			case 13:
				dg.setARGBColor(0x900C8FF3);
				g.fillRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
				g.setColor(255, 255, 255);
				g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
				g.setColor(255, 255, 255);
				g.drawString("感谢使用", GameImages.screenWidth / 2 - 30, 5, Graphics.LEFT | Graphics.TOP);
				g.drawString("感谢使用示例游戏", 15, 25, Graphics.LEFT | Graphics.TOP);
				g.drawString("产品，请访问", 15, 40, Graphics.LEFT | Graphics.TOP);
				g.drawString("www.sample-games.example,", 15, 55, Graphics.LEFT | Graphics.TOP);
				g.drawString("获得更多的娱乐!", 15, 70, Graphics.LEFT | Graphics.TOP);
				g.drawString("确定", 8, GameImages.screenHeight - 18, Graphics.LEFT | Graphics.TOP);
				break;
			}
		}
	}	
}
