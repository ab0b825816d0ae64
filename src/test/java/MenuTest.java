/*
 * Walks the main menu and the screens behind it by keys. Each item is opened by its row and left
 * with the right soft key back to the main menu, state 4. The options, help, credits and team
 * select are then checked against the game fields their keys change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {
    @Test
    public void eachMainMenuItemOpensItsScreenAndBackReturns() {
        // The screen for each row from 0 to 4; -1 marks Season, whose screen depends on whether a
        // season is saved.
        int[] screens = {11, -1, 54, 63, 18};
        for (int row = 0; row < screens.length; row++) {
            Harness.openMainMenuItem(row);
            // seasonStarted 1 opens the saved season's menu (16); otherwise the team list (23)
            // opens.
            int screen = screens[row] >= 0 ? screens[row] : ((Integer) Harness.field(GameCanvas.class, "seasonStarted") == 1 ? 16 : 23);
            Harness.waitFor("screen " + screen, () -> GameCanvas.menuState == screen);
            Harness.press(Harness.RIGHT_SOFT);
            Harness.waitFor("the main menu again", () -> GameCanvas.menuState == 4);
        }
    }

    @Test
    public void optionsChangeWithLeftAndRightAndShowTheSettingTheGameReads() {
        Harness.openMainMenuItem(3);
        Harness.waitFor("the options", () -> GameCanvas.menuState == 63);
        int sound = GameCanvas.soundOption;
        Harness.press(Harness.RIGHT);
        // Right flips soundOption between 0 and 1, and the label shown follows the new value.
        assertEquals(1 - sound, GameCanvas.soundOption);
        assertEquals(GameCanvas.soundOption == 1 ? "OFF" : "ON", GameCanvas.getOptionValue(796));

        // The quarter length is two rows below sound.
        Harness.press(Harness.DOWN);
        Harness.press(Harness.DOWN);
        int quarter = GameCanvas.quarterLengthOption;
        Harness.press(Harness.LEFT);
        // Left steps back and wraps: (quarter + 2) % 3 turns 0 into 2 and 2 into 1.
        assertEquals((quarter + 2) % 3, GameCanvas.quarterLengthOption);
        // The label is 3 + option minutes, so option 2 shows "5 MIN".
        assertEquals((3 + GameCanvas.quarterLengthOption) + " MIN", GameCanvas.getOptionValue(1442));
        Harness.press(Harness.RIGHT);
        assertEquals(quarter, GameCanvas.quarterLengthOption);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the main menu", () -> GameCanvas.menuState == 4);
    }

    @Test
    public void helpPagesTurnAndWrapAround() {
        Harness.openMainMenuItem(2);
        Harness.waitFor("the help", () -> GameCanvas.menuState == 54);
        assertEquals(0, GameCanvas.helpPage);
        Harness.press(Harness.LEFT);
        // Left from the first page wraps to the last, 11, so there are twelve pages; two rights
        // then go 11, 0, 1.
        assertEquals(11, GameCanvas.helpPage);
        Harness.press(Harness.RIGHT);
        Harness.press(Harness.RIGHT);
        assertEquals(1, GameCanvas.helpPage);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the main menu", () -> GameCanvas.menuState == 4);
    }

    @Test
    public void aboutScrollsTheCreditsWithTheVersion() {
        Harness.openMainMenuItem(4);
        Harness.waitFor("the credits", () -> GameCanvas.menuState == 18);
        // Two frames let the scroll start before it is read; after five more it must have moved up
        // to a smaller value.
        Harness.frames(2);
        int start = GameCanvas.creditsScroll;
        Harness.frames(5);
        assertTrue(GameCanvas.creditsScroll < start);
        // The credits show the version that the harness put in the descriptor.
        assertTrue(GameCanvas.creditsText, GameCanvas.creditsText.contains(System.getProperty("midlet.version")));
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the main menu", () -> GameCanvas.menuState == 4);
    }

    @Test
    public void teamSelectChangesBothTeamsAndNeverPicksOneTeamTwice() {
        Harness.openMainMenuItem(0);
        Harness.waitFor("the team select", () -> GameCanvas.menuState == 11);
        assertEquals(0, GameCanvas.playerTeam);
        assertEquals(1, GameCanvas.cpuTeam);
        // On the player's column, down skips team 1, which the CPU holds, so team 0 goes to team
        // 2.
        Harness.press(Harness.DOWN);
        assertEquals(2, GameCanvas.playerTeam);
        // Right moves to the CPU column, where down skips the player's team 2, going from 1 to 3;
        // two ups skip it again, 3 to 1 to 0.
        Harness.press(Harness.RIGHT);
        Harness.press(Harness.DOWN);
        assertEquals(3, GameCanvas.cpuTeam);
        Harness.press(Harness.UP);
        Harness.press(Harness.UP);
        assertEquals(0, GameCanvas.cpuTeam);
        assertNotEquals(GameCanvas.playerTeam, GameCanvas.cpuTeam);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the pre-match menu", () -> GameCanvas.menuState == 73);
        // Back from the pre-match menu returns to team select, not to the main menu.
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the team select again", () -> GameCanvas.menuState == 11);
    }
}
