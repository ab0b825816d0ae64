import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {
    public static Graphics graphics;
    public static long startTime;
    public static int gameMode;
    public static int viewState;
    public static int viewStep;
    public static int loadProgress;
    public static int loadTotal;
    public static int menuSelection;
    public static int menuScroll;
    public static byte[] textData;
    public static long scoreDelta;
    public static byte[] mapData;
    public static byte[] recordData;
    public static int soundId;
    public static int musicId;
    static int[] statValues;
    static int[] statLimits;
    public static final int[][] layoutTable;
    public static long lastFrameTime;
    public static int frameDelay;
    public static int awayColor;
    public static boolean attackReady;
    public static int actionTimer;
    public static int mode;
    public static int difficulty;
    private static int spawnRange;
    public static int activeUnit;
    public static int clockStopped;
    public static int hasTarget;
    public static int[] keyPressHistory;
    public static boolean aimEnabled;
    public static boolean holdFlag;
    public static long gold;
    public static boolean battleEnd;
    private static long keyPressTimer;
    public static boolean creditsOpen;
    public static boolean canSelect;
    public static int hitCount;
    public static boolean cancelFlag;
    public static int cameraY2;
    public static int attackerIndex;
    public static int consecutiveMisses;
    private static int activeUnit2;
    public static int anchorX;
    public static int anchorY;
    public static int menuPressed;
    public static int menuReleased;
    public static long flightTimer;
    public static int actionFlags;
    public static byte[][] cameraBytes;
    public static int[] unitTypes;
    public static int[] velocityXs;
    public static int[] velocityYs;
    public static int[] actorTimers;
    public static int[] posXs;
    public static int[] posYs;
    public static int[] advanceTargetX;
    public static int[] advanceTargetY;
    public static int[] bonusTable;
    public static long[] unitStateTimer;
    public static int[] targetActorIndexs;
    public static int[] maxVelocities;
    public static int[] actorTargets;
    public static int[] hitCounters;
    public static int[] actorScores;
    public static boolean[] actorAliveFlags;
    public static int[] stateFlags;
    public static AnimationPlayer[] sprites;
    public static int[] unitKind;
    public static int[] actorTimer;
    public static int[] attackSlot;
    public static int[] groupIndex;
    public static int[] cellY;
    public static boolean[] enabled;
    public static int[] modeTable;
    public static int[] animStep;

    private static void updateUnit(int idx) {
        if (unitTypes[idx] != 10 && unitTypes[idx] != 41) {
            int speed = 3;
            if (firstSelected() == idx) {
                speed = 6;
            }
            if (isKeyHeld(16398)) {
                if (velocityYs[idx] < 0) {
                    velocityYs[idx] -= velocityYs[idx]; // Stop on reversal
                } else {
                    velocityYs[idx] += speed; // Accelerate
                }
            } else if (isKeyHeld(131968)) {
                if (velocityYs[idx] > 0) {
                    velocityYs[idx] -= velocityYs[idx];
                } else {
                    velocityYs[idx] -= speed;
                }
            } else {
                if (velocityYs[idx] < 0) {
                    velocityYs[idx] += 3;
                    if (velocityYs[idx] > 0) velocityYs[idx] = 0;
                } else if (velocityYs[idx] > 0) {
                    velocityYs[idx] -= 3;
                    if (velocityYs[idx] < 0) velocityYs[idx] = 0;
                }
            }
            if (isKeyHeld(32914)) {
                if (velocityXs[idx] > 0) {
                    velocityXs[idx] -= velocityXs[idx];
                } else {
                    velocityXs[idx] -= speed;
                }
            } else if (isKeyHeld(8744)) {
                if (velocityXs[idx] < 0) {
                    velocityXs[idx] -= velocityXs[idx];
                } else {
                    velocityXs[idx] += speed;
                }
            } else {
                if (velocityXs[idx] < 0) {
                    velocityXs[idx] += 3;
                    if (velocityXs[idx] > 0) velocityXs[idx] = 0;
                } else if (velocityXs[idx] > 0) {
                    velocityXs[idx] -= 3;
                    if (velocityXs[idx] < 0) velocityXs[idx] = 0;
                }
            }

            moveUnit(idx, 4 * maxVelocities[idx] / 5);

            if (velocityXs[idx] == 0 && velocityYs[idx] == 0) {
                switchState(idx, 0);
            } else {
                if (unitTypes[idx] != 2 && unitTypes[idx] != 9 && unitTypes[idx] != 30) {
                    switchState(idx, 1);
                }
                updateDirection(idx);
            }

            // Record the pressed key in the history
            if (isKeyHeld(512)) {
                acquireChoice(512);
            } else if (isKeyHeld(256)) {
                acquireChoice(256);
            } else if (isKeyHeld(128)) {
                acquireChoice(128);
            } else if (isKeyHeld(32)) {
                acquireChoice(32);
            } else if (isKeyHeld(64)) {
                acquireChoice(64);
            } else if (isKeyHeld(16)) {
                acquireChoice(16);
            } else if (isKeyHeld(8)) {
                acquireChoice(8);
            } else if (isKeyHeld(4)) {
                acquireChoice(4);
            } else if (isKeyHeld(2)) {
                acquireChoice(2);
            } else if (isKeyHeld(1)) {
                acquireChoice(1);
            } else {
                keyPressTimer = -1L;
            }

            if (modeTable[bonusTable[idx]] == 1) { //defense
                int enemyCounts = 0;
                for (int i = 0; i < 8; i++) {
                    //Check if distance to enemy is <= 72
                    int distance;
                    if ((distance = squaredDistance(posXs[(groupIndex[bonusTable[idx]] << 3) + i],
                                                    posYs[(groupIndex[bonusTable[idx]] << 3) + i],
                                                    posXs[idx], posYs[idx])) <= 5184) {
                        if ((!isKeyHeld(64) && (keyPressHistory[2] == -1 ||
                                keyPressHistory[2] != keyPressHistory[1]))) {
                            if(((groupIndex[bonusTable[idx]] << 3) + i) == firstSelected() ) {
                                selectTarget(idx, (groupIndex[bonusTable[idx]] << 3) + i);
                                return;
                            }
                        } else if ((unitTypes[(groupIndex[bonusTable[idx]] << 3) + i] == 0) ||
                                (unitTypes[(groupIndex[bonusTable[idx]] << 3) + i] == 1)) {
                            selectTarget(idx, (groupIndex[bonusTable[idx]] << 3) + i);
                            return;
                        }
                    } else if (velocityXs[idx] != 0 && velocityYs[idx] != 0 && distance <= 20736 && isKeyHeld(64)) {
                        switchState(idx, 2);
                        unitStateTimer[idx] = 750L;
                        if ((groupIndex[bonusTable[idx]] << 3) + i == firstSelected()) {
                            advanceTargetX[idx] = posXs[(groupIndex[bonusTable[idx]] << 3) + i];
                            assignTarget(idx, (groupIndex[bonusTable[idx]] << 3) + i);
                            actorTimers[idx] = actorTimers[targetActorIndexs[idx]];
                            return;
                        }
                        advanceTargetX[idx] = posXs[idx] + velocityXs[idx];
                        advanceTargetY[idx] = posYs[idx] + velocityYs[idx];
                        assignTarget(idx, -1);
                        return;
                    }
                }
                if (isKeyHeld(64) && (stateFlags[idx] & 0x80000) == 0) {
                    if ((actionFlags & 1) != 0) {
                        switchState(idx, 2); unitStateTimer[idx] = 750L;
                    } else {
                        tryAttack(idx);
                    }
                }
                if (isKeyHeld(2048)) {
                    actorTimers[idx] = 8; resetRandomState(); switchState(idx, 9);
                } else if (isKeyHeld(1024)) {
                    actorTimers[idx] = 2; resetRandomState(); switchState(idx, 9);
                }
                if (keyPressHistory[2] != -1 && (keyPressHistory[0] == 256 && (keyPressHistory[1] == 128 || keyPressHistory[1] == 512) && keyPressHistory[2] == 256 ||
                    keyPressHistory[0] == 128 && keyPressHistory[1] == 16 && keyPressHistory[2] == 128 ||
                    keyPressHistory[0] == 512 && keyPressHistory[1] == 32 && keyPressHistory[2] == 512)) {
                    if ((keyPressHistory[1] != 128) && (keyPressHistory[0] != 128)) {
                        actorTimers[idx] = 2;
                    } else {
                        actorTimers[idx] = 8;
                    }
                    resetRandomState();
                    switchState(idx, 9);
                    return;
                }
            } else {
                if (isKeyHeld(1)) {
                    if ((GloftNFLT.rand.nextInt() & 2147483647) % 2 == 1) {
                        actorTimers[idx] = 8;
                    } else {
                        actorTimers[idx] = 2;
                    }
                    resetRandomState();
                    switchState(idx, 9);
                }
                if (isKeyHeld(1024)) {
                    resetRandomState();
                    switchState(idx, 31);
                }
                if (isKeyHeld(2048)) {
                    resetRandomState();switchState(idx, 22);}
                if (keyPressHistory[2] != -1) {
                    if (keyPressHistory[2] == keyPressHistory[1]) { // same key twice in a row
                        if (keyPressHistory[2] == 64) {
                            if ((GloftNFLT.rand.nextInt() & 2147483647) % 2 == 1) {
                                actorTimers[idx] = 8; switchState(idx, 31);
                            } else {
                                actorTimers[idx] = 2; switchState(idx, 31);
                            }
                        } else if (keyPressHistory[2] == 1) {
                            switchState(idx, 2);
                        } else {
                            switchState(idx, 22);
                        }
                        resetRandomState();
                        return;
                    } else if (keyPressHistory[0] == 4 && (keyPressHistory[1] == 2 || keyPressHistory[1] == 8) && keyPressHistory[2] == 4 ||
                            keyPressHistory[0] == 2 && keyPressHistory[1] == 16 && keyPressHistory[2] == 2 ||
                            keyPressHistory[0] == 8 && keyPressHistory[1] == 32 && keyPressHistory[2] == 8) {
                        if ((keyPressHistory[1] != 2) && (keyPressHistory[0] != 2)) {
                            actorTimers[idx] = 2;
                        } else {
                            actorTimers[idx] = 8;
                        }
                        resetRandomState();
                        switchState(idx, 9);
                    }
                }
            }
        }
    }

    /**
     * Clamps the unit's velocity to maxVelocity and moves it.
     */
    private static void moveUnit(int idx, int maxVelocity) {
        // If moving on both axes, reduce maxVelocity to 70%
        if ((velocityXs[idx] & velocityYs[idx]) != 0) {
            maxVelocity = (maxVelocity * 70) / 100;
        }

        // Limit unit speed
        if (velocityXs[idx] > maxVelocity) {
            velocityXs[idx] = maxVelocity;
        } else if (velocityXs[idx] < -maxVelocity) {
            velocityXs[idx] = -maxVelocity;
        }

        if(velocityYs[idx] > maxVelocity) {
            velocityYs[idx] = maxVelocity;
        } else if (velocityYs[idx] < -maxVelocity) {
            velocityYs[idx] = -maxVelocity;
        }

        // Update pos with speed
        posXs[idx] += velocityXs[idx];
        posYs[idx] += velocityYs[idx];
    }

    /**
     * Advances the unit's current state.
     * @return false when the unit is free for new orders
     */
    private static boolean updateState(int idx) {
        if ((stateFlags[idx] & 0x80000) != 0 && unitStateTimer[idx] == 0L) {
            stateFlags[idx] &= ~0x80000;
        }
        if (!actorAliveFlags[idx] && unitTypes[idx] == 8) {
            // Alive once the animation reaches frame 2
            actorAliveFlags[idx] = sprites[idx].currentFrame >= 2;
        }
        switch (unitTypes[idx]) {
            case 3:
            case 11:
            case 42:
                // Motion after action ends
                if (sprites[idx].isLastFrame()) {
                    attackReady = false;
                    stateFlags[idx] &= ~0x40100;
                    unitStateTimer[idx] = ((GloftNFLT.rand.nextInt() & 0x7fffffff) % 2 + 2) * 750;
                    switchState(idx, 4);
                    posXs[idx] += sprites[idx].spriteData.offsetX;
                    posYs[idx] += sprites[idx].spriteData.offsetY;
                }
                return true;
            case 4:
                if (unitStateTimer[idx] == 0L) {
                    if (modeTable[bonusTable[idx]] == 0 &&
                        (hasTarget == 4 || hasTarget == 5)) {
                        switchState(idx, 39);
                    } else {
                        switchState(idx, 12);
                    }
                }
                return true;
            case 9:
            case 31:
                if (sprites[idx].isLastFrame()) {
                    stateFlags[idx] &= ~0x400000;
                    switchState(idx, 1);
                    return false;
                }
                moveUnit(idx, maxVelocities[idx]);
                return true;
            case 10:
            case 41:
                if (sprites[idx].isLastFrame()) {
                    attackReady = false;
                    stateFlags[idx] &= ~0x40100;
                    unitStateTimer[idx] = ((GloftNFLT.rand.nextInt() & 0x7fffffff) % 2 + 2) * 750;
                    switchState(idx, 4);
                    posXs[idx] += sprites[idx].spriteData.offsetX;
                    posYs[idx] += sprites[idx].spriteData.offsetY;
                } else {
                    // Move along with the target
                    if (targetActorIndexs[idx] >= 0) {
                        posXs[idx] += (velocityXs[idx] + velocityXs[targetActorIndexs[idx]]) >> 2;
                        posYs[idx] += (velocityYs[idx] + velocityYs[targetActorIndexs[idx]]) >> 2;
                    }
                }
                return true;
            case 12:
            case 25:
            case 36:
            case 37:
            case 38:
                if (sprites[idx].isLastFrame()) {
                    switchState(idx, 0);
                    return false;
                }
                return true;
            case 24:
                if (sprites[idx].isLastFrame()) {
                    stateFlags[idx] |= 0x4000000;
                    if (((GloftNFLT.rand.nextInt() & 0x7fffffff) % 100) <= 80) {
                        stateFlags[idx] &= ~0x40100;
                        stateFlags[idx] |= 0x80000;
                        unitStateTimer[idx] = 1500L;
                        switchState(idx, 1);
                        return false;
                    }
                    switchState(idx, 13);
                }
                return true;
            case 35:
                stateFlags[idx] |= 16777216;
                if (sprites[idx].isLastFrame()) {
                    switchState(idx, 0);
                    return false;
                }
                return true;
            case 39:
            case 40:
                if (sprites[idx].isLastFrame()) {
                    switchState(idx, 38);
                    return false;
                }
                return true;
            default:
                if ((stateFlags[idx] & 0x40000) != 0) {
                    if (unitStateTimer[idx] == 0L) {
                        stateFlags[idx] &= ~0x40100;
                        if ((0x100000 & stateFlags[idx]) != 0) {
                            switchState(idx, 3);
                        } else {
                            stateFlags[idx] |= 0x80000;
                            unitStateTimer[idx] = 1500L;
                            switchState(idx, 37);
                        }
                        assignTarget(idx, -1);
                        stateFlags[idx] &= ~0x100000;

                        actorTargets[idx] = 0;
                        hitCounters[idx] = 0;
                    } else {
                        int id;
                        if ((id = attackSlot[groupIndex[bonusTable[idx]]]) > 0 && unitKind[id] == 0 &&
                                animStep[bonusTable[idx]] == 0 && posYs[id] <= cameraY2) {
                            stateFlags[idx] &= ~0x100000;
                            unitStateTimer[idx] = 0L;
                            if (targetActorIndexs[idx] != -1) {
                                stateFlags[targetActorIndexs[idx]] &= ~0x100000;
                                unitStateTimer[targetActorIndexs[idx]] = 0L;
                            }
                        }
                        if (firstSelected() == -1 && flightTimer == 0L) {
                            unitStateTimer[idx] = 0L;
                            if (targetActorIndexs[idx] != -1) {
                                unitStateTimer[targetActorIndexs[idx]] = 0L;
                            }
                        }
                        if (animStep[bonusTable[idx]] == 0) {
                            int tmpIdx;
                            for (int i = 0; i < 8; i++) {
                                tmpIdx = (groupIndex[bonusTable[idx]] << 3) + i;
                                if (actorTimer[tmpIdx] == 6
                                        && (stateFlags[tmpIdx] & 0x40000) == 0 &&
                                        squaredDistance(posXs[tmpIdx], posYs[tmpIdx], posXs[idx], posYs[idx]) <= 1296) {
                                    // Nearby opponent is bound to this unit for the same remaining time
                                    switchState(tmpIdx, 13);
                                    assignTarget(tmpIdx, idx);
                                    unitStateTimer[tmpIdx] = unitStateTimer[idx];
                                    stateFlags[tmpIdx] |= 0x40000;
                                    velocityXs[tmpIdx] = 0;
                                    velocityYs[tmpIdx] = 0;
                                }
                            }
                        }
                        if (targetActorIndexs[idx] < 0) return false;
                    }
                    return true;
                } else if (unitTypes[idx] == 2) {
                    if (targetActorIndexs[idx] >= 0 && 1296 >=
                            squaredDistance(posXs[idx], posYs[idx], posXs[targetActorIndexs[idx]], posYs[targetActorIndexs[idx]])) {
                        selectTarget(idx, targetActorIndexs[idx]);
                        return true;
                    } else {
                        if (velocityXs[idx] == 0 && velocityYs[idx] == 0) {
                            advanceTargetX[idx] = anchorX;
                            advanceTargetY[idx] = anchorY;
                            knockBack(idx, maxVelocities[idx]<<1);
                        }
                        if (!sprites[idx].isLastFrame()) {
                            moveUnit(idx, maxVelocities[idx]<<1);
                        } else {
                            switchState(idx, 4);
                            unitStateTimer[idx] = ((GloftNFLT.rand.nextInt() & 0x7fffffff) % 2 + 2) * 750;
                        }
                        return true;
                    }
                } else {
                    return false;
                }
        }
    }

    public static void onUnitHit(int idx) {
        if (countAttackers(idx, 0, 0) > 0) {
            if (hasTarget != 0 || battleEnd) {
                resetUnit(idx);
            } else {
                if (unitTypes[idx] != 36) {
                    gold /= 2L;
                    switchState(idx, 36);
                    creditsOpen = true;
                    if (idx == firstSelected()) {
                        actorScores[idx] = (GloftNFLT.rand.nextInt()&0x7fffffff)%8;
                    } else {
                        actorScores[idx] = (GloftNFLT.rand.nextInt()&0x7fffffff)%3;
                    }
                }
            }
        } else if (unitTypes[idx] == 30){
            knockBack(idx, maxVelocities[idx]);
        } else {
            switchState(idx, 1);
            knockBack(idx, 24);
        }
    }

    private static void tryAttack(int myIdx) {
        if ((actionFlags & 4) != 0) {
            return;
        }

        if (firstSelected()  == -1) {
            int dis = squaredDistance(posXs[myIdx] , posYs[myIdx] , anchorX , anchorY);
            if(unitKind[myIdx] != 15) {

                if(dis <= 72*72 && flightTimer < 100L) {
                    switchState(myIdx,5);
                } else if(dis <= 72*72 && firstSelected() == -1) {
                    if(flightTimer < 300L && flightTimer > 50L && squaredDistance(menuPressed,menuReleased,posXs[myIdx],posYs[myIdx]) > 5184) {
                        switchState(myIdx,35);
                    } else if(flightTimer > 0L) {
                        if(velocityXs[myIdx] == 0 && velocityYs[myIdx] == 0) {
                            switchState(myIdx,21);
                        } else if(flightTimer < 400L) {
                            switchState(myIdx,19);
                        }
                    }
                }
            }
            if((flightTimer > 0L && flightTimer < 100L) || (unitTypes[myIdx] == 35 && flightTimer < 300L)) {
                if(unitKind[myIdx] != 15) {

                    int rnd = 0;
                    if(spawnRange < 3) spawnRange = 3;
                    try {
                        rnd = 3000 + (GloftNFLT.rand.nextInt() & 0x7fffffff) % spawnRange * 3456;
                    } catch(Exception e) {
                        rnd = 3000;
                    }
                    if (modeTable[bonusTable[myIdx]] == 1 || bonusTable[myIdx] == 1) {
                        rnd = 15000;
                    }
                    if(dis < rnd)
                    {
                        if (modeTable[bonusTable[myIdx]] == 0 && animStep[bonusTable[myIdx]] == 0 && unitKind[myIdx] != 0 && unitKind[myIdx] != 3 && unitKind[myIdx] != 17 && unitKind[myIdx] != 15 && activeUnit != myIdx) {
                            return;
                        }
                        if (modeTable[bonusTable[myIdx]] == 1 ) {
                            if(unitKind[myIdx] == 21 ||
                                unitKind[myIdx] == 24 ||
                                unitKind[myIdx] == 4  ||
                                unitKind[myIdx] == 12 ||
                                unitKind[myIdx] == 13 ||
                                unitKind[myIdx] == 23 ||
                                unitKind[myIdx] == 14
                                )   {
                                return;
                            }
                            rnd = (GloftNFLT.rand.nextInt()&0x7fffffff)%10;
                            if((7-difficulty)>rnd || advanceTargetY[myIdx] > 1164) {
                                return;
                            }
                        }
                        if ((modeTable[bonusTable[myIdx]] == 1 && activeUnit2>=0 && (GloftNFLT.rand.nextInt()&0x7fffffff)%100 > cameraBytes[activeUnit2][1])
                            || modeTable[bonusTable[myIdx]] == 0) {
                            attackSlot[bonusTable[myIdx]] = myIdx;
                            attackSlot[groupIndex[bonusTable[myIdx]]] = -1;
                            actionFlags |= 1;
                            stateFlags[myIdx] |= 0x200;
                            canSelect = false;
                            if (enabled[bonusTable[myIdx]] && animStep[bonusTable[myIdx]] != 4) {
                                selectSlot(myIdx);
                            }
                            stateFlags[myIdx] &= ~0x1000000;

                            if (modeTable[bonusTable[myIdx]] == 1 && animStep[groupIndex[bonusTable[myIdx]]] == 0) {
                                attackerIndex = myIdx;
                                if (bonusTable[myIdx] == 1) {
                                    consecutiveMisses = 0;
                                }
                            } else {
                                if (bonusTable[myIdx] == 0) {
                                    if (++consecutiveMisses >= 5)
                                        scoreDelta|= (1L << 12);
                                }
                                int prev = 0;
                                int dist = (posYs[myIdx]-cellY[bonusTable[myIdx]])/23;
                                if (gameMode == 1 && modeTable[0] == 0) {
                                    if(dist>30) {
                                        scoreDelta |= (1L << 2);
                                    }
                                    if(dist>50) {
                                        scoreDelta |= (1L << 26);
                                    }
                                }
                            }

                        }
                    }
                }
            } else if (flightTimer == 0L && (actionFlags & 0x19) != 0) {
                holdFlag = true;
                aimEnabled = false;
                if (dis <= 5184) {
                    if (mode == 3 && modeTable[bonusTable[myIdx]] == 0) {
                        cancelFlag = false;
                        actionTimer = 3;
                        hitCount = 1;
                        swapSides();
                        clockStopped = 1;
                    } else if (mode == 2 && modeTable[bonusTable[myIdx]] == 1) {
                        cancelFlag = false;
                        actionTimer = 3;
                        hitCount = 1;
                        if (anchorY < -1141) {
                            applyMoveMode(1, anchorX, -696);
                        } else {
                            applyMoveMode(1, anchorX, anchorY);
                        }
                        clockStopped = 1;
                    } else {
                        attackSlot[bonusTable[myIdx]] = myIdx;
                        attackSlot[groupIndex[bonusTable[myIdx]]] = -1;
                        actionFlags |= 1;
                        stateFlags[myIdx] |= 0x200;
                        if (enabled[bonusTable[myIdx]]) {
                            selectSlot(myIdx);
                        }
                        stateFlags[myIdx] &=  ~0x1000000;
                        canSelect = false;
                    }
                }
            }
        }
        if (awayColor == Math.abs(-60000) && firstSelected()  >= 0) {
            awayColor = cameraY2 = posYs[firstSelected() ];
        }
    }

    /**
     * @return true if the unit took the free attack slot of its team
     */
    private static boolean engageTarget(int idx) {
        if (attackSlot[bonusTable[idx]] == -1) {
            if (squaredDistance(posXs[idx],posYs[idx],anchorX ,anchorY) <= 20736) {
                switchState(idx, 5);
                attackSlot[bonusTable[idx]] = idx;
                actionFlags = ( actionFlags | 1 ) &~4;
                stateFlags[idx] |= 0x200;
                stateFlags[idx] &= ~0x2000000;
                if (enabled[bonusTable[idx]]) {
                    selectSlot(idx);
                }
                return true;
            }
        }
        return false;
    }
}
