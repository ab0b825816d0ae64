import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartUpTest {
    @Test
    public void bootsThroughTheSoundDialogAndTitleToTheMainMenuWithItsText() {
        Harness.start();
        Harness.waitFor("the sound dialog", () -> GameCanvas.currentStateId == GameCanvas.menuGameHash
                && GameCanvas.menuState == 1);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the title screen", () -> GameCanvas.menuState == 2);
        Harness.press('5');
        Harness.waitFor("the main menu", () -> GameCanvas.menuState == 4);

        String[] expected = {"MAIN MENU", "EXHIBITION", "SEASON", "HELP", "OPTIONS", "ABOUT", "EXIT"};
        int id = 670;
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], GameCanvas.readString(id));
            id += GameCanvas.stringLength(id);
        }
        assertEquals(6, GameCanvas.itemCount);
    }
}
