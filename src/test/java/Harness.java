import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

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
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--propertiesjad", descriptor(), "GloftNFLT"});
            waitFor("the canvas is shown", () -> GloftNFLT.instance != null
                    && Display.getDisplay(GloftNFLT.instance).getCurrent() instanceof GameCanvas);
            canvas = (GameCanvas) Display.getDisplay(GloftNFLT.instance).getCurrent();
        }
        return canvas;
    }

    // The descriptor the phone hands the MIDlet (getAppProperty), with the version the build gives the suite.
    private static String descriptor() {
        try {
            File jad = File.createTempFile("GloftNFLT", ".jad");
            jad.deleteOnExit();
            try (FileWriter out = new FileWriter(jad)) {
                out.write("MIDlet-1: GloftNFLT,,GloftNFLT\nMIDlet-Name: GloftNFLT\nMIDlet-Version: "
                        + System.getProperty("midlet.version") + "\n");
            }
            return jad.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    // From wherever the menus are, through the start-up dialog and the title, to the main menu.
    static void toMainMenu() {
        start();
        waitFor("the menus", () -> GameCanvas.currentStateId == GameCanvas.menuGameHash && GameCanvas.menuState > 0);
        if (GameCanvas.menuState == 1) {
            press(FIRE);
            waitFor("the title screen", () -> GameCanvas.menuState == 2);
        }
        if (GameCanvas.menuState == 2) {
            press('5');
        }
        for (int back = 0; back < 3 && GameCanvas.menuState != 4; back++) {
            press(RIGHT_SOFT);
        }
        waitFor("the main menu", () -> GameCanvas.menuState == 4);
    }

    // Opens the main menu's item at this row (0 Exhibition ... 5 Exit) with fire.
    static void openMainMenuItem(int row) {
        toMainMenu();
        while (GameCanvas.cursorIndex + GameCanvas.listOffset < row) {
            press(DOWN);
        }
        while (GameCanvas.cursorIndex + GameCanvas.listOffset > row) {
            press(UP);
        }
        press(FIRE);
    }

    // A static field the test has no access to, read as the game holds it.
    static Object field(Class<?> owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
