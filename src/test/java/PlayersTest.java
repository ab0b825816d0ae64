import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
            MatchTest.startExhibition();
        }
    }

    static boolean down(int unit) {
        int state = GameCanvas.unitType[unit];
        return state == 3 || state == 4 || state == 11 || state == 42;
    }

    // The next play call with the player's team on offense (0) or defence (1).
    static void callOn(int side) throws Exception {
        while (GameCanvas.screenId != 26 && GameCanvas.screenId != 27) {
            MatchTest.playOn();
        }
        if (GameCanvas.modeTable[0] != side) {
            Field runFlags = GameCanvas.class.getDeclaredField("runFlags");
            runFlags.setAccessible(true);
            runFlags.set(null, (Integer) runFlags.get(null) | 2);
            Harness.sleep(300);
            GameCanvas.swapSides();
            GameCanvas.hitCount = 1;
            GameCanvas.mode = 1;
            GameCanvas.screenId = 4;
            runFlags.set(null, (Integer) runFlags.get(null) & ~2);
            Harness.waitFor("the play call", () -> GameCanvas.screenId == 26 + side);
        }
    }

    static int carrier() {
        return GameCanvas.firstSelected();
    }

    static void snap(int group) throws Exception {
        callOn(0);
        while (GameCanvas.displayA != group) {
            Harness.press(Harness.RIGHT);
        }
        Harness.press(Harness.FIRE);
        Harness.waitFor("the line-up", () -> GameCanvas.screenId == 9 && GameCanvas.actionTimer == 2);
        int center = carrier();
        assertEquals(6, GameCanvas.unitKind[center]);
        Harness.press('5');
        Harness.waitFor("the snap", () -> carrier() != center);
    }

    @Test
    public void aBallIsKickedOffAndReturned() {
        Harness.waitFor("the opening kick-off", () -> GameCanvas.screenId == 9 && GameCanvas.mode == 2);
        assertEquals(0, GameCanvas.modeTable[0]);
        while (!GameCanvas.ballInPlay) {
            Harness.press(Harness.FIRE);
        }
        assertTrue(GameCanvas.shooting);
        Harness.waitFor("a returner with the ball", () -> carrier() >= 0 && GameCanvas.bonusTable[carrier()] == 1);
        int returner = carrier();
        Harness.waitFor("the dead ball", () -> GameCanvas.actionTimer == 3);
        Harness.waitFor("the next play call", () -> GameCanvas.screenId == 27);
        assertEquals(0, GameCanvas.modeTable[1]);
        assertTrue(GameCanvas.unitKind[returner] == 18 || GameCanvas.unitKind[returner] == 19);
    }

    @Test
    public void aCpuPlayRunsFromTheSnapToItsEnd() throws Exception {
        callOn(1);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the line-up", () -> GameCanvas.screenId == 9 && GameCanvas.actionTimer == 2);
        int center = carrier();
        assertEquals(1, GameCanvas.bonusTable[center]);
        Harness.waitFor("the CPU's snap", () -> carrier() != center);
        Harness.waitFor("a hand-off or a pass", () -> carrier() >= 0 && GameCanvas.unitKind[carrier()] != 0
                && GameCanvas.unitKind[carrier()] != 6 || GameCanvas.shooting);
        int score = GameCanvas.scoreHome + GameCanvas.scoreAway;
        Harness.waitFor("the end of the play", () -> GameCanvas.actionTimer == 3);
        int end = carrier();
        assertTrue(end < 0 || down(end) || GameCanvas.scoreHome + GameCanvas.scoreAway > score
                || Math.abs(GameCanvas.posX[end]) > 870);
    }

    @Test
    public void aPassOnFiveGoesToTheReceiverItWasMeantFor() throws Exception {
        snap(1);
        int passer = carrier();
        assertEquals(0, GameCanvas.unitKind[passer]);
        Harness.frames(8);
        Harness.press(Harness.FIRE);
        int receiver = GameCanvas.actorXs[passer];
        assertTrue(receiver >= 0 && receiver < 8 && receiver != passer);
        Harness.waitFor("the throw", () -> GameCanvas.shooting);
        assertEquals(receiver, GameCanvas.activeUnit);
        assertEquals(GameCanvas.menuPressed, GameCanvas.baseX[receiver]);
        assertEquals(GameCanvas.menuReleased, GameCanvas.baseY[receiver]);
        Harness.waitFor("the ball down", () -> !GameCanvas.shooting);
        Harness.waitFor("the end of the play", () -> GameCanvas.actionTimer == 3);
    }

    @Test
    public void aCpuDefenderChasesAndTacklesTheCarrier() throws Exception {
        snap(0);
        Harness.waitFor("the end of the play", () -> GameCanvas.actionTimer == 3);
        int tackled = carrier();
        assertTrue(tackled >= 0 && down(tackled));
        assertEquals(0, GameCanvas.bonusTable[tackled]);
        int nearest = Integer.MAX_VALUE;
        for (int unit = 8; unit < 16; unit++) {
            nearest = Math.min(nearest, Math.abs(GameCanvas.posX[unit] - GameCanvas.posX[tackled])
                    + Math.abs(GameCanvas.posY[unit] - GameCanvas.posY[tackled]));
        }
        assertNotEquals(Integer.MAX_VALUE, nearest);
        assertTrue("a tackler next to him: " + nearest, nearest < 150);
    }
}
