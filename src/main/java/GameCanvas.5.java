import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas
    implements Runnable {

    public static Graphics graphics;

    private static int flipState;

    public static long clock;

    public static long frameTime;

    public static int cursorIndex2;

    public static int difficultyLevel;

    public static int gameMode;

    private static int fadeTarget;

    private static int delayTicks;

    public static int activeLevel;

    private static int clockSeconds;

    public static int anchorIndex;

    public static int downNumber;

    public static int keyCount;

    public static int homeScore;

    public static int lastY2;

    public static int menuIndexH;

    public static int introState;

    public static int lastPlayResult;

    public static int drawOffsetX;

    public static int selectedSlot;

    public static boolean dirtyFlag;

    public static boolean busyFlag;

    public static byte tileData[];

    public static byte altSlotData[];

    private static Image backgroundImage2;

    public static AnimationPlayer bitmapFont;

    public static byte cellIndex[];

    public static final int menuGameHash = "MenuGame".hashCode();

    public static int cameraX;

    public static int cursorRow;

    public static int cursorOffset;

    public static int minuteCount;

    public static int fieldCount;

    public static int itemCount;

    public static int count;

    private static int helpTexts[];

    private static int scoreBlipTable[];

    private static int itemTexts[];

    private static int fieldGoalTable[];

    private static int kickTable[];

    static int menuOrder[];

    private static int toggleTexts[];

    private static int alertTexts[];

    static int cursorSlots[];

    public static int homeLine;

    public static int awayLine;

    public static int viewOffsetX;

    public static int viewOffsetY;

    public static int menuChoice;

    public static int fastForward;

    public static int menuCursor;

    public static int soundVolume;

    public static String menuLabels[];

    public static String currentPlayName;

    public static int playTimer;

    public static long clockStartMs;

    public static boolean mirrored;

    public static boolean deferredInit;

    public static int displayA;

    public static int cursorIndex;

    public static int overtimeTimer;

    public static int hurryUpFlag;

    public static int keyHistory[];

    public static boolean keyEnabled;

    public static boolean menuLocked;

    private static long elapsedFrames;

    private static long keyState;

    public static boolean dirty;

    public static boolean requestToggle;

    public static boolean menuOpen;

    public static int screenId;

    public static int delayEnabled;

    public static int hitCount;

    public static int distanceLeft;

    public static int cameraY2;

    public static int anchorX;

    public static int anchorY;

    public static AnimationPlayer cameraSprite;

    public static int posY[];

    public static int baseX[];

    public static int baseY[];

    public static int bonusTable[];

    public static AnimationPlayer sprites[];

    public static int actorState[];

    public static int actorTimer[];

    public static int effectFrames[][];

    public static int effectPaths[][];

    public static int eventTimes[];

    public static int groupIndex[];

    public static byte probTable[];

    public static int modeTable[];

    public static int animStep[];

    public static void drawHelpPopup(Graphics graphics)
    {
            if(dirtyFlag)
            {
                if(busyFlag)
                {
                    drawHud(graphics, 0, 2, 0x80);
                    drawLabel(graphics, "HELP", 64, 12, 12, 1);
                }
                delayTicks = 1;
                graphics.setColor(0x224488);
                graphics.fillRoundRect(4, 34, 120, 75, 3, 3);
                drawWrappedText(graphics, getString(helpTexts[count]), 64, 40, 120, 72, 9, 1);
                drawLabel(graphics, new StringBuffer().append(count + 1).append("/").append(12).toString(), 66, 127, 12, 1);
                delayTicks = 0;
                busyFlag = false;
                dirtyFlag = false;
            }
            drawAnimatedArrow(graphics, 80, 122, 2, 5, true);
            drawAnimatedArrow(graphics, 48, 122, 8, 5, true);
    }

    public static void openMenu()
    {
        resetCounters();
        resetMenuState();
        menuLocked = true;
        menuChoice = 0;
        fastForward = 5;
        menuLabels = null;
        currentPlayName = getString(61);
        menuLabels = new String[fastForward];
        for(int i = 0; i < fastForward; i++)
            menuLabels[i] = getString(menuOrder[i]);

        menuCursor = 0;
        menuChoice = 0;
        dirtyFlag = true;
        keyEnabled = true;
        if(screenId != 14)
            delayEnabled = screenId;
        busyFlag = true;
        screenId = 14;
    }

    public static void drawDial(Graphics graphics)
    {
        int cursorXOffset[] = {
            -40, -60, -40, 40, 60, 40
        };
        int cursorYOffset[] = {
            -20, 0, 20, 20, 0, -20
        };
        int playFrames[] = {
            13, 12, 11, 9, 8, 15
        };
        for(int i = 0; i < 6; i++)
        {
            sprites[i / 3 << 3].setPosition((1140 * awayLine) / 2280 - viewOffsetX + cursorXOffset[i], (2280 * homeLine) / 4560 - viewOffsetY + cursorYOffset[i]);
            sprites[i / 3 << 3].setSequence(playFrames[i]);
            sprites[i / 3 << 3].update();
            sprites[i / 3 << 3].paint(graphics);
        }

        cameraSprite.setSequence(8);
        cameraSprite.setPosition(64, 62);
        cameraSprite.paint(graphics);
    }

    public static void openSelection(int timer, int unused)
    {
        if(gameMode != 3 || overtimeTimer == 2)
        {
            playTimer = timer;
            menuCursor = 1;
            clockStartMs = clock;
            soundVolume = 6000;
            menuChoice = 0;
            dirtyFlag = true;
            if(screenId != 14)
                delayEnabled = screenId;
            busyFlag = true;
            screenId = 14;
            deferredInit = true;
        }
    }

    public static void drawHud(Graphics graphics, int x, int y, int z)
    {
        drawGradientBar(graphics, 0, 2, 128, 12, 0);
        if(bitmapFont != null)
        {
            bitmapFont.setSequence(0);
            bitmapFont.setPosition(8, 0);
            bitmapFont.paint(graphics);

        }
    }

    private static void drawPanelButton(Graphics graphics, int x, int y, int z)
    {
        graphics.setColor(0);
        graphics.fillRect(x, 120, 35, 10);
        graphics.setColor(0xffffff);
        graphics.drawRect(x - 1, 119, 36, 11);
    }

    public static void drawOptionLabels(Graphics graphics)
    {
        if(cursorIndex2 >= 0)
        {
            drawPanelButton(graphics, 93, 118, 35);
            drawLabel(graphics, getString(cursorIndex2), 111, 129, 12, 1);
        }
        if(difficultyLevel >= 0)
        {
            drawPanelButton(graphics, 0, 118, 35);
            drawLabel(graphics, getString(difficultyLevel), 17, 129, 12, 1);
        }
    }

    public static void drawBottomBar(Graphics graphics, int i, int j)
    {
        FootballGame.drawPanelBackground(graphics, 0, 118, 128, 10, 8066, 0x3046bb, 4156, 0x3046bb);
        FootballGame.drawSegmentedBar(graphics, 34, 118, 60, 10, 8626597, 0, 8626597, 14474474, 11053256, 928335);
        drawLabel(graphics, getString(205), 5, 128, 9, 4);
    }

    private static void resetCounters()
    {
        cursorRow = 0;
        cursorOffset = 0;
        minuteCount = 0;
        fieldCount = 0;
        itemCount = 0;
    }

    public static String getMenuText(int index)
    {
        int i;
        switch(index)
        {
        default:
            return getString(scoreBlipTable[0]);

        case 1462:
            return getString(itemTexts[lastY2]);

        case 261:
            return getString(alertTexts[lastY2]);

        case 769:
            return getString(fieldGoalTable[downNumber]);

        case 240:
            return getString(toggleTexts[anchorIndex]);

        case 227:
            return getString(toggleTexts[clockSeconds]);

        case 234:
            return getString(toggleTexts[activeLevel]);

        case 1450:
            if(introState < 0)
                introState = 1;
            else if(introState > 1)
                introState = 0;
            i = introState;
            break;

        case 250:
            if(introState < 0)
                introState = 1;
            else if(introState > 1)
                introState = 0;
            return getString(toggleTexts[introState]);

        case 1442:
            return getString(kickTable[keyCount]);

        case 1431:
            i = menuIndexH;
            break;

        case 1491:
            return (new StringBuffer()).append("").append(fadeTarget).toString();

        case 399:
            if(lastPlayResult < 0)
                lastPlayResult = 1;
            else if(lastPlayResult > 1)
                lastPlayResult = 0;
            return getString(toggleTexts[lastPlayResult]);

        case 803:
            i = anchorIndex;
            break;

        case 796:
            i = activeLevel;
            break;

        case 813:
            i = clockSeconds;
            break;

        }
        return getString(scoreBlipTable[i]);
    }

    public static void drawFrame(Graphics graphics)
    {
        if(busyFlag)
        {
            drawBackground(graphics);
            drawOptionLabels(graphics);
            dirtyFlag = true;
        }
    }

    public static void drawBackground(Graphics graphics)
    {
        drawGradientBar(graphics, 0, 0, 128, 128, 1);
        if(backgroundImage2 != null && cameraX == 4)
            graphics.drawImage(backgroundImage2, 0, 0, 0);
    }

    // first slot whose entry is marked free (negative), or 256 if none
    private static int findFreeSlot()
    {
        for(int slot = 0; slot < 256; slot++)
            if(tileData[slot * 10] < 0)
                return slot;

        return 256;

    }

    private static int findFreeAltSlot()
    {

        for(int slot = 0; slot < 11; slot++)
            if(altSlotData[(slot << 2) + 2] < 0)
                return slot;

        return 11;
    }

    private static boolean isSlotTaken(int slot, int value)
    {
        for(int j = 0; j < 256; j++)
            if((cellIndex[j << 2] == value || cellIndex[(j << 2) + 1] == value) && tileData[j * 10] < 0 && j < slot)
                return false;

        return true;
    }

    private static boolean isAltSlotTaken(int slot, int value)
    {
        for(int j = 0; j < 11; j++)
            if((altSlotData[j << 2] == value || altSlotData[(j << 2) + 1] == value) && altSlotData[j << 2] < 0 && j < slot)
                return false;

        return true;
    }

    private static boolean hasSlotPair(int slot, int value)
    {
        if(cellIndex[slot << 2] != value && cellIndex[(slot << 2) + 1] != value)
            return false;
        else
            return true;
    }

    private static boolean hasAltSlotPair(int slot, int value)
    {
        if(altSlotData[slot << 2] != value && altSlotData[(slot << 2) + 1] != value)
            return false;
        else
            return true;
    }

    private static void resetRandomState()
    {
        keyState = -1L;
        for(int i = 0; i < 3; i++)
            keyHistory[i] = -1;

    }

    // picks an entry from the table, row chosen by distance left and hit count
    private static int pickWeightedEntry(byte slotTable[], int mode)
    {
        int stepFlag = 0;
        int shift = 0;
        int distanceResult = 0;
        int force = 0;
        if(mode == 1 && probTable[1] < probTable[0])
            shift = 1;
        if(distanceLeft <= 23)
            distanceResult = 3;
        else
        if(distanceLeft <= 69)
            distanceResult = 2;
        else
        if(distanceLeft <= 139)
            distanceResult = 1;
        else
            distanceResult = 0;
        if(hitCount < 2)
            force = 0;
        else
        if(hitCount == 2)
            force = 0x51;
        else
        if(hitCount > 2)
            force = 0xbd;
        stepFlag = force + 27 * distanceResult + 9 * ((GloftNFLT.random.nextInt() & 0x7fffffff) % 2);
        if((GloftNFLT.random.nextInt() & 0x7fffffff) % 100 > slotTable[stepFlag] >> shift)
            stepFlag += 5;
        stepFlag += (GloftNFLT.random.nextInt() & 0x7fffffff) % 3 + 1;
        return slotTable[stepFlag];
    }

    private static boolean acquireChoice(int i)
    {
        if(elapsedFrames <= 0L)
        {
            elapsedFrames = 1800L;
            resetRandomState();
            return false;
        }
        if(keyState != (long)i)
        {
            keyHistory[0] = keyHistory[1];
            keyHistory[1] = keyHistory[2];
            keyHistory[2] = i;
            elapsedFrames = 1800L;
            keyState = i;
        }
        return true;
    }

    public static void drawMarker(Graphics graphics, int x, int y, int direction)
    {
        switch(direction)
        {
        case 2:
            {
            x += 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x - 1, y - 1, x - 1, y + 1);
            graphics.drawLine(x - 2, y - 2, x - 2, y + 2);
            }
            break;

        case 3:
            y -= 3;
            x += 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x - 1, y, x, y + 1);
            graphics.drawLine(x - 2, y, x, y + 2);
            graphics.drawLine(x - 3, y, x, y + 3);
            break;

        default:
            break;

        case 4:
            y += 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x - 1, y - 1, x + 1, y - 1);
            graphics.drawLine(x - 2, y - 2, x + 2, y - 2);
            break;

        case 6:
            y += 3;
            x += 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x - 1, y, x, y - 1);
            graphics.drawLine(x - 2, y, x, y - 2);
            graphics.drawLine(x - 3, y, x, y - 3);
            break;

        case 1:
            y -= 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x - 1, y + 1, x + 1, y + 1);
            graphics.drawLine(x - 2, y + 2, x + 2, y + 2);
            break;

        case 9:
            y -= 3;
            x -= 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x + 1, y, x, y + 1);
            graphics.drawLine(x + 2, y, x, y + 2);
            graphics.drawLine(x + 3, y, x, y + 3);
            break;

        case 12:
            y += 3;
            x -= 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x + 1, y, x, y - 1);
            graphics.drawLine(x + 2, y, x, y - 2);
            graphics.drawLine(x + 3, y, x, y - 3);
            break;

        case 8:
            x -= 3;
            graphics.drawLine(x, y, x, y);
            graphics.drawLine(x + 1, y - 1, x + 1, y + 1);
            graphics.drawLine(x + 2, y - 2, x + 2, y + 2);
            break;

        case 5:
        case 7:
        case 10:
        case 11:
            break;
        }

    }

    public static void drawGridPattern(Graphics graphics, int x, int y, int width, int height, int unused)
    {
        graphics.setClip(0, 0, 128, 128);
        graphics.setColor(0x202020);
        int startX = -128;
        int endX = 0;
        while(startX < 128)
        {
            graphics.drawLine(startX, 0, endX, 128);
            startX += 2;
            endX += 2;
        }
        graphics.setClip(0, 0, 128, 128);
    }

    public static void drawPath(Graphics graphics, int unit, boolean flag)
    {
        int totalPlannedPath = actorState[unit];
        int fx1 = 0;
        int fy1 = 0;
        int screenLastX = 0;
        int screenLastY = 0;
        int dx2 = 0;
        int dy2 = 0;
        int fx2 = effectFrames[unit][0];
        int fy2 = effectPaths[unit][0];
        int distance1 = 0;
        int distance2 = 0;
        int directionFlag = 0;
        int yOffset = 0;
        if(modeTable[0] == 1)
            yOffset = 18;
        yOffset += 8;
        int markerState;
        if(actorTimer[unit] == 9)
            markerState = 0;
        else
            markerState = 1;
        if(totalPlannedPath > 1)
        {
            for(int currentFrame = 1; currentFrame <= totalPlannedPath - 1; currentFrame++)
            {
                fx1 = fx2;
                fy1 = fy2;
                FootballGame.chooseMarkerColor(unit);
                if(displayA == 0)
                    graphics.setColor(0xa000);
                else
                if(displayA == 1)
                    graphics.setColor(0x3046bb);
                fx2 = effectFrames[unit][currentFrame];
                fy2 = effectPaths[unit][currentFrame];
                screenLastX = toScreenX(fx1);
                screenLastY = toScreenY(fy1);
                dx2 = toScreenX(fx2);
                dy2 = toScreenY(fy2);
                // limit the vertical step of a segment to 30 pixels
                if((distance2 = dy2 - screenLastY) > 30)
                    screenLastY = dy2 - 30;
                else
                if(distance2 < -30)
                    dy2 = screenLastY - 30;
                graphics.drawLine(screenLastX, screenLastY + yOffset, dx2, dy2 + yOffset);
            }

            distance1 = screenLastX - dx2;
            distance2 = screenLastY - dy2;
            directionFlag = 0;
            if(distance1 < 0)
                directionFlag = 2;
            else
            if(distance1 > 0)
                directionFlag = 8;
            if(distance2 < 0)
                directionFlag |= 4;
            else
            if(distance2 > 0)
                directionFlag |= 1;
            if(directionFlag == 0)
                directionFlag = 1;
            int currentUnit = unit;
            int facingFlag = 1;
            if(mirrored)
                facingFlag = -1;
            if(modeTable[0] == 1)
            {
                if(eventTimes[currentUnit] > 0)
                    GameCanvas.graphics.setColor(0xffff80);
                else
                    GameCanvas.graphics.setColor(0x3046bb);
            } else
            {
                if(actorTimer[currentUnit] == 10)
                    GameCanvas.graphics.setColor(0x3046bb);
                else
                if(actorTimer[currentUnit] == 9)
                    GameCanvas.graphics.setColor(0x8080c0);
                else
                if(actorTimer[currentUnit] == 1 && animStep[bonusTable[currentUnit]] == 1)
                    GameCanvas.graphics.setColor(0xffc8b4);
                else
                    GameCanvas.graphics.setColor(0xffff80);
                if(cursorSlots[cursorIndex << 1] == effectFrames[currentUnit][0] * facingFlag && cursorSlots[(cursorIndex << 1) + 1] == effectPaths[currentUnit][0] && displayA == 0)
                    GameCanvas.graphics.setColor(0x40c040);
            }
            if(displayA == 0)
                graphics.setColor(0xa000);
            else
            if(displayA == 1)
                graphics.setColor(0x3046bb);
            if(markerState == 0)
            {
                drawMarker(graphics, dx2, dy2 + 38 - 30, directionFlag);
                return;
            }
            if(eventTimes[unit] == 0 || modeTable[0] == 0)
            {
                // thick two-line marker at the end of the path
                int markerY = dy2 + yOffset;
                int markerX = dx2;
                switch(directionFlag)
                {
                case 1:
                    markerY -= 3;
                    graphics.drawLine(markerX - 3, markerY + 2, markerX + 3, markerY + 2);
                    graphics.drawLine(markerX - 3, markerY + 3, markerX + 3, markerY + 3);
                    return;

                case 2:
                    markerX += 3;
                    graphics.drawLine(markerX - 2, markerY - 3, markerX - 2, markerY + 3);
                    graphics.drawLine(markerX - 3, markerY - 3, markerX - 3, markerY + 3);
                    return;

                case 3:
                    markerY -= 3;
                    markerX += 3;
                    graphics.drawLine(markerX - 3, markerY, markerX, markerY + 3);
                    graphics.drawLine(markerX - 4, markerY, markerX, markerY + 4);
                    return;

                case 4:
                    markerY += 3;
                    graphics.drawLine(markerX - 3, markerY - 2, markerX + 3, markerY - 2);
                    graphics.drawLine(markerX - 3, markerY - 3, markerX + 3, markerY - 3);
                    return;

                case 6:
                    markerY += 3;
                    markerX += 3;
                    graphics.drawLine(markerX - 3, markerY, markerX, markerY - 3);
                    graphics.drawLine(markerX - 4, markerY, markerX, markerY - 4);
                    return;

                case 8:
                    markerX -= 3;
                    graphics.drawLine(markerX + 2, markerY - 3, markerX + 2, markerY + 3);
                    graphics.drawLine(markerX + 3, markerY - 3, markerX + 3, markerY + 3);
                    return;

                case 9:
                    markerY -= 3;
                    markerX -= 3;
                    graphics.drawLine(markerX + 3, markerY, markerX, markerY + 3);
                    graphics.drawLine(markerX + 4, markerY, markerX, markerY + 4);
                    break;

                case 12:
                    markerY += 3;
                    markerX -= 3;
                    graphics.drawLine(markerX + 3, markerY, markerX, markerY - 3);
                    graphics.drawLine(markerX + 4, markerY, markerX, markerY - 4);
                    return;

                default:
                    break;
                }
            }
        }
    }

    public static void drawPathCircle(Graphics graphics, int unit, boolean flag)
    {
        int currentFrame = 1;
        int totalPlannedPath = actorState[unit];
        int fy1 = 0;
        int screenLastY = 0;
        int dx2 = 0;
        int dy2 = 0;
        int fx2 = 0;
        int fy2 = effectPaths[unit][0];
        int distance2 = 0;

        int yOffset = 0;
        if(modeTable[0] == 1)
            yOffset = -20;
        yOffset += 8;
        if(totalPlannedPath > 1)
        {
            for(currentFrame = 1; currentFrame <= totalPlannedPath - 1; currentFrame++)
            {
                fy1 = fy2;
                FootballGame.chooseMarkerColor(unit);
                fx2 = effectFrames[unit][currentFrame];
                fy2 = effectPaths[unit][currentFrame];
                screenLastY = toScreenY(fy1);
                dx2 = toScreenX(fx2);
                dy2 = toScreenY(fy2);
                if((distance2 = dy2 - screenLastY) > 30)
                    screenLastY = dy2 - 30;
                else
                if(distance2 < -30)
                    dy2 = screenLastY - 30;
            }

            if(eventTimes[unit] > 0 && modeTable[0] == 1)
            {
                graphics.setColor(0xff8040);
                graphics.drawArc((dx2 - (eventTimes[unit] >> 3) - 1), (dy2 + yOffset - (eventTimes[unit] >> 3) - 1) + 38, (eventTimes[unit] >> 2) + 2, (eventTimes[unit] >> 2) + 2, 0, 360);
            }

        }
    }

    public static int updateMenu()
    {
        clearKeyQueue();
        if(!keyEnabled)
        {
            screenId = delayEnabled;
            setTarget(anchorX, anchorY);
            syncCamera();
            resetVelocity();
            dirtyFlag = true;
            busyFlag = true;
            dirty = true;
        } else
        if(menuOpen)
        {
            menuOpen = false;
            if(menuChoice == 0)
            {
                keyEnabled = false;
                screenId = 13;
                cameraX = 3;
                dirtyFlag = true;
                busyFlag = true;
                dirty = true;
            } else
            {
                openMenu();
            }
        } else
        if(requestToggle)
        {
            requestToggle = false;
            if(menuChoice == 0)
                flipState ^= 1;
            else
                openMenu();
        } else
        if(menuChoice == 3)
        {
            menuLocked = false;
            menuOpen = true;
            fastForward = 2;
            menuLabels = null;
            currentPlayName = getString(1996);
            menuLabels = new String[fastForward];
            menuLabels[0] = getString(2020);
            menuLabels[1] = getString(2024);
            menuCursor = 0;
            menuChoice = 1;
            dirtyFlag = true;
            keyEnabled = true;
            if(screenId != 14)
                delayEnabled = screenId;
            busyFlag = true;
            screenId = 14;
            return 0;
        } else
        if(menuChoice == 4)
        {
            menuLocked = false;
            requestToggle = true;
            fastForward = 2;
            menuLabels = null;
            currentPlayName = getString(217);
            menuLabels = new String[fastForward];
            menuLabels[0] = getString(2020);
            menuLabels[1] = getString(2024);
            menuCursor = 0;
            menuChoice = 1;
            dirtyFlag = true;
            keyEnabled = true;
            if(screenId != 14)
                delayEnabled = screenId;
            busyFlag = true;
            screenId = 14;
            return 0;
        } else
        if(menuChoice == 2)
        {
            dirtyFlag = true;
            keyEnabled = true;
            busyFlag = true;
            count = 0;
            screenId = 22; // HELP
            return 0;
        }
        else {
            if(hurryUpFlag == 0)
            {
                screenId = delayEnabled;
                setTarget(anchorX, anchorY);
                syncCamera();
                resetVelocity();
                dirty = true;
            }else
            {
                FootballGame.initMatchState();
            }
            menuLocked = false;
            dirtyFlag = true;
            busyFlag = true;
        }
        return 0;
    }

    private static boolean isLocalMin(int index)
    {
        int group = groupIndex[bonusTable[index]];
        for(int i = 0; i < 8; i++)
            if(posY[(group << 3) + i] > posY[index])
                return false;

        return true;
    }

    private static boolean isLocalMax(int index)
    {
        int group = groupIndex[bonusTable[index]];
        for(int i = 0; i < 8; i++)
            if(posY[(group << 3) + i] < posY[index])
                return false;

        return true;
    }

    public static void pickBestWaypoint()
    {
        int bestDist = 0x7fffffff;
        int bestIndex = 0;
        for(int i = 0; i < 8; i++)
        {
            int dist = squaredDistance(baseX[i], baseY[i], 0, cameraY2);
            if(dist < bestDist)
            {
                bestDist = dist;
                bestIndex = i;
            }
        }

        selectSlot(bestIndex);
    }
}
