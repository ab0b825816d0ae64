/*
 * Plays one exhibition match to its final screen on keys alone. startExhibition walks the menus
 * into a loaded match. playOn sends the one key that fits the current screen and ball carrier, or
 * lets a frame pass. PauseTest, PlayersTest and RulesTest reuse both helpers. The test loops
 * playOn until screen 20, cutting each quarter's clock short and checking every score change on
 * the way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchTest {
    // Main menu > Exhibition > the first two teams > Kick off: the match, once loaded.
    static void startExhibition() {
        Harness.openMainMenuItem(0);
        Harness.waitFor("the team select", () -> GameCanvas.menuState == 11);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the pre-match menu", () -> GameCanvas.menuState == 73);
        Harness.press(Harness.FIRE);
        // Read before the wait: this is the private state id that the game switches to once the
        // match is loaded.
        int inGame = (Integer) Harness.field(GameCanvas.class, "inGameStateId");
        Harness.waitFor("the match", () -> GameCanvas.currentStateId == inGame);
    }

    // What the player presses at this moment: 5 or fire to call a play, snap, kick and pass.
    static void playOn() {
        int carrier = GameCanvas.findBallCarrier();
        boolean ours = carrier >= 0 && GameCanvas.unitTeam[carrier] == 0;
        // 26 and 27 are the play calls, with the player on offense or on defence (PlayersTest's
        // callOn waits for 26 + side), and fire takes the call shown.
        if (GameCanvas.screenId == 26 || GameCanvas.screenId == 27) {
            Harness.press(Harness.FIRE);
        } else if (GameCanvas.screenId == 9 && ours && GameCanvas.unitKind[carrier] == 6 && GameCanvas.playPhase == 2) {
            // Our kind-6 unit holding the ball in phase 2 is the line-up, and 5 snaps the ball.
            Harness.press('5');
        } else if (GameCanvas.screenId == 9 && (ours && GameCanvas.unitKind[carrier] == 0
                || GameCanvas.mode != 1 && GameCanvas.teamRole[0] == 0 && !GameCanvas.ballInPlay)) {
            // && binds tighter than ||, so fire is pressed in two cases: our kind-0 unit carries
            // the ball, or, outside mode 1, team 0 has role 0 and the ball is not yet in play.
            Harness.press(Harness.FIRE);
        } else {
            Harness.frames(1);
        }
    }

    @Test
    public void aMatchIsPlayedOnKeysToItsFinalScoreAndBackToTheMenus() {
        startExhibition();
        int home = 0;
        int away = 0;
        int plays = 0;
        long end = System.currentTimeMillis() + 240000;
        while (GameCanvas.screenId != 20) {
            assertTrue("the match ends", System.currentTimeMillis() < end);
            if (GameCanvas.quarterClock > 5000) {
                GameCanvas.quarterClock = 5000; // a quarter's last seconds: the clock runs down in a few plays
            }
            if (GameCanvas.screenId == 26 || GameCanvas.screenId == 27) {
                plays++;
            }
            playOn();
            // Points scored by both sides since the last pass: home going from 6 to 7 with away
            // unchanged gives 1, a try.
            int scored = GameCanvas.scoreHome - home + GameCanvas.scoreAway - away;
            assertTrue("points " + scored, scored == 0 || scored == 1 || scored == 2 || scored == 3 || scored == 6);
            home = GameCanvas.scoreHome;
            away = GameCanvas.scoreAway;
        }
        // The final screen leaves the quarter past 4, at 5.
        assertEquals(5, GameCanvas.quarter);
        assertTrue(plays >= 4);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the main menu", () -> GameCanvas.currentStateId == GameCanvas.menuGameHash
                && GameCanvas.menuState == 4);
    }
}
