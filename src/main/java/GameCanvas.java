import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable
{

    // Runs one phase of the current state (3 = enter, 2 = draw, 1 = update step).
    private void handle(int keyCode)
    {
        int act = stateStack[stateIndex];
        int k = keyCode;
        currentStateId = act;
        if(act == startGameHash)
        {
                if(k == 3)
                {
                    inputLatch = 0;
                    kerningTable = null;
                    cursorIndex2 = -1;
                    difficultyLevel = -1;
                    fadeTarget = 100;
                    clearKeyQueue();
                } else
                if(k == 2)
                {
                    if(inputLatch == 1)
                    {
                        graphics.setColor(928335);
                        graphics.fillRect(0, 0, 128, 128);
                    }
                } else
                if(k == 1)
                {
                    switch(inputLatch)
                    {
                    case 0: // '\0'
                        prepareMatchAssets();
                        iconImage = loadImage(0, false, 2);
                        loadSpriteSheets();
                        textBuffer = loadBytes(3, true, 1);
                        break;

                    case 1: // '\001'
                        animator = loadAnimator(1, 10, false, 0, 0, false);
                        inputLatch++;
                        break;

                    case 3: // '\003'
                        releaseFonts(false);
                        cameraX = 0;
                        cameraZ = 2;
                        flagC = true;
                        hudY = 62;
                        hudWidth = 101;
                        queueKey(loadMenuId);
                        break;
                    }
                    drawSplash();
                    inputLatch++;
                } else
                if(k == 5)
                    clearKeyQueue();
        } else
        if(act == loadMenuId)
        {
                handleLoadStep(k);
        } else
        if(act == menuGameHash)
        {
                handleState2(k);
        } else
        if(act == loadGameStateId)
        {
                if(k == 3)
                {
                    loadProgress = 0;
                    loadTotal = 32;
                    dirtyFlag = true;
                } else
                if(k == 2)
                {
                    int totalSteps;
                    if((totalSteps = loadTotal) <= 0)
                        totalSteps = loadProgress + 4;
                    if(dirtyFlag)
                    {
                        dirtyFlag = false;
                        graphics.setClip(0, 0, 128, 128);
                        drawBackground(graphics);
                        graphics.setColor(2440533);
                        drawHud(graphics, 0, 2, 128);
                        drawCenteredText(graphics, "TEAM MATCHUP", 64, 12, 12, 1);
                        drawCenteredText(graphics, "VS", 64, 64, 12, 1);
                        drawCenteredText(graphics, (new StringBuffer()).append(commentaryHint).append(" ").append(commentaryText).toString(), 2, 33, 12, 4);
                        drawCenteredText(graphics, (new StringBuffer()).append(awayTeamFullName).append(" ").append(awayCoach).toString(), 123, 94, 12, 8);
                    }
                    drawLoadingBar(graphics, 103, loadProgress * 100 / totalSteps, "LOADING");
                } else
                if(k == 1)
                {
                    if(loadProgress <= 0)
                    {
                        fontAssetB.release();
                        fontAssetB = null;
                        for(int i = 1; i < 9; i++)
                            bitmapFont.spriteData.images[i] = null;

                        cameraBytes = new byte[16][];
                        unitType = new int[16];
                        angleTable = new int[16];
                        unitVelX = new int[16];
                        unitVelY = new int[16];
                        heightTable = new int[16];
                        colSpeeds = new int[16];
                        animDelay = new int[16];
                        prevDir = new int[16];
                        moving = new int[16];
                        posX = new int[16];
                        posY = new int[16];
                        accelTable = new int[16];
                        decayTable = new int[16];
                        baseX = new int[16];
                        baseY = new int[16];
                        lastX = new int[16];
                        lastY = new int[16];
                        bonusTable = new int[16];
                        cellFlags = new byte[16];
                        cooldown = new long[16];
                        actorXs = new int[16];
                        actorYs = new int[16];
                        actorSpeeds = new int[16];
                        actorDirections = new int[16];
                        actorHealth = new int[16];
                        actorShapes = new short[2][];
                        actorFrames = new int[16];
                        actorHitboxes = new int[16][][];
                        actorLayers = new int[16];
                        actorTargets = new int[16];
                        actorTimers = new int[16];
                        actorGroups = new int[16];
                        actorTypes = new byte[16];
                        actorScores = new int[16];
                        actorFlags = new int[16];
                        actorAliveFlags = new boolean[16];
                        actorVisibleFlags = new boolean[16];
                        activeFlags = new boolean[16];
                        stateFlags = new int[16];
                        sprites = new AnimationPlayer[16];
                        unitKind = new int[16];
                        actorState = new int[16];
                        actorTimer = new int[16];
                        actorSpeed = new int[16];
                        effectFrames = new int[16][];
                        effectPaths = new int[16][];
                        eventTimes = new int[16];
                        eventTypes = new int[16];
                        eventArgsA = new int[16];
                        eventArgsB = new int[16];
                    } else
                    if(loadProgress <= 1)
                        audioData = loadBytes(0, true, 7);
                    else
                    if(loadProgress <= 2)
                    {
                        int palette[] = new int[2];
                        palette[0] = (awayTeam << 1) + homeFlag;
                        palette[1] = (homeTeam << 1) + awayFlag;
                        int resIndex = mapResourceIndex(7, 0);
                        audioPlayer = SpriteFrames.getFramesWithPalette(audioData, resIndex, true, 0, palette);
                        audioData = null;
                    } else
                    if(loadProgress <= 12)
                    {
                        int partIndex = loadProgress - 3;
                        audioPlayer.buildImagesPart(partIndex);
                    } else
                    if(loadProgress <= 22)
                    {
                        int partIndex = loadProgress - 13;
                        audioPlayer.prepareRange(partIndex);
                    } else
                    if(loadProgress <= 23)
                        initAnimations();
                    else
                    if(loadProgress <= 24)
                        hudTop = loadAnimator(0, 3, true, false);
                    else
                    if(loadProgress <= 25)
                    {
                        backgroundImage = loadImage(0, false, 4);
                        cursorMarker = loadAnimator(1, 4, true, false);
                        playerSprite = loadAnimator(2, 4, true, true);
                    } else
                    if(loadProgress <= 26)
                    {
                        cameraSprite = loadAnimator(0, 5, true, true);
                        clearState();
                        activeSlots = new int[5];
                        pressed = new boolean[5];
                        audioData = loadBytes(1, false, 5);
                        int palette[] = new int[2];
                        palette[0] = 0;
                        palette[1] = 1;
                        int resIndex = mapResourceIndex(5, 1);
                        audioPlayer = SpriteFrames.getFramesWithPalette(audioData, resIndex, true, 0, palette);
                        audioData = null;
                        audioPlayer.buildImages();
                        heroSprite = new AnimationPlayer(audioPlayer, 0);
                        clockSprite = new AnimationPlayer(audioPlayer, 1);
                        downSprite = new AnimationPlayer(audioPlayer, 1);
                        SpriteFrames.clearCache();
                        audioPlayer = null;
                        cameraMode = 0;
                        resetSlots();
                        bonusCount = 0;
                        highscoresOpen = false;
                        hudLeft = loadAnimator(2, 5, true, false);
                        crowdSprite = loadAnimator(2, 5, true, true);
                        hudLeft.setSequence(0);
                        crowdSprite.setSequence(1);
                    } else
                    if(loadProgress <= 27)
                    {
                        if(gameMode != 3);
                    } else
                    if(loadProgress <= 28)
                        byteTableE = loadBytes(0, true, 6);
                    else
                    if(loadProgress <= 29)
                    {
                        if(fadeStep == 0)
                        {
                            fadeStep = 1;
                            kernelSize = 0;
                        } else
                        {
                            kernelSize = (GloftNFLT.random.nextInt() & 0x7fffffff) % 21 % 3;
                        }
                        if(gameMode == 1)
                        {
                            if(kernelSize == 2 && drawOffsetX < 175)
                                kernelSize = 0;
                        }   
                        switch(kernelSize)
                        {
                        case 0: // '\0'
                            resetView();
                            break;

                        case 1: // '\001'
                            resetView();
                            break;

                        case 2: // '\002'
                            resetView();
                            break;
                        }
                        recordBuffer = new byte[16];
                    } else
                    if(loadProgress <= 30)
                    {
                        attackSlot = new int[2];
                        groupIndex = new int[2];
                        cellX = new int[2];
                        cellY = new int[2];
                        cellState = new int[2];
                        queueCount = new int[2];
                        enabled = new boolean[2];
                        slotLimitsA = new int[2];
                        slotLimitsB = new int[2];
                        slotOffsetsC = new int[2];
                        moveTicks = new int[2];
                        cellTable = new short[2][][];
                        probTable = new byte[2];
                        slotTimersA = new int[2];
                        modeTable = new int[2];
                        playerScores = new int[2];
                        slotLinksB = new int[2];
                        slotGroupsC = new int[2];
                        pageTables = new byte[69][];
                        animStart = new int[2];
                        animEnd = new int[2];
                        animStep = new int[2];
                        animLoop = new int[2];
                        animShort = new short[2];
                        hitTable = new int[2];
                    } else
                    if(loadProgress <= 31)
                    {
                        clearKeyQueue();
                        queueKey(inGameStateId);
                        screenId = 0;
                        SpriteFrames.clearCache();
                        initCells();
                    }
                    loadProgress++;
                    System.gc();
                } else
                if(k == 5)
                    System.gc();
        } else
        if(act == inGameStateId)
        {
                if(k == 3)
                {
                    snapTo(0, 2000);
                    lastTick = clock;
                    comboCount = 7;
                    ballDirection = 0;
                    ballSpin = 2000;
                    GloftNFLT.random.nextInt();
                } else
                if(k != 2 && k == 1)
                    FootballGame.update();
        }
    }

    public static boolean isKeyHeld(int keyCode)
    {
        return(keyCode & ballX) != 0;
    }

    public static boolean isKeyReleased(int keyCode)
    {
        return(keyCode & ~fieldPosY & ballX) != 0;
    }

    public static boolean hasPendingKeys()
    {
        return(~fieldPosY & ballX) != 0;
    }

    public static void clearKeyQueue()
    {
        queueTail = 0;
        queueHead = 0;
        ballX = 0;
        fieldPosY = 0;
        pendingKeyCount = 0;
    }

    // Ring buffer of 16 entries; a full buffer is dropped, the direction goes into the top bit.
    private static void enqueueKey(int keyCode, int direction)
    {
        if(((queueTail + 1) & 0x0F) == queueHead)
        {
            clearKeyQueue();
            return;
        }
        if(keyCode <= 0 || keyCode >= 16777216)
        {
        } else
        {
            keyMasks[queueTail] = (keyCode | direction << 31);
            keyActions[queueTail] = direction;
            queueTail = (queueTail + 1) & 0x0F;
        }
    }

    private static String getLevelFileName(int index)
    {
        switch(index)
        {
        case 0: // '\0'
            return "resources0";

        case 1: // '\001'
            return "resources1";

        case 2: // '\002'
            return "resources2";

        case 3: // '\003'
            return "resources3";

        case 4: // '\004'
            return "resources4";

        case 5: // '\005'
            return "resources5";

        case 6: // '\006'
            return "resources6";

        case 7: // '\007'
            return "resources7";

        case 8: // '\b'
            return "resources8";

        case 9: // '\t'
            return "resources9";

        case 10: // '\n'
            return "resources10";
        }
        return "";
    }

    private static int mapResourceIndex(int type, int index)
    {
        int value;
        switch(type)
        {
        case 0: // '\0'
            switch(value = index)
            {
            case 0: // '\0'
                return 0;

            case 1: // '\001'
                return 1;

            case 2: // '\002'
                return 2;

            case 3: // '\003'
                return 3;

            case 4: // '\004'
                return 4;

            case 5: // '\005'
                return 5;
            }
            break;

        case 1: // '\001'
            switch(value = index)
            {
            case 0: // '\0'
                return 8;

            case 1: // '\001'
                return 9;

            case 2: // '\002'
                return 10;

            case 3: // '\003'
                return 11;
            }
            break;

        case 2: // '\002'
            switch(value = index)
            {
            case 0: // '\0'
                return 12;

            case 1: // '\001'
                return 13;

            case 2: // '\002'
                return 14;

            case 3: // '\003'
                return 15;
            }
            break;

        case 3: // '\003'
            switch(value = index)
            {
            case 0: // '\0'
                return 17;
            }
            break;

        case 4: // '\004'
            switch(value = index)
            {
            case 0: // '\0'
                return 18;

            case 1: // '\001'
                return 19;

            case 2: // '\002'
                return 20;
            }
            break;

        case 5: // '\005'
            switch(value = index)
            {
            case 0: // '\0'
                return 21;

            case 1: // '\001'
                return 22;

            case 2: // '\002'
                return 23;
            }
            break;

        case 6: // '\006'
            switch(value = index)
            {
            case 0: // '\0'
                return 24;
            }
            break;

        case 7: // '\007'
            switch(value = index)
            {
            case 0: // '\0'
                return 16;
            }
            break;

        case 8: // '\b'
            switch(value = index)
            {
            case 0: // '\0'
                return 25;

            case 1: // '\001'
                return 26;

            case 2: // '\002'
                return 27;

            case 3: // '\003'
                return 28;

            case 4: // '\004'
                return 29;

            case 5: // '\005'
                return 30;

            case 6: // '\006'
                return 31;

            case 7: // '\007'
                return 32;

            case 8: // '\b'
                return 33;

            case 9: // '\t'
                return 34;

            case 10: // '\n'
                return 35;

            case 11: // '\013'
                return 36;

            case 12: // '\f'
                return 37;

            case 13: // '\r'
                return 38;

            case 14: // '\016'
                return 39;

            case 15: // '\017'
                return 40;

            case 16: // '\020'
                return 41;

            case 17: // '\021'
                return 42;

            case 18: // '\022'
                return 43;

            case 19: // '\023'
                return 44;

            case 20: // '\024'
                return 45;

            case 21: // '\025'
                return 46;

            case 22: // '\026'
                return 47;

            case 23: // '\027'
                return 48;

            case 24: // '\030'
                return 49;

            case 25: // '\031'
                return 50;

            case 26: // '\032'
                return 51;

            case 27: // '\033'
                return 52;

            case 28: // '\034'
                return 53;

            case 29: // '\035'
                return 54;

            case 30: // '\036'
                return 55;

            case 31: // '\037'
                return 56;

            case 32: // ' '
                return 57;

            case 33: // '!'
                return 58;

            case 34: // '"'
                return 59;

            case 35: // '#'
                return 60;

            case 36: // '$'
                return 61;

            case 37: // '%'
                return 62;

            case 38: // '&'
                return 63;

            case 39: // '\''
                return 64;

            case 40: // '('
                return 65;

            case 41: // ')'
                return 66;

            case 42: // '*'
                return 67;

            case 43: // '+'
                return 68;

            case 44: // ','
                return 69;

            case 45: // '-'
                return 70;

            case 46: // '.'
                return 71;

            case 47: // '/'
                return 72;

            case 48: // '0'
                return 73;

            case 49: // '1'
                return 74;

            case 50: // '2'
                return 75;

            case 51: // '3'
                return 76;

            case 52: // '4'
                return 77;

            case 53: // '5'
                return 78;

            case 54: // '6'
                return 79;

            case 55: // '7'
                return 80;

            case 56: // '8'
                return 81;

            case 57: // '9'
                return 82;

            case 58: // ':'
                return 83;

            case 59: // ';'
                return 84;

            case 60: // '<'
                return 85;

            case 61: // '='
                return 86;

            case 62: // '>'
                return 87;

            case 63: // '?'
                return 88;

            case 64: // '@'
                return 89;

            case 65: // 'A'
                return 90;

            case 66: // 'B'
                return 91;

            case 67: // 'C'
                return 92;

            case 68: // 'D'
                return 93;
            }
            break;

        case 9: // '\t'
            break;

        case 10: // '\n'
            switch(value = index)
            {
            case 0: // '\0'
                return 6;

            case 1: // '\001'
                return 7;
            }
            break;
        }
        return -1;
    }

    private static void handleLoadStep(int action)
    {
        if(action == 3)
        {
            loadProgress = 0;
            loadTotal = 10;
            System.gc();
            dirtyFlag = true;
            return;
        }
        if(action == 2)
        {
            drawSplash();
            flushInput();
            drawLoadingBar(graphics, 103, (loadProgress * 100) / loadTotal, "LOADING");
            return;
        }
        if(action == 1)
        {
            switch(loadProgress)
            {
            case 1: // '\001'
                if(bitmapFont == null)
                    bitmapFont = loadAnimator(2, 1, false, 0, 0, false);
                else
                {
                    bitmapFont.release();
                    bitmapFont = null;
                    bitmapFont = loadAnimator(2, 1, false, 0, 0, false);
                }
                break;

            case 2: // '\002'
                backgroundImage2 = loadImage(0, true, 10);
                break;

            case 3: // '\003'
                loadSpriteSheets();
                break;

            case 5: // '\005'
                colorTable = loadBytes(1, false, 2);
                break;

            case 6: // '\006'
                cellIndex = loadBytes(2, false, 2);
                break;

            case 7: // '\007'
                byteTableE = loadBytes(3, true, 2);
                break;

            case 9: // '\t'
                SpriteFrames.clearCache();
                try
                {
                    if(delayEnabled != 0)
                        Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
                clearKeyQueue();
                queueKey(menuGameHash);
                flagC = true;
                break;

            default:
                break;
            }
            System.gc();
            loadProgress++;
        } else
        if(action == 5)
            System.gc();
    }

    public static Graphics graphics;
    public static long clock;
    public static long frameTime;
    public static int frameCount;
    public static int cursorIndex2;
    public static int difficultyLevel;
    private static int stateIndex;
    private static int stateStack[];
    public static int gameMode;
    private static int fadeStep;
    private static int fadeTarget;
    public static int activeLevel;
    public static int introState;
    public static int lastPlayResult;
    public static int drawOffsetX;
    public static boolean dirtyFlag;
    public static byte altSlotData[];
    public static byte byteTableE[];
    private static byte textBuffer[];
    private static int fieldPosY;
    private static int ballX;
    private static int queueHead;
    private static int queueTail;
    private static int keyMasks[] = new int[16];
    private static int keyActions[] = new int[16];
    private static int pendingKeyCount;
    static int currentStateId;
    private static int startGameHash = "StartGame".hashCode();
    private static int inputLatch;
    public static final int loadMenuId = "LoadMenu".hashCode();
    private static int loadTotal;
    private static int loadProgress;
    private static Image backgroundImage2;
    public static Image courtImage;
    public static Image buttonImage;
    private static AnimationPlayer animator;
    private static Image iconImage;
    public static AnimationPlayer bitmapFont;
    private static byte colorTable[];
    public static byte cellIndex[];
    public static final int menuGameHash = "MenuGame".hashCode();
    public static int cameraX;
    public static int cameraY;
    private static int cameraZ;
    public static int cursorRow;
    public static int awayTeam;
    public static int homeTeam;
    private static int homeFlag;
    private static int awayFlag;
    private static int hudY;
    private static int hudWidth;
    private static boolean formationReady;
    private static int loadGameStateId;
    private static int inGameStateId;
    public static long lastTick;
    public static int comboCount;
    private static short kerningTable[][];
    private static AnimationPlayer fontAssetB;
    public static AnimationPlayer heroSprite;
    public static AnimationPlayer clockSprite;
    public static AnimationPlayer downSprite;
    public static AnimationPlayer cursorMarker;
    public static boolean pressed[];
    public static int activeSlots[];
    private static int cameraMode;
    public static AnimationPlayer hudLeft;
    public static AnimationPlayer crowdSprite;
    public static AnimationPlayer hudTop;
    public static int ballDirection;
    public static int ballSpin;
    private static boolean flagC;
    public static String commentaryText;
    public static String awayCoach;
    public static String commentaryHint;
    public static String awayTeamFullName;
    public static byte recordBuffer[];
    public static int bonusCount;
    public static boolean highscoresOpen;
    public static int screenId;
    public static int delayEnabled;
    private static int kernelSize;
    public static AnimationPlayer playerSprite;
    public static Image backgroundImage;
    public static AnimationPlayer cameraSprite;
    public static byte cameraBytes[][];
    public static int unitType[];
    public static int angleTable[];
    public static int unitVelX[];
    public static int unitVelY[];
    public static int heightTable[];
    public static int colSpeeds[];
    public static int animDelay[];
    public static int prevDir[];
    public static int moving[];
    public static int posX[];
    public static int posY[];
    public static int accelTable[];
    public static int decayTable[];
    public static int baseX[];
    public static int baseY[];
    public static int lastX[];
    public static int lastY[];
    public static int bonusTable[];
    public static byte cellFlags[];
    public static long cooldown[];
    public static int actorXs[];
    public static int actorYs[];
    public static int actorSpeeds[];
    public static int actorDirections[];
    public static int actorHealth[];
    public static short actorShapes[][];
    public static int actorFrames[];
    public static int actorHitboxes[][][];
    public static int actorLayers[];
    public static int actorTargets[];
    public static int actorTimers[];
    public static int actorGroups[];
    public static int actorScores[];
    public static byte actorTypes[];
    public static int actorFlags[];
    public static boolean actorAliveFlags[];
    public static boolean actorVisibleFlags[];
    public static boolean activeFlags[];
    public static int stateFlags[];
    public static AnimationPlayer sprites[];
    public static int unitKind[];
    public static int actorState[];
    public static int actorTimer[];
    public static int actorSpeed[];
    public static int effectFrames[][];
    public static int effectPaths[][];
    public static int eventTimes[];
    public static int eventTypes[];
    public static int eventArgsA[];
    public static int eventArgsB[];
    private static SpriteFrames audioPlayer;
    private static byte audioData[];
    public static int attackSlot[];
    public static int groupIndex[];
    public static int cellX[];
    public static int cellY[];
    public static int cellState[];
    public static int queueCount[];
    public static boolean enabled[];
    public static int slotLimitsA[];
    public static int slotLimitsB[];
    public static int slotOffsetsC[];
    public static int moveTicks[];
    public static short cellTable[][][];
    public static byte probTable[];
    public static int slotTimersA[];
    public static int modeTable[];
    public static int playerScores[];
    public static int slotLinksB[];
    public static int slotGroupsC[];
    public static byte pageTables[][];
    public static int animStart[];
    public static int animEnd[];
    public static int animStep[];
    public static int animLoop[];
    public static short animShort[];
    private static int hitTable[];
}
