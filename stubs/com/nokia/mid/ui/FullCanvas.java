// Stand-in for the Nokia UI API's FullCanvas, which no package registry serves:
// a Canvas that takes the whole screen (no title, no soft-key bar).
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
