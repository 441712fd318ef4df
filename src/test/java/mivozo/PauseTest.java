/*
 * Pauses the running game and checks the pause form: its resume command restarts the canvas loop
 * and brings music back only if it was playing, and its exit command destroys the MIDlet.
 */
package mivozo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class PauseTest extends GameDriver {

    @BeforeClass
    public static void boot() throws Exception {
        start();
        newGame();
    }

    @Test
    public void pauseFormResumesOrEnds() throws Exception {
        assertTrue(midlet.musicPlaying);
        midlet.pauseApp();
        PauseScreen form = (PauseScreen) waitForScreen(PauseScreen.class);
        assertNull("the loop stops", canvas.thread);
        assertFalse(midlet.musicPlaying);

        form.commandAction(command(form, "继续"), form);
        waitForScreen(GameCanvas.class);
        assertNotNull("the loop runs again", canvas.thread);
        assertTrue("the music that was playing plays again", midlet.musicPlaying);
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());

        // Turns music off while the game runs, so the next resume must leave it off.
        midlet.stopMusic();
        pauseThen("继续");
        waitForScreen(GameCanvas.class);
        assertFalse("music that was off stays off", midlet.musicPlaying);

        pauseThen("退出");
        assertTrue(destroyed());
    }

    /** Pauses the running game, waits for its loop to end, then picks a command on the form. */
    private static void pauseThen(String label) throws Exception {
        // After a resume the canvas runs its own loop again, so the thread is taken before pausing
        // and joined after, and no frame overlaps the form's command.
        Thread loop = canvas.thread;
        midlet.pauseApp();
        loop.join();
        PauseScreen form = (PauseScreen) waitForScreen(PauseScreen.class);
        form.commandAction(command(form, label), form);
    }
}
