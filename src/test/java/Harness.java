import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

// Runs the MIDlet once per test JVM inside MicroEmulator without a window, and drives it as a player does:
// keys in, then frames painted by the game's own loop until the state looked for is reached.
final class Harness {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    interface Condition {
        boolean holds();
    }

    static GameCanvas canvas;

    static synchronized GameCanvas start() {
        if (canvas == null) {
            Headless.main(new String[] {"--usesystemclassloader", "GloftNFLT"});
            waitFor("the canvas is shown", () -> GloftNFLT.instance != null
                    && Display.getDisplay(GloftNFLT.instance).getCurrent() instanceof GameCanvas);
            canvas = (GameCanvas) Display.getDisplay(GloftNFLT.instance).getCurrent();
        }
        return canvas;
    }

    static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            sleep(10);
        }
    }

    // One press: down for two frames, then up, then two frames for the game to act on it.
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        frames(2);
        canvas.keyReleased(keyCode);
        frames(2);
    }

    static void frames(int count) {
        int end = GameCanvas.frameCount + count;
        waitFor(count + " frames", () -> GameCanvas.frameCount >= end);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
