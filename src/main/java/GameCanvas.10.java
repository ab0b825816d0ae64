import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas
   implements Runnable {
   public static Graphics screenGraphics;
   public static long lastTickTime;
   public static int gameState;
   public static int previousState;
   public static int menuSelection;
   public static int menuItemCount;
   public static int frameCounter;
   public static int keyState;
   public static int keyPressed;
   public static int scrollOffsetX;
   public static int scrollOffsetY;
   public static int loadingStep;
   public static boolean paused;
   public static byte[] resourceBuffer;
   public static byte[] textBuffer;
   public static int viewWidth;
   public static int viewHeight;
   public static int soundVolume;
   static short[][][] frameData;
   static int[] colorTable;
   public static boolean attackReady;
   public static boolean mirrored;
   public static int actionTimer;
   public static int difficulty;
   private static int spawnRange;
   public static boolean canSelect;
   public static int streakCount;
   public static int gammaLevel;
   public static int brightness;
   public static int contrast;
   private static int activeUnit2;
   private static int helpIndex;
   public static int helpPage;
   private static int helpScroll;
   private static int savedVelocityY;
   public static int anchorX;
   public static int anchorY;
   public static int targetPointX;
   public static int targetPointY;
   public static long dragTimer;
   public static long flightTimer;
   private static int flightDistance;
   public static int actionFlags;
   public static boolean rotateEnabled;
   private static boolean bouncing;
   public static boolean shooting;
   public static byte[][] cameraBytes;
   public static int[] unitType;
   public static int[] unitVelX;
   public static int[] unitVelY;
   public static int[] animDelay;
   public static int[] posX;
   public static int[] posY;
   public static int[] baseX;
   public static int[] baseY;
   public static int[] lastX;
   public static int[] lastY;
   public static int[] bonusTable;
   public static byte[] cellFlags;
   public static long[] cooldown;
   public static int[] actorXs;
   public static int[] actorYs;
   public static int[] actorSpeeds;
   public static int[] actorHealth;
   public static boolean[] actorVisibleFlags;
   public static int[] stateFlags;
   public static AnimatedSprite[] sprites;
   public static int[] unitKind;
   public static int[] actorState;
   public static int[] actorTimer;
   public static int[][] effectFrames;
   public static int[][] effectPaths;
   public static int[] attackSlot;
   public static int[] groupIndex;
   public static int[] cellX;
   public static int[] cellY;
   public static int[] cellState;
   public static boolean[] enabled;
   public static int[] animStart;
   public static int[] animEnd;
   public static int[] animStep;
   public static int[] animLoop;

   public static boolean resolveContact(int unit, int other) {
      if (actionTimer == 0) {
         return false;
      }
      if (other == -1) {
         return false;
      }
      if (bonusTable[unit] == bonusTable[other]) {
         return false;
      }
      if (isActiveState(unit)) {
         return false;
      }
      if (isSpecialState(other)) {
         return false;
      }
      if ((stateFlags[unit] & 524288) != 0) {
         return false;
      }
      if (actorXs[unit] != other) {
         linkTarget(unit, other);
      }
      int defender = other;
      int attacker = unit;
      int unselectedPairFlag;
      // Contact with these defender types can fail; the attacker is then flagged
      if ((unitType[defender] == 9 || unitType[defender] == 22 || unitType[defender] == 31) && (GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 > cameraBytes[attacker][3]) {
         stateFlags[attacker] |= 524288;
         return true;
      }
      if (defender == firstSelected() || attacker == firstSelected()) {
         unselectedPairFlag = 0;
      } else {
         unselectedPairFlag = 1;
      }
      int mover;
      int partner;
      if (unitType[attacker] == 2) {
         if ((animDelay[attacker] & 4) != 0) {
            posY[attacker] = posY[defender] + 1;
         }
         partner = defender;
         mover = attacker;
         stateFlags[mover] |= 1048576;
         if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 < cameraBytes[mover][1]) {
            stateFlags[partner] |= 1048576;
         }
         cooldown[mover] = 0L;
         cooldown[partner] = 0L;
         linkTarget(partner, mover);
      } else {
         if (unselectedPairFlag != 0) {
            partner = defender;
            mover = attacker;
            if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 9 + 1 < 6) {
               stateFlags[mover] |= 1048576;
               cooldown[mover] = 2000L;
               cooldown[partner] = 2000L;
            } else {
               stateFlags[partner] |= 1048576;
               cooldown[mover] = 4500L;
               cooldown[partner] = 4500L;
            }
            int dx = Math.abs(posX[mover] - posX[partner]);
            int dy = Math.abs(posY[mover] - posY[partner]);
            if ((animDelay[mover] & 4) != 0 || (animDelay[mover] & 1) != 0) {
               posX[mover] = posX[partner];
               if (posY[mover] > posY[partner]) {
                  posY[mover] = posY[partner] + 1;
                  animDelay[mover] = 4;
                  animDelay[partner] = 1;
               } else {
                  posY[mover] = posY[partner] - 1;
                  animDelay[mover] = 1;
                  animDelay[partner] = 4;
               }
            } else {
               posY[mover] = posY[partner];
               if (posX[mover] > posX[partner]) {
                  posX[mover] = posX[partner] + 1;
                  animDelay[mover] = 2;
                  animDelay[partner] = 8;
               } else {
                  posX[mover] = posX[partner] - 1;
                  animDelay[mover] = 8;
                  animDelay[partner] = 2;
               }
            }
            setUnitState(mover, 13);
            setUnitState(partner, 13);
            linkTarget(partner, mover);
            cooldown[partner] = cooldown[mover];
            stateFlags[partner] |= 262144;
            unitVelX[partner] = 0;
            unitVelY[partner] = 0;
            stateFlags[mover] |= 262144;
         } else {
            if ((animDelay[attacker] & 4) != 0) {
               posY[attacker] = posY[defender] + 1;
            }
            partner = defender;
            mover = attacker;
            if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 < 80) {
               if ((stateFlags[partner] & 262144) == 0) {
                  linkTarget(partner, mover);
                  if (unitVelX[partner] * unitVelX[partner] + unitVelY[partner] * unitVelY[partner] < actorHealth[partner] * actorHealth[partner] && partner != findEmptySlot(bonusTable[partner])) {
                     setUnitState(partner, 11);
                  } else {
                     setUnitState(partner, 42);
                     int dy = 0;
                     int dx = 5;
                     setMode(5, 1);
                  }
                  streakCount = mover;
                  if (!attackReady) {
                     attackReady = true;
                  }
               }
               if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 > 98 && Math.abs(posY[partner]) < 1164) {
                  attackSlot[groupIndex[bonusTable[mover]]] = -1;
                  int kx = posX[partner] + unitVelX[mover] * 10;
                  int ky = posY[partner] + unitVelY[mover] * 10;
                  canSelect = true;
                  if (ky > 1392) {
                     ky = 1392;
                  } else if (ky < -1392) {
                     ky = -1392;
                  }
                  if (kx > 852) {
                     kx = 852;
                  } else if (kx < -852) {
                     kx = -852;
                  }
                  activeUnit2 = -1;
                  launchBall(kx, ky, 30);
                  stateFlags[partner] &= -513;
                  actorHealth[partner] += 3;
                  actionFlags |= 8;
               }
            }
            if (unitVelX[mover] * unitVelX[mover] + unitVelY[mover] * unitVelY[mover] < actorHealth[mover] * actorHealth[mover]) {
               setUnitState(mover, 10);
            } else {
               setUnitState(mover, 41);
            }
         }
         unitVelX[mover] = 0;
         unitVelY[mover] = 0;
      }
      return true;
   }

   public static int advanceUnit(int unit, int flags, int nextState) {
      int oldX = posX[unit];
      int oldY = posY[unit];
      int newX = posX[unit] + unitVelX[unit];
      int newY = posY[unit] + unitVelY[unit];
      updateFacing(unit);
      if ((stateFlags[unit] & 8192) != 0) {
         baseX[unit] = posX[unit] + (effectFrames[unit][actorState[unit] - 1] - effectFrames[unit][actorState[unit] - 2]);
         baseY[unit] = posY[unit] + (effectPaths[unit][actorState[unit] - 1] - effectPaths[unit][actorState[unit] - 2]);
         posX[unit] = newX;
         posY[unit] = newY;
         return 0;
      }
      boolean movedX = posX[unit] != baseX[unit];
      boolean movedY = posY[unit] != baseY[unit];
      if (movedX) {
         if ((oldX >= baseX[unit] || newX <= baseX[unit]) && (oldX <= baseX[unit] || newX >= baseX[unit])) {
            posX[unit] = newX;
         } else {
            movedX = false;
            posX[unit] = baseX[unit];
         }
      }
      if (movedY) {
         if ((oldY >= baseY[unit] || newY <= baseY[unit]) && (oldY <= baseY[unit] || newY >= baseY[unit])) {
            posY[unit] = newY;
         } else {
            movedY = false;
            posY[unit] = baseY[unit];
         }
      }
      if (unitVelX[unit] == 0 && !movedY) {
         movedX = false;
         posX[unit] = baseX[unit];
      }
      if (unitVelY[unit] == 0 && !movedX) {
         movedY = false;
         posY[unit] = baseY[unit];
      }
      if (movedX || movedY) {
         return 0;
      }
      if ((flags & 1) != 0 && cellFlags[unit] < actorState[unit] - 1) {
         posX[unit] = baseX[unit];
         posY[unit] = baseY[unit];
         cellFlags[unit]++;
         settleAlongPath(unit);
         return 0;
      }
      if ((flags & 2) != 0) {
         stateFlags[unit] |= 8192;
         if (unitVelX[unit] == 0 && unitVelY[unit] == 0) {
            baseX[unit] = posX[unit] + (effectFrames[unit][actorState[unit] - 1] - effectFrames[unit][actorState[unit] - 2]);
            baseY[unit] = posY[unit] + (effectPaths[unit][actorState[unit] - 1] - effectPaths[unit][actorState[unit] - 2]);
            newX = posX[unit] + unitVelX[unit];
            newY = posY[unit] + unitVelY[unit];
         }
         cellFlags[unit]++;
         posX[unit] = newX;
         posY[unit] = newY;
         return 0;
      }
      if ((flags & 4) != 0) {
         posX[unit] = baseX[unit];
         posY[unit] = baseY[unit];
         cellFlags[unit]++;
         setUnitState(unit, nextState);
      }
      return 1;
   }

   public static int findNearest(int unit, int flags, int typeFilter, int maxRange, int targetX, int targetUnit) {
      int bestDistance = Integer.MAX_VALUE;
      int bestUnit = -1;
      if ((flags & 8) != 0) {
         maxRange = Integer.MAX_VALUE;
      } else if ((flags & 4) != 0) {
         maxRange *= maxRange;
      }
      int teamIndex;
      if ((flags & 64) != 0) {
         teamIndex = groupIndex[bonusTable[unit]];
      } else {
         teamIndex = bonusTable[unit];
      }
      for (int slot = 0; slot < 8; slot++) {
         int candidate = (teamIndex << 3) + slot;
         boolean matches;
         if (isSpecialState(candidate) || candidate == unit) {
            continue;
         }
         if ((flags & 1) != 0 ||
               (flags & 128) != 0 && actorTimer[candidate] == typeFilter ||
               (flags & 128) == 0 && unitKind[candidate] == typeFilter) {
            matches = true;
         } else {
            matches = false;
         }
         if (matches) {
            if ((flags & 256) != 0 && actorXs[candidate] != targetUnit && actorYs[candidate] == 0) {
               continue;
            }
            if ((flags & 2) != 0 && (stateFlags[candidate] & 4) != 0) {
               continue;
            }
            int distance;
            if ((flags & 512) != 0 && targetUnit >= 0) {
               distance = squaredDistance(posX[unit], posY[unit], posX[targetUnit], posY[targetUnit]);
            } else if ((flags & 1024) != 0) {
               distance = squaredDistance(effectFrames[unit][actorState[unit] - 1], effectPaths[unit][actorState[unit] - 1], posX[candidate], posY[candidate]);
            } else {
               distance = squaredDistance(posX[unit], posY[unit], posX[candidate], posY[candidate]);
            }
            if (distance > maxRange) {
               continue;
            }
            if ((flags & 16) == 0 || distance <= squaredDistance(posX[unit], posY[unit], lastX[candidate], lastY[candidate])) {
               if (distance < bestDistance) {
                  bestUnit = candidate;
                  bestDistance = distance;
               }
            }
         }
      }
      return bestUnit;
   }

   public static int moveToTarget(int unit, int flags, int proximity, int approachSpeed) {
      int targetState = 0;
      int velocity = steerUnit(unit, approachSpeed);
      setUnitState(unit, 1);
      int targetX;
      int targetY;
      int targetRange;
      if ((flags & 32) != 0) {
         int boltX;
         int boltY;
         int swipeX;
         int swipeY;
         int pointer = firstSelected();
         if (pointer >= 0) {
            boltX = posX[pointer];
            boltY = posY[pointer];
            swipeX = unitVelX[pointer];
            swipeY = unitVelY[pointer];
            linkTarget(unit, pointer);
         } else {
            boltX = anchorX;
            boltY = anchorY;
            swipeX = helpIndex;
            swipeY = helpPage;
            linkTarget(unit, -1);
         }
         if ((flags & 4) != 0) {
            int limit = proximity;
            if ((flags & 8) != 0) {
               limit *= limit;
            }
            if (squaredDistance(posX[unit], posY[unit], boltX, boltY) < limit) {
               return -2;
            }
         }
         targetX = boltX + swipeX;
         targetY = boltY + swipeY;
         baseX[unit] = targetX;
         baseY[unit] = targetY;
         if (actorXs[unit] >= 0 && (flags & 1) != 0) {
            targetRange = squaredDistance(posX[unit], posY[unit], posX[actorXs[unit]], posY[actorXs[unit]]);
            if (targetRange <= 5184) {
               if (resolveContact(unit, actorXs[unit])) {
                  return -6;
               }
            } else if (targetRange <= 20736 && (stateFlags[unit] & 2097152) == 0) {
               stateFlags[unit] |= 2097152;
            }
         } else {
            targetRange = squaredDistance(posX[unit], posY[unit], anchorX, anchorY);
         }
         return targetRange;
      }
      if (isSpecialState(actorXs[unit])) {
         return -3;
      }
      if ((flags & 4) != 0) {
         int limit = proximity;
         if ((flags & 8) != 0) {
            limit *= limit;
         }
         if (squaredDistance(posX[unit], posY[unit], posX[actorXs[unit]], posY[actorXs[unit]]) > limit) {
            return -2;
         }
      }
      if ((flags & 16) != 0) {
         targetRange = squaredDistance(posX[unit], posY[unit], posX[actorXs[unit]], posY[actorXs[unit]]);
         int closingAngle = squaredDistance(posX[unit], posY[unit], lastX[actorXs[unit]], lastY[actorXs[unit]]);
         if ((targetRange <= closingAngle ? targetRange : -targetRange) <= 0) {
            return -5;
         }
      }
      targetX = posX[actorXs[unit]] + unitVelX[actorXs[unit]];
      targetY = posY[actorXs[unit]] + unitVelY[actorXs[unit]];
      baseX[unit] = targetX;
      baseY[unit] = targetY;
      targetRange = squaredDistance(posX[unit], posY[unit], posX[actorXs[unit]], posY[actorXs[unit]]);
      if (targetRange <= 5184 && ((flags & 1) != 0 || attackSlot[groupIndex[bonusTable[unit]]] == actorXs[unit])) {
         if (resolveContact(unit, actorXs[unit])) {
            return -6;
         }
      } else if ((flags & 2) != 0) {
         if (unitVelX[actorXs[unit]] == 0 && unitVelY[actorXs[unit]] == 0 && targetRange < 1296) {
            setUnitState(unit, 0);
         } else {
            steerUnit(unit, 3 * approachSpeed >> 2);
         }
      } else if (targetRange <= 20736 && (stateFlags[unit] & 2097152) == 0 && (flags & 1) != 0 && actorXs[unit] == firstSelected()) {
         stateFlags[unit] |= 2097152;
      }
      return targetRange;
   }

   public static int steerUnit(int unit, int maxVel) {
      int dx = baseX[unit] - posX[unit];
      int dy = baseY[unit] - posY[unit];
      int distance = approxDistance(dx, dy);
      int requestedVelX;
      int requestedVelY;
      if (distance > 3 && distance != 0) {
         requestedVelX = dx * maxVel / distance;
         requestedVelY = dy * maxVel / distance;
      } else if ((stateFlags[unit] & 2048) != 0 || cellState[bonusTable[unit]] == 3) {
         if (distance > 0) {
            requestedVelX = dx;
            requestedVelY = dy;
         } else {
            requestedVelY = 0;
            requestedVelX = 0;
         }
      } else {
         requestedVelX = 0;
         requestedVelY = 0;
      }
      // Velocity changes by at most 3 per step unless the direction flips
      if ((unitVelX[unit] ^ requestedVelX) < 0) {
         unitVelX[unit] = requestedVelX;
      } else if (Math.abs(unitVelX[unit]) < Math.abs(requestedVelX)) {
         unitVelX[unit] += 3 * (requestedVelX >= 0 ? 1 : -1);
      } else if (Math.abs(unitVelX[unit]) > Math.abs(requestedVelX)) {
         int direction = unitVelX[unit] >= 0 ? 1 : -1;
         unitVelX[unit] -= direction * 3;
         if ((direction ^ unitVelX[unit]) < 0) {
            unitVelX[unit] = 0;
         }
      }
      if ((unitVelY[unit] ^ requestedVelY) < 0) {
         unitVelY[unit] = requestedVelY;
      } else if (Math.abs(unitVelY[unit]) < Math.abs(requestedVelY)) {
         unitVelY[unit] += 3 * (requestedVelY >= 0 ? 1 : -1);
      } else if (Math.abs(unitVelY[unit]) > Math.abs(requestedVelY)) {
         int direction = unitVelY[unit] >= 0 ? 1 : -1;
         unitVelY[unit] -= direction * 3;
         if ((direction ^ unitVelY[unit]) < 0) {
            unitVelY[unit] = 0;
         }
      }
      return distance;
   }

   private static int aimAt(int unit, int targetX, int targetY) {
      int dy;
      int dx = targetX - posX[unit];
      if ((dy = targetY - posY[unit]) > 1500) {
         spawnRange = 2 + (2 - difficulty);
         dy = 1500;
         targetY = posY[unit] + 1500;
      } else if (dy > 750) {
         spawnRange = 3 + (2 - difficulty);
      } else {
         spawnRange = 4 + (2 - difficulty);
      }
      int power = 23;
      int distance;
      if ((distance = approxDistance(dx, dy)) != 0) {
         baseX[unit] = targetX + dx * power / distance;
         baseY[unit] = targetY + dy * power / distance;
      }
      if (baseY[unit] > 1356) {
         baseY[unit] = 1356;
      }
      if (baseY[unit] < -1356) {
         baseY[unit] = -1356;
      }
      return distance;
   }

   private static int placeAhead(int unit, int other, int lead) {
      int ty = posY[other];
      int tx = posX[other];
      int y0 = posY[unit];
      int x0 = posX[unit];
      int x1 = tx;
      int y1 = ty;
      int x2 = x0;
      int y2 = y0;

      int dx;
      if ((dx = x1 - x2) < 0) {
         dx = -dx;
      }
      int dy;
      if ((dy = y1 - y2) < 0) {
         dy = -dy;
      }
      int accel = 110;

      // Approximate distance between the two units
      int time;
      if (dy >= dx) {
         if (dy != 0) {
            time = dy + ((dx * dx * accel) / dy >> 8);
         } else {
            time = 0;
         }
      } else {
         if (dx != 0) {
            time = dx + ((dy * dy * accel) / dx >> 8);
         } else {
            time = 0;
         }
      }

      lead = 0;
      lead = time / 44;
      if (lead >= 15) {
         lead += 3;
      }
      int px = tx + lead * unitVelX[other];
      int py = ty + lead * unitVelY[other];
      baseX[unit] = px;
      baseY[unit] = py;
      return lead;
   }

   public static void settleAlongPath(int unit) {
      if ((stateFlags[unit] & 4096) != 0) {
         return;
      }
      while (true) {
         if (cellFlags[unit] < actorState[unit] - 1) {
            baseX[unit] = cellX[bonusTable[unit]] + effectFrames[unit][cellFlags[unit] + 1];
            baseY[unit] = cellY[bonusTable[unit]] + effectPaths[unit][cellFlags[unit] + 1];
         }
         int stillMoving = steerUnit(unit, actorHealth[unit]);
         if (stillMoving > 0) {
            setUnitState(unit, 1);
            return;
         }
         if (cellFlags[unit] >= actorState[unit] - 1) {
            return;
         }
         cellFlags[unit]++;
      }
   }

   public static void applyAction(int unit, int action) {
      if (actorXs[unit] < 0 || unitType[unit] == action) {
         if (hasPendingTarget(unit)) {
            if (actorXs[unit] >= 0) {
               placeAhead(unit, actorXs[unit], 60);
               aimAt(unit, baseX[unit], baseY[unit]);
            } else {
               baseX[unit] = 1140;
               baseY[unit] += posY[unit] + 464;
               if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 2 == 1) {
                  baseX[unit] = -baseX[unit];
               }
            }
            anchorX = posX[unit];
            anchorY = posY[unit];
            activeUnit2 = unit;
            if (animStep[bonusTable[unit]] == 1) {
               int offset = 0;
               if (animLoop[bonusTable[unit]] == 31 || animLoop[bonusTable[unit]] == 30) {
                  offset = 46;
                  if (mirrored) {
                     offset = -46;
                  }
               }
               launchBall(baseX[unit] + offset, baseY[unit], 36);
            } else {
               launchBall(baseX[unit], baseY[unit], 60);
            }
            stateFlags[unit] &= -513;
            attackSlot[bonusTable[unit]] = -1;
            actorVisibleFlags[unit] = true;
         }
         if (sprites[unit].isLastFrame()) {
            setUnitState(unit, 0);
            actorVisibleFlags[unit] = false;
         }
      } else {
         unitVelX[unit] = 0;
         unitVelY[unit] = 0;
         setUnitState(unit, action);
      }
   }

   public static void linkTarget(int unit, int target) {
      if (actorXs[unit] != -1) {
         int previous = actorXs[unit];
         if (actorSpeeds[previous] > 0) {
            actorSpeeds[previous]--;
            if (actorSpeeds[previous] == 0) {
               stateFlags[previous] &= -5;
            }
         }
      }
      actorXs[unit] = target;
      if (actorXs[unit] != -1) {
         int current = actorXs[unit];
         actorSpeeds[current]++;
         stateFlags[current] |= 4;
      }
   }

   public static void claimSlot(int unit) {
      if (firstSelected() != -1) {
         stateFlags[firstSelected()] &= -513;
      }
      attackSlot[bonusTable[unit]] = unit;
      attackSlot[groupIndex[bonusTable[unit]]] = -1;
      stateFlags[unit] |= 512;
      actionFlags &= -5;
   }

   public static int pickDefender(int unit) {
      int xDefender = -1;
      if (animEnd[bonusTable[unit]] == 0 && animStep[bonusTable[unit]] == 1 && animStart[bonusTable[unit]] == 2) {
         for (int slot = 0; slot < 8; slot++) {
            if (actorTimer[(bonusTable[unit] << 3) + slot] == 1) {
               xDefender = (bonusTable[unit] << 3) + slot;
               break;
            }
         }
      }
      if (animStep[bonusTable[unit]] == 4 || animEnd[bonusTable[unit]] == 0 && animStep[bonusTable[unit]] == 0 && animStart[bonusTable[unit]] == 3) {
         for (int slot = 0; slot < 8; slot++) {
            if (unitKind[(bonusTable[unit] << 3) + slot] == 17) {
               xDefender = (bonusTable[unit] << 3) + slot;
               break;
            }
         }
      }
      int yDefender = -1;
      if (xDefender == -1) {
         for (int slot = 0; slot < 8; slot++) {
            if (unitKind[(bonusTable[unit] << 3) + slot] == 16) {
               yDefender = (bonusTable[unit] << 3) + slot;
               break;
            }
         }
      }
      if (xDefender == -1) {
         xDefender = yDefender;
      }
      int defender = xDefender;
      if (xDefender == -1) {
         defender = findEmptySlot(bonusTable[unit]);
      }
      int distance = squaredDistance(posX[unit], posY[unit], posX[defender], posY[defender]);
      if (distance < 5184) {
         claimSlot(defender);
         if (enabled[bonusTable[unit]]) {
            selectSlot(defender);
         }
      } else {
         int slot = defender;
         int velocity = 30;
         int startY = posY[defender] - 46;
         int startX = posX[defender];
         targetPointX = startX;
         targetPointY = startY;
         setVelocityFromPower(velocity);
         helpScroll = helpIndex;
         savedVelocityY = helpPage;
         dragTimer = Math.abs((flightDistance + 1) * -12 >> 1);
         flightTimer = 15L;
         rotateEnabled = false;
         bouncing = true;
         shooting = false;
         brightness = 0;
         gammaLevel = 0;
         contrast = 1;
         attackSlot[bonusTable[unit]] = -1;
         actionFlags &= -2;
         defender = slot;
      }
      return defender;
   }
}
