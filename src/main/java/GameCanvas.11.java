import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {

    public static Graphics graphics;
    public static long frameTime;
    public static int gameMode;
    public static int statusId;
    public static int lastFrameTime;
    public static int anchorIndex;
    public static int homeScore;
    public static int cursorRow;
    public static String resourcePath;
    public static long lastTick;
    public static int comboCount;
    public static boolean mirrored;
    public static int mode;
    public static int[] unitType;
    public static int[] angleTable;
    public static int[] unitVelX;
    public static int[] unitVelY;
    public static int[] heightTable;
    public static int[] colSpeeds;
    public static int[] animDelay;
    public static int[] prevDir;
    public static int[] posX;
    public static int[] posY;
    public static int[] lastX;
    public static int[] lastY;
    public static int[] bonusTable;
    public static byte[] cellFlags;
    public static long[] cooldown;
    public static int[] actorXs;
    public static int[] actorYs;
    public static int[] actorSpeeds;
    public static int[] actorHealth;
    public static short[][] actorShapes;
    public static boolean[] actorVisibleFlags;
    public static int[] stateFlags;
    public static int[] unitKind;
    public static int[] actorState;
    public static int[] actorTimer;
    public static int[] actorSpeed;
    public static int[][] effectFrames;
    public static int[][] effectPaths;
    public static int[] eventTimes;
    public static int[] eventTypes;
    public static int[] eventArgsA;
    public static int[] attackSlot;
    public static int[] cellState;
    public static int[] slotOffsetsC;
    public static int[] moveTicks;
    public static int[] modeTable;
    public static int[] playerScores;
    public static byte[][] pageTables;
    public static int[] animEnd;
    public static int[] animStep;
    public static int[] animLoop;
    private static int[] hitTable;
    static int edgeX;
    static int edgeY;

    public static boolean rollEffect(final int unit, final boolean flag) {
        stateFlags[unit] |= 0x400000;
        final int roll;
        final int outcome = ((roll = ((posY[unit] > 964) ? 2 : ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) %
                4))) < 2) ? roll : -1;
        if (outcome != -1) {
            if (outcome == 0) {
                setUnitState(unit, 9);
            } else if (outcome == 1) {
                setUnitState(unit, 22);
            }
            applyHealth(unit, actorHealth[unit]);
            resetMotion(unit, 0, 0);
            return true;
        }
        return false;
    }

    private static void reloadPages() {
        boolean last = false;
        for (int i = 0; i < 69; ++i) {
            if (i == 68) {
                last = true;
            }
            pageTables[i] = loadPageData(0 + i, last, 8);
        }
        System.gc();
    }

    public static void initUnit(final int team) {
        cellState[team] = 0;
        attackSlot[team] = -1;
        slotOffsetsC[team] = 0;
        moveTicks[team] = 0;
        hitTable[team] = 1000;
        for (int i = 0; i < 8; ++i) {
            final int owner = team;
            final int slot = (team << 3) + i;
            bonusTable[slot] = owner;
            actorYs[slot] = 0;
            actorSpeeds[slot] = 0;
            actorXs[slot] = -1;
            if (playerScores[bonusTable[slot]] == 0) {
                animDelay[slot] = 1;
            } else {
                animDelay[slot] = 4;
            }
            cellFlags[slot] = 0;
            actorVisibleFlags[slot] = false;
            cooldown[slot] = 0L;
            resetSlot(slot);
        }
        for (int j = 0; j < 2; ++j) {
            actorShapes[j] = new short[12];
        }
    }

    public static void snapshotUnit(final int team) {
        for (int i = 0; i < 8; ++i) {
            final int slot = (team << 3) + i;
            heightTable[slot] = unitVelX[slot];
            colSpeeds[slot] = unitVelY[slot];
            prevDir[slot] = animDelay[slot];
            angleTable[slot] = unitType[slot];
            lastX[slot] = posX[slot];
            lastY[slot] = posY[slot];
        }
    }

    public static void updateUnit(final int team, final long time) {
        for (int i = edgeX; i < edgeX + edgeY; ++i) {
            stateFlags[(team << 3) + i] &= 0xfcffffff;
            final int init = posY[(team << 3) + i];
            updateSlot((team << 3) + i, cellState[team], time);
            // limit the vertical move of one update to 36 in either direction
            int delta;
            if (Math.abs(delta = posY[(team << 3) + i] - init) > 36) {
                if (delta > 0) {
                    posY[(team << 3) + i] = init + 36;
                } else {
                    posY[(team << 3) + i] = init - 36;
                }
            }
            if ((stateFlags[(team << 3) + i] & 0x1000000) != 0x0) {
                tryAttack((team << 3) + i);
            } else if ((actorYs[(team << 3) + i] == 1 &&
                    mode == 3) && modeTable[team] == 1) {
                tryAttack((team << 3) + i);
            }
            if ((stateFlags[(team << 3) + i] & 0x2000000) != 0x0) {
                engageTarget((team << 3) + i);
            }
        }
    }

    public static void loadUnitData(final int team, final int page) {
        animLoop[team] = page;
        final byte[] data = pageTables[page];
        int leadSlot = 0;
        int offset = 0;
        animEnd[team] = data[offset++];
        animStep[team] = data[offset++];
        final byte slotCount = data[offset++];
        for (int slot = team << 3; slot < (team << 3) + slotCount; ++slot) {
            unitKind[slot] = 0;
            actorState[slot] = 0;
            actorTimer[slot] = 0;
            actorSpeed[slot] = 0;
            effectFrames[slot] = null;
            effectPaths[slot] = null;
            eventTimes[slot] = 0;
            eventTypes[slot] = 0;
            eventArgsA[slot] = 0;
            unitKind[slot] = data[offset++];
            actorState[slot] = data[offset++];
            actorSpeed[leadSlot] = -1;
            eventTypes[leadSlot] = -1;
            eventArgsA[leadSlot] = -1;
            effectFrames[slot] = new int[actorState[slot]];
            effectPaths[slot] = new int[actorState[slot]];
            for (int frame = 0; frame < actorState[slot]; ++frame) {
                // values are stored as signed big-endian 16-bit pairs
                effectFrames[slot][frame] = (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                offset += 2;
                if (mirrored) {
                    effectFrames[slot][frame] = -effectFrames[slot][frame];
                }
                if (mode == 2) {
                    effectPaths[slot][frame] = -1 * (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                } else {
                    effectPaths[slot][frame] = (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                }
                offset += 2;
            }
            actorTimer[slot] = data[offset++];
            if (unitKind[slot] == 0) {
                leadSlot = slot;
            }
            if (actorTimer[slot] == 7) {
                eventTimes[slot] = (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                offset += 2;
            }
        }
        if (animEnd[team] == 1 && data[offset++] == 1) {
            actorSpeed[leadSlot] = data[offset++];
            eventTypes[leadSlot] = data[offset++];
            eventArgsA[leadSlot] = data[offset];
        }
    }
}
