import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends FullCanvas implements Runnable {
    public static Graphics graphics;
    private static int optionToggle;
    public static long frameTime;
    public static int frameCount;
    public static int leftSoftKey;
    public static int rightSoftKey;
    public static int gameMode;
    public static int savedSelection;
    private static int seasonStarted;
    private static int selectedTeam;
    public static int scheduleGame;
    public static int playoffMatch;
    public static boolean dirtyFlag;
    public static boolean fullRedraw;
    public static byte[] matchResults;
    public static byte[] playoffData;
    public static int[] playoffTeams;
    public static byte[] menuData;
    private static int mainMenuChoice;
    public static final int loadMenuId = "LoadMenu".hashCode();
    private static Image menuImage;
    public static Image backgroundImage;
    private static Image backdropImage;
    public static Image buttonImage;
    private static AnimationPlayer splashAnimation;
    private static Image hudIconImage;
    public static AnimationPlayer versusSprite;
    private static byte[] teamRatings;
    public static byte[] seasonSchedule;
    public static final int menuGameHash = "MenuGame".hashCode();
    public static int menuState;
    public static int returnState;
    private static int dialogNextState;
    public static int cursorIndex;
    public static int listOffset;
    public static int itemCount;
    public static int pageIndex;
    public static int pageCount;
    private static int savedCursor;
    private static int savedOffset;
    private static int savedPage;
    public static int playerTeam;
    public static int cpuTeam;
    private static int playerSide;
    private static int cpuSide;
    private static int dialogTitleId;
    private static int dialogMessageId;
    private static boolean listDirty;
    public static String currentOptionName;
    public static int helpPage;
    static short[][][] divisionStandings;
    private static int[] teamSchedule;
    private static boolean editingCpu;
    private static int[] bracketSlots;
    private static int[] playoffOrder;
    private static int[] optionIds;
    private static int[] roundNameIds;
    private static int[] ratingNameIds;
    private static int[] teamShortNameIds;
    static int[] teamNameIds;
    private static int[] teamAbbrevIds;
    private static int[] weekNameIds;
    private static int[] divisionNameIds;
    private static int matchStartState;
    private static Image splashImage;
    public static int creditsScroll;
    public static String creditsText;
    private static int preMatchSelection;
    public static int previousOption;
    private static int arrowPhase;
    private static int optionArrowPhase;
    private static boolean pendingReset;
    public static String playerTeamName;
    public static String cpuTeamName;
    public static String playerTeamAbbrev;
    public static String cpuTeamAbbrev;
    public static boolean playerIsHome;

    // action 3 resets the team selection, 2 paints the current menu, 1 updates it
    private static void processMenu(int action) {
        if (action == 3) {
            playerTeam = 0;
            cpuTeam = 0;
            editingCpu = false;
            return;
        }
        if (action == 2) {
            switch (menuState) {
                case 1:
                    drawMenuBackground(graphics);
                    FootballGame.drawDialog(graphics, dialogTitleId, dialogMessageId);
                    return;
                case 2:
                    if (dirtyFlag) {
                        savedSelection = cursorIndex + listOffset;
                        if (pendingReset) {
                            applySettings(0, 1);
                            pendingReset = false;
                        }
                        dirtyFlag = false;
                    }
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 128, 128);
                    try {
                        if (splashImage == null) {
                            splashImage = Image.createImage("/128.128splash.png");
                        }
                        graphics.drawImage(splashImage, 0, 0, 0);
                    } catch (Exception e1) {}
                    drawText(graphics, "a 2009 EXAMPLE GAMES", 64, 101, 12, 1);
                    if (frameCount % 10 > 3) {
                        drawText(graphics, "PRESS 5", 64, 128, 12, 1);
                        return;
                    }
                    break;
                case 4:
                    {
                        drawMenuBackground(graphics);
                        FootballGame.drawMenu(graphics, 5, 670);
                        return;
                    }
                case 11:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        if (fullRedraw) {
                            drawPanel(graphics, 5, 18, 44, 12, 1517140);
                            drawPanel(graphics, 79, 18, 44, 13, 1517140);
                            drawPanel(graphics, 5, 61, 44, 10, 1517140);
                            drawPanel(graphics, 79, 61, 44, 10, 1517140);
                        }
                        graphics.setClip(0, 71, 128, 47);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        graphics.setColor(2245768);
                        graphics.fillRoundRect(1, 72, 126, 44, 3, 3);
                        drawText(graphics, "P1", 27, 29, 12, 1);
                        drawText(graphics, "HOME", 27, 70, 12, 1);
                        drawText(graphics, "CPU", 102, 29, 12, 1);
                        drawText(graphics, "AWAY", 102, 70, 12, 1);
                        drawText(graphics, "OVERALL", 64, 83, 12, 1);
                        for (int rating = 0; rating < 4; rating++) {
                            drawText(graphics, getString(ratingNameIds[rating]), 64, 99 + rating * 10 - 26 + 10, 12, 1);
                            drawBar(graphics, 88, 91 + rating * 10 - 26 + 10, 36, 7, 13764894,
                                    teamRatings[(cpuTeam << 2) + rating]);
                            drawText(graphics, new StringBuffer().append("").append(teamRatings[(cpuTeam << 2) + rating])
                                    .toString(), 108, 99 + rating * 10 - 26 + 10, 12, 1);
                            drawBar(graphics, 4, 91 + rating * 10 - 26 + 10, 36, 7, 13764894,
                                    teamRatings[(playerTeam << 2) + rating]);
                            drawText(graphics, new StringBuffer().append("").append(teamRatings[(playerTeam << 2) + rating])
                                    .toString(), 23, 99 + rating * 10 - 26 + 10, 12, 1);
                        }
                        if (fullRedraw) {
                            drawTitleBar(graphics, 0, 2, 128);
                            drawText(graphics, getString(1527), 64, 12, 12, 1);
                        }
                        dirtyFlag = false;
                        fullRedraw = false;
                    }
                    if (frameCount % 20 > 10) {
                        graphics.setColor(928335);
                    } else {
                        graphics.setColor(0);
                    }
                    graphics.setClip(0, 0, 128, 128);
                    graphics.setColor(4156);
                    if (arrowPhase++ >= 4) {
                        arrowPhase = 0;
                    }
                    graphics.setColor(2245768);
                    graphics.fillRoundRect(2, 35, 52, 21, 3, 3);
                    graphics.fillRoundRect(72, 35, 53, 21, 3, 3);
                    graphics.setColor(16777215);
                    graphics.drawRoundRect(2, 35, 52, 21, 3, 3);
                    graphics.drawRoundRect(72, 35, 53, 21, 3, 3);
                    drawText(graphics, getString(teamShortNameIds[playerTeam]), 30, 51, 12, 1);
                    drawText(graphics, getString(teamShortNameIds[cpuTeam]), 101, 51, 12, 1);
                    graphics.setClip(56, 37, 16, 23);
                    drawBackground(graphics);
                    graphics.setClip(0, 0, 128, 128);
                    if (editingCpu) {
                        drawArrow(graphics, 67 - (arrowPhase >> 1), 44, 8, 5);
                        drawArrow(graphics, 101, 37 - (arrowPhase >> 1), 1, 5);
                        drawArrow(graphics, 101, 55 + (arrowPhase >> 1), 4, 5);
                        return;
                    }
                    drawArrow(graphics, 60 + (arrowPhase >> 1), 44, 2, 5);
                    drawArrow(graphics, 27, 36 - (arrowPhase >> 1), 1, 5);
                    drawArrow(graphics, 27, 56 + (arrowPhase >> 1), 4, 5);
                    return;
                case 16:
                    drawMenuBackground(graphics);
                    FootballGame.drawMenu(graphics, 8, 1028);
                    return;
                case 18:
                    {
                        drawMenuBackground(graphics);
                        Graphics target = graphics;
                        if (FootballGame.banner == null) {
                            (FootballGame.graphics = (FootballGame.banner = Image.createImage(128, 730)).getGraphics())
                                    .setColor(2245768);
                            FootballGame.graphics.fillRect(0, 0, 128, 730);
                            // the credits text holds '$' for the copyright sign and '%' where the version goes
                            int versionIndex = (creditsText = creditsText.replace('$', 'a')).indexOf(37);
                            creditsText = new StringBuffer().append(creditsText.substring(0, versionIndex))
                                    .append(((MIDlet) GloftNFLT.instance).getAppProperty("MIDlet-Version"))
                                    .append(creditsText.substring(versionIndex + 3)).toString();
                            drawWrappedText(FootballGame.graphics, creditsText, 64, 0, 128, 730, 9, 1);
                        }
                        if (dirtyFlag) {
                            drawTitleBar(target, 0, 2, 128);
                            drawText(target, getString(472), 64, 12, 12, 1);
                            target.setClip(0, 22, 128, 84);
                            target.setColor(2245768);
                            target.fillRect(0, 22, 128, 84);
                            target.drawImage(FootballGame.banner, 0, 106 + creditsScroll, 0);
                        }
                        return;
                    }
                case 20:
                    drawMenuBackground(graphics);
                    FootballGame.drawMenu(graphics, 8, 1064);
                    return;
                case 23:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        playerTeam = listOffset + cursorIndex;
                    }
                    graphics.setClip(0, 0, 128, 128);
                    FootballGame.drawMenu(graphics, 5, 1527);
                    return;
                case 35:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        if (fullRedraw) {
                            drawTitleBar(graphics, 0, 2, 128);
                            drawText(graphics, getString(1076), 64, 12, 12, 1);
                        }
                        graphics.setClip(25, 17, 77, 9);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        drawText(graphics, getString(teamNameIds[pageIndex]), 65, 25, 13, 1);
                        graphics.setClip(0, 27, 128, 84);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        drawText(graphics, getString(2205), 4, 40, 13, 4);
                        drawText(graphics, getString(2211), 20, 40, 13, 4);
                        drawText(graphics, getString(2216), 50, 40, 13, 4);
                        drawText(graphics, getString(2220), 89, 40, 13, 4);
                        for (int row = 0; row < 5; row++) {
                            int rowY = 50 + row * 12;
                            rowY -= 5;
                            int gameNumber = listOffset + row;
                            // negative entries are away games
                            int gameIndex = teamSchedule[gameNumber];
                            String prefix = "VS";
                            byte opponent = seasonSchedule[(Math.abs(gameIndex) << 2) + 1];
                            if (gameIndex < 0) {
                                prefix = "@";
                                opponent = seasonSchedule[Math.abs(gameIndex) << 2];
                            }
                            try {
                                byte week = seasonSchedule[(Math.abs(gameIndex) << 2) + 2];
                                if (row == cursorIndex) {
                                    drawHighlight(graphics, 3, rowY, 120, 10);
                                }
                                drawText(graphics, new StringBuffer().append("").append(gameNumber + 1).toString(), 4,
                                        rowY + 10, 12, 4);
                                drawText(graphics, getString(weekNameIds[week]), 20, rowY + 10, 12, 4);
                                drawText(graphics, new StringBuffer().append(prefix).append(" ")
                                        .append(getString(teamAbbrevIds[opponent])).toString(), 50, rowY + 10, 12, 4);
                            } catch (Exception e1) {}
                            if (matchResults[Math.abs(gameIndex) * 10] >= 0) {
                                String outcome;
                                if (matchResults[Math.abs(gameIndex) * 10] > matchResults[Math.abs(gameIndex) * 10 + 1]) {
                                    if (gameIndex < 0) {
                                        outcome = "L";
                                    } else {
                                        outcome = "W";
                                    }
                                } else if (matchResults[Math.abs(gameIndex) * 10]
                                        < matchResults[Math.abs(gameIndex) * 10 + 1]) {
                                    if (gameIndex < 0) {
                                        outcome = "W";
                                    } else {
                                        outcome = "L";
                                    }
                                } else {
                                    outcome = "D";
                                }
                                drawText(graphics, new StringBuffer().append(outcome)
                                        .append(matchResults[Math.abs(gameIndex) * 10]).append("-")
                                        .append(matchResults[Math.abs(gameIndex) * 10 + 1]).toString(), 104, rowY + 10,
                                        12, 1);
                            } else {
                                drawText(graphics, "-", 104, rowY + 10, 12, 1);
                            }
                        }
                        dirtyFlag = false;
                        fullRedraw = false;
                    }
                    drawScrollArrow(graphics, 26, 20, 8, 5, true);
                    drawScrollArrow(graphics, 100, 20, 2, 5, true);
                    drawScrollArrow(graphics, 64, 26, 1, 5, true);
                    drawScrollArrow(graphics, 64, 116, 4, 5, true);
                    return;
                case 39:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        drawTitleBar(graphics, 0, 2, 128);
                        drawText(graphics, getString(1330), 64, 12, 12, 1);
                        graphics.setClip(0, 83, 128, 32);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        for (int item = 0; item < 2; item++) {
                            graphics.setClip(0, 0, 128, 128);
                            if (item == cursorIndex) {
                                drawHighlight(graphics, 11, 86 + item * 13, 104, 10);
                            }
                            if (item == 0) {
                                drawText(graphics, getString(1347), 64, 96, 12, 1);
                            } else {
                                drawText(graphics, getString(1357), 64, 109, 12, 1);
                            }
                        }
                        drawText(graphics, "VS", 64, 44, 12, 1);
                        drawText(graphics, getString(teamNameIds[seasonSchedule[scheduleGame << 2]]), 64, 30, 12, 1);
                        drawText(graphics, getString(teamNameIds[seasonSchedule[(scheduleGame << 2) + 1]]), 64, 56, 12,
                                1);
                        dirtyFlag = false;
                        fullRedraw = false;
                        return;
                    }
                    break;
                case 50:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        int[] order = {0, 1, 2, 3};
                        // bubble sort the division by wins, ties and points
                        int swapped = 1;
                        while (swapped != 0) {
                            swapped = 0;
                            for (int current = 0; current < 3; current++) {
                                int next = current + 1;
                                if (((divisionStandings[pageIndex][order[current]][1] << 2)
                                        + divisionStandings[pageIndex][order[current]][3]) * 1000
                                        + divisionStandings[pageIndex][order[current]][4]
                                        < ((divisionStandings[pageIndex][order[next]][1] << 2)
                                                + divisionStandings[pageIndex][order[next]][3]) * 1000
                                                + divisionStandings[pageIndex][order[next]][4]) {
                                    int temp = order[current];
                                    order[current] = order[next];
                                    order[next] = temp;
                                    swapped = 1;
                                }
                            }
                        }
                        graphics.setClip(0, 36, 128, 70);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        if (fullRedraw) {
                            drawTitleBar(graphics, 0, 2, 128);
                            drawText(graphics, new StringBuffer().append(getString(413)).append(" ")
                                    .append(getString(1090)).toString(), 64, 12, 12, 1);
                        }
                        drawText(graphics, getString(2475), 14, 63, 12, 1);
                        drawText(graphics, getString(2196), 42, 63, 12, 1);
                        drawText(graphics, getString(2481), 93, 63, 12, 1);
                        drawText(graphics, getString(2451), 119, 63, 12, 1);
                        String divisionTitle;
                        if (pageIndex < 4) {
                            divisionTitle = new StringBuffer().append(getString(2411)).append(" ")
                                    .append(getString(divisionNameIds[pageIndex % 4])).toString();
                        } else {
                            divisionTitle = new StringBuffer().append(getString(2415)).append(" ")
                                    .append(getString(divisionNameIds[pageIndex % 4])).toString();
                        }
                        drawText(graphics, divisionTitle, 64, 49, 12, 1);
                        for (int rank = 0; rank < 4; rank++) {
                            short team = divisionStandings[pageIndex][order[rank]][0];
                            String mark = "";
                            if (rank == 0) {
                                if (divisionStandings[pageIndex][order[rank]][1] + divisionStandings[pageIndex][order[rank]][2]
                                        + divisionStandings[pageIndex][order[rank]][3] == 8) {
                                    mark = "Z-";
                                } else if (divisionStandings[pageIndex][order[rank]][1]
                                        > divisionStandings[pageIndex][order[rank + 1]][1]
                                                + (8 - (divisionStandings[pageIndex][order[rank + 1]][1]
                                                        + divisionStandings[pageIndex][order[rank + 1]][2]
                                                        + divisionStandings[pageIndex][order[rank + 1]][3]))) {
                                    mark = "X-";
                                }
                            } else if (rank < 3 && getCurrentGame() > 255) {
                                FootballGame.updatePlayoffTeams();
                                for (int slot = 0; slot < 12; slot++) {
                                    if (playoffTeams[slot] == team) {
                                        mark = "Y-";
                                    }
                                }
                            }
                            int rowY = 75 + rank * 9;
                            if (rank == cursorIndex) {
                                drawHighlight(graphics, 1, rowY - 10, 124, 10);
                            }
                            drawText(graphics, new StringBuffer().append("").append(rank + 1).toString(), 14, rowY, 12, 1);
                            drawText(graphics, new StringBuffer().append(mark).append(getString(teamAbbrevIds[team]))
                                    .toString(), 31, rowY, 12, 4);
                            drawText(graphics, new StringBuffer().append("")
                                    .append(divisionStandings[pageIndex][order[rank]][1]).append("-")
                                    .append(divisionStandings[pageIndex][order[rank]][2]).append("-")
                                    .append(divisionStandings[pageIndex][order[rank]][3]).toString(), 93, rowY, 12, 1);
                            drawText(graphics, new StringBuffer().append("")
                                    .append(divisionStandings[pageIndex][order[rank]][4]).toString(), 119, rowY, 12, 1);
                        }
                        dirtyFlag = false;
                        fullRedraw = false;
                    }
                    drawScrollArrow(graphics, 15, 44, 8, 5, true);
                    drawScrollArrow(graphics, 113, 44, 2, 5, true);
                    drawScrollArrow(graphics, 64, 30, 1, 5, true);
                    drawScrollArrow(graphics, 64, 111, 4, 5, true);
                    return;
                case 54:
                    drawMenuBackground(graphics);
                    drawHelpPage(graphics);
                    return;
                case 56:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        graphics.setClip(0, 0, 128, 108);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        drawTitleBar(graphics, 0, 2, 128);
                        drawText(graphics, getString(1100), 64, 12, 12, 1);
                        drawScrollArrow(graphics, 5, 25, 8, 5, true);
                        drawScrollArrow(graphics, 123, 25, 2, 5, true);
                        drawWrappedText(graphics, getString(5456), 64, 15, 128, 20, 9, 1);
                        int roundIndex;
                        if (pageIndex < 3) {
                            roundIndex = pageIndex;
                        } else {
                            roundIndex = pageIndex - 4;
                        }
                        if (pageIndex == 3) {
                            drawText(graphics, getString(roundNameIds[3]), 64, 50, 12, 1);
                            graphics.setColor(15897615);
                            graphics.fillRect(21, 85, 3, 27);
                            graphics.fillRect(104, 85, 3, 27);
                            graphics.fillRect(21, 110, 84, 3);
                            graphics.setColor(15897615);
                            graphics.fillRect(22, 86, 1, 25);
                            graphics.fillRect(105, 86, 1, 25);
                            graphics.fillRect(22, 111, 81, 1);
                            for (int box = 0; box < 3; box++) {
                                if (box == 1) {
                                    drawBracketBox(graphics, 43, 75 + 30 * (box % 2), 42, 10, 0);
                                } else {
                                    drawBracketBox(graphics, 2 + box * 40, 75 + 30 * (box % 2), 42, 10, 6);
                                }
                            }
                            if (playoffData[40] >= 0) {
                                drawText(graphics, getString(teamAbbrevIds[playoffData[40]]), 15, 84, 12, 1);
                            } else {
                                drawText(graphics, "-", 15, 84, 12, 1);
                            }
                            if (playoffData[42] >= 0) {
                                drawText(graphics, new StringBuffer().append("").append(playoffData[42]).toString(), 31,
                                        84, 12, 1);
                            }
                            if (playoffData[41] >= 0) {
                                drawText(graphics, getString(teamAbbrevIds[playoffData[41]]), 98, 84, 12, 1);
                            } else {
                                drawText(graphics, "-", 98, 84, 12, 1);
                            }
                            if (playoffData[43] >= 0) {
                                drawText(graphics, new StringBuffer().append("").append(playoffData[43]).toString(), 116,
                                        84, 12, 1);
                            }
                            if (playoffData[42] >= 0) {
                                if (playoffData[42] > playoffData[43]) {
                                    drawText(graphics, getString(teamAbbrevIds[playoffData[40]]), 64, 115, 12, 1);
                                } else {
                                    drawText(graphics, getString(teamAbbrevIds[playoffData[41]]), 64, 115, 12, 1);
                                }
                            } else {
                                drawText(graphics, "-", 64, 115, 12, 1);
                            }
                        } else {
                            for (int slot = 0; slot < 6; slot++) {
                                int side = slot / 3;
                                int row;
                                int style;
                                if (pageIndex < 3) {
                                    row = 2 - slot % 3;
                                    if (roundIndex == slot % 3 && side == cursorIndex || roundIndex == 2 && slot % 3 == 2) {
                                        style = 6;
                                    } else {
                                        style = 0;
                                    }
                                } else {
                                    row = slot % 3;
                                    if (roundIndex == slot % 3 && side == cursorIndex || roundIndex == 0 && slot % 3 == 0) {
                                        style = 6;
                                    } else {
                                        style = 0;
                                    }
                                }
                                int direction;
                                int topTeam;
                                int bottomTeam;
                                if (side == 0) {
                                    direction = -1;
                                    topTeam = 1;
                                    bottomTeam = 0;
                                } else {
                                    direction = 1;
                                    topTeam = 0;
                                    bottomTeam = 1;
                                }
                                drawBracketBox(graphics, 5 + slot % 3 * 42 - 5, 75 + direction * row * 14 - 6, 42, 10,
                                        style);
                                drawBracketBox(graphics, 5 + slot % 3 * 42 - 5, 75 + direction * row * 14 + 6, 42, 10,
                                        style);
                                if (playoffData[(bracketSlots[(pageIndex / 4 << 3) + slot] << 2) + topTeam] >= 0) {
                                    drawText(graphics, getString(teamAbbrevIds[playoffData[(bracketSlots[(pageIndex / 4
                                            << 3) + slot] << 2) + topTeam]]), 5 + slot % 3 * 42 + 13 - 5,
                                            84 + direction * row * 14 - 6, 12, 1);
                                } else {
                                    drawText(graphics, "-", 5 + slot % 3 * 42 + 13, 84 + direction * row * 14 - 6, 12, 1);
                                }
                                if (playoffData[(bracketSlots[(pageIndex / 4 << 3) + slot] << 2) + topTeam + 2] >= 0) {
                                    drawText(graphics, new StringBuffer().append("")
                                            .append(playoffData[(bracketSlots[(pageIndex / 4 << 3) + slot] << 2) + topTeam
                                                    + 2]).toString(), 5 + slot % 3 * 42 + 30 - 5 - 2,
                                            84 + direction * row * 14 - 6, 12, 1);
                                }
                                if (playoffData[(bracketSlots[(pageIndex / 4 << 3) + slot] << 2) + bottomTeam] >= 0) {
                                    drawText(graphics, getString(teamAbbrevIds[playoffData[(bracketSlots[(pageIndex / 4
                                            << 3) + slot] << 2) + bottomTeam]]), 5 + slot % 3 * 42 + 13 - 5,
                                            84 + direction * row * 14 + 6, 12, 1);
                                } else {
                                    drawText(graphics, "-", 5 + slot % 3 * 42 + 13, 84 + direction * row * 14 + 6, 12, 1);
                                }
                                if (playoffData[(bracketSlots[(pageIndex / 4 << 3) + slot] << 2) + bottomTeam + 2] >= 0) {
                                    drawText(graphics, new StringBuffer().append("")
                                            .append(playoffData[(bracketSlots[(pageIndex / 4 << 3) + slot] << 2)
                                                    + bottomTeam + 2]).toString(), 5 + slot % 3 * 42 + 30 - 5 - 2,
                                            84 + direction * row * 14 + 6, 12, 1);
                                }
                            }
                        }
                        dirtyFlag = false;
                        fullRedraw = false;
                    }
                    if (frameCount % 10 > 3) {
                        graphics.setColor(16777088);
                        return;
                    }
                    graphics.setColor(8626597);
                    break;
                case 58:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        drawTitleBar(graphics, 0, 2, 128);
                        drawText(graphics, getString(1100), 64, 12, 12, 1);
                        graphics.setClip(0, 83, 128, 32);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        for (int item = 0; item < 2; item++) {
                            graphics.setClip(0, 0, 128, 128);
                            if (item == cursorIndex) {
                                drawHighlight(graphics, 11, 86 + item * 13, 104, 10);
                            }
                            if (item == 0) {
                                drawText(graphics, getString(1347), 64, 96, 12, 1);
                            } else {
                                drawText(graphics, getString(1357), 64, 109, 12, 1);
                            }
                        }
                        drawText(graphics, "VS", 64, 44, 12, 1);
                        drawText(graphics, getString(teamNameIds[playoffData[playoffMatch << 2]]), 64, 30, 12, 1);
                        drawText(graphics, getString(teamNameIds[playoffData[(playoffMatch << 2) + 1]]), 64, 56, 12, 1);
                        dirtyFlag = false;
                        fullRedraw = false;
                        return;
                    }
                    break;
                case 63:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        if (fullRedraw) {
                            drawTitleBar(graphics, 0, 2, 128);
                            drawText(graphics, getString(449), 64, 12, 12, 1);
                        }
                        for (int option = 0; option < 3; option++) {
                            if (option == previousOption || option == cursorIndex || fullRedraw) {
                                graphics.setClip(0, 50 + option * 13 - 1, 128, 15);
                                drawBackground(graphics);
                                graphics.setClip(0, 0, 128, 128);
                            }
                            if (option == cursorIndex) {
                                currentOptionName = getString(optionIds[option]);
                                drawSelectedFrame(graphics, 6, 43 + option * 13, 114, 10);
                                if (optionArrowPhase++ >= 4) {
                                    optionArrowPhase = 0;
                                }
                                drawArrow(graphics, 115 + (optionArrowPhase >> 1), 43 + option * 13 + 5, 2, 5);
                                drawArrow(graphics, 76 - (optionArrowPhase >> 1), 43 + option * 13 + 5, 8, 5);
                                drawText(graphics, getOptionValue(optionIds[option]), 97, 50 + option * 13 + 3, 12, 1);
                                drawText(graphics, currentOptionName, 64, 50 + option * 13 + 3, 12, 8);
                            } else if (option == previousOption || fullRedraw) {
                                drawOptionFrame(graphics, 6, 43 + option * 13, 114, 10);
                                drawText(graphics, getOptionValue(optionIds[option]), 97, 50 + option * 13 + 3, 12, 1);
                                drawText(graphics, getString(optionIds[option]), 64, 50 + option * 13 + 3, 12, 8);
                            }
                        }
                    }
                    drawScrollArrow(graphics, 64, 34, 1, 5, true);
                    drawScrollArrow(graphics, 64, 89, 4, 5, true);
                    return;
                case 73:
                    drawMenuBackground(graphics);
                    graphics.setColor(2245768);
                    graphics.fillRoundRect(1, 27, 126, 33, 3, 3);
                    drawText(graphics, getString(teamShortNameIds[playerTeam]), 27, 51, 12, 1);
                    versusSprite.setAnimation(2);
                    versusSprite.setPosition(60, 43);
                    versusSprite.draw(graphics);
                    drawText(graphics, "P1", 27, 38, 12, 1);
                    drawText(graphics, getString(teamShortNameIds[cpuTeam]), 103, 51, 12, 1);
                    drawText(graphics, "CPU", 102, 38, 12, 1);
                    drawTitleBar(graphics, 0, 2, 128);
                    drawText(graphics, getString(1503), 64, 12, 12, 1);
                    for (int item = 0; item <= 2; item++) {
                        if (item == preMatchSelection) {
                            drawSelectedFrame(graphics, 32, 70 + item * 15, 64, 10);
                        } else {
                            drawOptionFrame(graphics, 32, 70 + item * 15, 64, 10);
                        }
                    }
                    drawText(graphics, getString(1516), 64, 80, 12, 1);
                    drawText(graphics, getString(449), 64, 95, 12, 1);
                    drawText(graphics, getString(1462), 64, 110, 12, 1);
                    drawScrollArrow(graphics, 64, 63, 1, 5, true);
                    drawScrollArrow(graphics, 64, 117, 4, 5, true);
                    return;
                default:
                    break;
            }
            return;
        }
        if (action == 1) {
            // "break showDialog" leaves to the yes/no dialog handling below the block
            showDialog: {
                switch (menuState) {
                    case 0:
                        fullRedraw = true;
                        leftSoftKey = -1;
                        rightSoftKey = 25;
                        if (dialogMessageId == 336) {
                            rightSoftKey = 10;
                        }
                        resetPauseCounter();
                        itemCount = 2;
                        cursorIndex = 1;
                        menuState = 1;
                        break showDialog;
                    case 1:
                        break showDialog;
                    case 2:
                        if (isKeyPressed(65600)) {
                            pendingReset = false;
                            clearKeyQueue();
                            if (splashAnimation != null) {
                                splashAnimation.release();
                                splashAnimation = null;
                            }
                            splashImage = null;
                            menuState = 3;
                            return;
                        }
                        return;
                    case 3:
                        fullRedraw = true;
                        leftSoftKey = -1;
                        rightSoftKey = 10;
                        resetPauseCounter();
                        itemCount = 7;
                        itemCount = 7 - 1;
                        menuState = 4;
                        gameMode = 0;
                        break;
                    case 4:
                        break;
                    case 10:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 10;
                        resetPauseCounter();
                        playerTeam = 0;
                        cpuTeam = 1;
                        itemCount = teamNameIds.length;
                        menuState = 11;
                        // falls through
                    case 11:
                        if (isKeyPressed(32784)) {
                            clearKeyQueue();
                            if (editingCpu) {
                                editingCpu = false;
                                listOffset = playerTeam;
                                fullRedraw = true;
                                dirtyFlag = true;
                            }
                        } else if (isKeyPressed(8224)) {
                            clearKeyQueue();
                            if (!editingCpu) {
                                editingCpu = true;
                                listOffset = cpuTeam;
                                fullRedraw = true;
                                dirtyFlag = true;
                            }
                        }
                        if (isKeyPressed(147716)) {
                            dirtyFlag = true;
                            if (isKeyPressed(16388)) {
                                clearKeyQueue();
                                if (listOffset > 0) {
                                    listOffset--;
                                } else {
                                    listOffset = teamNameIds.length - 1;
                                }
                                // skip the team already taken by the other side
                                if (editingCpu && listOffset == playerTeam || !editingCpu && listOffset == cpuTeam) {
                                    listOffset--;
                                }
                                if (listOffset < 0) {
                                    listOffset = teamNameIds.length - 1;
                                }
                            }
                            if (isKeyPressed(131328)) {
                                clearKeyQueue();
                                if (listOffset < teamNameIds.length - 1) {
                                    listOffset++;
                                } else {
                                    listOffset = 0;
                                }
                                if (editingCpu && listOffset == playerTeam || !editingCpu && listOffset == cpuTeam) {
                                    listOffset++;
                                }
                                if (listOffset > teamNameIds.length - 1) {
                                    listOffset = 0;
                                }
                            }
                            if (editingCpu) {
                                cpuTeam = listOffset;
                            } else {
                                playerTeam = listOffset;
                            }
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            playerSide = 0;
                            cpuSide = 1;
                            if (gameMode == 0) {
                                playerIsHome = true;
                            }
                            menuState = 72;
                            fullRedraw = true;
                            dirtyFlag = true;
                            return;
                        }
                        if (!isKeyPressed(4096)) {
                            return;
                        }
                        clearKeyQueue();
                        editingCpu = false;
                        menuState = 3;
                        fullRedraw = true;
                        return;
                    case 12:
                        {
                            playerTeamName = getString(teamNameIds[playerTeam]);
                            cpuTeamName = getString(teamNameIds[cpuTeam]);
                            playerTeamAbbrev = getString(teamAbbrevIds[playerTeam]);
                            cpuTeamAbbrev = getString(teamAbbrevIds[cpuTeam]);
                            System.gc();
                            menuImage = null;
                            hudIconImage = null;
                            backgroundImage = null;
                            backdropImage = null;
                            buttonImage = null;
                            menuData = null;
                            seasonSchedule = null;
                            teamRatings = null;
                            System.gc();
                            loadLevelData();
                            setGameState(matchStartState);
                            return;
                        }
                    case 15:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 10;
                        resetPauseCounter();
                        itemCount = 2;
                        menuState = 16;
                        // falls through
                    case 16:
                        FootballGame.updateCursor(8);
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = 3;
                            fullRedraw = true;
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            gameMode = 1;
                            switch (cursorIndex + listOffset) {
                                case 0:
                                    menuState = 19;
                                    return;
                                case 1:
                                    menuState = 0;
                                    dialogNextState = 67;
                                    dialogTitleId = 1053;
                                    dialogMessageId = 164;
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        return;
                    case 17:
                        {
                            fullRedraw = true;
                            leftSoftKey = 5;
                            rightSoftKey = -1;
                            creditsScroll = 0;
                            creditsText = getString(2537);
                            menuState = 18;
                            System.currentTimeMillis();
                        }
                        // falls through
                    case 18:
                        creditsScroll--;
                        if (isKeyPressed(65600)) {
                            creditsScroll--;
                        }
                        if (creditsScroll <= -770) {
                            creditsScroll = 0;
                        }
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = 3;
                            creditsText = null;
                            creditsScroll = 0;
                            FootballGame.graphics = null;
                            FootballGame.banner = null;
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 19:
                        {
                            seasonStarted = 1;
                            saveGame(true);
                            fullRedraw = true;
                            leftSoftKey = 5;
                            rightSoftKey = 10;
                            resetPauseCounter();
                            itemCount = 4;
                            menuState = 20;
                        }
                        // falls through
                    case 20:
                        FootballGame.updateCursor(8);
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = 0;
                            dialogNextState = 21;
                            dialogTitleId = 1064;
                            dialogMessageId = 130;
                            fullRedraw = true;
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            fullRedraw = true;
                            dirtyFlag = true;
                            switch (cursorIndex + listOffset) {
                                case 0:
                                    menuState = 34;
                                    return;
                                case 1:
                                    menuState = 49;
                                    return;
                                case 2:
                                    if (getCurrentGame() == 256) {
                                        menuState = 55;
                                        playoffMatch = -1;
                                        return;
                                    }
                                    menuState = 0;
                                    dialogNextState = 40;
                                    dialogTitleId = 1330;
                                    dialogMessageId = 293;
                                    returnState = 19;
                                    return;
                                case 3:
                                    menuState = 0;
                                    dialogNextState = 21;
                                    dialogTitleId = 1064;
                                    dialogMessageId = 130;
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        return;
                    case 21:
                        if (cursorIndex + listOffset == 1) {
                            menuState = 19;
                            return;
                        }
                        menuState = 3;
                        return;
                    case 22:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 10;
                        resetPauseCounter();
                        itemCount = teamNameIds.length;
                        menuState = 23;
                        // falls through
                    case 23:
                        FootballGame.updateCursor(5);
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = 3;
                            fullRedraw = true;
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            selectedTeam = cursorIndex + listOffset;
                            returnState = 22;
                            menuState = 62;
                            dialogNextState = 19;
                            dirtyFlag = true;
                            return;
                        }
                        return;
                    case 34:
                        listDirty = true;
                        fullRedraw = true;
                        teamSchedule = new int[16];
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 25;
                        resetPauseCounter();
                        itemCount = 16;
                        pageCount = teamNameIds.length;
                        if (scheduleGame >= 0) {
                            cursorIndex = savedCursor;
                            listOffset = savedOffset;
                            pageIndex = savedPage;
                        } else {
                            pageIndex = selectedTeam;
                        }
                        menuState = 35;
                        // falls through
                    case 35:
                        if (isKeyPressed(188724) || listDirty) {
                            listDirty = false;
                            FootballGame.updateCursor(5);
                            // collect this team's games, storing away games as negative indices
                            int count = 0;
                            for (int game = 0; game < 256; game++) {
                                if (seasonSchedule[game << 2] == pageIndex) {
                                    teamSchedule[count] = game;
                                    if (count < 15) {
                                        count++;
                                    }
                                } else if (seasonSchedule[(game << 2) + 1] == pageIndex) {
                                    teamSchedule[count] = -game;
                                    if (count < 15) {
                                        count++;
                                    }
                                }
                            }
                            scheduleGame = Math.abs(teamSchedule[listOffset + cursorIndex]);
                            if (getCurrentGame() <= scheduleGame) {
                                leftSoftKey = 5;
                                rightSoftKey = 25;
                            } else {
                                leftSoftKey = 5;
                                rightSoftKey = -1;
                            }
                            graphics.setClip(0, 108, 128, 20);
                            drawBackground(graphics);
                            graphics.setClip(0, 0, 128, 128);
                            drawSoftKeys(graphics);
                        }
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = 19;
                            fullRedraw = true;
                            return;
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            scheduleGame = Math.abs(teamSchedule[listOffset + cursorIndex]);
                            savedCursor = cursorIndex;
                            savedOffset = listOffset;
                            savedPage = pageIndex;
                            returnState = 34;
                            if (getCurrentGame() == scheduleGame) {
                                if (isTeamMatch(scheduleGame, selectedTeam)) {
                                    menuState = 38;
                                } else {
                                    menuState = 0;
                                    dialogNextState = 40;
                                    dialogTitleId = 1330;
                                    dialogMessageId = 273;
                                }
                            } else if (getCurrentGame() < scheduleGame) {
                                if (hasPendingMatch(scheduleGame, selectedTeam) && !isTeamMatch(scheduleGame, selectedTeam)) {
                                    menuState = 0;
                                    dialogNextState = 40;
                                    dialogTitleId = 1330;
                                    dialogMessageId = 273;
                                } else {
                                    menuState = 0;
                                    dialogNextState = 40;
                                    dialogTitleId = 1330;
                                    dialogMessageId = 229;
                                }
                            }
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 38:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 10;
                        resetPauseCounter();
                        itemCount = 2;
                        menuState = 39;
                        // falls through
                    case 39:
                        FootballGame.updateCursor(8);
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = returnState;
                            fullRedraw = true;
                            return;
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            if (cursorIndex + listOffset == 0) {
                                if (selectedTeam == seasonSchedule[(scheduleGame << 2) + 1]) {
                                    cpuTeam = seasonSchedule[scheduleGame << 2];
                                    playerTeam = seasonSchedule[(scheduleGame << 2) + 1];
                                    playerIsHome = false;
                                    playerSide = 1;
                                    cpuSide = 0;
                                } else {
                                    cpuTeam = seasonSchedule[(scheduleGame << 2) + 1];
                                    playerTeam = seasonSchedule[scheduleGame << 2];
                                    playerIsHome = true;
                                    playerSide = 0;
                                    cpuSide = 1;
                                }
                                menuState = 12;
                            } else {
                                simulateGame(scheduleGame);
                                menuState = returnState;
                            }
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 40:
                        if (dialogMessageId == 293) {
                            if (cursorIndex + listOffset == 0) {
                                simulateUntil(255);
                                simulateGame(255);
                                saveGame(true);
                                menuState = 55;
                                playoffMatch = -1;
                                return;
                            }
                            menuState = returnState;
                            return;
                        }
                        if (dialogMessageId == 273) {
                            if (cursorIndex + listOffset == 0) {
                                simulateUntil(scheduleGame);
                                simulateGame(scheduleGame);
                                saveGame(true);
                            }
                            menuState = returnState;
                            return;
                        }
                        if (dialogMessageId == 229) {
                            if (cursorIndex + listOffset == 0) {
                                simulateUntil(scheduleGame);
                                saveGame(true);
                                if (isTeamMatch(scheduleGame, selectedTeam)) {
                                    menuState = 38;
                                    return;
                                }
                                menuState = returnState;
                                return;
                            }
                            menuState = returnState;
                            return;
                        }
                        return;
                    case 49:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = -1;
                        resetPauseCounter();
                        itemCount = 4;
                        pageCount = 8;
                        menuState = 50;
                        FootballGame.computeStandings();
                        // falls through
                    case 50:
                        FootballGame.updateCursor(4);
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = 19;
                            divisionStandings = null;
                            dirtyFlag = true;
                            return;
                        }
                        return;
                    case 53:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = -1;
                        resetPauseCounter();
                        itemCount = 12;
                        menuState = 54;
                        helpPage = 0;
                        // falls through
                    case 54:
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            if (returnState == 72) {
                                menuState = 72;
                            } else {
                                menuState = 3;
                            }
                            fullRedraw = true;
                        }
                        if (isKeyPressed(8224)) {
                            clearKeyQueue();
                            if (helpPage < 11) {
                                helpPage++;
                            } else {
                                helpPage = 0;
                            }
                            fullRedraw = true;
                        }
                        if (isKeyPressed(32784)) {
                            clearKeyQueue();
                            if (helpPage > 0) {
                                helpPage--;
                            } else {
                                helpPage = 11;
                            }
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 55:
                        listDirty = true;
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 25;
                        resetPauseCounter();
                        itemCount = 2;
                        pageCount = 7;
                        menuState = 56;
                        FootballGame.updatePlayoffTeams();
                        if (playoffMatch < 0) {
                            playoffMatch = getCurrentPlayoffMatch();
                        }
                        for (int slot = 0; slot < 14; slot++) {
                            if (playoffMatch == playoffOrder[slot]) {
                                pageIndex = slot / 2;
                                cursorIndex = slot % 2;
                            }
                        }
                        // falls through
                    case 56:
                        if (isKeyPressed(188724) || listDirty) {
                            fullRedraw = true;
                            listDirty = false;
                            FootballGame.updateCursor(2);
                            playoffMatch = playoffOrder[(pageIndex << 1) + cursorIndex];
                            if (playoffData[playoffMatch << 2] >= 0 && playoffData[(playoffMatch << 2) + 1] >= 0
                                    && getCurrentPlayoffMatch() <= playoffMatch) {
                                leftSoftKey = 5;
                                rightSoftKey = 25;
                            } else {
                                leftSoftKey = 5;
                                rightSoftKey = -1;
                            }
                            graphics.setClip(0, 108, 128, 20);
                            drawBackground(graphics);
                            graphics.setClip(0, 0, 128, 128);
                            drawSoftKeys(graphics);
                        }
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = 19;
                            dirtyFlag = true;
                            return;
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            playoffMatch = playoffOrder[(pageIndex << 1) + cursorIndex];
                            returnState = 55;
                            gameMode = 4;
                            if (playoffData[playoffMatch << 2] >= 0 && playoffData[(playoffMatch << 2) + 1] >= 0) {
                                if (getCurrentPlayoffMatch() == playoffMatch) {
                                    if (isTeamInPlayoffMatch(playoffMatch, selectedTeam)) {
                                        menuState = 57;
                                        fullRedraw = true;
                                        return;
                                    }
                                    menuState = 0;
                                    dialogNextState = 59;
                                    dialogTitleId = 1100;
                                    dialogMessageId = 273;
                                    fullRedraw = true;
                                    return;
                                }
                                if (getCurrentPlayoffMatch() < playoffMatch) {
                                    if (hasPendingPlayoffMatch(playoffMatch, selectedTeam)
                                            && !isTeamInPlayoffMatch(playoffMatch, selectedTeam)) {
                                        menuState = 0;
                                        dialogNextState = 59;
                                        dialogTitleId = 1330;
                                        dialogMessageId = 273;
                                        fullRedraw = true;
                                        return;
                                    }
                                    menuState = 0;
                                    dialogNextState = 59;
                                    dialogTitleId = 1330;
                                    dialogMessageId = 229;
                                }
                            }
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 57:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 10;
                        resetPauseCounter();
                        itemCount = 2;
                        menuState = 58;
                        // falls through
                    case 58:
                        FootballGame.updateCursor(8);
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            menuState = returnState;
                            fullRedraw = true;
                            return;
                        }
                        if (isKeyPressed(327744)) {
                            clearKeyQueue();
                            if (cursorIndex + listOffset == 0) {
                                if (selectedTeam == playoffData[(playoffMatch << 2) + 1]) {
                                    cpuTeam = playoffData[playoffMatch << 2];
                                    playerTeam = playoffData[(playoffMatch << 2) + 1];
                                    playerIsHome = false;
                                    playerSide = 1;
                                    cpuSide = 0;
                                } else {
                                    cpuTeam = playoffData[(playoffMatch << 2) + 1];
                                    playerTeam = playoffData[playoffMatch << 2];
                                    playerIsHome = true;
                                    playerSide = 0;
                                    cpuSide = 1;
                                }
                                menuState = 12;
                            } else {
                                simulatePlayoffMatch(playoffMatch);
                                menuState = returnState;
                            }
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 59:
                        if (dialogMessageId == 273) {
                            if (cursorIndex + listOffset == 0) {
                                simulatePlayoffsUntil(playoffMatch);
                                simulatePlayoffMatch(playoffMatch);
                                saveGame(true);
                            }
                            menuState = returnState;
                            return;
                        }
                        if (dialogMessageId == 229) {
                            if (cursorIndex + listOffset == 0) {
                                simulatePlayoffsUntil(playoffMatch);
                                saveGame(true);
                                if (isTeamInPlayoffMatch(playoffMatch, selectedTeam)) {
                                    menuState = 57;
                                    return;
                                }
                                menuState = returnState;
                                return;
                            }
                            menuState = returnState;
                            return;
                        }
                        return;
                    case 62:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        if (dialogNextState != 3) {
                            rightSoftKey = 10;
                        } else {
                            rightSoftKey = -1;
                        }
                        resetPauseCounter();
                        itemCount = 3;
                        menuState = 63;
                        // falls through
                    case 63:
                        if (isKeyPressed(32784)) {
                            clearKeyQueue();
                            FootballGame.changeOption(-1, optionIds[cursorIndex]);
                            dirtyFlag = true;
                        }
                        if (isKeyPressed(8224)) {
                            clearKeyQueue();
                            FootballGame.changeOption(1, optionIds[cursorIndex]);
                            dirtyFlag = true;
                        }
                        FootballGame.updateCursor(optionIds.length);
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            if (dialogNextState == 3) {
                                menuState = 3;
                            } else if (gameMode == 1) {
                                menuState = 22;
                            } else if (returnState == 72) {
                                menuState = 72;
                            } else {
                                menuState = 10;
                            }
                            fullRedraw = true;
                        }
                        if (dialogNextState != 3 && isKeyPressed(327744)) {
                            clearKeyQueue();
                            if (returnState == 72) {
                                menuState = 72;
                            } else {
                                menuState = 12;
                            }
                            if (dialogNextState == 19) {
                                menuState = 19;
                            }
                            returnState = 62;
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 64:
                        if (cursorIndex + listOffset == 1) {
                            menuState = 3;
                            return;
                        }
                        optionToggle ^= 1;
                        return;
                    case 67:
                        if (cursorIndex + listOffset == 0) {
                            startNewSeason();
                            saveGame(true);
                            menuState = 22;
                            return;
                        }
                        menuState = 15;
                        return;
                    case 72:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        if (dialogNextState != 3) {
                            rightSoftKey = 10;
                        } else {
                            rightSoftKey = -1;
                        }
                        resetPauseCounter();
                        itemCount = 3;
                        menuState = 73;
                        preMatchSelection = 0;
                        // falls through
                    case 73:
                        if (isKeyPressed(131328)) {
                            clearKeyQueue();
                            if (++preMatchSelection >= 3) {
                                preMatchSelection = 0;
                            }
                        }
                        if (isKeyPressed(16388)) {
                            clearKeyQueue();
                            if (--preMatchSelection < 0) {
                                preMatchSelection = 2;
                            }
                        }
                        if (isKeyPressed(4096)) {
                            clearKeyQueue();
                            if (dialogNextState == 3) {
                                menuState = 3;
                            } else if (gameMode == 1) {
                                menuState = 22;
                            } else {
                                menuState = 10;
                            }
                            fullRedraw = true;
                        }
                        if (dialogNextState != 3 && isKeyPressed(327744)) {
                            clearKeyQueue();
                            switch (preMatchSelection) {
                                case 0:
                                    returnState = 62;
                                    menuState = 12;
                                    fullRedraw = true;
                                    return;
                                case 1:
                                    menuState = 62;
                                    returnState = 72;
                                    fullRedraw = true;
                                    return;
                                case 2:
                                    menuState = 53;
                                    returnState = 72;
                                    fullRedraw = true;
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
                // main menu
                if (pendingReset) {
                    applySettings(0, 1);
                    pendingReset = false;
                }
                FootballGame.updateCursor(5);
                if (isKeyPressed(327744)) {
                    clearKeyQueue();
                    returnState = 3;
                    // map the visible entries onto the fixed choice numbers, skipping 3 and 6
                    if ((mainMenuChoice = cursorIndex + listOffset) > 2) {
                        mainMenuChoice++;
                    }
                    if (mainMenuChoice > 5) {
                        mainMenuChoice++;
                    }
                    switch (mainMenuChoice) {
                        case 0:
                            menuState = 10;
                            dialogNextState = 10;
                            gameMode = 0;
                            break;
                        case 1:
                            if (seasonStarted == 1) {
                                menuState = 15;
                            } else {
                                startNewSeason();
                                saveGame(true);
                                menuState = 22;
                            }
                            gameMode = 1;
                            break;
                        case 2:
                            menuState = 53;
                            break;
                        case 4:
                            menuState = 62;
                            dialogNextState = 3;
                            break;
                        case 5:
                            menuState = 17;
                            break;
                        case 7:
                            menuState = 0;
                            dialogNextState = 64;
                            dialogTitleId = 478;
                            dialogMessageId = 203;
                            break;
                        default:
                            break;
                    }
                    fullRedraw = true;
                    return;
                }
                return;
            }
            FootballGame.updateCursor(8);
            if (checkKey(327744)) {
                clearKeyQueue();
                menuState = dialogNextState;
                fullRedraw = true;
                dirtyFlag = true;
                return;
            }
            return;
        }
        if (action == 5) {
            return;
        }
    }
}
