/*
 * Draws a pause menu over the current stage and runs it as a small state machine whose state is
 * the label string in screen: main page, status, bag, system, save result and the use/drop dialog.
 * setKey moves the cursor, page or bag window, and on confirm or back calls onSelect, which
 * changes screen and calls into the hero or the app. paint draws the current page and also sets
 * itemCount and the mode flags, so setKey works with whatever the last paint left. tick cycles the
 * arrow animation and returns resultCode to GameCanvas: 300 resumes the stage, 100 quits to the
 * title.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameMenu {

    /**
     * Set by painting the bag page and cleared on opening the use dialog; while set, up and down
     * also move the bag window.
     */
    private boolean listMode;
    /**
     * True only while the status page is shown; up and down then turn pages instead of moving the
     * cursor.
     */
    private boolean pagedMode;
    private boolean clearNeeded;
    /**
     * onSelect and paint compare this with equals, so each value must match its label exactly,
     * spacing included; the save-result page is "存盘" without the spaces that its system label has.
     */
    private String screen;
    /**
     * Set only when leaving the main page, so back from status, bag or system returns to the main
     * page.
     */
    private String previousScreen;
    private boolean saveOk = false;
    private String[] mainLabels = {"状   态", "装   备", "系   统"};
    private String[] statusLabels = {"名   字:", "等   级:", "经验值:", "生命值:",
        "功力值:", "攻击力:", "防御力:", "金   钱:", "武   器:"
    };
    private String[] onOffLabels = {"[开]", "[关]"};
    private String[] systemLabels = {"音 乐", "存    盘", "退    出"};
    /**
     * One name per hero bag slot 0 to 8; "---" marks an empty slot and keeps the use dialog from
     * opening on it.
     */
    private String[] bagNames = new String[9];
    private String[] useLabels = {"使用", "丢弃"};
    private int reserved;
    private Game game;
    /**
     * 0 keeps the menu open; onSelect sets 300 on back from the main page and 100 on quit.
     */
    private int resultCode;
    /**
     * Only entries 0 to 8 are filled, one per status label in the same order.
     */
    private String[] statusValues = new String[13];
    private int reservedIndex;
    private byte itemCount;
    private byte cursor;
    private byte page;
    private byte perPage;
    /**
     * tick cycles animStep through 0 to 3 over these, so the arrow frame runs 0, 1, 2, 1 and
     * repeats.
     */
    private byte[] animFrames = {0, 1, 2, 1};
    private byte animStep;
    private GameCanvas canvas;
    /**
     * 0 while music plays and 1 while stopped; it also indexes onOffLabels for the music row.
     */
    private byte musicIndex;
    /**
     * The selected bag slot is rowInPage + pageOffset: rowInPage is the highlighted row 0 to 4 of
     * the five shown, pageOffset the first slot shown, 0 to 4.
     */
    private byte rowInPage;
    private byte pageOffset;

    public GameMenu() {
        this.reset();
    }

    /**
     * Returns to the main page with cursor and page at 1. It also clears resultCode so the canvas
     * does not act on the previous exit code again.
     */
    public void reset() {
        this.screen = "菜单";
        this.pagedMode = false;
        this.listMode = false;
        this.itemCount = (byte) mainLabels.length;
        this.page = 1;
        this.cursor = 1;
        this.perPage = 5;
        this.resultCode = 0;
        this.rowInPage = 0;
        this.pageOffset = 0;

        if (HolySword.getInstance().musicPlaying) {
            this.musicIndex = 0;
        } else {
            this.musicIndex = 1;
        }
        this.refreshValues();
    }

    /**
     * Runs on reset, on entering a page from the main page and after using or dropping an item, so
     * the shown values are as of the last of these calls.
     */
    public void refreshValues() {
        this.statusValues[0] = Game.getHero(1).name;
        this.statusValues[1] = "" + Game.getHero(1).upgradeCount;
        this.statusValues[2] = Game.getHero(1).progress + "/" + Game.getHero(1).threshold;
        this.statusValues[3] = Game.getHero(1).hp + "/" + Game.getHero(1).maxHp;
        this.statusValues[4] = "" + Game.getHero(1).agility;
        this.statusValues[5] = "" + Game.getHero(1).computeAttackPower();
        this.statusValues[6] = "" + Game.getHero(1).computeDefense();
        this.statusValues[7] = "" + Game.getHero(1).gold;
        // Item id 0 means empty, both for the equipped weapon in slot 0 and for each bag slot
        // below.
        if (Game.getHero(1).equipSlots[0] != 0) {
            this.statusValues[8] = Game.getItem(Game.getHero(1).equipSlots[0]).name;
        } else {
            this.statusValues[8] = "---";
        }

        for (int i = 0; i < this.bagNames.length; ++i) {
            byte bagSlotId = Game.getHero(1).bagSlots[i];
            if (bagSlotId != 0) {
                this.bagNames[i] = Game.getItem(bagSlotId).name;
            } else {
                this.bagNames[i] = "---";
            }
        }
    }

    public int tick() {
        ++this.animStep;
        if (this.animStep == 4) {
            this.animStep = 0;
        }
        return this.resultCode;
    }

    public void setKey(int key) {
        // Left and right keep the cursor within 1 to itemCount, using the itemCount the last paint
        // set.
        switch (key) {
            case -3:
                if (this.cursor != 1) {
                    --this.cursor;
                }
                break;

            case -4:
                if (this.cursor != this.itemCount) {
                    ++this.cursor;
                }
                break;

            case -1:
                if (this.pagedMode) {
                    if (this.page > 1) {
                        --this.page;
                    }
                } else if (this.cursor != 1) {
                    --this.cursor;
                }
                // Up in the bag, e.g. rowInPage 0 with pageOffset 2 goes to row -1, which shifts
                // the window to pageOffset 1 and puts the highlight back on row 0; the guard stops
                // at slot 0.
                if (listMode && (pageOffset > 0 || rowInPage > 0)) {
                    --rowInPage;
                    if (rowInPage < 0) {
                        --pageOffset;
                        rowInPage = 0;
                    }
                }
                break;

            case -2:
                if (this.pagedMode) {
                    // The page count is itemCount / perPage rounded up: the status page's 9 items
                    // at 5 per page give 2 pages.
                    if (this.page < ((this.itemCount % this.perPage != 0) ? (this.itemCount / this.perPage) + 1 : this.itemCount / this.perPage)) {
                        ++this.page;
                    }
                } else if (this.cursor != this.itemCount) {
                    ++this.cursor;
                }
                // Down scrolls the window once the highlight passes row 4 and stops on bag slot 8,
                // so pageOffset reaches at most 4.
                if (listMode && rowInPage + pageOffset < bagNames.length - 1) {
                    // E.g. rowInPage 4 with pageOffset 0 becomes row 5, so the window moves to
                    // pageOffset 1 and the highlight stays on row 4, now slot 5.
                    ++rowInPage;
                    if (rowInPage > 4) {
                        ++pageOffset;
                        rowInPage = 4;
                    }
                }
                break;

            case -7:
                this.onSelect("返回");
                break;

            case -5:
                // Confirm dispatches on the current page label; pages with no branch in onSelect,
                // such as status and the save result, ignore it.
                this.onSelect(this.screen);
                break;

            default:
                break;
        }
    }

    public void paint(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        int i = 0;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The stage is drawn first on every frame, so each page appears as a panel over it.
        Game.getStage(Game.getHero(1).level).paint(g);
        if (this.screen.equals("菜单")) {
            if (clearNeeded) {
                Game.getStage(Game.getHero(1).level).paint(g);
                clearNeeded = false;
            }
            dg.setARGBColor(0x900C8FF3);
            g.fillRect(10, 27, 108, 88);
            g.setColor(0xAADAFF);
            g.drawRect(10, 27, 108, 88);
            this.itemCount = (byte) mainLabels.length;
            for (int row = 0; row < mainLabels.length; ++row) {
                g.setColor(0x064270);
                g.drawString(mainLabels[row], 60, 20 + row * 25 + 17, 0);
                if (row == this.cursor - 1) {
                    g.setColor(0xFFFFFF);
                    g.drawString(mainLabels[row], 60 - 1, 20 + row * 25 + 17 - 1, 0);
                    GameImages.drawFrame(g, 25, 20 + row * 25 + 18, 18, 8, animFrames[animStep], GameImages.getArrowhead3Image());
                } else {
                    g.setColor(0xFFFFFF);
                    g.drawString(mainLabels[row], 60, 20 + row * 25 + 17, 0);
                }
            }
            this.pagedMode = false;
        } else if (this.screen.equals("状   态")) {
            this.itemCount = (byte) statusLabels.length;
            dg.setARGBColor(0x900C8FF3);
            g.fillRect(10, 27, 108, 88);
            g.setColor(0xAADAFF);
            g.drawRect(10, 27, 108, 88);
            // Draws rows from (page - 1) * perPage up to page * perPage or the 9 labels; e.g. page
            // 2 shows rows 5 to 8 at positions 0 to 3, since the vertical slot is row mod perPage.
            for (int row = this.page * this.perPage - this.perPage; row < ((this.page * this.perPage > statusLabels.length) ? statusLabels.length : this.page * this.perPage); ++row) {
                g.setColor(0xFFFFFF);
                g.drawString(statusLabels[row], (GameImages.screenWidth - 108) / 2 + 8, (GameImages.screenHeight - 88) / 2 + 10 + ((row >= this.perPage) ? (row - this.perPage * (row / this.perPage)) : row) * 16, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.drawString(this.statusValues[row], (GameImages.screenWidth - 108) / 2 + 48, (GameImages.screenHeight - 88) / 2 + 10 + ((row >= this.perPage) ? (row - this.perPage * (row / this.perPage)) : row) * 16, Graphics.TOP | Graphics.LEFT);
                // The V marker appears while later pages remain, by the same rounded-up page count
                // setKey uses.
                if (this.page < ((this.itemCount % this.perPage != 0) ? (this.itemCount / this.perPage) + 1 : this.itemCount / this.perPage)) {
                    g.setColor(0xB6DBFF);
                    g.drawString("V", (GameImages.screenWidth - 108) / 2 + 90, 14 + (GameImages.screenHeight - 88) / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
            }
            this.pagedMode = true;
        } else if (this.screen.equals("装   备")) {
            dg.setARGBColor(0x900C8FF3);
            g.fillRect(10, 27, 108, 88);
            g.setColor(0xAADAFF);
            g.drawRect(10, 27, 108, 88);

            // Draws five bag names from pageOffset; this page does not set itemCount, which keeps
            // the value of the page shown before.
            for (i = 0; i < 5; ++i) {
                if (i == this.rowInPage) {
                    g.setColor(0xD6F640);
                    GameImages.drawFrame(g, 25, 20 + i * 16 + 18, 18, 8, animFrames[this.animStep], GameImages.getArrowhead3Image());
                } else {
                    g.setColor(0xFFFFFF);
                }
                // Keeps i + pageOffset within the 9 bag names: with pageOffset 4 the last row
                // shows slot 8.
                if (this.pageOffset == 5) {
                    this.pageOffset = 4;
                }
                g.drawString(this.bagNames[i + this.pageOffset], (GameImages.screenWidth - 108) / 2 + 40, (GameImages.screenHeight - 88) / 2 + 13 + i * 16, Graphics.TOP | Graphics.LEFT);
            }
            this.listMode = true;
            this.pagedMode = false;
        } else if (this.screen.equals("系   统")) {
            this.itemCount = (byte) systemLabels.length;
            dg.setARGBColor(0x900C8FF3);
            g.fillRect(10, 27, 108, 88);
            g.setColor(0xAADAFF);
            g.drawRect(10, 27, 108, 88);
            for (int row = 0; row < systemLabels.length; ++row) {
                if (row == this.cursor - 1) {
                    g.setColor(0xD6F640);
                } else {
                    g.setColor(0xFFFFFF);
                }
                if (row == 0) {
                    g.drawString(systemLabels[row].concat(onOffLabels[this.musicIndex]), (GameImages.screenWidth - 110) / 2 + 30, (GameImages.screenHeight - 100) / 2 + 30 + row * 20, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(systemLabels[row], (GameImages.screenWidth - 110) / 2 + 30, (GameImages.screenHeight - 100) / 2 + 30 + row * 20, Graphics.TOP | Graphics.LEFT);
                }
            }
            this.pagedMode = false;
        } else if (this.screen.equals("存盘")) {
            dg.setARGBColor(0x900C8FF3);
            g.fillRect(10, 27, 108, 88);
            g.setColor(0xAADAFF);
            g.drawRect(10, 27, 108, 88);
            g.setColor(0xFFFFFF);
            g.drawString("返回", (GameImages.screenWidth - 110) / 2 + 80, (GameImages.screenHeight - 100) / 2 + 82, Graphics.TOP | Graphics.LEFT);
            // saveOk holds the result of the last save chosen on the system page.
            if (saveOk) {
                g.drawString("存盘成功！", (GameImages.screenWidth - 110) / 2 + 25, (GameImages.screenHeight - 100) / 2 + 35, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawString("存盘不成功！", (GameImages.screenWidth - 110) / 2 + 25, (GameImages.screenHeight - 100) / 2 + 35, Graphics.TOP | Graphics.LEFT);
            }
            this.pagedMode = false;
        } else if (this.screen.equals("使用")) {
            this.itemCount = (byte) useLabels.length;
            dg.setARGBColor(0x900C8FF3);
            g.fillRect((GameImages.screenWidth - 110) / 2, (GameImages.screenHeight - 100) / 2, 110, 100);
            g.setColor(0xFFFFFF);
            g.drawRect((GameImages.screenWidth - 110) / 2, (GameImages.screenHeight - 100) / 2, 110, 100);
            g.drawRect((GameImages.screenWidth - 110) / 2, (GameImages.screenHeight - 100) / 2, 110, 70);
            // Shows the description of the item in the selected bag slot; onSelect opens this page
            // only for a non-empty slot.
            g.drawString(Game.getItem(Game.getHero(1).bagSlots[rowInPage + pageOffset]).description, (GameImages.screenWidth - 110) / 2 + 16, (GameImages.screenHeight - 100) / 2 + 11, Graphics.TOP | Graphics.LEFT);
            for (i = 0; i < useLabels.length; ++i) {
                if (i == this.cursor - 1) {
                    g.setColor(0xD6F640);
                    GameImages.drawFrame(g, (GameImages.screenWidth - 110) / 2 + 5 + i * 45, (GameImages.screenHeight - 100) / 2 + 80, 18, 8, animFrames[animStep], GameImages.getArrowhead3Image());
                } else {
                    g.setColor(0xFFFFFF);
                }
                g.drawString(useLabels[i], (GameImages.screenWidth - 110) / 2 + 21 + i * 45, (GameImages.screenHeight - 100) / 2 + 78, Graphics.TOP | Graphics.LEFT);
            }

            this.pagedMode = false;
        }

    }

    public void onSelect(String menuItem) {
        // From the main page, cursor 1 to 3 opens status, bag or system, with the bag window
        // starting at slot 0.
        if (menuItem.equals("菜单")) {
            this.previousScreen = this.screen;
            this.screen = mainLabels[this.cursor - 1];
            this.cursor = 1;
            this.refreshValues();
            rowInPage = 0;
            pageOffset = 0;
        } else if (menuItem.equals("装   备")) {

            if (!bagNames[rowInPage + pageOffset].equals("---")) {
                this.screen = "使用";
                this.cursor = 1;
                // Clearing listMode stops up and down from moving the bag selection while the
                // dialog acts on it.
                this.listMode = false;
            }
        } else if (menuItem.equals("使用")) {
            // Cursor 1 uses and cursor 2 drops the item in the selected slot; either way the back
            // branch then returns to the bag page.
            if (cursor == 1) {
                Game.getHero(1).useSlot(Game.getHero(1).bagSlots[rowInPage + pageOffset], rowInPage + pageOffset);
            } else if (cursor == 2) {
                Game.getHero(1).clearSlot(rowInPage + pageOffset);
            }
            this.refreshValues();
            this.onSelect("返回");
        } else if (menuItem.equals("系   统")) {
            switch (this.cursor) {
                case 1:
                    if (this.musicIndex == 0) {
                        HolySword.getInstance().stopMusic();
                        this.musicIndex = 1;
                    } else {
                        HolySword.getInstance().playMusic();
                        this.musicIndex = 0;
                    }
                    break;
                case 2:
                    // The save page is shown right after the save call, with its result kept in
                    // saveOk.
                    saveOk = HolySword.saveRecord();
                    this.screen = "存盘";
                    break;
                case 3:
                    // Quits to the title: resultCode 100 tells the canvas to switch screens on
                    // its next tick.
                    GameImages.clearImages();
                    this.resultCode = 100;
                    GameImages.clearedStage = -1;
                    break;
                default:
                    break;
            }
        } else if (menuItem.equals("返回")) {
            // Back climbs one level: the use dialog goes to the bag page, the save result or any
            // page opened from the main page goes to the main page, and on the main page it sets
            // 300 so GameCanvas resumes the stage.
            if (!this.screen.equals("菜单") && !this.screen.equals("返回")) {
                if (this.screen.equals("使用")) {
                    this.cursor = 1;
                    this.screen = "装   备";
                } else if (this.screen.equals("存盘")) {
                    this.screen = "菜单";
                    this.cursor = 1;
                    this.page = 1;
                    clearNeeded = true;
                } else {
                    this.screen = this.previousScreen;
                    this.cursor = 1;
                    this.page = 1;
                    clearNeeded = true;
                }
            } else {
                this.resultCode = 300;
            }
        }
    }
}
