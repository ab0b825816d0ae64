/*
 * Drives the season menus: a new season, simulated games, the standings and a playoff bracket
 * played to a champion. newSeason, yes and quitSeason are steps that SaveTest also uses, and each
 * test quits its season at the end. The schedule holds four entries per game, with the teams in
 * the first two and the week in the third. Results take ten bytes per game, and standings are kept
 * as rows per division.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SeasonTest {
    // Main menu > Season, a new season (confirmed when one is saved), the team at this row, the options: the season menu.
    static void newSeason(int team) {
        Harness.openMainMenuItem(1);
        Harness.waitFor("the season screens", () -> GameCanvas.menuState == 16 || GameCanvas.menuState == 23);
        // State 16 is a saved season's menu, where down and fire start a new season after a yes.
        if (GameCanvas.menuState == 16) {
            Harness.press(Harness.DOWN);
            Harness.press(Harness.FIRE);
            yes();
        }
        Harness.waitFor("the team list", () -> GameCanvas.menuState == 23);
        for (int row = 0; row < team; row++) {
            Harness.press(Harness.DOWN);
        }
        Harness.press(Harness.FIRE);
        Harness.waitFor("the options", () -> GameCanvas.menuState == 63);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
    }

    /**
     * Fire alone answers no, so up moves to yes first.
     */
    static void yes() {
        Harness.waitFor("a yes/no dialog", () -> GameCanvas.menuState == 1);
        Harness.press(Harness.UP);
        Harness.press(Harness.FIRE);
    }

    static void quitSeason() {
        Harness.press(Harness.RIGHT_SOFT);
        yes();
        Harness.waitFor("the main menu", () -> GameCanvas.menuState == 4);
    }

    /**
     * Counts games from 0 for as long as the first result byte is not negative, up to all 256.
     */
    static int played() {
        int played = 0;
        while (played < 256 && GameCanvas.seasonResults[played * 10] >= 0) {
            played++;
        }
        return played;
    }

    @Test
    public void aNewSeasonStartsEmptyWithTheChosenTeam() {
        newSeason(5);
        assertEquals(5, Harness.field(GameCanvas.class, "selectedTeam"));
        assertEquals(1, Harness.field(GameCanvas.class, "seasonStarted"));
        assertEquals(0, played());
        // Every bracket byte starts at -1.
        for (byte b : GameCanvas.playoffData) {
            assertEquals(-1, b);
        }
        quitSeason();
    }

    @Test
    public void theScheduleListsSixteenGamesAndSimulatesUpToTheChosenOne() {
        newSeason(2);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the schedule", () -> GameCanvas.menuState == 35);
        // The schedule opens on the chosen team, 2.
        assertEquals(2, GameCanvas.pageIndex);
        int[] games = (int[]) Harness.field(GameCanvas.class, "teamSchedule");
        assertEquals(16, games.length);
        for (int week = 0; week < 16; week++) {
            // The sign of each entry is dropped, leaving the game index g, whose entries 4g and
            // 4g+1 hold the two teams and 4g+2 the week; game 5 uses 20, 21 and 22.
            int game = Math.abs(games[week]);
            assertTrue(GameCanvas.seasonSchedule[game << 2] == 2 || GameCanvas.seasonSchedule[(game << 2) + 1] == 2);
            assertEquals(week, GameCanvas.seasonSchedule[(game << 2) + 2]);
        }
        // Row 4 is week 4's game, and simulating to it plays every lower game index, so played()
        // equals that index.
        for (int row = 0; row < 4; row++) {
            Harness.press(Harness.DOWN);
        }
        Harness.press(Harness.FIRE);
        yes();
        Harness.waitFor("the team's own game", () -> GameCanvas.menuState == 39);
        assertEquals(Math.abs(games[4]), GameCanvas.scheduleGame);
        assertEquals(GameCanvas.scheduleGame, played());
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the schedule", () -> GameCanvas.menuState == 35);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
        quitSeason();
    }

    @Test
    public void theStandingsCountEveryPlayedGameOnce() {
        newSeason(0);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the schedule", () -> GameCanvas.menuState == 35);
        for (int row = 0; row < 9; row++) {
            Harness.press(Harness.DOWN);
        }
        Harness.press(Harness.FIRE);
        yes();
        Harness.waitFor("the team's own game", () -> GameCanvas.menuState == 39);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
        Harness.press(Harness.DOWN);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the standings", () -> GameCanvas.menuState == 50);

        // Games and points for each of the 32 teams, taken from the schedule and results of the
        // played games.
        int[] games = new int[32];
        int[] points = new int[32];
        for (int game = 0; game < played(); game++) {
            for (int side = 0; side < 2; side++) {
                games[GameCanvas.seasonSchedule[(game << 2) + side]]++;
                points[GameCanvas.seasonSchedule[(game << 2) + side]] += GameCanvas.seasonResults[game * 10 + side];
            }
        }
        int wins = 0;
        int losses = 0;
        for (int division = 0; division < 8; division++) {
            // Each row holds team, wins, losses, ties and points, with four teams to a division,
            // so team / 4 is the division.
            for (short[] row : GameCanvas.divisionStandings[division]) {
                assertEquals(division, row[0] / 4);
                assertEquals(games[row[0]], row[1] + row[2] + row[3]);
                assertEquals(points[row[0]], row[4]);
                wins += row[1];
                losses += row[2];
            }
        }
        // Each decided game adds one win and one loss, so the league's wins equal its losses.
        assertEquals(wins, losses);
        assertTrue(wins > 0);
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
        quitSeason();
    }

    @Test
    public void afterTheRegularSeasonTheBracketFillsAndEndsWithAChampion() {
        newSeason(9);
        // Row 2 of the season menu simulates the rest of the season, all 256 games, up to the
        // playoffs.
        Harness.press(Harness.DOWN);
        Harness.press(Harness.DOWN);
        Harness.press(Harness.FIRE);
        yes();
        Harness.waitFor("the playoffs", () -> GameCanvas.menuState == 56);
        assertEquals(256, played());
        int[] seeds = GameCanvas.playoffTeams;
        for (int conference = 0; conference < 2; conference++) {
            for (int seed = 0; seed < 6; seed++) {
                // Six seeds per conference, drawn from teams 0 to 15 or 16 to 31.
                int team = seeds[conference * 6 + seed];
                assertEquals(conference, team / 16);
                short[] row = GameCanvas.divisionStandings[team / 4][team % 4];
                for (short[] rival : GameCanvas.divisionStandings[team / 4]) {
                    // Seeds 0 to 3 lead their division on wins * 4 + ties: 10 wins and 1 tie make
                    // 41, beating 9 wins and 3 ties at 39.
                    assertTrue(seed >= 4 || rival[1] * 4 + rival[3] <= row[1] * 4 + row[3]);
                }
            }
            // Each match takes four bytes, two teams and then two scores. The first round has
            // seeds 4 v 5 and 3 v 6, at 8 bytes per conference. In round two, from byte 16, the
            // top seed waits at -1 for its opponent.
            int game = conference * 8;
            assertEquals(seeds[conference * 6 + 3], GameCanvas.playoffData[game]);
            assertEquals(seeds[conference * 6 + 4], GameCanvas.playoffData[game + 1]);
            assertEquals(seeds[conference * 6 + 2], GameCanvas.playoffData[game + 4]);
            assertEquals(seeds[conference * 6 + 5], GameCanvas.playoffData[game + 5]);
            assertEquals(seeds[conference * 6], GameCanvas.playoffData[game + 16]);
            assertEquals(-1, GameCanvas.playoffData[game + 17]);
        }

        int[] order = (int[]) Harness.field(GameCanvas.class, "playoffOrder");
        // playoffOrder gives the match in each bracket slot, reached at page slot / 2 and cursor
        // row slot % 2; slot 5 is page 2, lower row.
        for (int match = 0; match < 11; match++) {
            int slot = 0;
            while (order[slot] != match) {
                slot++;
            }
            while (GameCanvas.pageIndex != slot / 2) {
                Harness.press(Harness.RIGHT);
            }
            while (GameCanvas.cursorIndex != slot % 2) {
                Harness.press(slot % 2 == 0 ? Harness.UP : Harness.DOWN);
            }
            Harness.press(Harness.FIRE);
            Harness.waitFor("a dialog or the game", () -> GameCanvas.menuState == 1 || GameCanvas.menuState == 58);
            // A dialog is answered yes, while screen 58 is answered with row 1.
            if (GameCanvas.menuState == 1) {
                yes();
            } else {
                Harness.press(Harness.DOWN);
                Harness.press(Harness.FIRE);
            }
            Harness.waitFor("the bracket", () -> GameCanvas.menuState == 56);
            // The match's first score byte is now filled.
            assertTrue(GameCanvas.playoffData[match * 4 + 2] >= 0);
        }
        byte[] bracket = GameCanvas.playoffData;
        for (int match = 0; match < 11; match++) {
            assertNotEquals(bracket[match * 4 + 2], bracket[match * 4 + 3]);
        }
        // Bytes 40 to 43 hold the final, won by the team with the higher score, which must also
        // have won a conference final at bytes 32 to 35 or 36 to 39.
        int champion = bracket[42] > bracket[43] ? bracket[40] : bracket[41];
        int conferenceWinner = bracket[34] > bracket[35] ? bracket[32] : bracket[33];
        assertTrue(champion == conferenceWinner || champion == (bracket[38] > bracket[39] ? bracket[36] : bracket[37]));
        Harness.press(Harness.RIGHT_SOFT);
        Harness.waitFor("the season menu", () -> GameCanvas.menuState == 20);
        quitSeason();
    }
}
