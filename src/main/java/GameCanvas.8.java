import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {

    public static Graphics canvasGraphics;
    public static long startTime;
    public static int gameState;
    public static int subState;
    public static int frameCounter;
    public static int tickCount;
    public static int stepIndex;
    public static int introState;
    public static int selectedSlot;
    public static boolean dirtyFlag;
    public static byte[] tileData;
    public static byte[] buffer;
    public static int itemCount;
    public static String R;
    public static int count;
    static short[][][] tileMap;
    static int[] defenseMap;
    static int[] playTableB;
    public static final int[][] directionTable;
    public static int awayColor;
    public static int actionTimer;
    public static int mode;
    public static int activeUnit;
    public static int hasTarget;
    public static boolean flagL;
    public static int hitCount;
    public static boolean cancelFlag;
    public static boolean bonusTimerOn;
    public static int cameraY2;
    private static int activeUnit2;
    public static int anchorX;
    public static int anchorY;
    public static int menuPressed;
    public static int menuReleased;
    public static int actionFlags;
    public static byte[][] cameraBytes;
    public static int[] unitType;
    public static int[] unitVelX;
    public static int[] unitVelY;
    public static int[] heightTable;
    public static int[] colSpeeds;
    public static int[] animDelay;
    public static int[] prevDir;
    public static int[] posX;
    public static int[] posY;
    public static int[] baseX;
    public static int[] baseY;
    public static int[] bonusTable;
    public static byte[] cellFlags;
    public static long[] cooldown;
    public static int[] actorXs;
    public static int[] actorYs;
    public static int[] actorHealth;
    public static int[] actorFrames;
    public static int[][][] actorHitboxes;
    public static int[] actorLayers;
    public static boolean[] actorVisibleFlags;
    public static int[] stateFlags;
    public static AnimationPlayer[] sprites;
    public static int[] unitKind;
    public static int[] actorState;
    public static int[] actorTimer;
    public static boolean dirty;
    private static boolean fastForward2;
    public static int[] attackSlot;
    public static int[] groupIndex;
    public static int[] cellY;
    public static boolean[] enabled;
    public static int[] modeTable;
    public static int[] animStart;
    public static int[] animEnd;
    public static int[] animStep;
    public static int[] animLoop;

    private static void tickUnit(int unit, int state, long elapsed) {
        if (cooldown[unit] > 0L) {
            cooldown[unit] -= elapsed;
            if (cooldown[unit] < 0L) {
                cooldown[unit] = 0L;
            }
        }

        if (updateState(unit)) {
            return;
        }

        if (state != 3 && state != 1) {
            if (state == 2) {
                if (actorYs[unit] == 1 && (stateFlags[unit] & 0x8000) == 0
                        && (unitKind[unit] != 17 || animStart[bonusTable[unit]] == 3)
                        && (unitKind[unit] != 15 || dirty)) {

                    switch (unitKind[unit]) {
                        case 0:
                        case 17:
                            if ((stateFlags[unit] & 0x400) == 0) {
                                if (animStep[bonusTable[unit]] == 1) {
                                    if (attackSlot[bonusTable[unit]] != unit && !actorVisibleFlags[unit]
                                            && (stateFlags[unit] & 0x200) != 0) {
                                        break;
                                    }
                                    stateFlags[unit] |= 0x600;
                                    FootballGame.dispatchState(actorHitboxes[unit][0], unit);
                                    break;
                                }
                                if (attackSlot[bonusTable[unit]] == unit || actorVisibleFlags[unit]
                                        || (stateFlags[unit] & 0x200) == 0) {
                                    if ((stateFlags[unit] & 0x200) != 0 && posY[unit] > awayColor) {
                                        resetSlots();
                                        stateFlags[unit] |= 0x600;
                                    }
                                    if (unitType[unit] == 16) {
                                        preparePass(unit);
                                    }
                                    if ((stateFlags[unit] & 0x200) == 0 && unitType[unit] != 8) {
                                        stateFlags[unit] |= 0x2000000;
                                        break;
                                    }
                                    if ((stateFlags[unit] & 0x200) == 512 && unitType[unit] == 5) {
                                        setUnitState(unit, 7);
                                        break;
                                    }
                                    if (unitType[unit] != 8) {
                                        // Each held key picks a flag bit used to find the matching teammate slot.
                                        long actionMask = -1L;
                                        if (isKeyHeld(2048)) {
                                            fastForward2 = true;
                                            actionMask = 16L;
                                        } else if (isKeyHeld(1)) {
                                            fastForward2 = true;
                                            actionMask = 32L;
                                        } else if (isKeyHeld(1024)) {
                                            fastForward2 = true;
                                            actionMask = 64L;
                                        } else if (isKeyHeld(65600)) {
                                            fastForward2 = true;
                                            unitVelX[unit] = 0;
                                            unitVelY[unit] = 0;
                                            System.out.println(unit);
                                            setUnitState(unit, 8);
                                            resetSlots();
                                            setActorAnim(unit, findTeammate(unit, true));
                                        } else {
                                            fastForward2 = false;
                                            boolean advancing = false;
                                            if (isKeyHeld(131968)) {
                                                if (unitVelY[unit] > 0) {
                                                    unitVelY[unit] -= 3;
                                                } else {
                                                    unitVelY[unit] -= 3;
                                                }
                                            } else if (isKeyHeld(16398)) {
                                                advancing = true;
                                                if (unitVelY[unit] < 0) {
                                                    unitVelY[unit] += 3;
                                                } else {
                                                    unitVelY[unit] += 3;
                                                }
                                            } else if (unitVelY[unit] < 0) {
                                                unitVelY[unit] += 3;
                                                if (unitVelY[unit] > 0) {
                                                    unitVelY[unit] = 0;
                                                }
                                            } else if (unitVelY[unit] > 0) {
                                                advancing = true;
                                                unitVelY[unit] -= 3;
                                                if (unitVelY[unit] < 0) {
                                                    unitVelY[unit] = 0;
                                                }
                                            }
                                            if (isKeyHeld(32914)) {
                                                if (unitVelX[unit] > 0) {
                                                    unitVelX[unit] -= 3;
                                                } else {
                                                    unitVelX[unit] -= 3;
                                                }
                                            } else if (isKeyHeld(8744)) {
                                                if (unitVelX[unit] < 0) {
                                                    unitVelX[unit] += 3;
                                                } else {
                                                    unitVelX[unit] += 3;
                                                }
                                            } else if (unitVelX[unit] < 0) {
                                                unitVelX[unit] += 3;
                                                if (unitVelX[unit] > 0) {
                                                    unitVelX[unit] = 0;
                                                }
                                            } else if (unitVelX[unit] > 0) {
                                                unitVelX[unit] -= 3;
                                                if (unitVelX[unit] < 0) {
                                                    unitVelX[unit] = 0;
                                                }
                                            }
                                            stateFlags[unit] |= 8;
                                            if (advancing) {
                                                startAnimation(unit, actorHealth[unit]);
                                                setUnitState(unit, 1);
                                            } else {
                                                startAnimation(unit, 18);
                                                setUnitState(unit, 7);
                                            }
                                        }

                                        if (actionMask != -1L) {
                                            unitVelX[unit] = 0;
                                            unitVelY[unit] = 0;
                                            setUnitState(unit, 8);
                                            resetSlots();
                                            setActorAnim(unit, -1);
                                            for (int i = 0; i < 8; i++) {
                                                if ((stateFlags[8 * bonusTable[unit] + i] & actionMask) != 0L) {
                                                    setActorAnim(unit, i);
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }

                                    if (hasPendingTarget(unit)) {
                                        if (actorXs[unit] >= 0) {
                                            beginMove(unit, actorXs[unit], 0x3c);
                                            placeUnit(unit, baseX[unit], baseY[unit]);
                                            if (enabled[bonusTable[unit]]) {
                                                selectSlot(actorXs[unit]);
                                            }
                                            activeUnit = actorXs[unit];
                                        } else {
                                            baseX[unit] = 1140;
                                            baseY[unit] += posY[unit] + 464;
                                        }

                                        anchorX = posX[unit];
                                        anchorY = posY[unit] + 23;
                                        activeUnit2 = unit;

                                        launchBall(baseX[unit], baseY[unit], 0x3c);

                                        if (activeUnit >= 0) {
                                            baseX[activeUnit] = menuPressed;
                                            baseY[activeUnit] = menuReleased;
                                        }

                                        attackSlot[bonusTable[unit]] = -1;
                                        stateFlags[unit] &= ~0x200;
                                        actorVisibleFlags[unit] = true;
                                    }

                                    if (sprites[unit].isLastFrame()) {
                                        setUnitState(unit, 0);
                                        actorVisibleFlags[unit] = false;
                                    }
                                    break;
                                }
                            }
                            updateUnit(unit);
                            break;
                        case 6:
                            if (unitType[unit] == 17) {
                                if (!isKeyHeld(64)
                                        && (animEnd[bonusTable[unit]] != 0
                                                || animStep[bonusTable[unit]] != 1
                                                || animStart[bonusTable[unit]] != 0)) {
                                    break;
                                }
                                clearKeyQueue();
                                stateFlags[unit] |= 0x200;
                                selectSlot(findTarget(unit));
                                break;
                            }
                        case 15:
                        case 18:
                        case 19:
                            stateFlags[unit] |= 0x1000000;
                            updateUnit(unit);
                            break;
                        case 16:
                            FootballGame.dispatchState(actorHitboxes[unit][actorLayers[unit]], unit);
                            break;
                        default:
                            updateUnit(unit);
                            break;
                    }
                } else {
                    // Score every candidate behaviour and switch to the best one.
                    int n = 0;
                    int n2 = 0;
                    for (int j = 0; j < actorFrames[unit]; j++) {
                        int[] object = actorHitboxes[unit][j];
                        int n3;

                        switch (object[0]) {
                            case 1: {
                                int score = 0;
                                if (actorTimer[unit] == 0) {
                                    score += 80;
                                }
                                n3 = score;
                                break;
                            }
                            case 2: {
                                int score = 0;
                                if (object[1] == 1) {
                                    score += 80;
                                }
                                if (Math.abs(posX[unit]) < 736) {
                                    score += 5;
                                }
                                if (unit == firstSelected()) {
                                    score += 6;
                                }
                                if (score > 100) {
                                    score = 100;
                                }
                                object[2] = score;
                                n3 = score;
                                break;
                            }
                            case 3:
                                if (unit == firstSelected()) {
                                    if (posY[unit] >= cellY[bonusTable[unit]]) {
                                        object[2] = 98;
                                    } else {
                                        object[2] = 90;
                                    }
                                } else {
                                    object[2] = 0;
                                }
                                n3 = object[2];
                                break;
                            case 4: {
                                object[2] = 0;
                                int selected = firstSelected();
                                if (object[1] == 11) {
                                    object[2] += 80;
                                }
                                if (selected >= 0 && bonusTable[selected] == bonusTable[unit]) {
                                    object[2] += 5;
                                }
                                if (selected >= 0 && selected != unit && bonusTable[selected] == bonusTable[unit]
                                        && posY[selected] > awayColor) {
                                    object[2] += 5;
                                }
                                if (object[2] > 100) {
                                    object[2] = 100;
                                }
                                n3 = object[2];
                                break;
                            }
                            case 5:
                                object[2] = 0;
                                if (unit == firstSelected()) {
                                    n3 = 0;
                                    break;
                                }
                                if (animStep[bonusTable[unit]] != 3
                                        && modeTable[bonusTable[unit]] == 0
                                        && (firstSelected() == findEmptySlot(bonusTable[unit])
                                                || firstSelected() == -1)) {
                                    object[2] += 50;
                                }
                                if (object[1] == 9) {
                                    object[2] += 30;
                                }
                                if (cellFlags[unit] < actorState[unit] - 1) {
                                    object[2] += 20;
                                }
                                if (object[2] > 100) {
                                    object[2] = 100;
                                }
                                n3 = object[2];
                                break;
                            case 6:
                                object[2] = 0;
                                if ((animStep[bonusTable[unit]] == 2
                                        || animStep[bonusTable[unit]] == 4)
                                        && (firstSelected() < 0
                                                || (firstSelected() >= 0
                                                        && bonusTable[firstSelected()] != bonusTable[unit]))) {
                                    object[2] += 95;
                                }
                                if (firstSelected() >= 0
                                        && bonusTable[firstSelected()] == bonusTable[unit]) {
                                    object[2] -= 95;
                                }
                                n3 = object[2];
                                break;
                            case 7:
                                object[2] = 0;
                                if (animStep[bonusTable[unit]] == 1) {
                                    object[2] += 60;
                                }
                                if (((stateFlags[unit] & 2) != 0
                                        || actorXs[unit] >= 0
                                        || object[4] < 40)
                                        && (animLoop[bonusTable[unit]] != 26
                                                || cellFlags[unit] < actorState[unit] - 1
                                                || unit != attackSlot[bonusTable[unit]])) {
                                    object[2] += 30;
                                }
                                if (object[2] > 100) {
                                    object[2] = 100;
                                }
                                n3 = object[2];
                                break;
                            case 8:
                                object[2] = 0;
                                if (animStep[bonusTable[unit]] == 0) {
                                    object[2] += 60;
                                }
                                if (cameraBytes[unit][0] != 0
                                        && actorXs[unit] != unit
                                        && animStep[bonusTable[unit]] != 26) {
                                    object[2] += 30;
                                }
                                if (object[2] > 100) {
                                    object[2] = 100;
                                }
                                n3 = mode == 4 ? -1 : object[2];
                                break;
                            case 9:
                                object[2] = 0;
                                if (object[1] == 8) {
                                    object[2] += 80;
                                }
                                if (animStep[bonusTable[unit]] != 3
                                        && modeTable[bonusTable[unit]] == 0
                                        && firstSelected() != findEmptySlot(bonusTable[unit])
                                        && firstSelected() >= 0
                                        && object[1] == 9) {
                                    object[2] += 20;
                                }
                                if (object[2] > 100) {
                                    object[2] = 100;
                                }
                                n3 = object[2];
                                break;
                            case 10:
                                object[2] = 0;
                                if (animStep[bonusTable[unit]] == 2
                                        || animStep[bonusTable[unit]] == 4) {
                                    object[2] += 40;
                                }
                                if (object[3] == 0) {
                                    object[2] += 60;
                                }
                                n3 = object[2];
                                break;
                            case 11:
                                object[2] = 0;
                                if (unitKind[unit] == 16) {
                                    object[2] += 95;
                                }
                                if (object[2] > 100) {
                                    object[2] = 100;
                                }
                                n3 = object[2];
                                break;
                            case 12:
                                object[2] = 0;
                                if (unit == firstSelected() && object[3] == 0) {
                                    object[2] += 97;
                                }
                                n3 = object[2];
                                break;
                            case 13:
                                object[2] = 0;
                                if (object[1] == 7 && actorXs[unit] == -1) {
                                    object[2] += 50;
                                }
                                if (object[4] == 1) {
                                    object[2] += 41;
                                }
                                n3 = object[2];
                                break;
                            case 14: {
                                object[2] = 0;
                                int selected = firstSelected();
                                if (object[1] == 6 && selected >= 0
                                        && bonusTable[selected] != bonusTable[unit]) {
                                    object[2] += 80;
                                }
                                if (cellFlags[unit] < actorState[unit] - 1) {
                                    object[2] += 5;
                                }
                                n3 = object[2];
                                break;
                            }
                            case 15: {
                                object[2] = 0;
                                int holder;
                                if ((holder = attackSlot[groupIndex[bonusTable[unit]]]) >= 0
                                        && (posY[holder] >= cellY[bonusTable[unit]] - 23 || flagL)) {
                                    object[2] += 95;
                                }
                                if (animLoop[bonusTable[unit]] == 1
                                        || animLoop[groupIndex[bonusTable[unit]]] == 1) {
                                    object[2] += 95;
                                }
                                if ((actionFlags & 8) != 0) {
                                    object[2] += 95;
                                }
                                n3 = object[2];
                                break;
                            }
                            case 16: {
                                object[2] = 0;
                                int selected = firstSelected();
                                if (object[1] == 5 && selected >= 0
                                        && bonusTable[selected] != bonusTable[unit]) {
                                    object[2] += 85;
                                }
                                n3 = object[2];
                                break;
                            }
                            case 17:
                                object[2] = 0;
                                if (animStep[bonusTable[unit]] == 3
                                        || animStep[bonusTable[unit]] == 5) {
                                    object[2] += 50;
                                }
                                if (firstSelected() < 0) {
                                    object[2] += 50;
                                }
                                n3 = object[2];
                                break;
                            case 18:
                                object[2] = 0;
                                if (object[1] == 4) {
                                    object[2] += 50;
                                }
                                n3 = object[2];
                                break;
                            case 19:
                                object[2] = 0;
                                if ((animStep[bonusTable[unit]] == 3
                                        || animStep[bonusTable[unit]] == 5)
                                        && (firstSelected() >= 0
                                                && bonusTable[firstSelected()] == bonusTable[unit]
                                                || Math.abs(awayColor) == Math.abs(-60000))) {
                                    object[2] += 95;
                                }
                                n3 = object[2];
                                break;
                            case 20:
                                object[2] = 0;
                                if (actorTimer[unit] == 12) {
                                    object[2] += 90;
                                }
                                n3 = object[2];
                                break;
                            default:
                                n3 = -1;
                                break;
                        }

                        int n4 = n3;
                        if (n < n4) {
                            n2 = j;
                            n = n4;
                        }
                    }

                    if (n2 != actorLayers[unit]) {
                        actorLayers[unit] = n2;
                        FootballGame.updatePlayerData(actorHitboxes[unit][actorLayers[unit]], unit);
                    }

                    FootballGame.dispatchState(actorHitboxes[unit][actorLayers[unit]], unit);

                    if ((stateFlags[unit] & 0x8000) != 0 && hasPendingKeys()
                            && (actorTimer[unit] != 9 || (stateFlags[unit] & 0x200) != 0)) {
                        stateFlags[unit] &= ~0x8000;
                    }
                }
            }
        } else if (modeTable[bonusTable[unit]] == 1 && actorYs[unit] == 1 && isKeyHeld(0x134)) {
            updateUnit(unit);

            baseX[unit] = posX[unit];
            baseY[unit] = posY[unit];

            if (posY[unit] < cameraY2) {
                actionTimer = 3;
                hasTarget = 0x16;
                hitCount--;
                cameraY2 += 116;
                cancelFlag = false;
                bonusTimerOn = false;

                if (cameraY2 < -1141) {
                    cameraY2 = -1141;
                }
                if (cameraY2 > 1141) {
                    cameraY2 = 1141;
                }

                awayColor = cameraY2;
            }
        } else {
            handleDamage(unit);
        }

        if (attackSlot[bonusTable[unit]] == unit) {
            anchorX = posX[unit];
            anchorY = posY[unit];
        }
        if ((stateFlags[unit] & 2) != 0) {
            stateFlags[unit] &= -3;
        }
    }

    public static void setUnitState(int unit, int state) {
        switch (state) {
            case 8:
                if (modeTable[0] == 0) {
                    if (fastForward2) {
                        unitType[unit] = state;
                    }
                } else {
                    unitType[unit] = state;
                }
                break;
            default:
                unitType[unit] = state;
                break;
        }
        if (unitType[unit] == 0) {
            unitVelX[unit] = 0;
            unitVelY[unit] = 0;
        }
    }

    private static void resetUnit(int unit) {
        stateFlags[unit] = 3;
        unitVelX[unit] = 0;
        unitVelY[unit] = 0;
        heightTable[unit] = 0;
        colSpeeds[unit] = 0;
    }

    private static boolean isActiveState(int unit) {
        return unitType[unit] == 3 || unitType[unit] == 4
                || unitType[unit] == 2 || unitType[unit] == 10
                || unitType[unit] == 11 || unitType[unit] == 41
                || unitType[unit] == 42 || unitType[unit] == 12
                || unitType[unit] == 13;
    }

    private static boolean isSpecialState(int unit) {
        return unitType[unit] == 3 || unitType[unit] == 4
                || unitType[unit] == 13 || unitType[unit] == 12
                || (stateFlags[unit] & 0x40000) != 0;
    }

    private static void updateFacing(int unit) {
        if ((stateFlags[unit] & 8) != 0) {
            stateFlags[unit] &= -9;
            return;
        }

        if (unitVelX[unit] > 0) {
            animDelay[unit] = (animDelay[unit] & 0x5) | 2;
        } else if (unitVelX[unit] < 0) {
            animDelay[unit] = (animDelay[unit] & 0x5) | 8;
        } else {
            animDelay[unit] = (animDelay[unit] & 0x5);
        }

        if (unitVelY[unit] > 0) {
            animDelay[unit] = (animDelay[unit] & 0xA) | 1;
        } else if (unitVelY[unit] < 0) {
            animDelay[unit] = (animDelay[unit] & 0xA) | 4;
        } else {
            animDelay[unit] = (animDelay[unit] & 0xA);
        }

        if (animDelay[unit] == 0) {
            animDelay[unit] = prevDir[unit];
        }
    }
}
