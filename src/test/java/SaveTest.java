import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveTest {
    @Test
    public void theSeasonAndTheSettingsAreBackAfterTheMidletIsStartedAgain() throws Exception {
        SeasonTest.newSeason(7);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the schedule", () -> GameCanvas.menuState == 35);
        Harness.press(Harness.DOWN);
        Harness.press(Harness.DOWN);
        Harness.press(Harness.FIRE);
        SeasonTest.yes();
        Harness.waitFor("the team's own game", () -> GameCanvas.menuState == 39);
        byte[] results = GameCanvas.tileData.clone();
        int quarter = GameCanvas.keyCount = (GameCanvas.keyCount + 1) % 3;
        Harness.press(Harness.RIGHT_SOFT);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
        SeasonTest.quitSeason();
        Harness.openMainMenuItem(5);
        Harness.waitFor("the exit dialog", () -> GameCanvas.menuState == 1);
        Harness.press(Harness.UP);
        Harness.canvas.keyPressed(Harness.FIRE);
        Harness.waitFor("the MIDlet to end", () -> Harness.field(GloftNFLT.class, "canvas") == null);

        // a new run of the MIDlet: nothing is left in memory but what the record store gives back
        GameCanvas.tileData = null;
        GameCanvas.keyCount = 0;
        GloftNFLT.instance = null;
        java.lang.reflect.Field display = GloftNFLT.class.getDeclaredField("display");
        display.setAccessible(true);
        display.set(null, null);
        Harness.canvas = null;
        Harness.openMainMenuItem(1);
        Harness.waitFor("continue or new season", () -> GameCanvas.menuState == 16);
        assertArrayEquals(results, GameCanvas.tileData);
        assertEquals(7, Harness.field(GameCanvas.class, "selectedTeam"));
        assertEquals(quarter, GameCanvas.keyCount);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
    }
}
