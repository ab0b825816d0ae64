import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Gameplay canvas holding the play state of all units.
 */
public final class GameCanvas extends FullCanvas implements Runnable {

	/* ---- state ---- */
	public static Graphics graphics;
	public static long frameTime;
	public static int sw;
	public static int sh;
	public static int lastKey;
	public static byte[] resourceData;
	public static int menuState;
	public static int selectedTeam;
	public static int opponentTeam;
	public static int quarter;
	public static String message;
	public static int messageTimer;
	public static final int[][] selections;
	public static boolean[] slotUsed;
	public static int[] slots;
	private static int slotCount;
	public static int gameState;
	public static int playType;
	public static int kickDistance;
	public static boolean showMarker;
	public static boolean ballReady;
	public static int subState;
	private static int kickerIndex;
	public static int ballStartX;
	public static int ballStartY;
	public static int playFlags;
	public static int[] unitState;
	public static int[] prevUnitState;
	public static int[] unitVelX;
	public static int[] unitVelY;
	public static int[] prevVelX;
	public static int[] prevVelY;
	public static int[] unitDir;
	public static int[] prevUnitDir;
	public static int[] unitAnimVariant;
	public static int[] unitX;
	public static int[] unitY;
	public static int[] unitScreenX;
	public static int[] unitScreenY;
	public static int[] unitStartX;
	public static int[] unitStartY;
	public static int[] unitTargetX;
	public static int[] unitTargetY;
	public static int[] unitTeam;
	public static byte[] unitStatus;
	public static long[] unitTimer;
	public static int[] unitTarget;
	public static int[] unitKind;
	public static int[] unitPose;
	public static boolean[] animPending;
	public static boolean[] unitActive;
	public static int[] unitFlags;
	public static AnimationPlayer[] unitAnims;
	public static int[] unitRole;
	public static boolean ballInPlay;
	private static SpriteFrames unitSprites;
	public static int[] teamReceiver;
	public static boolean[] teamFixedKick;
	public static int[] teamDirection;
	public static int[] teamControl;
	public static int[] teamMode;
	public static int[] teamKickType;

	/**
	 * Starts a kick by the given unit: picks distance and direction if the team
	 * has none fixed, then launches the ball.
	 */
	public static void startKick(int[] kick, int kicker) {
		if (!teamFixedKick[unitTeam[kicker]]) {
			if (playType == 3) {
				kickDistance = (GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 24 + 8;
			} else {
				kickDistance = (GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 24 + 16;
			}
			kick[4] = (GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 2 - 1;
		}
		kick[5] = 128;
		kick[6] = 128;
		kick[3] = 1;
		ballInPlay = true;

		ballStartX = unitX[kicker];
		ballStartY = unitY[kicker] + 23;
		int bx, by;
		int startX = unitX[kicker];
		int startY = unitY[kicker];
		if (playType != 4 && playType != 2) {
			bx = startX + (kick[4] * 45 << 3);
		} else {
			bx = startX + (kick[4] * 45 << 2);
		}
		if (playType == 4) {
			by = startY + (((kickDistance + 25) * 23) - (Math.abs(kick[6] - 128) << 2));
		} else if (playType == 3) {
			by = startY + ((((kickDistance >> 1) + 30) * 23) - (Math.abs(kick[6] - 128) << 2));
			playFlags &= -5;
		} else if (teamKickType[unitTeam[kicker]] == 1) {
			by = startY + ((((kickDistance >> 2) + 28) * 23) - (Math.abs(kick[6] - 128) << 2));
		} else {
			if (kickDistance > 40) {
				kickDistance = 40;
			}
			by = startY + ((((kickDistance >> 1) + 55) * 23) - (Math.abs(kick[6] - 128) << 2));
		}
		int height = 36 + 5 * (kick[6] >> 6);
		kickerIndex = kicker;
		ballReady = false;

		launchBall(bx, by, height);
		playFlags |= 16;

		beginPlay();

		setPlayPhase(2, 1);
		teamReceiver[unitTeam[kicker]] = -1;
		unitFlags[kicker] &= -513;
	}

	private static void initAnimations() {
		for (int k = 0; k < 8; k++) {
			unitAnims[k] = new AnimationPlayer(unitSprites, 0);
		}
		for (int k = 8; k < 16; k++) {
			unitAnims[k] = new AnimationPlayer(unitSprites, 1);
		}
		unitSprites = null;
	}

	public static boolean updateUnit2(int unit) {
		if (unitActive[unit]) {
			if (gameState == 3) {
				switch (unitState[unit]) {
					case 2:
					case 3:
					case 4:
					case 10:
					case 11:
					case 41:
					case 42:
					case 12:
					case 36:
					case 39:
					case 40:
					case 16:
					case 17:
					case 38: {
						if (unitTimer[unit] > 0L) {
							unitTimer[unit] -= frameTime;
							if (unitTimer[unit] < 0L) {
								unitTimer[unit] = 0L;
							}
						}
						updateState(unit);
					}
						break;
					default:
						if (unitDir[unit] == 8) {
							setUnitState(unit, 39);
						} else {
							setUnitState(unit, 38);
						}
						break;
				}
			}
			if (teamControl[unitTeam[unit]] == 0 && unitKind[unit] == 1 && slotUsed[0]) {
				if (--slotCount < 0) {
					slotCount = 0;
				}
				slots[0] = -1;
				slotUsed[0] = false;
			}
		}
		if (gameState != 8 && subState != 14) {
			unitAnims[unit].update();
		}
		if (unitActive[unit]) {
			unitAnims[unit].paint(graphics);
			return true;
		}
		if (playType == 2 && unitTeam[unit] == 1 && teamDirection[1] == 1 && showMarker) {
			drawMarker(graphics, unitScreenX[unit], unitScreenY[unit], 4,
					isActiveState(unit) ? 2 : 0);
		}
		return false;
	}

	private static boolean hasPendingTarget(int unit) {
		if (unitState[unit] == 8) {
			return animPending[unit];
		}
		return true;
	}

	public static void updateAnimation(int unit) {
		if (unitState[unit] == prevUnitState[unit] && unitDir[unit] == prevUnitDir[unit]
				&& unitVelX[unit] == prevVelX[unit] && unitVelY[unit] == prevVelY[unit]) {
			return;
		}
		int anim = unitAnims[unit].sequence;
		switch (unitState[unit]) {
			case 0: {
				switch (unitDir[unit]) {
					case 12:
						anim = 15;
						break;
					case 1:
						anim = 10;
						break;
					case 2:
						anim = 12;
						break;
					case 3:
						anim = 11;
						break;
					case 4:
						anim = 14;
						break;
					case 6:
						anim = 13;
						break;
					case 8:
						anim = 8;
						break;
					case 9:
						anim = 9;
						break;
				}
			}
				break;
			case 1: {
				switch (unitDir[unit]) {
					case 12:
						anim = 7;
						break;
					case 1:
						anim = 2;
						break;
					case 2:
						anim = 4;
						break;
					case 3:
						anim = 3;
						break;
					case 4:
						anim = 6;
						break;
					case 6:
						anim = 5;
						break;
					case 8:
						anim = 0;
						break;
					case 9:
						anim = 1;
						break;
				}
			}
				break;
			case 2: {
				switch (unitDir[unit]) {
					case 1:
						anim = 24;
						break;
					case 2:
						anim = 26;
						break;
					case 3:
						anim = 25;
						break;
					case 4:
						anim = 28;
						break;
					case 6:
						anim = 28;
						break;
					case 12:
						anim = 27;
						break;
					case 9:
						anim = 23;
						break;
					case 8:
						anim = 22;
						break;
				}
			}
				break;
			case 3: {
				if ((unitDir[unit] & 1) != 0) {
					unitAnimVariant[unit] = 1;
					anim = 52;
				} else {
					unitAnimVariant[unit] = 1;
					anim = 56;
				}
			}
				break;
			case 4: {
				if (unitRole[unit] == 0 && teamMode[unitTeam[unit]] == 0) {
					unitAnimVariant[unit] = 1;
				}
				if (unitAnimVariant[unit] == 1) {
					switch (unitDir[unit]) {
						case 12:
							anim = 33;
							break;
						case 4:
							anim = 32;
							break;
						case 2:
							anim = 30;
							break;
						case 6:
							anim = 31;
							break;
						case 3:
							anim = 37;
							break;
						case 8:
							anim = 34;
							break;
						case 1:
							anim = 36;
							break;
						case 9:
							anim = 35;
							break;
					}
				} else {
					switch (unitDir[unit]) {
						case 12:
							anim = 37;
							break;
						case 4:
							anim = 36;
							break;
						case 2:
							anim = 34;
							break;
						case 6:
							anim = 35;
							break;
						case 3:
							anim = 33;
							break;
						case 8:
							anim = 30;
							break;
						case 1:
							anim = 32;
							break;
						case 9:
							anim = 31;
							break;
					}
				}
			}
				break;
			case 5: {
				switch (unitDir[unit]) {
					case 1:
						anim = 59;
						break;
					case 4:
						anim = 58;
						break;
					default:
						anim = 58;
						break;
				}
			}
				break;
			case 6: {
				anim = 42;
			}
				break;
			case 7: {
				if (unitVelX[unit] == 0 && unitVelY[unit] == 0) {
					anim = 41;
				} else {
					switch (unitDir[unit]) {
						case 12:
							anim = 7;
							break;
						case 1:
							anim = 2;
							break;
						case 2:
							anim = 4;
							break;
						case 3:
							anim = 3;
							break;
						case 4:
							anim = 6;
							break;
						case 6:
							anim = 5;
							break;
						case 9:
							anim = 2;
							break;
						case 8:
							anim = 0;
							break;
					}
				}
			}
				break;
			case 9: {
				switch (unitDir[unit]) {
					case 12:
					case 1:
					case 2:
					case 3:
						anim = 1;
						break;
					case 8:
					case 9:
						anim = 3;
						break;
					default:
						anim = 1;
						break;
				}
			}
				break;
			case 8: {
				anim = 40;
			}
				break;
			case 10: {
				unitAnimVariant[unit] = 0;
				switch (unitDir[unit]) {
					case 12:
						anim = 29;
						break;
					case 2:
						anim = 26;
						break;
					case 3:
						anim = 25;
						break;
					case 4:
						anim = 28;
						break;
					case 6:
						anim = 27;
						break;
					case 1:
						anim = 24;
						break;
					case 9:
						anim = 23;
						break;
					case 8:
						anim = 22;
						break;
				}
			}
				break;
			case 11: {
				if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 4) == 0
						|| (unitDir[unit] & 1) == 0) {
					if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 1) == 0
							|| (unitDir[unit] & 4) == 0) {
						if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 8) == 0
								|| (unitDir[unit] & 2) == 0) {
							if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 2) == 0
									|| (unitDir[unit] & 8) == 0) {
								unitAnimVariant[unit] = 0;
								switch (unitDir[unit]) {
									case 12:
										anim = 57;
										break;
									case 1:
										anim = 52;
										break;
									case 2:
										anim = 54;
										break;
									case 3:
										anim = 53;
										break;
									case 6:
										anim = 55;
										break;
									case 4:
										anim = 56;
										break;
									case 9:
										anim = 51;
										break;
									case 8:
										anim = 50;
										break;
								}
							} else {
								unitAnimVariant[unit] = 1;
								switch (unitDir[unit]) {
									case 12:
										anim = 57;
										break;
									case 1:
										anim = 52;
										break;
									case 2:
										anim = 54;
										break;
									case 3:
										anim = 53;
										break;
									case 6:
										anim = 55;
										break;
									case 4:
										anim = 56;
										break;
									case 9:
										anim = 51;
										break;
									case 8:
										anim = 50;
										break;
								}
							}
						} else {
							unitAnimVariant[unit] = 1;
							switch (unitDir[unit]) {
								case 12:
									anim = 57;
									break;
								case 1:
									anim = 52;
									break;
								case 2:
									anim = 54;
									break;
								case 3:
									anim = 53;
									break;
								case 6:
									anim = 55;
									break;
								case 4:
									anim = 56;
									break;
								case 9:
									anim = 51;
									break;
								case 8:
									anim = 50;
									break;
							}
						}
					} else {
						unitAnimVariant[unit] = 1;
						switch (unitDir[unit]) {
							case 12:
								anim = 57;
								break;
							case 1:
								anim = 52;
								break;
							case 2:
								anim = 54;
								break;
							case 3:
								anim = 53;
								break;
							case 6:
								anim = 55;
								break;
							case 4:
								anim = 56;
								break;
							case 9:
								anim = 51;
								break;
							case 8:
								anim = 50;
								break;
						}
					}
				} else {
					unitAnimVariant[unit] = 1;
					switch (unitDir[unit]) {
						case 12:
							anim = 57;
							break;
						case 1:
							anim = 52;
							break;
						case 2:
							anim = 54;
							break;
						case 3:
							anim = 53;
							break;
						case 6:
							anim = 55;
							break;
						case 4:
							anim = 56;
							break;
						case 9:
							anim = 51;
							break;
						case 8:
							anim = 50;
							break;
					}
				}
			}
				break;
			case 12: {
				if (unitAnims[unit].frame < 30 || unitAnims[unit].frame > 37) {
					switch (unitDir[unit]) {
						case 12:
							anim = 37;
							break;
						case 4:
							anim = 36;
							break;
						case 6:
							anim = 35;
							break;
						case 2:
							anim = 34;
							break;
						case 3:
							anim = 33;
							break;
						case 9:
							anim = 31;
							break;
						case 8:
							anim = 30;
							break;
						case 1:
							anim = 32;
							break;
					}
				} else {
					switch (unitDir[unit]) {
						case 12:
							anim = 64;
							break;
						case 4:
							anim = 63;
							break;
						case 2:
							anim = 61;
							break;
						case 6:
							anim = 62;
							break;
						case 3:
							anim = 68;
							break;
						case 1:
							anim = 67;
							break;
						case 9:
							anim = 66;
							break;
						case 8:
							anim = 65;
							break;
					}
				}
			}
				break;
			case 13: {
				switch (unitDir[unit]) {
					case 12:
						anim = 38;
						break;
					case 4:
						anim = 38;
						break;
					case 2:
						anim = 77;
						break;
					case 6:
						anim = 38;
						break;
					case 3:
						anim = 39;
						break;
					case 1:
						anim = 39;
						break;
					case 9:
						anim = 39;
						break;
					case 8:
						anim = 78;
						break;
				}
			}
				break;
			case 38: {
				switch (unitDir[unit]) {
					case 1:
						anim = 10;
						break;
					case 2:
						anim = 12;
						break;
					case 3:
						anim = 11;
						break;
					case 4:
						anim = 14;
						break;
					case 6:
						anim = 13;
						break;
					case 8:
						anim = 8;
						break;
					case 9:
						anim = 9;
						break;
					case 12:
						anim = 15;
						break;
				}
			}
				break;
			case 16: {
				if (unitRole[unit] == 3) {
					if ((unitDir[unit] & 1) != 0) {
						anim = 21;
					} else {
						anim = 20;
					}
				} else if ((unitDir[unit] & 1) != 0) {
					anim = 17;
				} else {
					anim = 16;
				}
			}
				break;
			case 17: {
				if ((unitDir[unit] & 1) != 0) {
					anim = 19;
				} else {
					anim = 18;
				}
			}
				break;
			case 19: {
				switch (unitDir[unit]) {
					case 12:
						anim = 49;
						break;
					case 4:
						anim = 58;
						break;
					case 6:
						anim = 45;
						break;
					case 2:
						anim = 45;
						break;
					case 8:
						anim = 49;
						break;
					case 9:
						anim = 48;
						break;
					case 3:
						anim = 46;
						break;
					case 1:
						anim = 47;
						break;
				}
			}
				break;
			case 21: {
				if ((unitDir[unit] & 1) != 0) {
					anim = 59;
				} else {
					anim = 58;
				}
			}
				break;
			case 20: {
				anim = 2;
			}
				break;
			case 22: {
				switch (unitDir[unit]) {
					case 1:
						anim = 2;
						break;
					case 2:
						anim = 3;
						break;
					case 3:
						anim = 3;
						break;
					case 9:
						anim = 1;
						break;
					case 8:
						anim = 1;
						break;
					default:
						anim = 2;
						break;
				}
			}
				break;
			case 24: {
				if ((unitDir[unit] & 1) != 0) {
					if ((unitDir[unit] & 8) != 0) {
						anim = 0;
					} else {
						anim = 0;
					}
				} else if ((unitDir[unit] & 8) != 0) {
					anim = 13;
				} else {
					anim = 15;
				}
			}
				break;
			case 25:
			case 26: {
				if (unitX[unit] - unitX[unitTarget[unit]] > 0) {
					anim = 8;
				} else {
					anim = 12;
				}
			}
				break;
			case 27: {
				anim = 43;
			}
				break;
			case 29: {
				anim = 43;
			}
				break;
			case 28: {
				anim = 43;
			}
				break;
			case 31: {
				if ((unitDir[unit] & 1) != 0) {
					if ((unitDir[unit] & 8) != 0) {
						anim = 0;
					} else {
						anim = 0;
					}
				} else if ((unitDir[unit] & 8) != 0) {
					anim = 13;
				} else {
					anim = 15;
				}
			}
				break;
			case 30: {
				if (unitVelX[unit] < 0) {
					anim = 70;
				} else {
					anim = 69;
				}
			}
				break;
			case 35: {
				anim = 10;
			}
				break;
			case 32: {
				anim = 2;
			}
				break;
			case 37: {
				if ((unitDir[unit] & 1) != 0) {
					if ((unitDir[unit] & 8) != 0) {
						anim = 0;
					} else if ((unitDir[unit] & 2) != 0) {
						anim = 0;
					} else {
						anim = 39;
					}
				} else if ((unitDir[unit] & 8) != 0) {
					anim = 0;
				} else if ((unitDir[unit] & 2) != 0) {
					anim = 0;
				} else {
					anim = 38;
				}
			}
				break;
			case 36: {
				firstSelected();
				anim = 44 + unitPose[unit];
			}
				break;
			case 41: {
				unitAnimVariant[unit] = 0;
				switch (unitDir[unit]) {
					case 2:
					case 3:
					case 6:
						anim = 50;
						break;
					case 1:
						anim = 24;
						break;
					case 4:
						anim = 28;
						break;
					case 12:
					case 9:
					case 8:
						anim = 54;
						break;
				}
			}
				break;
			case 42: {
				if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 4) == 0
						|| (unitDir[unit] & 1) == 0) {
					if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 1) == 0
							|| (unitDir[unit] & 4) == 0) {
						if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 8) == 0
								|| (unitDir[unit] & 2) == 0) {
							if (unitTarget[unit] < 0 || (unitDir[unitTarget[unit]] & 2) == 0
									|| (unitDir[unit] & 8) == 0) {
								unitAnimVariant[unit] = 0;
								switch (unitDir[unit]) {
									case 12:
									case 9:
									case 8:
										if (anim < 50 || anim > 52) {
											anim = 50;
										}
										break;
									case 2:
									case 3:
									case 6:
										anim = 54;
										break;
									case 1:
										if (anim < 56 || anim > 57) {
											anim = 56;
										}
										break;
									case 4:
										anim = 52;
										break;
								}
							} else {
								unitAnimVariant[unit] = 1;
								switch (unitDir[unit]) {
									case 9:
									case 12:
									case 8:
										anim = 50;
										break;
									case 2:
									case 3:
									case 6:
										anim = 54;
										break;
									case 1:
										anim = 52;
										break;
									case 4:
										anim = 56;
										break;
								}
							}
						} else {
							unitAnimVariant[unit] = 1;
							switch (unitDir[unit]) {
								case 9:
								case 12:
								case 8:
									anim = 50;
									break;
								case 2:
								case 3:
								case 6:
									anim = 54;
									break;
								case 1:
									anim = 52;
									break;
								case 4:
									anim = 56;
									break;
							}
						}
					} else {
						unitAnimVariant[unit] = 1;
						switch (unitDir[unit]) {
							case 2:
							case 3:
							case 6:
								anim = 54;
								break;
							case 4:
								anim = 56;
								break;
							case 12:
							case 8:
							case 9:
								anim = 50;
								break;
							case 1:
								anim = 52;
								break;
						}
					}
				} else {
					unitAnimVariant[unit] = 1;
					switch (unitDir[unit]) {
						case 9:
						case 8:
						case 12:
							anim = 50;
							break;
						case 2:
							anim = 54;
							break;
						case 4:
							anim = 56;
							break;
						case 1:
							anim = 52;
							break;
						case 3:
						case 6:
							anim = 54;
							break;
					}
				}
			}
				break;
			default:
				break;
		}
		if (animPending[unit]) {
			animPending[unit] = false;
		}
		unitAnims[unit].setSequence(anim);
	}

	private static void resetUnit(int unit) {
		unitStatus[unit] = 0;
		unitX[unit] = unitStartX[unit];
		unitY[unit] = unitStartY[unit];
		unitTargetX[unit] = unitX[unit];
		unitTargetY[unit] = unitY[unit];
		prevVelX[unit] = 0;
		prevVelY[unit] = 0;
		unitVelX[unit] = 0;
		unitVelY[unit] = 0;
		prevUnitDir[unit] = 0;
		prevUnitState[unit] = 0;
		unitTimer[unit] = 0L;
		resetPosition(unit);
		clearFlag(unit);
		if (teamDirection[unitTeam[unit]] == 0) {
			unitFlags[unit] |= 8;
			unitDir[unit] = 1;
		} else {
			unitDir[unit] = 4;
		}
		if (unitKind[unit] == 1) {
			unitFlags[unit] |= 32768;
		}
		if (playType != 2) {
			switch (unitRole[unit]) {
				case 0:
					setUnitState(unit, 16);
					break;
				case 1:
				case 2:
				case 8:
				case 9:
				case 12:
				case 13:
				case 15:
				case 17:
				case 18:
				case 19:
					setUnitState(unit, 16);
					break;
				case 3:
					setUnitState(unit, 16);
					break;
				case 6:
					setUnitState(unit, 17);
					break;
				case 7:
				case 21:
				case 22:
				case 23:
				case 24:
					setUnitState(unit, 17);
					break;
				case 10:
					setUnitState(unit, 16);
					break;
				case 16:
					setUnitState(unit, 27);
					break;
			}
		} else {
			setUnitState(unit, 16);
		}
		updateAnimation(unit);
	}

	private static void clearFlag(int unit) {
		AnimationPlayer player; (player = unitAnims[unit]).active = false;
	}
}
