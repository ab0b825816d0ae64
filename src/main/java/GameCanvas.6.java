import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {

	public static Graphics			graphics;
	public static long				clock;
	public static long				frameTime;
	public static int				difficulty;
	public static int				difficultyLevel;
	public static int				programMode;
	private static int				pauseState;
	public static int				menuIndexH;
	public static int				menuIndexV;
	public static int				matchLength;
	private static int				awayScore;
	public static int				selectedSlot;
	public static int				anchorIndex;
	public static int				introState;
	public static int				cursorIndex2;
	public static int				lastY2;
	public static int				lastPlayResult;
	public static boolean			finished;
	public static boolean			friendlyGame;
	public static byte[]			tileData;
	public static byte[]			buffer;
	public static long				seedValue;
	public static byte[]			altSlotData;
	public static byte[]			spareBuffer;
	private static byte[]			colorTable;
	public static byte[]			cellIndex;
	public static final int			MENU_GAME_HASH	= "MenuGame".hashCode();
	public static int				gameMode;
	public static int				moveLessons;
	public static int				guideLevel;
	public static int				rulesMode;
	public static int				quarterLimit;
	static short[][][]				tileMap;
	public static long				lastTick;
	public static int				comboCount;
	public static boolean			gameOver;
	static int[]					menuOrder;
	private static int[]			colorTable2;
	public static int				cursorX;
	public static int				cursorY;
	private static int				bounceX;
	private static int				bounceY;
	public static int				fieldX;
	public static int				fieldY;
	public static int				homeLine;
	public static int				awayLine;
	public static int				viewOffsetX;
	public static int				viewOffsetY;
	public static int				actionTimer;
	public static int				mode;
	public static int				displayA;
	public static int				cursorIndex;
	public static int				displayC;
	public static int				activeUnit;
	public static int				clockStopped;
	public static byte[]			codeBuffer;
	public static byte[]			paletteC;
	public static boolean			aimEnabled;
	public static boolean			holdFlag;
	public static long				elapsedTime;
	public static boolean			sidesSwapped;
	public static int				recordPos;
	public static long				recordStamp;
	private static long				elapsedFrames;
	public static boolean			ready;
	public static boolean			creditsOpen;
	public static boolean			canSelect;
	public static int				screenId;
	public static int				menuLevel;
	public static int				hitCount;
	public static long				roundTimer;
	public static long				clientStamp;
	public static long				pauseTimer;
	public static int				distanceLeft;
	public static boolean			cancelFlag;
	public static boolean			bonusTimerOn;
	public static int				moveMode;
	public static int				cameraY2;
	public static int				swapIndexA;
	public static int				swapIndexB;
	public static int				activeUnit2;
	public static boolean			kindsChosen;
	private static int				pieceKindA;
	private static int				pieceKindB;
	private static int				pieceKindC;
	public static long				scheduledStamp2;
	public static int				moveCount;
	public static int				snapshotPhase;
	public static int				randomSeed;
	public static boolean			cheatsOn;
	public static boolean			debugOn;
	public static boolean			closing;
	public static int[][]			kernelTable;
	private static int				helpIndex;
	public static int				helpPage;
	private static int				helpScroll;
	private static int				savedVelocityY;
	private static int				aimDirection;
	public static int				anchorX;
	public static int				anchorY;
	public static int				menuPressed;
	public static int				menuReleased;
	public static int				lastBallY;
	public static int				menuPage;
	public static int				menuPages;
	private static int				cheatLevel;
	private static int				cheatCode;
	public static long				dragTimer;
	public static long				flightTimer;
	private static int				animState;
	private static int				flightDistance;
	public static int				actionFlags;
	public static boolean			shooting;
	private static boolean			bouncing;
	public static boolean			rotateEnabled;
	private static boolean			tiltEnabled;
	public static AnimationPlayer	cameraSprite;
	private static int				cameraMode2;
	public static int				bounceCount;
	public static int[]				unitType;
	public static int[]				unitVelX;
	public static int[]				unitVelY;
	public static int[]				heightTable;
	public static int[]				colSpeeds;
	public static int[]				posX;
	public static int[]				posY;
	public static int[]				baseX;
	public static int[]				baseY;
	public static int[]				lastX;
	public static int[]				lastY;
	public static int[]				bonusTable;
	public static byte[]			cellFlags;
	public static int[]				actorYs;
	public static int[]				actorSpeeds;
	public static int[]				stateFlags;
	public static int[]				unitKind;
	public static int[]				actorState;
	public static int[]				actorTimer;
	public static int[]				cellState;
	public static int[]				modeTable;
	public static byte[][]			pageTables;

	public static void chooseTarget() {
		int bestScore = 99999999;
		int indice = 0;
		if( modeTable[0] != 1 ) {
			return;
		}

		if( cellState[0] == 2 ) {
			int targetX = 0;
			int targetY = 0;
			if( ( actionFlags & 1 ) != 0 ) {
				if( firstSelected() >= 0 ) {
					targetX = posX[firstSelected()];
					targetY = posY[firstSelected()];
				}
			} else {
				targetX = menuPressed;
				targetY = menuReleased;
			}

			for( int i = 0; i < 8; i++ ) {
				if( ( unitType[i] == 1 || unitType[i] == 38 || unitType[i] == 0 ) ) {
					int score = squaredDistance(targetX, targetY, posX[i], posY[i] );
					if( score < bestScore ) {
						bestScore = score;
						indice = i;
					}
				}
			}
		} else {
			for( int i = 0; i < 8; i++ ) {
				if( actorYs[i] == 1 ) {
					for( int j = 1; j < 7; j++ ) {
						int k = ( i + j ) % 8;
						int kind = unitKind[k];
						if( kind != 15 && kind != 17 && kind != 16 ) {
							indice = k;
							break;
						}
					}

				}
			}

		}
		GameCanvas.selectSlot( indice );
	}

	// Mirrors positions and velocities so play continues from the other side.
	public static void swapSides() {
		sidesSwapped = true;
		cancelFlag = false;
		int temp2 = modeTable[0];
		modeTable[0] = modeTable[1];
		modeTable[1] = temp2;
		for( int i = 15; i >= 0; i-- ) {
			unitVelX[i] = -unitVelX[i];
			unitVelY[i] = -unitVelY[i];
			heightTable[i] = -heightTable[i];
			colSpeeds[i] = -colSpeeds[i];
			posX[i] = -posX[i];
			posY[i] = -posY[i];
			baseX[i] = -baseX[i];
			baseY[i] = -baseY[i];
			lastX[i] = -lastX[i];
			lastY[i] = -lastY[i];
		}

		helpIndex = -helpIndex;
		helpPage = -helpPage;
		helpScroll = -helpScroll;
		savedVelocityY = -savedVelocityY;
		anchorX = -anchorX;
		anchorY = -anchorY;
		menuPressed = -menuPressed;
		menuReleased = -menuReleased;
		cursorX = -cursorX;
		cursorY = -cursorY;
		fieldX = -fieldX;
		fieldY = -fieldY;
		bounceX = 0;
		bounceY = 0;


		syncCamera();

		resetVelocity();


		if( modeTable[0] == 0 ) {
			scheduledStamp2 = roundTimer;
			moveCount = cameraY2;
			snapshotPhase = 0;
		}

		cameraY2 = -cameraY2;
	}

	public static void resetRound() {
		activeUnit2 = -1;
		bonusTimerOn = false;
		ready = false;
		canSelect = false;
		holdFlag = false;

		resetRow( 0 );
		resetRow( 1 );

		applyRowStates( 0 );
		applyRowStates( 1 );

		syncCamera();
		resetVelocity();
		actionTimer = 2;

	}

	public static void applyMoveMode( int i, int dist, int mode ) {
		if( programMode == 3 ) {
			i = 6;
		}

		switch( i ) {
		case 0: {
		
			moveMode = 0;
			cameraY2 = computeOffset( 0, 30 );
			break;
		}
		case 4: {
			moveMode = 0;
			cameraY2 = computeOffset( 1, 2 );
			break;
		}
		case 5: {
			moveMode = 0;
			cameraY2 = computeOffset( 0, 20 );
			break;
		}
		
		case 6: {
			moveMode = 0;
			cameraY2 = computeOffset( 0, 20 );
			break;
		}

		
		case 1: {
			cameraY2 = mode;
			if( dist >= 0 ) {

				moveMode = 0;
			} else if( dist < 0 ) {

				moveMode = 0;
			}

			break;
		}
		}

		if( cameraY2 >= 1392 ) {
			cameraY2 = 1384;
		}
		if( cameraY2 <= -1392 ) {
			cameraY2 = -1384;
		}
		
		
	}

	// color2 is not used: the inner border is always black.
	public static void drawBorderedRect( Graphics g, int x, int y, int w, int h, int color1, int color2, int color3 ) {
		g.setColor( color1 );
		g.drawRect( x + 0, y + 0, w - 1, h - 1 );
		g.setColor( 0 );
		g.drawRect( x + 1, y + 1, w - 1 - 2, h - 1 - 2 );
		g.setColor( color3 );
		g.fillRect( x + 2, y + 2, w - 1 - 3, h - 1 - 3 );
	}

	public static void tickTimers() {
		int dt = (int) frameTime;

		elapsedFrames -= dt;
		if( ( programMode == 3 ) || ( pauseState != 0 ) ) {
			return;
		}

		if( screenId == 16 || screenId == 26 || screenId == 27 ) {
			if( mode != 2 ) {
				pauseTimer -= dt;
				if( pauseTimer < 0 ) {
					pauseTimer = 0;
				}
			}
		}

		if( cancelFlag ) {
			roundTimer -= dt;
			if( roundTimer < 0 ) {
				roundTimer = 0;
			}

		}

		if( bonusTimerOn ) {
			recordStamp -= dt;
			if( recordStamp < 0 ) {
				recordStamp = 0;
			}
		}
	}

	public static void startRound() {
		resetSlots();
		sidesSwapped = false;
		cancelFlag = false;
		bonusTimerOn = false;
		cheatsOn = false;
		recordStamp = 40000;
		if( programMode == 1 ) {
			roundTimer = ( 3 + awayScore ) * 60 * 1000;
			clientStamp = ( 3 + awayScore ) * 60 * 1000;
		} else {
			roundTimer = ( 3 + matchLength ) * 60 * 1000;
			clientStamp = ( 3 + matchLength ) * 60 * 1000;
		}

		screenId = 4;
		elapsedTime = 0L;

		debugOn = false;
	}

	public static void beginMatch( int i ) {
		closing = false;

		startRound();
		distanceLeft = 232;
		hitCount = 1;


		applyMoveMode( 0, 0, 0 );

		swapIndexA = 0;
		swapIndexB = cameraY2;

		if( i == 2 ) {
			recordPos++;
			recordPos &= 1;
		}

		if( recordPos == 0 ) {
			modeTable[0] = 0;
			modeTable[1] = 1;
		} else {
			modeTable[0] = 1;
			modeTable[1] = 0;
		}


		if( programMode == 3 ) {

			FootballGame.advanceTurn();
		} else {
			resetBall();
		}
	}

	public static void startNewGame() {
		menuLevel = 1;
		beginMatch(1);
	}


	public static void resetBall() {
		clearState();

		anchorX = 0;
		anchorY = -464;

		flightTimer = 0;
		mode = 2;
	}


	public static void initLevel() {

		clockStopped = 0;

		if( programMode == 3 ) {

			recordPos = 0;
			startNewGame();
		}

		creditsOpen = false;
		kernelTable = null;
		kindsChosen = false;
		activeUnit = -1;
		

		{
			int rand = GloftNFLT.random.nextInt();
			rand = ( rand & 0x7fffffff ) % 100;
			randomSeed = rand;
		}

		screenId = 1;

		System.gc();
		
		
	}

	public static int computeOffset( int direction, int baseDist ) {
		return ( direction == 0 ? -1 : 1 ) * ( 232 * ( 50 - baseDist ) ) / 10;
	}

	private static void initCellsUpTo( int cdsCount ) {
		int proximo = findFreeSlot();
		if( cdsCount != proximo ) {
			for( int i = proximo; i < cdsCount; i++ ) {
				initCell( i );
			}

		}

		return;

	}

	// Record of 10 bytes: the two points values, then four high/low byte pairs.
	private static void initCell( int i ) {
		byte homeRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 20
				+ ( colorTable[cellIndex[i << 2]<<2] - colorTable[cellIndex[(i << 2) + 1]<<2] << 1 ) );

		byte awayRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 10 + ( colorTable[cellIndex[i << 2]<<2] - colorTable[cellIndex[(i << 2) + 1]<<2] )
				<< 1 );

		byte homePoints;
		byte awayPoints;

		if( homeRoll > awayRoll ) {
			homePoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 40 );

			awayPoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 30 );

			if( awayPoints >= homePoints ) {
				homePoints = (byte) ( awayPoints + 3 );
			}

		} else {
			homePoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 30 );

			awayPoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 40 );
			if( homePoints >= awayPoints ) {
				awayPoints = (byte) ( homePoints + 3 );
			}

		}

		if( homePoints <= 6 && homePoints != 3 ) {
			homePoints = 0;
		}

		if( awayPoints <= 6 && awayPoints != 3 ) {
			awayPoints = 0;
		}

		tileData[i * 10] = homePoints;
		tileData[i * 10 + 1] = awayPoints;

		tileData[i * 10 + 2] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 200 + 100 ) >>> 8 );
		tileData[i * 10 + 2 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 200 + 100 );

		tileData[i * 10 + 4] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 150 + 100 ) >>> 8 );
		tileData[i * 10 + 4 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 150 + 100 );

		tileData[i * 10 + 6] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 225 + 100 ) >>> 8 );
		tileData[i * 10 + 6 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 225 + 100 );

		tileData[i * 10 + 8] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 100 + 100 ) >>> 8 );
		tileData[i * 10 + 8 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 100 + 100 );

	}

	private static void initSlots( int cdsCount ) {
		int proximo = findFreeAltSlot();
		if( cdsCount != proximo ) {
			for( int i = proximo; i < cdsCount; i++ ) {
				initSlot( i );
			}

		}

		return;

	}

	private static void initSlot( int i ) {
		byte homeRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 20
				+ ( colorTable[cellIndex[i << 2]<<2] - colorTable[cellIndex[(i << 2) + 1]<<2] << 1 ) );
		
		byte awayRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 10 + ( colorTable[cellIndex[i << 2]<<2] - colorTable[cellIndex[(i << 2) + 1]<<2] )
				<< 1 );
		byte homePoints;
		byte awayPoints;

		if( homeRoll > awayRoll ) {
			homePoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 40 );
			awayPoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 30 );
			if( awayPoints >= homePoints ) {
				homePoints = (byte) ( awayPoints + 3 );
			}
		} else {
			homePoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 30 );
			awayPoints = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 40 );
			if( homePoints >= awayPoints ) {
				awayPoints = (byte) ( homePoints + 3 );
			}
		}

		if( homePoints <= 6 && homePoints != 3 ) {
			homePoints = 0;
		}

		if( awayPoints <= 6 && awayPoints != 3 ) {
			awayPoints = 0;
		}
		
		// a tie goes to the side with the higher rating
		if(homePoints == awayPoints){
			if(colorTable[cellIndex[(i<<2)]<<2] > colorTable[cellIndex[(i<<2) + 1]<<2])
				homePoints += 3;
			else
				awayPoints += 3;
		}

		altSlotData[( i << 2 ) + 2] = homePoints;
		altSlotData[( i << 2 ) + 2 + 1] = awayPoints;

		return;
	}

	public static void drawParticles(Graphics g) {
		if( kernelTable == null ) {
			kernelTable = new int[20 + 10][];
			for( int i = 0; i < 30; i++ ) {
				kernelTable[i] = new int[4];

				kernelTable[i][0] = ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 32 );
				kernelTable[i][1] = ( i << ( 6 + 1 ) ) / 30 + ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 4 );
				kernelTable[i][2] = ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 20 ) % 3 + 1;

				kernelTable[i][3] = GameCanvas.colorTable2[( GloftNFLT.random.nextInt() & 0x7fffffff) % 3];
			}
		}

		for( int i = 0; i < 30; i++ ) {
			kernelTable[i][0] += ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 6 - 3 );
			// the value is discarded; the call only advances the random sequence
			GloftNFLT.random.nextInt();
			kernelTable[i][1] += 1;
			
			if( kernelTable[i][1] > 128 ) {
				kernelTable[i][0] = (short) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 32 );
				kernelTable[i][1] = (short) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 4 );
			}
		}

		for( int y = 0; y < 4; y++ ) {
			int nextY = ( y << 5 );
			
			for( int i = 0; i < 30; i++ ) {
				g.setColor( kernelTable[i][3] );
				int x = kernelTable[i][0] + ( y << 5 );
				if( x < 0 )
					x += 128;

				g.fillRect( x % 128, ( kernelTable[i][1] + nextY ) % 128, kernelTable[i][2], kernelTable[i][2] );
			}
		}
	}
	
	public static void updateDisplayState() {
		
		if( kindsChosen == false ) {
			kindsChosen = true;

			if( hitCount == 4 ) {
				if( mode == 4 ) {

					pieceKindA = 2;
					pieceKindB = 0;
					pieceKindC = 0;
					paletteC[0] = 1;
					codeBuffer[2] = 61;
				} else {

					pieceKindA = ( 2 );
					if( cameraY2 >= 464 ) {
						pieceKindB = ( 1 );
					} else {
						pieceKindB = ( 0 );
					}
					pieceKindC = 0;
					paletteC[0] = 2;
				}
			} else if( modeTable[0] == 0 ) {

				
				int rand = pickWeightedEntry( pageTables[67], 0 );
				pieceKindA = ( ( rand - 2 ) / 15 );
				pieceKindB = ( ( rand - 2 ) % 5 );
				pieceKindC = ( ( rand - 2 ) % 15 / 5 );
			

			} else {
				int rand = pickWeightedEntry( pageTables[68], 0 );

				pieceKindA = ( ( rand - 32 ) / 14 );
				pieceKindB = ( ( rand - 32 ) % 5 );
				pieceKindC = ( ( rand - 32 ) % 14 / 5 );
			}
		}

		if( hitCount == 4 ) {
			if( mode == 4 ) {

				pieceKindA = 2;
				pieceKindB = 0;
				pieceKindC = 0;
				paletteC[0] = 1;
				codeBuffer[2] = 61;
			} else {

				pieceKindA = ( 2 );
				if( cameraY2 >= 464 ) {
					pieceKindB = ( 1 );
				} else {
					pieceKindB = ( 0 );
				}
				pieceKindC = 0;
				paletteC[0] = 2;
			}
		}

		cursorIndex = pieceKindB;
		displayA = pieceKindA;
		displayC = pieceKindC;
	}

	public static void tickFrame() {
		Graphics g = GameCanvas.graphics;
		if( GameCanvas.introState == 0 ){
			GameCanvas.drawAnimatedArrow( g, 122, 119, 2, 5, true );
		}
		
		if( ( GameCanvas.clock - GameCanvas.lastTick > 6000 ) || GameCanvas.isKeyHeld( 1 << 18 | 1 << 16 | 1 << 6 ) || GameCanvas.introState == 1 ) {
			clearKeyQueue();
			GameCanvas.gameOver = false;
			GameCanvas.lastTick = GameCanvas.clock;
			GameCanvas.comboCount++;

		}
		
	}

	public static boolean updateAimHud( Graphics g ) {

		int x = anchorX;
		int y = (int) ( anchorY - ( flightTimer >> cameraMode2 ) );
		if( helpPage == 0 && helpIndex == 0 ) {
			aimDirection = 1;
		} else if( Math.abs( helpPage ) > ( helpIndex << 1 ) ) {
			aimDirection = 1;
		} else if( Math.abs( helpIndex ) > ( helpPage << 1 ) ) {
			aimDirection = 2;
		} else if( ( helpIndex > 0 && helpPage > 0 ) || ( helpIndex < 0 && helpPage < 0 ) ) {
			aimDirection = 4;
		} else {
			aimDirection = 8;
		}

		if( helpPage != 0 || helpIndex != 0 ) {
			if( flightTimer > 0 ) {
				switch( aimDirection ) {
				case 1:
					animState = 0;
					break;
				case 2:
					animState = 2;
					break;
				case 4:
					animState = 4;
					break;
				case 8:
					animState = 6;
					break;
				default:
					break;
				}
			} else if( aimDirection == 1 || aimDirection == 2 || aimDirection == 4 ) {
					animState = 14;
			} else {
				animState = 13;
			}

			cameraSprite.setSequence( animState );
		} else {
			switch( aimDirection ) {
			case 1:
				animState = 9;
				if( mode == 2 ) {
					animState = 8;
				}
				break;
			case 2:
				animState = 10;
				break;
			case 4:
				animState = 11;
				break;
			case 8:
				animState = 12;
				break;
			default:
				break;
			}

			cameraSprite.setSequence( animState );
		}

		cheatLevel = ( ( x + 1140 ) * awayLine / 2280 ) - viewOffsetX;
		cheatCode = ( ( -y + 2280 ) * homeLine / 4560 ) - viewOffsetY;
		if( cheatCode > 128 ) {
			cheatCode = 128;
		}

		menuPage = ( ( anchorX + 1140 ) * awayLine / 2280 ) - viewOffsetX;
		menuPages = ( ( -anchorY + 2280 ) * homeLine / 4560 ) - viewOffsetY;
		tiltEnabled = isPointInside( menuPage, menuPages );
		if( tiltEnabled ) {
			if( firstSelected() == -1 ) {
				cameraSprite.setPosition( menuPage, menuPages );
				cameraSprite.update();
				cameraSprite.paint( g );
				return true;
			}
		}
		return false;
	}

	public static void updateFlight() {
		
		if( shooting || bouncing ) {
			if( firstSelected() != -1 ) {
				shooting = false;
				bouncing = false;
				dragTimer = 0;
				flightTimer = 0;
				return;
			}

			dragTimer += -12L;
			flightTimer += dragTimer;

			anchorX += helpIndex;
			anchorY += helpPage;

			if( ( ( anchorX >= menuPressed - 50 && anchorX <= menuPressed + 50 ) && ( anchorY >= menuReleased - 50 && anchorY <= menuReleased + 50 ) ) || flightTimer <= 0 ) {

				dragTimer = 0;
				flightTimer = 0;

			}

			if( flightTimer == 0 ) {
				if( bounceCount > 0 ) {

					if( mode == 2 ) {
						launchBall( anchorX + ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 120 - 60 ), anchorY + ( -1 * bounceCount * 50 ), ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 15 + 10 ) );

					} else {
						launchBall( anchorX + ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 120 - 60 ), anchorY + ( bounceCount * 50 ), ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 15 + 10 ) );

					}

					bounceCount--;
				} else {
					dragTimer = 0;
					flightTimer = 0;
					if( helpIndex != 0 || helpPage != 0 ) {
						if( Math.abs(helpIndex) <= Math.abs(helpScroll/2) && Math.abs(helpPage) <= Math.abs(savedVelocityY/2) ) {
							helpIndex /= 2;
							helpPage /= 2;
						} else {
							helpIndex = 9*helpIndex/10;
							helpPage /= 2;
						}
					} else {
						shooting = false;
					}

				}
			}
		}
	}

	public static void clearState() {
		menuPage = 0;
		menuPages = 0;
		actionFlags = 0;
		helpIndex = 0;
		helpPage = 0;
		dragTimer = 0;
		helpScroll = 0;
		savedVelocityY = 0;
		aimDirection = 1;
		anchorX = 0;
		anchorY = 0;
		flightTimer = 0;
		menuPressed = 0;
		menuReleased = 0;
		shooting = false;
		bouncing = false;
		rotateEnabled = false;
		aimEnabled = false;


	}

	private static void launchBall( int x, int y, int power ) {
		lastBallY = anchorY;

		menuPressed = x;
		menuReleased = y;

		setVelocityFromPower( power );

		helpScroll = helpIndex;
		savedVelocityY = helpPage;
		dragTimer = Math.abs( ( -12 * flightDistance ) >> 1 );
		actionFlags &= ~1;
		
		flightTimer = 36;
		
		if( bounceCount == 0 ) {
			if( mode == 2 || mode == 3 ) {
				bounceCount = ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 2 ) + 1 );
			}

		}

		shooting = true;
		bouncing = false;
		rotateEnabled = false;
	}

	private static void setVelocityFromPower( int power ) {
		if( power == 0 ) {
			helpIndex = 0;
			helpPage = 0;
			return;
		}
		int speed = ( power * 1760 * 232 / 10 / 54545 );
		int dx = menuPressed - anchorX;
		int dy = menuReleased - anchorY;
		int mag = ( approxDistance(dx, dy ) );

		if( mag == 0 ) {
			helpIndex = 0;
			helpPage = 0;
			flightDistance = 0;
			return;
		}

		if( speed != 0 ) {
			flightDistance = ( mag ) / ( speed );
		}

		if( flightDistance < 30 ) {
			cameraMode2 = flightDistance / 10;
		} else {
			cameraMode2 = 3;
		}

		if( mag != 0 ) {
			helpIndex = ( speed * dx ) / ( mag );
			helpPage = ( speed * dy ) / ( mag );
		}
	}

	public static int findClosestTarget( int ball, boolean allowAny ) {
		int bestIndex = -1;
		int bestPriority = 3;
		int bestScore = 0;

		for( int i = 0; i < 8; i++ ) {	
			int slot = ( bonusTable[ball] << 3 ) + i;


			if( isSpecialState(slot) || actorTimer[slot] != 9 || ( stateFlags[slot] & 0x40000 ) != 0 ) {
				continue;
			}

			int score = squaredDistance(posX[ball], posY[ball], posX[slot], posY[slot] );
			// lower priority value wins; on equal priority the farther target wins
			if( bestPriority >= actorSpeeds[slot] && ( bestPriority != actorSpeeds[slot] || bestScore < score ) && ( cellFlags[slot] >= actorState[slot] - 1 || allowAny ) ) {
				
				bestIndex = slot;
				bestScore = score;
				bestPriority = actorSpeeds[slot];

			}
		}
		return bestIndex;
	}
}
