import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {

    // Screen Controller

    public static Graphics graphics;

    // Run Controller

    private static int runFlags; //0x01 - running, 0x02 - no repaint
    private static long previousTime;
    public static long clock;
    public static long frameTime;
    public static int frameCount;
    private static int animFrame2;
    private static int animFrameLimit2;
    private static boolean queueOverflow;
    private static boolean inputPaused;
    private static int[] keyQueue;
    public static int gameMode;
    private static int fadeTarget; // minimum frame duration in ms
    private static int pauseState;
    public static int menuIndex;
    public static int menuCount;
    public static int loadStep;
    public static int loadTotal;
    public static int gameStep;
    public static int subStep;
    public static boolean dirtyFlag;
    public static boolean busyFlag;
    public static byte[] saveData;
    public static byte[] settingsData;
    public static long startTime;
    public static byte[] textData;
    public static byte[] levelData;
    private static byte[] statBonus;
    public static int[] playerStatus;
    public static byte[] resourceData;

    // Input properties

    private static int ballY;
    private static int ballX;
    private static int queueHead;
    private static int queueTail;
    private static int[] keyMasks = new int[16];
    private static int[] keyActions = new int[16];
    private static int pendingKeyCount;
    private static int[] pendingKeys = new int[16];

    // Hash code values for various names.

    private static int startGameHash = "StartGame".hashCode();

    // Variables

    public static int introState;
    public static int cursorRow;
    public static int cursorOffset;
    public static int scoreHome;
    public static int scoreAway;
    private static boolean dataLoaded;
    public static final int[][] directionTable;
    public static long lastTick;
    public static int comboCount;
    public static boolean gameOver;
    static int[] teamNames;
    static int[] teamColors;
    public static int[] roleSlots;
    public static int selectedOption;
    public static int actionTimer;
    public static int cutscene;
    public static int displayA;
    public static int cursorIndex;
    public static int displayC;
    public static int replayTimeLeft;
    public static int kneelCount;
    public static int savedScreenC;
    public static int hurryUpFlag;
    public static int selectedCell;
    public static byte[] initialBytes;
    public static byte[] bufferA;
    public static byte[] bufferB;
    public static byte[] bufferC;
    public static boolean keyEnabled;
    public static boolean requestToggle;
    public static boolean menuOpen;
    public static int screenId;
    public static int[] unitActions;
    public static int[] unitVelX;
    public static int[] unitVelY;
    public static int[] stateTable;
    public static int[] stateArray1;
    public static int[] skillLevel;
    public static int[] targetY;
    public static long[] cooldown;
    public static int[] markTable;
    public static int[] moveSpeeds;
    public static int[] playerStateTable;
    public static AnimationPlayer[] playerBanks;
    public static int[] actorIndexTable;
    public static int[] frozenActors; // selected actors
    public static int[] actorYs;
    public static int[] cellEnabled;
    public static boolean[] teamActive;
    public static short[][][] playerStats;
    public static int[] teamMode;
    public static int[] teamIndex;
    public static byte[][] lines;
    public static int[] actorDescriptor;
    private static boolean edgeFlag;
    private static int edgeCount;

    public static void setUpCursor(int index, int flag) {
        int isCandidate = 0;
        teamActive[0] = true;
        teamActive[actorYs[0]] = false;
        for(int i = 0; i < 8; i++) {
            markTable[0 + i] = 0;
            if(flag == 0) {
                if(actorDescriptor[0] == 2 || actorDescriptor[0] == 4) {
                    if(actorIndexTable[0 + i] == 15 || actorIndexTable[0 + i] == 17) {
                        markTable[0 + i] = 1;
                    }
                } else if(actorIndexTable[0 + i] == 6) {
                    markTable[0 + i] = 1;
                }
                continue;
            }
            if(isCandidate == 0 && (actorIndexTable[0 + i] == 13 || actorIndexTable[0 + i] == 12)) {
                isCandidate = 1;
                markTable[0 + i] = 1;
            }
        }
    }

    public static void selectSlot(int slot) {
        for(int i = 0; i < 8; i++) {
            if(slot == i) {
                markTable[i] = 1;
                playerStateTable[i] |= 0x8000;
                continue;
            }
            markTable[i] = 0;
        }

        selectedCell = slot;
    }

    public static int squaredDistance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return dx * dx + dy * dy;
    }

    private static int approxDistance(int dx, int dy) {
        if(dx < 0) {
            dx = -dx;
        }

        if(dy < 0) {
            dy = -dy;
        }

        if(dy >= dx) {
            if(dy == 0) {
                return 0;
            }

            return dy + (((dx * dx) * 110/*decimal part of square-root of 2*/ / dy) >> 8);
        }

        if(dx == 0) {
            return 0;
        }
        return dx + (((dy * dy) * 110 / dx) >> 8);
    }

    public static int findEmptySlot(int k) {
        for(int l = 0; l < 8; l++) {
            if(actorIndexTable[(k * 2 << 2) + l] == 0 || actorIndexTable[(k * 2 << 2) + l] == 17 || actorIndexTable[(k * 2 << 2) + l] == 15) {
                return (k * 2 << 2) + l;
            }
        }

        return -1;
    }

    public static int findHealerSlot(int l) {
        for(int i2 = 0; i2 < 8; i2++) {
            if(actorIndexTable[0 + i2] == 16) {
                return 0 + i2;
            }
        }

        return -1;
    }

    public static int firstSelected() {
        if(frozenActors[0] != -1) {
            return frozenActors[0];
        }
        if(frozenActors[1] != -1) {
            return frozenActors[1];
        }
        return -1;
    }

    private static void applyRowStates(int cellIndex) {
        if(cellEnabled[cellIndex] == 0) {
            resetRow(cellIndex);
        }
        for(int i = 0; i < 5; i++) {
            if(roleSlots[i] == -1) {
                continue;
            }

            int slot = roleSlots[i];
            int type = i;

            playerStateTable[slot] &= -113;
            switch (type) {
                case 0: // '\0'
                    playerStateTable[slot] |= 0x10;
                    break;

                case 1: // '\001'
                    playerStateTable[slot] |= 0x20;
                    break;

                case 2: // '\002'
                    playerStateTable[slot] |= 0x40;
                    break;

                default:
                    break;
            }

        }

        cellEnabled[cellIndex] = 2;
    }

    private static void resetRow(int cellIndex) {
        for(int i = 0; i < 8; i++) {
            resetUnit((cellIndex << 3) + i);
        }

        cellEnabled[cellIndex] = 1;
    }

    public static void activateRow(int cellIndex) {
        cellEnabled[cellIndex] = 1;
        
        for(int i = 0; i < 8; i++) {
        	AnimationPlayer player;
            (player = playerBanks[(cellIndex << 3) + i]).paused = true;
        }

    }

    public static void deactivateRow(int cellIndex) {
        cellEnabled[cellIndex] = 2;
        for(int i = 0; i < 8; i++) {
            clearFlag((cellIndex << 3) + i);
        }

    }

    public static boolean isReady(int pos) {
        for(int k = 0; k < 8; k++) {
            if(stateTable[(pos << 3) + k] != skillLevel[(pos << 3) + k] && stateArray1[(pos << 3) + k] != targetY[(pos << 3) + k]) {
                return false;
            }

            switch (unitActions[(pos << 3) + k]) {
                case 0:
                case 16:
                case 17:
                case 27:
                    break;
                default:
                	return false;
            }
        }

        return true;
    }

    public static boolean checkAndReset(int cell) {
        boolean res = isReady(cell);
        resetRow(cell);
        return res;
    }

    public static int buttonLabel(int buttonIndex) {
        if(cutscene == 2 && buttonIndex == 1) {
            if(teamMode[buttonIndex] == 0) {
                return 0;
            } else {
                return 64;
            }
        }
        if(cutscene == 3 && buttonIndex == 1)
        {
            if(teamMode[buttonIndex] == 0)
            {
               return 60;
            }
            else
            {
               return 62;
            }
        }
        if(buttonIndex == 0) {
            if(selectedOption == 61) {
                cutscene = 4;
            } else if(cutscene == 4 && teamMode[buttonIndex] == 0) {
                cutscene = 1;
            }
            return selectedOption;
        }
        if(cutscene == 4) {
            if(teamMode[buttonIndex] == 0) {
                return 61;
            } else {
                return 63;
            }
        }
        if(teamMode[buttonIndex] == 0) {
            int i;
            return i = readTableValue(lines[67], buttonIndex);
        } else {
            int j;
            return j = readTableValue(lines[68], buttonIndex);
        }
    }

    public static void initTeam(int team, int teamId) {
        teamIndex[team] = teamId;
        if(team == 0) {
            actorYs[team] = 1;
        } else if(team == 1) {
            actorYs[team] = 0;
        }
        playerStats[team] = new short[1][];
        for(int i = 0; i < 1; i++) {
            playerStats[team][i] = new short[17];
            playerStats[team][i][1] = 10;
            playerStats[team][i][2] = 20;
            playerStats[team][i][4] = 75;
            playerStats[team][i][5] = 215;
            playerStats[team][i][6] = 18;
            playerStats[team][i][7] = 80;
            if(playerStats[team][i][1] == 15) {
                playerStats[team][i][8] = 90;
            } else {
                playerStats[team][i][8] = 90;
                if(playerStats[team][i][8] < 70) {
                    playerStats[team][i][8] = 70;
                }
            }
            // modes 1 and 4 add the bonus table to stats 8..16
            if(gameMode == 1 || gameMode == 4) {
                for(int k = 0; k < 9; k++) {
                    playerStats[team][i][8 + k] = (short)(playerStats[team][i][8 + k] + statBonus[i * 9 + k]);
                }
            }
        }
    }

    public static void updateRow(int row, long dt) {
        updateRowRange(row, dt, 0, 8);
    }

    public static void updateRowRange(int row, long dt, int from, int to) {
        for(int i = from; i < to; i++) {
            int unit = (row << 3) + i;
            if(markTable[unit] != 1 && unit != firstSelected()) {
                if(cooldown[unit] > 0L) {
                    cooldown[unit] -= dt;
                    if(cooldown[unit] < 0L) {
                        cooldown[unit] = 0L;
                    }
                }
                if(!isUnitBusy(unit)) {
                    int speedSq = unitVelX[unit] * unitVelX[unit] + unitVelY[unit] * unitVelY[unit];
                    // still farther from the target than one step
                    if(squaredDistance(stateTable[unit], stateArray1[unit], skillLevel[unit], targetY[unit]) >= speedSq) {
                        stepTowardTarget(unit, moveSpeeds[unit]);
                        applyMovement(unit, moveSpeeds[unit]);
                    }
                }
            } else {
                playerStateTable[unit] &= 0xfcffffff;
                updateControlled(unit, cellEnabled[row], dt);
            }
            if((playerStateTable[unit] & 0x1000000) != 0) {
                processAction(unit);
            } else if(markTable[(row << 3) + i] == 1 && cutscene == 3 && teamMode[row] == 1) {
                processAction((row << 3) + i);
            }
            if((playerStateTable[unit] & 0x2000000) != 0) {
                processSecondaryAction(unit);
            }
        }
    }

    public GameCanvas() {
        animFrame2 = 0;
        animFrameLimit2 = 0;
        queueOverflow = false;
        inputPaused = true;
        keyQueue = new int[8];
        clearKeyQueue();
        ballX = 0;
        clock = System.currentTimeMillis();
        runFlags |= 1;
        System.gc();
        triggerEvent(startGameHash);
    }
    
    // -- Main Loop ----------------------------------------------------------
    public final void run() {
        try {
            while((runFlags & 1) != 0) {
                try {
                    System.gc();
                    Thread.sleep(1L);
                }
                catch(Exception exception) {
                }

                previousTime = clock;
                frameTime = (clock = System.currentTimeMillis()) - previousTime;

                if(edgeCount != 0) {
                    edgeCount--;
                }

                if(edgeCount == 1) {
                    busyFlag = true;
                    dirtyFlag = true;
                }

                frameCount++;

                if(frameTime > 400L) {
                    frameTime = 400L;
                }

                // wait until paint() has run
                if((runFlags & 2) == 0) {
                    edgeFlag = true;
                    repaint();
                    
                    while(edgeFlag) {
                        Thread.sleep(1L);
                    }
                }

                int tmpVal = 0;
                while(queueHead != queueTail) {
                    int keyCode = keyActions[queueHead];
                    int keyMask = keyMasks[queueHead] & 0x7fffffff;
                    if(keyCode == 1) {
                        if(((ballX ^ tmpVal) & keyMask) != keyMask) {
                            tmpVal ^= keyMask;
                        }
                    } else {
                        if(((ballX ^ tmpVal) & keyMask) != 0) {
                            tmpVal ^= keyMask;                            
                        }
                    }
                    queueHead = queueHead + 1 & 0xf;
                }
                ballY = ballX;
                ballX = tmpVal ^ ballX;
                for(int i = 0; i < pendingKeyCount; i++) {
                    enqueueKey(pendingKeys[i], 0 /*released*/);
                }
                pendingKeyCount = 0;

                long sleepDur = clock - previousTime; // calculate how much time passed
                                                      // between NEW clock and old previous time

                try {
                    if(sleepDur < (long)fadeTarget && sleepDur >= 0L) {
                        Thread.sleep((long)fadeTarget - sleepDur);
                    }
                }
                catch(Exception e) {
                }
            }
        }
        catch(Exception e) {
        }
        cleanUp(true);
        Display.getDisplay(GloftNFLT.instance).setCurrent(null);
        GloftNFLT.instance.destroyApp(true);
    }


    // -- Screen paint -------------------------------------------------------
    public final void paint(Graphics graph) {
        if((runFlags & 0x2) == 0) {
            graphics = graph;
            if(inputPaused) {
                handleState(3);
                inputPaused = false;
            }

            handleState(1);
            handleState(2);

            if(queueOverflow) {
                handleState(5);
                queueOverflow = false;
                inputPaused = true;
                if(animFrame2 != animFrameLimit2) {
                    animFrame2 = ++animFrame2 & 7;
                }
            }
        }
        edgeFlag = false;
    }

    // -- Screen events ------------------------------------------------------

    public final void showNotify() {
        edgeCount = 4;
        pauseState = 0;
        handleState(9);
        busyFlag = true;
        dirtyFlag = true;
        if(screenId == 9 && actionTimer != 4 || screenId == 26 || screenId == 27 || screenId == 15) {
            if(screenId == 26 || screenId == 27) {
                for(int i = 0; i < 3; i++) {
                    bufferB[i] = initialBytes[i];
                    bufferA[i] = initialBytes[i];
                    bufferC[i] = initialBytes[i];
                }
                replayTimeLeft = cursorIndex;
                kneelCount = displayA;
                savedScreenC = displayC;
                hurryUpFlag = screenId;
            }

            openMenu();
            return;
        }
        if(introState == 1) {
            cursorRow = 1;
            cursorOffset = 0;
        }
        if(keyEnabled) {
            cursorOffset = 0;
            selectedOption = 0;
            if(requestToggle) {
                selectedOption = 1;
            }
            if(menuOpen) {
                selectedOption = 1;
            }
        }
    }

    public final void hideNotify() {
        suspendGame();
        pauseState = 1;
        handleState(8);
    }

    // -- Input events -------------------------------------------------------

    protected final void keyPressed(int keyCode) {
        keyCode = mapKeyCode(keyCode);
        enqueueKey(keyCode, 1 /*pressed*/);
    }

    protected final void keyReleased(int keyCode) {
        if(pendingKeyCount >= 16) {
            clearKeyQueue();
        }
        pendingKeys[pendingKeyCount++] = mapKeyCode(keyCode);
    }

    // Maps device key codes to the game's key bits.
    private static int mapKeyCode(int keyCode) {
        switch (keyCode) {
            case -7: return 4096;
            case -6: return 262144;
            case -5: return 65536;
            case -4: return 8192;
            case -3: return 32768;
            case -2: return 131072;
            case -1: return 16384;
            case 23: return 524288;
            case 24: return 1048576;
            case '#': return 1024;
            case '*': return 2048;
            case '0': return 1;
            case '1': return 2;
            case '2': return 4;
            case '3': return 8;
            case '4': return 16;
            case '5': return 64;
            case '6': return 32;
            case '7': return 128;
            case '8': return 256;
            case '9': return 512;
            default: return 0;
        }
    }

    private static InputStream openResource(String name) {
        return GloftNFLT.instance.getClass().getResourceAsStream(new String(name));
    }

}
