/*
 * Tests call start once, then steer the game only through these helpers: press, hold and
 * downThenFireBeforePaint feed keys to the canvas, frame advances it one step, and the lookups
 * reach the hero, map, battle and menus, many through private fields by reflection. Every helper
 * reads the static canvas, so start must come first.
 */
package mivozo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as MicroEmulator's headless launcher does, stops the canvas thread and runs the
 * frames itself, the way GameCanvas.run does. Every test class runs in a JVM of its own.
 */
public abstract class GameDriver {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -7;

    protected static HolySword midlet;
    protected static GameCanvas canvas;

    protected static void start() throws Exception {
        // A 128 by 128 device to match the images paint draws on, a record store kept in memory,
        // and the system class loader so tests and game share the same classes.
        Headless.main(new String[] {"--resizableDevice", "128", "128", "--rms", "memory",
            "--appclassloader", "system", "mivozo.HolySword"});
        midlet = HolySword.getInstance();
        canvas = (GameCanvas) waitForScreen(GameCanvas.class);
        // Takes the thread before stopping it, then joins it, so no frame of the canvas's own loop
        // runs alongside the test's.
        Thread loop = canvas.thread;
        canvas.stopThread();
        loop.join();
    }

    protected static Displayable waitForScreen(Class type) throws InterruptedException {
        // Polls up to 200 times 25 ms, about five seconds, before failing.
        for (int i = 0; i < 200; i++) {
            Displayable current = Display.getDisplay(midlet).getCurrent();
            if (type.isInstance(current)) {
                return current;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + type.getName() + " on the display");
    }

    protected static void frame() {
        canvas.handleInput();
        canvas.updateState();
        // serviceRepaints waits for the paint, so a frame ends with its picture drawn.
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /** A press and a release before the next frame. */
    protected static void press(int key) {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
        frame();
    }

    /** Down that many times, then fire, each press in a frame that has not been painted yet. */
    protected static void downThenFireBeforePaint(int downs) {
        // Runs downs + 1 steps, the last being FIRE, with no repaint between, so the cursor is
        // moved by update alone; 9 gives nine downs and one fire.
        for (int i = 0; i <= downs; i++) {
            int key = i < downs ? DOWN : FIRE;
            canvas.keyPressed(key);
            canvas.keyReleased(key);
            canvas.handleInput();
            canvas.updateState();
        }
    }

    /** Paints the current screen on this thread, so that a fault in paint fails the test. */
    protected static Image paint() {
        // Same size as the device screen, so paint covers the whole image.
        Image shot = Image.createImage(128, 128);
        canvas.paint(shot.getGraphics());
        return shot;
    }

    /** Keeps the key down for that many frames; it is let go before the last one. */
    protected static void hold(int key, int frames) {
        // hold(RIGHT, 3) keeps the key down for two frames and runs the third after the release.
        canvas.keyPressed(key);
        for (int i = 1; i < frames; i++) {
            frame();
        }
        canvas.keyReleased(key);
        frame();
    }

    protected static MenuScreen title() {
        return (MenuScreen) field(canvas, "titleScreen");
    }

    /** Runs the splash screens and opens the main menu with a key. */
    protected static void toMenu() {
        // Negative states are the splash screens.
        while (title().state < 0) {
            frame();
        }
        press(Canvas.KEY_NUM1);
    }

    /** From the title: the first menu item starts map 1. */
    protected static void newGame() {
        toMenu();
        press(FIRE);
    }

    /** From the main page of the in-game menu: 系统, then row 1 music, 2 save or 3 quit. */
    protected static void systemRow(int row) {
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        for (int i = 1; i < row; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    protected static SceneView stage() {
        // The map is picked by the hero's level, which doors and warp set.
        return Game.getStage(Game.getHero(1).level);
    }

    /** Puts the hero at x, y facing that way, as if it had walked there. */
    protected static void placeHero(int x, int y, int direction) {
        stage().hero.setPosition(x, y);
        stage().hero.setFacing(direction);
    }

    /** The live effect with that id on the current map, or null. */
    protected static Effect effect(int effectId) {
        Effect[] effects = stage().effects;
        // First match wins; null when the map holds no such effect, as after a boss is beaten.
        for (int i = 0; i < effects.length; i++) {
            if (effects[i].effectId == effectId) {
                return effects[i];
            }
        }
        return null;
    }

    /** Keeps a wandering effect where it stands for the rest of the test. */
    protected static Effect freeze(int effectId) {
        Effect e = effect(effectId);
        // Sets both wait counters to Integer.MAX_VALUE so the effect waits instead of wandering,
        // as TalkTest needs an NPC to stay beside the hero.
        setField(e, "turnDelay", Integer.MAX_VALUE);
        setField(e, "delayCounter", Integer.MAX_VALUE);
        return e;
    }

    /** What a door does: the next frame loads that map at the spawn of that phase. */
    protected static void warp(int level, int phase) {
        Game.getHero(1).level = level;
        Game.getHero(1).phase = phase;
        frame();
    }

    protected static BattleMenu battle() {
        return Game.getBattle();
    }

    /** The page the battle screen shows. */
    protected static int battleState() {
        return ((Integer) field(battle(), "screenState")).intValue();
    }

    /** Runs frames until the battle's pending turn has played out. */
    protected static void playTurn() {
        // A do-while, so at least one frame runs even when no turn is pending.
        do {
            frame();
        } while (((Boolean) field(battle(), "actionPending")).booleanValue());
    }

    protected static int screen() {
        return ((Integer) field(canvas, "screen")).intValue();
    }

    protected static boolean destroyed() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** The form's own command, as the host hands it to the listener. */
    protected static Command command(Displayable d, String label) throws Exception {
        // getCommands is not public, so it is fetched from Displayable by reflection; the first
        // command with an equal label wins.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                return c;
            }
        }
        throw new AssertionError("no command " + label);
    }

    protected static Object field(Object o, String name) {
        try {
            return declared(o, name).get(o);
        } catch (Exception e) {
            // Turns any reflective failure, such as a misspelt field name, into an AssertionError
            // so the test fails with the cause.
            throw new AssertionError(e);
        }
    }

    protected static void setField(Object o, String name, Object value) {
        try {
            declared(o, name).set(o, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Object o, String name) throws NoSuchFieldException {
        // getDeclaredField looks only at the object's own class, not its superclasses;
        // setAccessible opens private fields.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
