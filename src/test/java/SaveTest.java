/*
 * Checks that the season and the settings survive a restart of the MIDlet. The test starts a
 * season, simulates games, changes the quarter length, quits to the main menu, exits and notes
 * kept(). main of this class then runs in a new Java VM, reaches the main menu and prints its own
 * kept() after "KEPT ", which must match the first.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;

public class SaveTest {
    @Test
    public void theSeasonAndTheSettingsAreBackAfterTheMidletIsStartedAgain() throws Exception {
        SeasonTest.newSeason(7);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the schedule", () -> GameCanvas.menuState == 35);
        // The third row of the schedule, where the yes simulates games up to that one.
        Harness.press(Harness.DOWN);
        Harness.press(Harness.DOWN);
        Harness.press(Harness.FIRE);
        SeasonTest.yes();
        Harness.waitFor("the team's own game", () -> GameCanvas.menuState == 39);
        // Set directly in the field so that the saved setting differs from the one before.
        GameCanvas.quarterLengthOption = (GameCanvas.quarterLengthOption + 1) % 3;
        Harness.press(Harness.RIGHT_SOFT);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
        SeasonTest.quitSeason();
        Harness.openMainMenuItem(5);
        Harness.waitFor("the exit dialog", () -> GameCanvas.menuState == 1);
        Harness.press(Harness.UP);
        Harness.canvas.keyPressed(Harness.FIRE);
        Harness.waitFor("the MIDlet to end", () -> Harness.field(GloftNFLT.class, "canvas") == null);
        String saved = kept();

        // the phone starts the MIDlet again in a new Java VM, with the same record store
        Process again = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + System.getProperty("user.home"), "-Djava.awt.headless=true",
                "-Dmidlet.version=" + System.getProperty("midlet.version"),
                "-cp", System.getProperty("java.class.path"), "SaveTest").redirectErrorStream(true).start();
        String line;
        String restored = null;
        // The new VM gets the same user.home, class path and version, and its errors are merged
        // into this output, so only a line starting "KEPT " is taken, and the last such line wins.
        try (BufferedReader out = new BufferedReader(new InputStreamReader(again.getInputStream()))) {
            while ((line = out.readLine()) != null) {
                if (line.startsWith("KEPT ")) {
                    restored = line.substring(5);
                }
            }
        }
        again.waitFor();
        assertEquals(saved, restored);
    }

    // What the record keeps: the settings, the season started, the team, the results.
    static String kept() {
        return GameCanvas.quarterLengthOption + " " + Harness.field(GameCanvas.class, "seasonStarted") + " "
                + Harness.field(GameCanvas.class, "selectedTeam") + " " + Arrays.hashCode(GameCanvas.seasonResults);
    }

    public static void main(String[] args) {
        Harness.toMainMenu();
        System.out.println("KEPT " + kept());
        // exit ends the VM even while the emulator's threads still run.
        System.exit(0);
    }
}
