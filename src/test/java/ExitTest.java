/*
 * Exits from the main menu twice: fire as the exit dialog opens answers no and returns to the main
 * menu with bit 0 of runFlags still set, while up and then fire end the MIDlet, seen as its canvas
 * field turning null.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitAsksFirstNoStaysAndYesEndsTheMidlet() {
        Harness.openMainMenuItem(5);
        Harness.waitFor("the exit dialog", () -> GameCanvas.menuState == 1);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the main menu", () -> GameCanvas.menuState == 4);
        assertEquals(1, (Integer) Harness.field(GameCanvas.class, "runFlags") & 1);

        Harness.openMainMenuItem(5);
        Harness.waitFor("the exit dialog", () -> GameCanvas.menuState == 1);
        Harness.press(Harness.UP);
        // Only the key-down is sent, because press would then wait for frames from a MIDlet that
        // is ending.
        Harness.canvas.keyPressed(Harness.FIRE);
        Harness.waitFor("the MIDlet to end", () -> Harness.field(GloftNFLT.class, "canvas") == null);
    }
}
