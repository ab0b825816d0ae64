/*
 * Checks endPlay's rulings on downs, scores, turnovers and the clock by writing a dead ball into
 * the game's fields and calling the private method through reflection. Each test starts at a play
 * call with the loop held, team 0 on offense, the score at 0-0 and the first quarter running.
 * Afterwards the loop is released at screen 4 so that a new play call follows. tackledAt builds
 * the common case, a tackle of unit 3.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The rules a play ends by, run on a loaded exhibition match whose frame loop is held while a dead ball is set up.
public class RulesTest {
    static final Class<?> GAME = GameCanvas.FootballGame.class;
    static final Field RUN_FLAGS = field(GameCanvas.class, "runFlags");

    @Before
    public void holdTheMatch() throws Exception {
        if (GameCanvas.currentStateId != (Integer) Harness.field(GameCanvas.class, "inGameStateId")) {
            MatchTest.startExhibition();
        }
        while (GameCanvas.screenId != 26 && GameCanvas.screenId != 27) {
            MatchTest.playOn();
        }
        // Bit 2 of runFlags holds the loop, and the 300 ms pause lets it stop before the fields
        // are set.
        RUN_FLAGS.set(null, (Integer) RUN_FLAGS.get(null) | 2);
        Harness.sleep(300);
        if (GameCanvas.teamRole[0] != 0) {
            GameCanvas.swapSides();
        }
        // With 60000 on the clock, no quarter ends unless a test sets the clock to 0.
        GameCanvas.scoreHome = GameCanvas.scoreAway = 0;
        GameCanvas.playerIsHome = true;
        GameCanvas.quarter = 1;
        GameCanvas.quarterClock = 60000;
        GameCanvas.mode = 1;
        GameCanvas.playOutcome = 0;
    }

    @After
    public void letItRun() throws Exception {
        // Screen 4 makes the game set up the next play call, as PlayersTest's callOn also does.
        GameCanvas.screenId = 4;
        RUN_FLAGS.set(null, (Integer) RUN_FLAGS.get(null) & ~2);
    }

    // Team 0 ran a play from lineOfScrimmage on this down; its unit 3 went down with the ball at spot.
    static void tackledAt(int down, int toGo, int lineOfScrimmage, int spot) throws Exception {
        GameCanvas.currentDown = down;
        GameCanvas.distanceLeft = toGo;
        GameCanvas.ballSpotY = lineOfScrimmage;
        field(GAME, "lineOfScrimmage").set(null, lineOfScrimmage);
        field(GAME, "playOffense").set(null, 0);
        // Team 0's unit 3 carries, team 1 has no carrier, and state 4 puts the carrier down.
        GameCanvas.ballCarrier[0] = 3;
        GameCanvas.ballCarrier[1] = -1;
        GameCanvas.posX[3] = 0;
        GameCanvas.posY[3] = spot;
        GameCanvas.unitState[3] = 4;
        endPlay();
    }

    static void endPlay() throws Exception {
        Method end = GAME.getDeclaredMethod("endPlay");
        end.setAccessible(true);
        end.invoke(null);
    }

    @Test
    public void aShortGainIsTheNextDownAndAGainPastTheMarkerAFirstDown() throws Exception {
        // From -464 with 232 to go, down at -400 is a gain of 64, so it is second down with 232 -
        // 64 = 168 to go from -400.
        tackledAt(1, 232, -464, -400);
        assertEquals(2, GameCanvas.currentDown);
        assertEquals(168, GameCanvas.distanceLeft);
        assertEquals(-400, GameCanvas.ballSpotY);
        assertEquals(0, GameCanvas.teamRole[0]);

        // A gain of 120 from -400 passes the 100 needed: first down, with 232 to go again.
        tackledAt(3, 100, -400, -280);
        assertEquals(1, GameCanvas.currentDown);
        assertEquals(232, GameCanvas.distanceLeft);
        assertEquals("FIRST DOWN", GameCanvas.message);
    }

    @Test
    public void aFourthDownShortOfTheMarkerTurnsTheBallOverWhereItStopped() throws Exception {
        // Fourth down from 300 ends at 350, 50 short of the 100 needed, so team 1 takes the ball
        // (role 0) and the spot is given from its side as -350.
        tackledAt(4, 100, 300, 350);
        assertEquals(0, GameCanvas.teamRole[1]);
        assertEquals(1, GameCanvas.currentDown);
        assertEquals(232, GameCanvas.distanceLeft);
        assertEquals(-350, GameCanvas.ballSpotY);
        assertEquals(0, GameCanvas.scoreHome + GameCanvas.scoreAway);
    }

    @Test
    public void aTouchdownIsSixAndTheTryAfterItOneThenTheScorersKickOff() throws Exception {
        // Down at 1170 from 900 is a touchdown, worth six, followed by mode 4 for the try from
        // 1113.
        tackledAt(2, 232, 900, 1170);
        assertEquals(6, GameCanvas.scoreHome);
        assertEquals(4, GameCanvas.mode);
        assertEquals(1113, GameCanvas.ballSpotY);

        // The try is scored with no carrier and outcome 5, the good kick that checkDeadBall sets
        // below, adding one; a kick-off in mode 2 by team 0 from -464 follows.
        GameCanvas.ballCarrier[0] = -1;
        GameCanvas.playOutcome = 5;
        endPlay();
        assertEquals(7, GameCanvas.scoreHome);
        assertEquals(2, GameCanvas.mode);
        assertEquals(0, GameCanvas.teamRole[0]);
        assertEquals(-464, GameCanvas.ballSpotY);
    }

    @Test
    public void aFieldGoalIsThreeWhenTheBallFliesBetweenThePostsAndAMissGivesTheBallAway() throws Exception {
        GameCanvas.mode = 4;
        GameCanvas.currentDown = 4;
        GameCanvas.ballCarrier[0] = GameCanvas.ballCarrier[1] = -1;
        // A ball in flight at x 40, y 1200 on fourth down in mode 4 is judged good (outcome 5) by
        // checkDeadBall, and endPlay scores 3 with team 0 as the offense.
        GameCanvas.ballInFlight = true;
        GameCanvas.ballX = 40;
        GameCanvas.ballY = 1200;
        GameCanvas.playPhase = 2;
        Method check = GAME.getDeclaredMethod("checkDeadBall");
        check.setAccessible(true);
        check.invoke(null);
        assertEquals(5, GameCanvas.playOutcome);
        field(GAME, "playOffense").set(null, 0);
        endPlay();
        assertEquals(3, GameCanvas.scoreHome);
        assertEquals(2, GameCanvas.mode);

        GameCanvas.mode = 4;
        GameCanvas.currentDown = 4;
        // Outcome 0 from 700 is a miss: team 1 gets the ball at -700 and no points are added.
        GameCanvas.playOutcome = 0;
        field(GAME, "lineOfScrimmage").set(null, 700);
        endPlay();
        assertEquals(3, GameCanvas.scoreHome);
        assertEquals(0, GameCanvas.teamRole[1]);
        assertEquals(-700, GameCanvas.ballSpotY);
    }

    @Test
    public void aSafetyIsTwoForTheDefenceAndTheOffenceKicksFromItsTwenty() throws Exception {
        // Down at -1170 after starting from -1100: two points go to the away side, and team 0
        // kicks off from -696.
        tackledAt(1, 232, -1100, -1170);
        assertEquals(2, GameCanvas.scoreAway);
        assertEquals(0, GameCanvas.scoreHome);
        assertEquals(2, GameCanvas.mode);
        assertEquals(0, GameCanvas.teamRole[0]);
        assertEquals(-696, GameCanvas.ballSpotY);
    }

    @Test
    public void theClockEndsQuartersTheHalfChangesTheKickerAndTheFourthEndsTheMatch() throws Exception {
        // A run-out clock ends the quarter when the play ends and refills the clock to
        // quarterLength. At the half the kicking team changes and a kick-off in mode 2 follows,
        // with team 0's role set by which side kicks.
        GameCanvas.quarterClock = 0;
        tackledAt(1, 232, 0, 50);
        assertEquals(2, GameCanvas.quarter);
        assertEquals(GameCanvas.quarterLength, GameCanvas.quarterClock);

        int firstKicker = GameCanvas.kickoffTeam;
        GameCanvas.quarterClock = 0;
        tackledAt(1, 232, 0, 50);
        assertEquals(3, GameCanvas.quarter);
        assertEquals(1 - firstKicker, GameCanvas.kickoffTeam);
        assertEquals(2, GameCanvas.mode);
        assertEquals(GameCanvas.kickoffTeam == 0 ? 0 : 1, GameCanvas.teamRole[0]);

        // the last whistle of a season game: its score goes into the season's results
        GameCanvas.gameMode = 1;
        GameCanvas.scheduleGame = 3;
        // 256 games of 10 bytes each, so game 3's scores land in bytes 30 (home) and 31 (away).
        GameCanvas.seasonResults = new byte[2560];
        GameCanvas.scoreHome = 17;
        GameCanvas.quarter = 4;
        GameCanvas.quarterClock = 0;
        tackledAt(1, 232, 0, 50);
        // Reset before the assertions so that a failure still leaves later tests in exhibition
        // mode.
        GameCanvas.gameMode = 0;
        assertEquals(20, GameCanvas.screenId);
        assertTrue(GameCanvas.quarter > 4);
        assertEquals(17, GameCanvas.seasonResults[30]);
        assertEquals(GameCanvas.scoreAway, GameCanvas.seasonResults[31]);
    }

    /**
     * Unlike Harness.field, this returns the Field itself, so a test can set the value as well as
     * read it.
     */
    static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
