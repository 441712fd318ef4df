/*
 * Runs the game's front end: two timed splash screens, a title screen, a six-entry main menu and a
 * set of text pages, each advanced by one step per tick. The owner stores a key code with setKey
 * and then calls tick. tick advances the cursor animation, calls update to act on state and
 * pendingKey, and returns resultCode; paint draws whatever state the last update left. update
 * blocks the calling thread with Thread.sleep in both splash states, so the first two ticks take
 * about 1.5 s and 2 s. Music is read and driven through HolySword's shared instance, and
 * GameImages supplies every image, the screen size and clearedStage.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * update changes the instance fields and paint only reads them, so paint can run any number of
 * times between ticks without changing the flow.
 */
public class MenuScreen {
    /**
     * Labels for selection 1 to 6, in the same order as update's switch on selection, so
     * reordering them changes which label sits over which action; the array length is also the
     * cursor's wrap bound.
     */
    private String menuItems[] = {
        "\u65B0\u7684\u5386\u7A0B", "\u65E7\u7684\u56DE\u5FC6", "\u7CFB\u7EDF\u8BBE\u7F6E",
        "\u6E38\u620F\u5E2E\u52A9", "\u5173\u4e8E\u6E38\u620F", "\u9000\u51FA\u6E38\u620F"
    };
    /**
     * Suffixes for the music setting page, indexed by musicOn, so musicOn must stay 0 or 1.
     */
    private String onOffLabels[] = {"[\u5F00]", "[\u5173]"};

    // -2/-1: splash screens, 0: title, 1: main menu, 2-11: info and settings pages
    public int state;

    /**
     * Main-menu cursor, 1-based from 1 to menuItems.length; paint reads menuItems[selection - 1],
     * so a value of 0 or 7 would index out of range.
     */
    public int selection;

    /**
     * Key code last passed to setKey. update reads it but never clears it, so every tick acts on
     * the same value until setKey stores another; on the title screen 0 means no key.
     */
    public int pendingKey;

    /**
     * Starts at 0 after reset and changes only when the player starts, continues or confirms exit.
     */
    private int resultCode;

    // index into onOffLabels: 0 = on, 1 = off
    private byte musicOn;
    /**
     * One frame number per value of frameIndex; each entry equals its index, so the frame passed
     * to the arrowheads is frameIndex itself.
     */
    private byte animFrames[] = {0, 1, 2, 3};
    /**
     * Cycles 0, 1, 2, 3 in tick and picks the animFrames entry that paint passes to both
     * arrowheads.
     */
    private byte frameIndex;

    /**
     * Calling reset here means a new screen begins on the first splash state, -2.
     */
    public MenuScreen() {
        reset();
    }

    /**
     * Returns to the first splash with the cursor on item 1 and no result, and matches musicOn to
     * whether HolySword reports music playing, so the setting page starts out correct. It is the
     * only place resultCode goes back to 0, so reuse needs it.
     */
    public void reset() {
        state = -2;
        selection = 1;
        resultCode = 0;
        if (HolySword.getInstance().musicPlaying) {
            musicOn = 0;
        } else {
            musicOn = 1;
        }
    }

    /**
     * Makes one transition for the current state. The splash states ignore pendingKey and sleep on
     * the caller's thread; the title moves to the menu on any nonzero key. The menu and pages
     * follow a fixed table of key codes, and a key with no case in the current state changes
     * nothing.
     */
    public void update() {
        if (state == -2) {
            try {
                // An interrupt only ends the wait early; the state still moves to -1.
                Thread.sleep(1500L);
            } catch (InterruptedException ex) {
            }
            state = -1;
        } else {
            if (state == -1) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ex) {
                }
                state = 0;
                // playMusic is called only when music is not already on. If it is on, musicOn
                // keeps the value reset gave it.
                if (!HolySword.getInstance().musicPlaying) {
                    HolySword.getInstance().playMusic();
                    musicOn = 0;
                }
            } else {
                // The test fails only when state is 0 and a key is stored; that case is the
                // title's exit in the else branch. For state 0 with no key, none of the inner
                // state tests match, so nothing happens.
                if (pendingKey == 0 || state != 0) {
                    if (state == 1) {
                        switch (pendingKey) {
                            // -5 acts on the highlighted item; -4 and -3 move the cursor forward
                            // and back with wraparound.
                            case -5:
                                switch (selection) {
                                    case 1:
                                        resultCode = 300;
                                        // Only the first menu item sets GameImages.clearedStage to
                                        // -1, and the continue path leaves it untouched.
                                        GameImages.clearedStage = -1;
                                        break;
                                    case 2:
                                        // Without save data the no-record page (state 7) is shown
                                        // instead, and resultCode stays unchanged.
                                        if (HolySword.loadRecord()) {
                                            resultCode = 300;
                                        } else {
                                            state = 7;
                                        }
                                        break;
                                    // Items 3 to 6 only switch pages: 8 is the music setting, 4
                                    // opens the chain 4, 5, 10, 11, 6, item 5 opens pages 2 and 3,
                                    // and 9 is the exit page.
                                    case 3:
                                        state = 8;
                                        break;
                                    case 4:
                                        state = 4;
                                        break;
                                    case 5:
                                        state = 2;
                                        break;
                                    case 6:
                                        state = 9;
                                        break;
                                }
                                break;
                            case -4:
                                // With six items, selection 6 becomes 7, exceeds 6 and wraps to 1.
                                if (++selection > menuItems.length) {
                                    selection = 1;
                                }
                                break;
                            case -3:
                                // Selection 1 becomes 0 and wraps to 6, the last item.
                                if (--selection == 0) {
                                    selection = menuItems.length;
                                }
                                break;
                        }
                    } else {
                        // Page 2 only moves forward to 3 on -2. No key leads from 2 straight back
                        // to the menu, so the way out runs through page 3.
                        if (state == 2) {
                            switch (pendingKey) {
                                case -2:
                                    state = 3;
                                    break;
                            }
                        } else {
                            // Page 3 returns to the menu on -7 and steps back to 2 on -1.
                            if (state == 3) {
                                switch (pendingKey) {
                                    case -7:
                                        state = 1;
                                        break;
                                    case -1:
                                        state = 2;
                                        break;
                                }
                            } else {
                                // States 4, 5, 10, 11 and 6 form one chain in that order: -2 steps
                                // forward and -1 steps back. Page 4, the first, has no back step.
                                if (state == 4) {
                                    switch (pendingKey) {
                                        case -2:
                                            state = 5;
                                            break;
                                    }
                                } else {
                                    if (state == 5) {
                                        switch (pendingKey) {
                                            case -2:
                                                state = 10;
                                                break;
                                            case -1:
                                                state = 4;
                                                break;
                                        }
                                    } else {
                                        if (state == 10) {
                                            switch (pendingKey) {
                                                case -2:
                                                    state = 11;
                                                    break;
                                                case -1:
                                                    state = 5;
                                                    break;
                                            }
                                        } else {
                                            if (state == 11) {
                                                switch (pendingKey) {
                                                    case -2:
                                                        state = 6;
                                                        break;
                                                    case -1:
                                                        state = 10;
                                                        break;
                                                }
                                            } else {
                                                // Page 6 ends the chain: -7 leaves to the menu, -1
                                                // returns to 11, and -2 has no case.
                                                if (state == 6) {
                                                    switch (pendingKey) {
                                                        case -7:
                                                            state = 1;
                                                            break;
                                                        case -1:
                                                            state = 11;
                                                            break;
                                                    }
                                                } else {
                                                    // The no-record page offers only -7, back to the
                                                    // menu.
                                                    if (state == 7) {
                                                        switch (pendingKey) {
                                                            case -7:
                                                                state = 1;
                                                                break;
                                                        }
                                                    } else {
                                                        if (state == 8) {
                                                            switch (pendingKey) {
                                                                case -7:
                                                                    state = 1;
                                                                    break;
                                                                // The toggle tests musicOn, not HolySword's flag.
                                                                // The two stay in step because every play and stop
                                                                // call in this class also sets musicOn.
                                                                case -5:
                                                                    if (musicOn == 0) {
                                                                        HolySword.getInstance().stopMusic();
                                                                        musicOn = 1;
                                                                    } else {
                                                                        HolySword.getInstance().playMusic();
                                                                        musicOn = 0;
                                                                    }
                                                                    break;
                                                            }
                                                        } else if (state == 9) {
                                                            // Only -5 is handled here. It sets 900, which tick
                                                            // returns from then on, and no key leads from page 9
                                                            // back to the menu.
                                                            switch (pendingKey) {
                                                                case -5:
                                                                    resultCode = 900;

                                                                    break;
                                                            }
                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                } else {
                    // Any nonzero key on the title opens the menu. The same code is still in
                    // pendingKey on the next tick and is read as a menu key unless setKey replaces
                    // it first.
                    state = 1;
                }
            }
        }
    }

    /**
     * Only stores the code; nothing acts on it until the next tick calls update.
     */
    public void setKey(int key) {
        pendingKey = key;
    }

    /**
     * Advances the cursor animation, runs one update step and returns resultCode, the screen the
     * canvas goes to. It is only ever set to 300 (start or continue) or 900 (confirm on state 9),
     * and only reset clears it. Once set, it is returned on every later tick.
     */
    public int tick() {
        // A frameIndex of 3 becomes 4 and is reset to 0, so it stays within the four entries of
        // animFrames.
        ++frameIndex;
        if (frameIndex == 4) {
            frameIndex = 0;
        }
        // update runs after the frame step, so the returned code already reflects this tick's key.
        update();
        return resultCode;
    }

    /**
     * Fills the background color and draws three images first, then overdraws by state. The splash
     * states cover everything with white, states 0 and 1 redraw the same scene with their extras,
     * and states 2 through 11 lay a bordered text page over it.
     */
    public void paint(Graphics g) {
        // Needed only for setARGBColor, which gives the text pages a fill color with alpha; the
        // plain Graphics calls still do the drawing.
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        g.setColor(0x192C5A);
        g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
        // These three images are drawn on every paint, including the splash states that then cover
        // them.
        g.drawImage(GameImages.images[GameImages.getImage1()], 18, 45, (Graphics.TOP | Graphics.LEFT));
        g.drawImage(GameImages.images[GameImages.getImage2()], 45, 50, (Graphics.TOP | Graphics.LEFT));
        g.drawImage(GameImages.images[GameImages.getImage3()], 80, 26, (Graphics.TOP | Graphics.LEFT));
        switch (state) {
            case -1:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                // Centers the logo: x is (screenWidth - image width) / 2, so a 128-pixel-wide
                // screen and a 60-pixel image give x 34, and y comes the same way from the
                // heights.
                g.drawImage(GameImages.images[GameImages.getLogo1Image()], (GameImages.screenWidth - GameImages.images[GameImages.getLogo1Image()].getWidth()) / 2, (GameImages.screenHeight - GameImages.images[GameImages.getLogo1Image()].getHeight()) / 2, (Graphics.TOP | Graphics.LEFT));
                break;
            case -2:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                // The first splash, -2, shows this second logo image; -1 shows the other.
                g.drawImage(GameImages.images[GameImages.getLogo2Image()], (GameImages.screenWidth - GameImages.images[GameImages.getLogo2Image()].getWidth()) / 2, (GameImages.screenHeight - GameImages.images[GameImages.getLogo2Image()].getHeight()) / 2, (Graphics.TOP | Graphics.LEFT));
                break;
            case 0:
                g.setColor(0x192C5A);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.drawImage(GameImages.images[GameImages.getImage1()], 18, 45, (Graphics.TOP | Graphics.LEFT));
                g.drawImage(GameImages.images[GameImages.getImage2()], 45, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawImage(GameImages.images[GameImages.getImage3()], 80, 26, (Graphics.TOP | Graphics.LEFT));
                // The prompt image sits 30 pixels left of center and 20 pixels above the bottom
                // edge.
                g.drawImage(GameImages.images[GameImages.getAnykeyImage()], GameImages.screenWidth / 2 - 30, GameImages.screenHeight - 20, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.setColor(0x192C5A);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.drawImage(GameImages.images[GameImages.getImage1()], 18, 45, (Graphics.TOP | Graphics.LEFT));
                g.drawImage(GameImages.images[GameImages.getImage2()], 45, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawImage(GameImages.images[GameImages.getImage3()], 80, 26, (Graphics.TOP | Graphics.LEFT));
                // A mirrored arrowhead goes left of the label and a normal one right of it. Both
                // get the current animFrames entry, so they change frame each tick in a cycle of
                // four.
                GameImages.drawFrameMirror(g, 27, 109, 9, 11, animFrames[frameIndex], GameImages.getArrowhead1Image());
                GameImages.drawFrame(g, 90, 109, 9, 11, animFrames[frameIndex], GameImages.getArrowhead1Image());
                g.setColor(255, 255, 255);
                // MIDP treats anchor 0 as TOP | LEFT. Selection is 1-based, hence the minus one.
                g.drawString(menuItems[selection - 1], 40, 108, 0);
                break;
            case 2:
                // The high byte, 0x90, is the alpha of the page fill, so on devices that blend
                // alpha the scene drawn before the switch shows through.
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                // The border is inset 2 pixels. drawRect covers width + 1 pixels, so a width of
                // screenWidth - 5 leaves the same 2-pixel gap on the right as on the left.
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("关   于", (GameImages.screenWidth / 2) - 15, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("发行：蓝山游戏", 5, 18, (Graphics.TOP | Graphics.LEFT));
                g.drawString("www.publisher.example", 20, 32, (Graphics.TOP | Graphics.LEFT));
                g.drawString("制作：青石工作室", 5, 45, (Graphics.TOP | Graphics.LEFT));
                g.drawString("www.developer.example", 20, 58, (Graphics.TOP | Graphics.LEFT));
                g.drawString("版 本：102_1.0", 5, 73, (Graphics.TOP | Graphics.LEFT));
                // Pages with a -2 step forward (2, 4, 5, 10, 11) draw this mark at the lower
                // right. Pages 3, 6, 7 and 8, which leave on -7, draw a label 30 pixels from the
                // right edge instead.
                g.drawString("V", GameImages.screenWidth - 18, GameImages.screenHeight - 18, (Graphics.TOP | Graphics.LEFT));
                break;
            case 3:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("监 制：王  五", 5, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("策 划：李四，赵六", 5, 20, (Graphics.TOP | Graphics.LEFT));
                g.drawString("程 序：钱七、李四", 5, 35, (Graphics.TOP | Graphics.LEFT));
                g.drawString("美 工：孙八", 5, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawString("移 植：周九", 5, 65, (Graphics.TOP | Graphics.LEFT));
                g.drawString("返回", GameImages.screenWidth - 30, GameImages.screenHeight - 18, (Graphics.TOP | Graphics.LEFT));
                break;
            case 4:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("帮    助", (GameImages.screenWidth / 2) - 15, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("小精灵克鲁齐为了", 28, 20, (Graphics.TOP | Graphics.LEFT));
                g.drawString("赢得父母对他的认可，", 5, 35, (Graphics.TOP | Graphics.LEFT));
                g.drawString("参加了萨克齐精灵王国", 5, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawString("一年一度的“第一勇士", 5, 65, (Graphics.TOP | Graphics.LEFT));
                g.drawString("”选拔大赛。要获得这", 5, 80, (Graphics.TOP | Graphics.LEFT));
                g.drawString("个称号并不是一件容易", 5, 95, (Graphics.TOP | Graphics.LEFT));
                // Pages 4, 5, 10 and 11 put the mark at the fixed point 110, 110, while page 2
                // places it relative to the screen size.
                g.drawString("V", 110, 110, (Graphics.TOP | Graphics.LEFT));
                break;
            case 5:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("的事情，克鲁齐的父母", 5, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("能得到这个惊喜吗？", 5, 20, (Graphics.TOP | Graphics.LEFT));
                g.drawString("", 5, 35, (Graphics.TOP | Graphics.LEFT));
                g.drawString("游戏规则：", 5, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawString("克鲁齐只能在城镇", 28, 65, (Graphics.TOP | Graphics.LEFT));
                g.drawString("里购买9件物品，法术", 5, 80, (Graphics.TOP | Graphics.LEFT));
                g.drawString("只有在物品栏里才能卖", 5, 95, (Graphics.TOP | Graphics.LEFT));
                g.drawString("V", 110, 110, (Graphics.TOP | Graphics.LEFT));
                break;
            case 6:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("客服电话：", 5, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("000-00000000", 10, 20, (Graphics.TOP | Graphics.LEFT));
                g.drawString("客服E-mail：", 5, 35, (Graphics.TOP | Graphics.LEFT));
                g.drawString("help@publisher.example", 10, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawString("返回", GameImages.screenWidth - 30, GameImages.screenHeight - 18, (Graphics.TOP | Graphics.LEFT));
                break;
            case 7:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("没有存储记录！", 20, 20, 0);
                g.drawString("返回", GameImages.screenWidth - 30, GameImages.screenHeight - 18, (Graphics.TOP | Graphics.LEFT));
                break;
            case 8:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                // The suffix comes from onOffLabels[musicOn], so the next paint after a toggle
                // shows the new setting.
                g.drawString("\u97f3\u4e50\u8bbe\u7f6e" + onOffLabels[musicOn], 20, 10, (Graphics.TOP | Graphics.LEFT));
                g.drawString("返回", GameImages.screenWidth - 30, GameImages.screenHeight - 18, (Graphics.TOP | Graphics.LEFT));
                break;
            case 9:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("感谢使用", GameImages.screenWidth / 2 - 30, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("感谢使用蓝山游戏产品,", 8, 25, (Graphics.TOP | Graphics.LEFT));
                g.drawString("请访问www.publisher.example", 8, 43, (Graphics.TOP | Graphics.LEFT));
                g.drawString("获得更多的娱乐!", 8, 61, (Graphics.TOP | Graphics.LEFT));
                // Page 9 puts its label at the lower left rather than the lower right, and -5 is
                // its only handled key.
                g.drawString("确定", 8, GameImages.screenHeight - 18, (Graphics.TOP | Graphics.LEFT));
                break;
            case 10:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("掉。在完成自己的任务", 5, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("时会遇到怪物打败他们", 5, 20, (Graphics.TOP | Graphics.LEFT));
                g.drawString("来增加经验，每一关的", 5, 35, (Graphics.TOP | Graphics.LEFT));
                g.drawString("关底都有一个大怪，打", 5, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawString("死他才能过关。", 5, 65, (Graphics.TOP | Graphics.LEFT));
                g.drawString("", 5, 80, (Graphics.TOP | Graphics.LEFT));
                g.drawString("操作方式：", 5, 95, (Graphics.TOP | Graphics.LEFT));
                g.drawString("V", 110, 110, (Graphics.TOP | Graphics.LEFT));
                break;
            case 11:
                dg.setARGBColor(0x902E3192);
                g.fillRect(0, 0, GameImages.screenWidth, GameImages.screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(2, 2, GameImages.screenWidth - 5, GameImages.screenHeight - 5);
                g.drawString("方向键上、下、左、", 26, 5, (Graphics.TOP | Graphics.LEFT));
                g.drawString("右来移动克鲁齐；红色", 5, 20, (Graphics.TOP | Graphics.LEFT));
                g.drawString("和蓝色分别代表克鲁齐", 5, 35, (Graphics.TOP | Graphics.LEFT));
                g.drawString("的生命值和经验值。数", 5, 50, (Graphics.TOP | Graphics.LEFT));
                g.drawString("字键5和左软键是确定", 5, 65, (Graphics.TOP | Graphics.LEFT));
                g.drawString("键和显示菜单，右软键", 5, 80, (Graphics.TOP | Graphics.LEFT));
                g.drawString("是返回键。", 5, 95, (Graphics.TOP | Graphics.LEFT));
                g.drawString("V", 110, 110, (Graphics.TOP | Graphics.LEFT));
        }
    }
}
