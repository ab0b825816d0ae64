/*
 * Follows the units of one loaded exhibition that every test shares. aMatch loads the match only
 * when none is running, after setting difficulty 2. Ordering by name makes
 * aBallIsKickedOffAndReturned run first, so it is the test that meets the opening kick-off.
 * callOn, snap and endOfPlay carry a test from one play to the next, and down tells whether a unit
 * lies tackled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The sixteen players of a loaded exhibition match on their own and on the player's keys, from its opening kick-off.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayersTest {
    @Before
    public void aMatch() {
        if (GameCanvas.currentStateId != (Integer) Harness.field(GameCanvas.class, "inGameStateId")) {
            // the CPU at its hardest: its players are the fastest
            Harness.openMainMenuItem(3);
            Harness.waitFor("the options", () -> GameCanvas.menuState == 63);
            // Difficulty is the row under sound, and right steps it until it reads 2.
            Harness.press(Harness.DOWN);
            while (GameCanvas.difficultyOption != 2) {
                Harness.press(Harness.RIGHT);
            }
            Harness.press(Harness.RIGHT_SOFT);
            MatchTest.startExhibition();
        }
    }

    /**
     * Unit states 3, 4, 11 and 42 count as down; RulesTest's tackle uses state 4.
     */
    static boolean down(int unit) {
        int state = GameCanvas.unitState[unit];
        return state == 3 || state == 4 || state == 11 || state == 42;
    }

    // The next play call with the player's team on offense (0) or defence (1).
    static void callOn(int side) throws Exception {
        while (GameCanvas.screenId != 26 && GameCanvas.screenId != 27) {
            MatchTest.playOn();
        }
        // When the wrong side has the ball, the loop is held through bit 2 of runFlags, as in
        // RulesTest. The sides are then swapped and a first down in mode 1 is set, and screen 4,
        // once the hold ends, brings the call at 26 + side.
        if (GameCanvas.teamRole[0] != side) {
            Field runFlags = GameCanvas.class.getDeclaredField("runFlags");
            runFlags.setAccessible(true);
            runFlags.set(null, (Integer) runFlags.get(null) | 2);
            // Leaves the loop 300 ms to reach the hold before any field is changed.
            Harness.sleep(300);
            GameCanvas.swapSides();
            GameCanvas.currentDown = 1;
            GameCanvas.mode = 1;
            GameCanvas.screenId = 4;
            runFlags.set(null, (Integer) runFlags.get(null) & ~2);
            Harness.waitFor("the play call", () -> GameCanvas.screenId == 26 + side);
        }
    }

    // Waits for the end of the play: its whistle, or its screen (9) already given way to the next play or the final.
    static void endOfPlay() {
        long end = System.currentTimeMillis() + 90000;
        while (GameCanvas.screenId == 9 && GameCanvas.playPhase != 3) {
            assertTrue("the play ends", System.currentTimeMillis() < end);
            Harness.frames(1);
        }
    }

    static int carrier() {
        return GameCanvas.findBallCarrier();
    }

    /**
     * Calls an offense play from this group: right steps groups until callGroup matches, fire
     * calls the play, and 5 snaps at the line-up; the snap shows as the carrier changing from the
     * kind-6 unit.
     */
    static void snap(int group) throws Exception {
        callOn(0);
        while (GameCanvas.callGroup != group) {
            Harness.press(Harness.RIGHT);
        }
        Harness.press(Harness.FIRE);
        Harness.waitFor("the line-up", () -> GameCanvas.screenId == 9 && GameCanvas.playPhase == 2);
        int center = carrier();
        assertEquals(6, GameCanvas.unitKind[center]);
        Harness.press('5');
        Harness.waitFor("the snap", () -> carrier() != center);
    }

    @Test
    public void aBallIsKickedOffAndReturned() {
        // The opening kick-off is in mode 2, with team 0 kicking from role 0.
        Harness.waitFor("the opening kick-off", () -> GameCanvas.screenId == 9 && GameCanvas.mode == 2);
        assertEquals(0, GameCanvas.teamRole[0]);
        while (!GameCanvas.ballInPlay) {
            // the meter runs while the kicker waits: 5 on a middling kick
            if (GameCanvas.kickDistance >= 18 && GameCanvas.kickDistance <= 24) {
                Harness.press('5');
            } else {
                Harness.frames(1);
            }
        }
        // The kick is in the air, headed for a positive y.
        assertTrue(GameCanvas.ballInFlight && GameCanvas.ballTargetY > 0);
        Harness.waitFor("the dead ball", () -> GameCanvas.playPhase == 3);
        // a return for a touchdown puts the try and the kick-off back before it
        long end = System.currentTimeMillis() + 90000;
        while (GameCanvas.screenId != 26 && GameCanvas.screenId != 27) {
            assertTrue("the next play call", System.currentTimeMillis() < end);
            Harness.frames(1);
        }
        // Team 1 received the kick, so it now has role 0.
        assertTrue(GameCanvas.teamRole[1] == 0 || GameCanvas.scoreHome + GameCanvas.scoreAway > 0);
    }

    @Test
    public void aCpuPlayRunsFromTheSnapToItsEnd() throws Exception {
        boolean handedOn = false;
        for (int play = 0; play < 5 && !handedOn; play++) {
            callOn(1);
            Harness.press(Harness.FIRE);
            Harness.waitFor("the line-up", () -> GameCanvas.screenId == 9 && GameCanvas.playPhase == 2);
            int center = carrier();
            // The CPU's team 1 holds the ball at the line-up.
            assertEquals(1, GameCanvas.unitTeam[center]);
            long snap = System.currentTimeMillis() + 20000;
            // Up to 20 s is allowed for the CPU to snap; without a snap the play is waited out and
            // the next one is tried.
            while (carrier() == center && System.currentTimeMillis() < snap) {
                Harness.frames(1);
            }
            if (carrier() == center) {
                endOfPlay();
                continue;
            }
            long stop = System.currentTimeMillis() + 60000;
            while (GameCanvas.screenId == 9 && GameCanvas.playPhase != 3 && System.currentTimeMillis() < stop) {
                int carrier = carrier();
                // Set on any frame where the ball is in the air or a unit of a kind other than 0
                // and 6 carries it.
                handedOn |= GameCanvas.ballInFlight || carrier >= 0 && GameCanvas.unitKind[carrier] != 0
                        && GameCanvas.unitKind[carrier] != 6;
                Harness.frames(1);
            }
            endOfPlay();
            int end = carrier();
            // A play ends with no carrier, a carrier down, or the carrier past |y| 1160 or |x|
            // 870; a touchdown in RulesTest sits at y 1170.
            assertTrue(end < 0 || down(end) || Math.abs(GameCanvas.posY[end]) >= 1160
                    || Math.abs(GameCanvas.posX[end]) > 870);
        }
        assertTrue("a hand-off or a pass", handedOn);
    }

    @Test
    public void aPassOnFiveGoesToTheReceiverItWasMeantFor() throws Exception {
        int receiver = -1;
        for (int play = 0; play < 8 && receiver < 0; play++) {
            snap(1);
            Harness.waitFor("the quarterback with the ball", () -> carrier() >= 0);
            int passer = carrier();
            Harness.frames(3);
            // Up to four fires while the passer still holds the ball, is on his feet and the play
            // runs, each fire given 30 frames to launch.
            for (int tries = 0; tries < 4 && carrier() == passer && !down(passer) && GameCanvas.playPhase == 2;
                    tries++) {
                Harness.press(Harness.FIRE);
                for (int frame = 0; frame < 30 && !GameCanvas.ballInFlight && carrier() == passer && GameCanvas.playPhase == 2;
                        frame++) {
                    Harness.frames(1);
                }
                if (GameCanvas.ballInFlight && GameCanvas.ballLauncher == passer) {
                    receiver = GameCanvas.passReceiver;
                    // The ball goes to the unit linked to the passer, one of team 0's units 0 to
                    // 7, and is aimed where that receiver is running to.
                    assertEquals(GameCanvas.linkedUnit[passer], receiver);
                    assertTrue(receiver >= 0 && receiver < 8 && receiver != passer);
                    assertEquals(GameCanvas.ballTargetX, GameCanvas.moveTargetX[receiver]);
                    assertEquals(GameCanvas.ballTargetY, GameCanvas.moveTargetY[receiver]);
                    break;
                }
            }
            endOfPlay();
        }
        assertTrue("a pass thrown", receiver >= 0);
    }

    @Test
    public void aCpuDefenderChasesAndTacklesTheCarrier() throws Exception {
        int tackled = -1;
        for (int play = 0; play < 5 && tackled < 0; play++) {
            // Group 0 plays are repeated, each waited to its end, until our carrier is left lying
            // down.
            snap(0);
            endOfPlay();
            if (carrier() >= 0 && GameCanvas.unitTeam[carrier()] == 0 && down(carrier())) {
                tackled = carrier();
            }
        }
        assertTrue("a tackle", tackled >= 0);
        // Manhattan distance from each CPU unit, 8 to 15, to the tackled one: 100 across and 40
        // along gives 140, under the 150 allowed.
        int nearest = Integer.MAX_VALUE;
        for (int unit = 8; unit < 16; unit++) {
            nearest = Math.min(nearest, Math.abs(GameCanvas.posX[unit] - GameCanvas.posX[tackled])
                    + Math.abs(GameCanvas.posY[unit] - GameCanvas.posY[tackled]));
        }
        assertTrue("a tackler next to him: " + nearest, nearest < 150);
    }
}
