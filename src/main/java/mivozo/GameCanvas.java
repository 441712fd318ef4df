/*
 * Runs one background loop that, about every 100 ms, hands the latest key action to the active
 * screen, lets that screen advance, repaints and then waits. keyPressed only records a translated
 * action, and handleInput consumes it under the same canvas lock, so each press reaches a screen
 * at most once. updateState reads the code each screen returns, switches screen and decodes the
 * stage's codes into level, dialog, shop or battle indexes. The loop lives only while the thread
 * field points at it.
 */
package mivozo;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Owns the game loop and routes input, updates and painting to one of five screens: 100 title, 200
 * pause menu, 300 stage, 400 shop, 500 battle. Sub-screens hand back these same codes to request a
 * switch.
 */
public class GameCanvas extends FullCanvas implements Runnable {

    /**
     * Last translated key (-1 to -8), or 0 once consumed; actionArg keeps only direction keys, so
     * the stage still sees a held direction after action is cleared.
     */
    private int action;
    private int actionArg;
    /**
     * run keeps looping only while this field equals the running thread, so clearing it is how the
     * loop stops; volatile makes that change visible to the loop thread.
     */
    public volatile Thread thread; //主要的线程
    private boolean keyDown;
    /**
     * Index decoded from the stage's last 4xx, 6xx or 7xx code; while screen is 400 it picks the
     * shop that is updated and painted.
     */
    private int selectedIndex;
    private int screen;
    private MenuScreen titleScreen;
    private GameMenu gameMenu;

    public GameCanvas() {
        System.out.println(Runtime.getRuntime().freeMemory());
        // Stored in GameImages, where the menus read the sizes to centre their panels when
        // painting.
        GameImages.screenWidth = this.getWidth();
        GameImages.screenHeight = this.getHeight();
        this.titleScreen = new MenuScreen();
        this.gameMenu = new GameMenu();
        this.screen = 100;
        this.startThread();
    }

    /**
     * Used on both ways back to the title, menu quit and battle code 100, so the next game starts
     * with the current level's map, stage and hero type at -1 and no bonus attack.
     */
    public void resetHero() {
        Game.getTile(Game.getHero(1).level).mapId = -1;
        Game.getStage(Game.getHero(1).level).stageId = -1;
        Game.getHero(1).typeId = -1;
        Game.getHero(1).bonusAttack = 0;
    }

    /**
     * A new Thread is made only when the field is null, so this must come after stopThread or at
     * construction; while the loop is alive it would start the same Thread again, which
     * Thread.start refuses with IllegalThreadStateException.
     */
    public void startThread() {
        if (thread == null) {
            thread = new Thread(this);
        }
        thread.start();
    }

    public void hideNotify() {
        HolySword.getInstance().pauseApp();
    }

    /**
     * The thread is not interrupted; it sees the null field at its next loop check, after
     * finishing the current frame and its wait of up to 100 ms.
     */
    public void stopThread() {
        if (thread != null) {
            thread = null;
        }
    }

    public void resumeThread() {
        if (thread == null) {
            thread = new Thread(this);
        }
        thread.start();
    }

    /**
     * Only the four directions also set actionArg; confirm, back and other keys set action alone
     * and so act once. An unlisted code leaves action as it was but still marks the key as down.
     */
    public synchronized void keyPressed(int i) {
        switch (i) {
            case -10:
            case Canvas.KEY_POUND:
            case Canvas.KEY_STAR:
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                this.action = -8; //默认
                break;
            case -7:
                this.action = -7; //返回
                break;
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
                this.action = -5; //确认
                break;
            case -4:
                this.actionArg = -4;
                this.action = -4; //右
                break;
            case -3:
                this.actionArg = -3;
                this.action = -3; //左
                break;
            case -2:
                this.actionArg = -2;
                this.action = -2; //下
                break;
            case -1:
                this.actionArg = -1;
                this.action = -1; //上
                break;
            default:
                break;
        }
        this.keyDown = true;
    }

    /**
     * Not synchronized; on the stage the held direction in actionArg is dropped only at the next
     * handleInput that finds keyDown false.
     */
    public void keyReleased(int i) {
        this.keyDown = false;
    }

    /**
     * Each action is delivered once and then cleared, so one press equals one menu step. It holds
     * the canvas lock as keyPressed does, so a key pressed meanwhile waits and is not cleared.
     */
    public synchronized void handleInput() {
        switch (this.screen) {
            case 100:
                this.titleScreen.setKey(this.action);
                this.action = 0;
                this.actionArg = 0;
                break;
            case 200:
                this.gameMenu.setKey(this.action);
                this.action = 0;
                this.actionArg = 0;
                break;
            case 300:
                Game.getStage(Game.getHero(1).level).setKeyState(this.action, this.actionArg);
                this.action = 0;
                // a held direction keeps moving until the key is released
                if (!this.keyDown) {
                    this.actionArg = 0;
                }
                break;
            case 400:
                Game.getShop(this.selectedIndex).setKey(this.action);
                this.action = 0;
                this.actionArg = 0;
                break;
            case 500:
                Game.getBattle().handleKey(this.action);
                this.action = 0;
                this.actionArg = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Each screen's tick or update returns a code naming the screen it wants next, or another
     * value to stay; the branches below act on those codes.
     */
    public void updateState() {
        int i = 0;
        switch (this.screen) {
            case 100:
                i = this.titleScreen.tick();
                if (i == 300) { //按下了确认键选择了界面上的某个人物
                    this.gameMenu.reset();
                    this.titleScreen.state = 0;
                    this.screen = 300;
                    // Runs the stage branch at once, so the stage gives its first action in the
                    // same frame the title is left.
                    this.updateState();
                } else if (i == 900) {
                    HolySword.getInstance().exitGame();
                }
                break;
            case 200:
                i = this.gameMenu.tick();
                if (i == 300) { //（按下返回菜单后）返回
                    this.gameMenu.reset();
                    this.screen = 300;
                }
                if (i == 100) { //返回主菜单
                    System.out.println(Runtime.getRuntime().totalMemory());
                    this.titleScreen.reset();
                    this.titleScreen.state = 0;
                    this.resetHero();
                    this.screen = 100;
                }
                break;
            case 300:
                // the hundreds select the reaction, the lower digits carry its argument
                i = Game.getStage(Game.getHero(1).level).getAction();
                if (i > 300 && i < 400) {
                    // For example 325 sets level 2 and phase 5; since the stage is looked up by
                    // level, later frames use the stage of level 2.
                    Game.getHero(1).level = (i - 300) / 10;
                    Game.getHero(1).phase = (i - 300) % 10;
                }
                if (i > 600 && i < 700) {
                    this.selectedIndex = i - 600;
                    Game.getStage(Game.getHero(1).level).showDialog(this.selectedIndex);
                }
                // 4xx and 7xx carry the index of the shop or monster to open.
                if (i > 400 && i < 500) {
                    this.selectedIndex = i - 400;
                    this.screen = 400;
                }
                if (i > 700 && i < 800) {
                    this.selectedIndex = i - 700;
                    // The battle is started before the switch, so its first tick at screen 500
                    // already runs the chosen fight.
                    Game.getBattle().start(this.selectedIndex);
                    this.screen = 500;
                }
                if (i == 200) { //打开主菜单
                    this.screen = 200;
                }
                break;
            case 400:
                // The shop result is cleared before switching so it does not fire again the next
                // time that shop is opened.
                if (Game.getShop(this.selectedIndex).update() == 300) {
                    Game.getShop(this.selectedIndex).resultCode = 0; // 重置商店结果码
                    this.screen = 300;
                }
                break;
            case 500:
                i = Game.getBattle().tick();
                if (i == 300) {
                    this.screen = 300;
                } else if (i == 100) {

                    this.titleScreen.reset();
                    this.titleScreen.state = 0;
                    this.resetHero();
                    this.screen = 100;
                }
                break;
            default:
                break;
        }
    }

    public void paint(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        switch (this.screen) {
            case 100:
                this.titleScreen.paint(g);
                break;
            case 200:
                this.gameMenu.paint(g);
                break;
            case 300:
                Game.getStage(Game.getHero(1).level).paint(g);
                break;
            case 400:
                Game.getShop(this.selectedIndex).paint(g);
                break;
            case 500:
                Game.getBattle().paint(g);
                break;
            default:
                break;
        }
    }

    public void run() {
        // Input comes before update so a key is acted on in the same frame; serviceRepaints waits
        // for paint to finish before the next pass changes state.
        for (Thread currentThread = Thread.currentThread(); currentThread == this.thread;) {
            handleInput();
            updateState();
            repaint();
            serviceRepaints();
            System.gc();
            try {
                synchronized (this) {
                    // Waiting on the canvas monitor releases it, so keyPressed can record a key
                    // during the pause; a frame takes this 100 ms plus the work above.
                    wait(100L);
                }
            } catch (InterruptedException ire) {
                System.err.println(ire);
            }
        }
    }
}
