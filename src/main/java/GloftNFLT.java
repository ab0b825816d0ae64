/*
 * Lazily creates one shared Display and game canvas, starts the canvas's own thread on the first
 * start only, and on later starts notifies the canvas and makes it current again; pause forwards a
 * hide notification to it.
 */
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GloftNFLT extends MIDlet {
    public static Random random = new Random();
    private boolean started = false;

    public GloftNFLT() {
        System.gc();
        GloftNFLT.instance = this;
    }

    public final void startApp() {
        // On a resume, the canvas is told it is shown before being made current again.
        if (this.started) { canvas.showNotify(); }

        if (display == null) { display = Display.getDisplay(this); }
        if (canvas == null) {
            canvas = new GameCanvas();
        }

        // The flag keeps the canvas thread from being started twice.
        if (!this.started) {
            display.setCurrent(canvas);
            new Thread(canvas).start();
            this.started = true;
        } else {
            display.setCurrent(canvas);
        }
    }

    public final void pauseApp() {
        canvas.hideNotify();
    }

    public final void destroyApp(boolean conditional) {
        if (canvas != null) {
            canvas = null;
        }
        notifyDestroyed();
    }

    public static GloftNFLT instance;
    private static Display display = null;
    private static GameCanvas canvas = null;
}
