/*
 * Pauses a match in three ways and checks that each one leaves the match as it was. The menu key
 * pauses a play under way, and resume returns to the same screen. Hiding and showing the canvas
 * during a play call also pauses it, and help followed by resume brings back the same call page.
 * Quit asks first: fire answers no, while up and then fire lead back to the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest {
    @Test
    public void theMenuKeyAndAnInterruptionPauseResumeHelpAndQuitWithAConfirm() {
        MatchTest.startExhibition();
        Harness.waitFor("a play under way", () -> GameCanvas.screenId == 15 || GameCanvas.screenId == 9);
        Harness.press(Harness.LEFT_SOFT);
        Harness.waitFor("the pause menu", () -> GameCanvas.screenId == 14);
        assertEquals("PAUSE", GameCanvas.menuTitle);
        int paused = GameCanvas.resumeScreenId;
        Harness.press(Harness.FIRE);
        Harness.waitFor("the match again", () -> GameCanvas.screenId != 14);
        assertEquals(paused, GameCanvas.screenId);

        while (GameCanvas.screenId != 26 && GameCanvas.screenId != 27) {
            MatchTest.playOn();
        }
        int called = GameCanvas.screenId;
        Harness.press(Harness.RIGHT);
        // The call page after right, counted across groups of three pages: group 1, page 2 gives
        // 5.
        int page = GameCanvas.callGroup * 3 + GameCanvas.callPage;
        // As the phone does when the MIDlet is interrupted, the canvas is hidden and shown again,
        // and the match comes back on the pause menu.
        Harness.canvas.hideNotify();
        Harness.canvas.showNotify();
        Harness.waitFor("the pause menu", () -> GameCanvas.screenId == 14);
        // Row 2 of the pause menu is help, screen 22, where right turns to page 1.
        Harness.press(Harness.DOWN);
        Harness.press(Harness.DOWN);
        Harness.press(Harness.FIRE);
        assertEquals(22, GameCanvas.screenId);
        Harness.press(Harness.RIGHT);
        assertEquals(1, GameCanvas.helpPage);
        Harness.press(Harness.RIGHT_SOFT);
        assertEquals(14, GameCanvas.screenId);
        // Two ups from row 2 reach resume at row 0.
        Harness.press(Harness.UP);
        Harness.press(Harness.UP);
        Harness.press(Harness.FIRE);
        assertEquals(called, GameCanvas.screenId);
        assertEquals(page, GameCanvas.callGroup * 3 + GameCanvas.callPage);

        Harness.press(Harness.LEFT_SOFT);
        Harness.waitFor("the pause menu", () -> GameCanvas.screenId == 14);
        for (int row = 0; row < 3; row++) {
            Harness.press(Harness.DOWN);
        }
        Harness.press(Harness.FIRE);
        assertEquals("QUIT TO MAIN MENU?", GameCanvas.menuTitle);
        // Fire first answers no, which leaves the pause menu showing.
        Harness.press(Harness.FIRE);
        assertEquals("PAUSE", GameCanvas.menuTitle);
        for (int row = 0; row < 3; row++) {
            Harness.press(Harness.DOWN);
        }
        Harness.press(Harness.FIRE);
        // Up moves to yes.
        Harness.press(Harness.UP);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the main menu", () -> GameCanvas.currentStateId == GameCanvas.menuGameHash
                && GameCanvas.menuState == 4);
    }
}
