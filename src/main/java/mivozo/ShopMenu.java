/*
 * Runs a buy/sell shop overlay as a small state machine drawn over the current stage. open loads
 * the shop's item ids and resets every cursor. Each frame the caller passes a key through setKey
 * and then calls update. update advances the arrow animation, handles the key, rebuilds the shop
 * and bag name lists from hero 1, and returns resultCode. handleKey routes by screen, and
 * onBuyCommand/onSellCommand move state between the list, confirm and message views that paint
 * draws.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class ShopMenu {
	
	public int shopId;// 商店
	
	/**
	 * 0 main menu, 1 buy list, 2 buy confirm, 3 buy message, 4 sell list, 5 sell confirm; paint
	 * switches on it.
	 */
	public byte state;// 状态

	/**
	 * Chooses the key table handleKey uses: 0 main, 1 buy, 2 sell; several states share one
	 * screen.
	 */
	private byte screen;// 画面
	
	/**
	 * Set to 300 when the shop is left from the main or buy screen; only open sets it back to 0.
	 */
	public int resultCode;// 结果

	/**
	 * Counts from 1: 1 is buy and 2 is sell, i.e. the mainLabels index plus one.
	 */
	private byte mainCursor;// 主菜单
	
	private String[] mainLabels=new String[]{"购买物品","卖出物品"};
	
	/**
	 * At most 6 entries, because the names are copied into shopItemNames. A value of 0 marks an
	 * empty slot, and so do the rows past a shorter list.
	 */
	private byte[] itemIds;

	public int gold;
   
	/**
	 * The arrow cycles through frames 0,1,2,1 as animTick counts 0–3.
	 */
	private byte[] animFrames=new byte[]{0,1,2,1};
	
	private byte animTick;// 动画
	
    private String[] shopItemNames=new String[6];
	
	/**
	 * One name per bag slot of hero 1.
	 */
	private String[] inventoryNames=new String[9];
	
	/**
	 * Counts from 1 over buyLabels or sellLabels: 1 confirms, 2 returns.
	 */
	private byte subCursor;// 子菜单
	
	private String[] buyLabels=new String[]{"购买","返回"};

	private String[] sellLabels=new String[]{"卖出","返回"};

	private String[] messages=new String[]{"装备已满","金币不足"};
	
	/**
	 * Index of the top visible row of the 4-row buy list; the selected entry is scrollIndex plus
	 * rowIndex.
	 */
	private byte scrollIndex;// 滚动

	private byte rowIndex;

	/**
	 * Same pair of scroll offset and visible row for the 9-entry sell list.
	 */
	private byte sellScroll;

	private byte sellRowIndex;

	private String message;
		
	private byte openFlag;

	/**
	 * False while a confirm view is open, so up/down can't change which item is being confirmed.
	 */
	private boolean canNavigate;
	
	/**
	 * handleKey doesn't clear it, so the same key is handled again on each update until setKey
	 * replaces it.
	 */
	private int lastKey;//键
	


	public ShopMenu() {
		
	}

	public void open(int shopId,byte[] itemIds) {
		this.shopId = shopId;
		this.itemIds=itemIds;
		state = 0;
		screen = 0;
		mainCursor=1;
		resultCode=0;
		subCursor=1;
		openFlag=1;
		canNavigate = true;
		rowIndex=0;
		scrollIndex=0;
		sellRowIndex=0;
		sellScroll=0;
		refreshItemNames();
	}
	
	public void refreshItemNames() {
		this.gold=Game.getHero(1).gold;
		for(int i=0;i<shopItemNames.length;i++) {
			// Rows past the end of itemIds, or holding id 0, show "---", which the buy handler
			// uses to refuse empty rows.
			if(i<itemIds.length&&itemIds[i]!=0) {
				shopItemNames[i]=Game.getItem(itemIds[i]).name;
			}else {
				shopItemNames[i]="---";
			}
		}
		for(int i=0;i<inventoryNames.length;i++) {
			// Reads the first 9 bag slots, one per inventoryNames entry.
			if(Game.getHero(1).bagSlots[i]!=0) {
				inventoryNames[i]=Game.getItem(Game.getHero(1).bagSlots[i]).name;
			}else {
				inventoryNames[i]="---";
			}
		}
	}

	public void setKey(int key) {
		this.lastKey=key;
	}

	// 键值：-1上 -2下 -3左 -4右 -5确定 -7返回
	public void handleKey() {
		if(screen==0) {
			switch(this.lastKey) {
				case -1:
					if(mainCursor!=1) {
						mainCursor--;
					}
		            break;			
				case -2:
					// Stops at the last label, so the cursor stays within 1..mainLabels.length.
					if(mainCursor!=mainLabels.length) {
						mainCursor++;
					}				
					break;
				case -5:
					if(mainCursor==1) {
						this.state=1;
						this.screen=1;
					}else if(mainCursor==2) {
						this.state=4;
						this.screen=2;
					}
		            break;
				case -7:
		            // Back on the main menu sets resultCode without changing state.
		            resultCode =300;
		            break;
			}
		}else if(screen==1) {
			switch(this.lastKey) {
				case -1:
					// Moves the highlight up; from the top visible row it scrolls instead, e.g.
					// row 0 scroll 2 becomes row -1, then scroll 1 row 0.
					if(canNavigate&&(scrollIndex>0||rowIndex>0)) {
						rowIndex--;
						if(rowIndex<0) {
							scrollIndex--;
							rowIndex=0;
						}	
					}
					break;
				case -2:
					// Stops at index 5. Past row 3 the list scrolls, e.g. row 3 scroll 0 becomes
					// row 3 scroll 1, which selects entry 4.
					if(canNavigate&&rowIndex+scrollIndex<shopItemNames.length-1) {
						rowIndex++;
						if(rowIndex>3) {
							scrollIndex++;
							rowIndex=3;
						}
					}
		            break;
				case -4:
					if(subCursor!=buyLabels.length){
						subCursor++;
					}
					break;
				case -3:
					if(subCursor!=1) {
						subCursor--;
					}
					break;
				case -5:
					onBuyCommand("Ok");
		            break;
				case -7:
					onBuyCommand("Back");
					break;
			}
		}else if(screen==2) {
			switch(this.lastKey) {
				case -1:
					if(canNavigate&&(sellScroll>0||sellRowIndex>0)) {
						sellRowIndex--;
						if(sellRowIndex<0) {
							sellScroll--;
							sellRowIndex=0;
						}	
					}
					break;
				case -2:
					// Scrolls like the buy list but up to index 8, so sellScroll reaches at most
					// 5.
					if(canNavigate&&sellRowIndex+sellScroll<inventoryNames.length-1) {
						this.sellRowIndex++;
						if(sellRowIndex>3) {
							sellScroll++;
							sellRowIndex=3;
						}
					}
		            break;
				case -4:
					if(subCursor!=sellLabels.length){
						subCursor++;
					}
					break;
				case -3:
					if(subCursor!=1) {
						subCursor--;
					}
					break;
				case -5:
					onSellCommand("Ok");
		            break;
				case -7:
					onSellCommand("Back");
					break;
			}
		}
	}

	public int update() {
		animTick++;
		if(animTick==4) {
			animTick=0;
		}
		handleKey();
		// Refreshing on each frame keeps the names and gold in step with what the handlers just
		// changed.
		refreshItemNames();
		return this.resultCode;
	}

	public void onBuyCommand(String key) {
		if(key.equals("Back")) {
			// Back while in state 2 matches neither branch and does nothing; that view closes
			// through its own return option.
			if(screen==1&&state==1) {
				this.resultCode=300;
				this.state=0;
				this.screen=0;
				rowIndex=0;
				scrollIndex=0;
			}else if(screen==1&&state==3) {
				this.resultCode=300;
				this.state=0;
				this.screen=0;
				rowIndex=0;
				scrollIndex=0;
			}
			
		}else if(key.equals("Ok")) {
			if(screen==1&&state==1) {
				// Rows showing "---" are ignored, so the confirm view opens only for a real item.
				if(!shopItemNames[rowIndex+scrollIndex].equals("---")) {
					this.state=2;
					subCursor=1;
					canNavigate = false;
				}
			}else if(screen==1&&state==2) {
				if(subCursor==1) {
					// Each occupied slot met before an empty one sets state 3 with the full-bag
					// message. The first empty slot overwrites that with the outcome of addItem. A
					// bag with no empty slot is left showing the full message.
					for(int i=0;i<Game.getHero(1).bagSlots.length;i++) {
						if(Game.getHero(1).bagSlots[i]==0) {
							// A false return from addItem shows the not-enough-gold message and
							// resets the list to the top.
							if(Game.getHero(1).addItem(Game.getItem(itemIds[rowIndex+scrollIndex]).id,Game.getItem(itemIds[rowIndex+scrollIndex]).price)) {
								refreshItemNames();
								state=1;
								canNavigate=true;
							}else {
								state=3;
								message=messages[1];
								canNavigate=true;
								rowIndex=0;
								scrollIndex=0;
							}
							break;
						}
						state=3;
						message=messages[0];
						canNavigate=true;
					}
				}else if(subCursor==2) {
					this.state=1;
					canNavigate=true;
				}
			}else if(screen==1&&state==3) {
				// Confirming the message closes the buy screen with resultCode 300, the same way
				// Back does.
				this.resultCode=300;
				this.state=0;
				this.screen=0;
			}
		}
	}

	public void onSellCommand(String key) {
		if(key.equals("Back")) {
			if(screen==2&&state==4) {
				this.resultCode=300;
				this.state=0;
				this.screen=0;
				sellRowIndex=0;
				sellScroll=0;
				mainCursor=1;
			}
			
		}else if(key.equals("Ok")) {
			if(screen==2&&state==4) {
				if(!inventoryNames[sellRowIndex+sellScroll].equals("---")) {
					this.state=5;
					subCursor=1;
					canNavigate = false;
				}
			}else if(state==5) {
				if(subCursor==1) {
					// Pays half the price, rounded down by integer division (price 25 pays 12),
					// then empties that bag slot.
					Game.getHero(1).addGold(Game.getItem(Game.getHero(1).bagSlots[sellRowIndex+sellScroll]).price/2);
					Game.getHero(1).clearSlot(sellRowIndex+sellScroll);
					refreshItemNames();
					state=4;
					canNavigate=true;
				}else if(subCursor==2) {
					this.state=4;
					canNavigate=true;
				}
			}
		}
	}

	public void paint(Graphics g) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// The stage is painted first so the menu draws over it.
		Game.getStage(Game.getHero(1).level).paint(g);
		switch(state) {
			case 0:
				// The top byte 0x90 is the alpha, so the fill is translucent over the stage.
				dg.setARGBColor(0x900C8FF3);
				//主边框
				g.fillRect(21,39,85,39);
				g.setColor(0xaadaff);
				g.drawRect(21,39,85,39);
				//主菜单
				for(int i=0;i<mainLabels.length;i++) {
					if(i==mainCursor-1) {
						g.setColor(214, 246, 64);
					}else {
						g.setColor(255,255,255);
					}
					g.drawString(mainLabels[i],40,29+(i+1)*15,0);
				}
			    break;
			case 1:
				//////////////////// 商店列表//////////////////////////////////
				dg.setARGBColor(0x900C8FF3);
				//主边框
				g.fillRect(11,16,105,95);
				g.setColor(255,255,255);
				g.drawRect(11,16,105,95);
				//底边框
				g.setColor(255,255,255);
				g.drawRect(11,91,105,20);
				//剩余金币
				g.setColor(0xffffff);
				g.drawString("剩余金币：", 18, 95,Graphics.TOP|Graphics.LEFT);
                g.drawString(String.valueOf(gold),75,97,Graphics.TOP|Graphics.LEFT);
				//商品列表
				for(int i=0;i<4;i++) {
					if(i==rowIndex) {
						g.setColor(214, 246, 64);
						GameImages.drawFrame(g,20,20+i*16+5,18,8,animFrames[animTick],GameImages.getArrowhead3Image());
					}else {
						g.setColor(255,255,255);
					}
                    // With 6 names and 4 rows the last valid scroll is 2, where the down key stops.
                    if(scrollIndex==3) {
                    	scrollIndex=2;
                    }
                    g.drawString(shopItemNames[i+scrollIndex], 40, 20+i*16+2,Graphics.TOP|Graphics.LEFT);
				}
			    break;
            case 2:
				////////////////////// 查看确认//////////////////////////////////////
				dg.setARGBColor(0x900C8FF3);
				//主边框
				g.fillRect(11,16,105,95);
				g.setColor(255,255,255);
				g.drawRect(11,16,105,95);
				//物品详情
				g.setColor(255,255,255);
				g.drawRect(11,16,105,70);
				g.setColor(255,255,255);
				// State 2 is reached only for a row that isn't "---", so the id looked up here is
				// nonzero.
				g.drawString(Game.getItem(itemIds[rowIndex+scrollIndex]).description, 25, 25,Graphics.TOP|Graphics.LEFT);
				g.drawString("价格："+Game.getItem(itemIds[rowIndex+scrollIndex]).price, 25, 70,Graphics.TOP|Graphics.LEFT);
				//购买
				for(int i=0;i<buyLabels.length;i++) {
					if(i==subCursor-1) {
						g.setColor(214, 246, 64);
						GameImages.drawFrame(g,17+i*45, 95,18,8,animFrames[animTick],GameImages.getArrowhead3Image());
					}else {
						g.setColor(255,255,255);
					}
					g.drawString(buyLabels[i],17+i*45+15,89+3,Graphics.TOP|Graphics.LEFT);
				}
	            break;
			case 3:
				////////////////////提示框//////////////////////
				dg.setARGBColor(0x900C8FF3);
				//主边框
				g.fillRect(22,22,65,17);
				g.setColor(0xaadaff);
				g.drawRect(22,22,65,17);
				//消息
				g.setColor(255,255,255);
				// Holds whichever messages entry onBuyCommand chose.
				g.drawString(message, 30, 25,Graphics.TOP|Graphics.LEFT);
				break;
			case 4:
				//////////////////// 出售列表//////////////////////////////////
				dg.setARGBColor(0x900C8FF3);
				//主边框
				g.fillRect(11,16,105,95);
				g.setColor(255,255,255);
				g.drawRect(11,16,105,95);
				//底边框
				g.setColor(255,255,255);
				g.drawRect(11,91,105,20);
				//剩余金币
				g.drawString("剩余金币：", 18, 95,Graphics.TOP|Graphics.LEFT);
                g.drawString(String.valueOf(gold),75,97,Graphics.TOP|Graphics.LEFT);
				//出售列表
				for(int i=0;i<4;i++) {
					if(i==sellRowIndex) {
						g.setColor(214, 246, 64);
						GameImages.drawFrame(g,20,20+i*16+5,18,8,animFrames[animTick],GameImages.getArrowhead3Image());
					}else {
						g.setColor(255,255,255);
					}
                    // With 9 names and 4 rows the last valid scroll is 5, where the down key stops.
                    if(sellScroll==6) {
                    	sellScroll=5;
                    }
                    g.drawString(inventoryNames[i+sellScroll], 40, 20+i*16+2,Graphics.TOP|Graphics.LEFT);
				}
				break;
			case 5:
				////////////////////// 查看确认//////////////////////////////////////
				dg.setARGBColor(0x900C8FF3);
				//主边框
				g.fillRect(11,16,105,95);
				g.setColor(255,255,255);
				g.drawRect(11,16,105,95);
				//物品详情
				g.drawRect(11,16,105,70);
				g.drawString(Game.getItem(Game.getHero(1).bagSlots[sellRowIndex+sellScroll]).description, 25, 25,Graphics.TOP|Graphics.LEFT);
				// The resale price shown uses the same halving as the sale itself.
				g.drawString("回收价格："+(Game.getItem(Game.getHero(1).bagSlots[sellRowIndex+sellScroll]).price/2), 25, 70,Graphics.TOP|Graphics.LEFT);
				//卖出
				for(int i=0;i<sellLabels.length;i++) {
					if(i==subCursor-1) {
						g.setColor(214, 246, 64);
						GameImages.drawFrame(g,17+i*45, 95,18,8,animFrames[animTick],GameImages.getArrowhead3Image());
					}else {
						g.setColor(255,255,255);
					}
					g.drawString(sellLabels[i],17+i*45+15,89+3,Graphics.TOP|Graphics.LEFT);
				}
	            break;
		}
	}
}
