import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import com.nokia.mid.sound.Sound;
import java.io.InputStream;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.lcdui.Display;

public final class GameCanvas extends FullCanvas implements Runnable
{

    // Runs one phase of the current state (3 = enter, 2 = draw, 1 = update step).
    private void handle(int phase)
    {
        int act = stateStack[stateIndex];
        currentStateId = act;
        if(act == startGameHash)
        {
                if(phase == 3)
                {
                    startupStep = 0;
                    resourceOffsets = null;
                    leftSoftKey = -1;
                    rightSoftKey = -1;
                    frameDurationMs = 100;
                    clearKeyQueue();
                } else
                if(phase == 2)
                {
                    if(startupStep == 1)
                    {
                        graphics.setColor(928335);
                        graphics.fillRect(0, 0, 128, 128);
                    }
                } else
                if(phase == 1)
                {
                    switch(startupStep)
                    {
                    case 0: // '\0'
                        loadResourceIndex();
                        logoImage = loadImage(0, false, 2);
                        initFonts();
                        helpTextTable = readResourceBlock(3, true, 1);
                        break;

                    case 1: // '\001'
                        splashAnimation = loadClippedAnimation(1, 10, false, 0, 0, false);
                        startupStep++;
                        break;

                    case 3: // '\003'
                        persistState(false);
                        menuState = 0;
                        dialogNextState = 2;
                        titleMusicPending = true;
                        dialogTitleId = 62;
                        dialogMessageId = 101;
                        setGameState(loadMenuId);
                        break;
                    }
                    drawLoadingBackground();
                    startupStep++;
                } else
                if(phase == 5)
                    clearKeyQueue();
        } else
        if(act == loadMenuId)
        {
                handleLoadStep(phase);
        } else
        if(act == menuGameHash)
        {
                processMenu(phase);
        } else
        if(act == loadGameStateId)
        {
                if(phase == 3)
                {
                    loadProgress = 0;
                    loadTotal = 32;
                    dirtyFlag = true;
                } else
                if(phase == 2)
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
                        drawTitleBar(graphics, 0, 2, 128);
                        drawText(graphics, "TEAM MATCHUP", 64, 12, 12, 1);
                        drawText(graphics, "VS", 64, 64, 12, 1);
                        drawText(graphics, (new StringBuffer()).append(playerTeamAbbrev).append(" ").append(playerTeamName).toString(), 2, 33, 12, 4);
                        drawText(graphics, (new StringBuffer()).append(cpuTeamAbbrev).append(" ").append(cpuTeamName).toString(), 123, 94, 12, 8);
                    }
                    drawLoadingBar(graphics, 103, loadProgress * 100 / totalSteps, "LOADING");
                } else
                if(phase == 1)
                {
                    if(loadProgress <= 0)
                    {
                        altFontSprite.release();
                        altFontSprite = null;
                        for(int i = 1; i < 9; i++)
                            menuSprites.spriteData.images[i] = null;

                        playerRatings = new byte[16][];
                        unitState = new int[16];
                        prevUnitState = new int[16];
                        unitVelX = new int[16];
                        unitVelY = new int[16];
                        prevVelX = new int[16];
                        prevVelY = new int[16];
                        unitDir = new int[16];
                        prevDir = new int[16];
                        unitAnimVariant = new int[16];
                        posX = new int[16];
                        posY = new int[16];
                        unitScreenX = new int[16];
                        unitScreenY = new int[16];
                        moveTargetX = new int[16];
                        moveTargetY = new int[16];
                        lastX = new int[16];
                        lastY = new int[16];
                        unitTeam = new int[16];
                        routePoint = new byte[16];
                        cooldown = new long[16];
                        linkedUnit = new int[16];
                        humanControlled = new int[16];
                        linkCount = new int[16];
                        actorDirections = new int[16];
                        maxSpeed = new int[16];
                        actorShapes = new short[2][];
                        behaviourCount = new int[16];
                        behaviours = new int[16][][];
                        activeBehaviour = new int[16];
                        actorTargets = new int[16];
                        actorTimers = new int[16];
                        actorGroups = new int[16];
                        actorTypes = new byte[16];
                        celebrationPose = new int[16];
                        actorFlags = new int[16];
                        throwFrameReached = new boolean[16];
                        ballReleased = new boolean[16];
                        unitActive = new boolean[16];
                        stateFlags = new int[16];
                        sprites = new AnimationPlayer[16];
                        unitKind = new int[16];
                        routeLength = new int[16];
                        unitAssignment = new int[16];
                        actorSpeed = new int[16];
                        routeX = new int[16][];
                        routeY = new int[16][];
                        zoneRadius = new int[16];
                        eventTypes = new int[16];
                        eventArgsA = new int[16];
                        eventArgsB = new int[16];
                    } else
                    if(loadProgress <= 1)
                        spriteBytes = readResourceBlock(0, true, 7);
                    else
                    if(loadProgress <= 2)
                    {
                        int palette[] = new int[2];
                        palette[0] = (playerTeam << 1) + playerSide;
                        palette[1] = (cpuTeam << 1) + cpuSide;
                        int resIndex = mapResourceIndex(7, 0);
                        spriteSet = SpriteFrames.getFramesWithPalette(spriteBytes, resIndex, true, 0, palette);
                        spriteBytes = null;
                    } else
                    if(loadProgress <= 12)
                    {
                        int partIndex = loadProgress - 3;
                        spriteSet.buildImagesPart(partIndex);
                    } else
                    if(loadProgress <= 22)
                    {
                        int partIndex = loadProgress - 13;
                        spriteSet.prepareRange(partIndex);
                    } else
                    if(loadProgress <= 23)
                        initAnimations();
                    else
                    if(loadProgress <= 24)
                        hudTop = loadAnimation(0, 3, true, false);
                    else
                    if(loadProgress <= 25)
                    {
                        backgroundImage = loadImage(0, false, 4);
                        receiverMarker = loadAnimation(1, 4, true, false);
                        playerSprite = loadAnimation(2, 4, true, true);
                    } else
                    if(loadProgress <= 26)
                    {
                        ballSprite = loadAnimation(0, 5, true, true);
                        clearBallState();
                        receiverUnits = new int[5];
                        receiverButtonActive = new boolean[5];
                        spriteBytes = readResourceBlock(1, false, 5);
                        int palette[] = new int[2];
                        palette[0] = 0;
                        palette[1] = 1;
                        int resIndex = mapResourceIndex(5, 1);
                        spriteSet = SpriteFrames.getFramesWithPalette(spriteBytes, resIndex, true, 0, palette);
                        spriteBytes = null;
                        spriteSet.buildImages();
                        markerSprite0 = new AnimationPlayer(spriteSet, 0);
                        markerSprite1 = new AnimationPlayer(spriteSet, 1);
                        markerSprite2 = new AnimationPlayer(spriteSet, 1);
                        SpriteFrames.clearCache();
                        spriteSet = null;
                        receiverButtonCount = 0;
                        resetSlots();
                        kickoffTeam = 0;
                        quitConfirmOpen = false;
                        hudLeft = loadAnimation(2, 5, true, false);
                        crowdSprite = loadAnimation(2, 5, true, true);
                        hudLeft.setSequence(0);
                        crowdSprite.setSequence(1);
                    } else
                    if(loadProgress <= 27)
                    {
                        if(gameMode != 3);
                    } else
                    if(loadProgress <= 28)
                        textTable = readResourceBlock(0, true, 6);
                    else
                    if(loadProgress <= 29)
                    {
                        if(firstMatchLoaded == 0)
                        {
                            firstMatchLoaded = 1;
                            matchVariant = 0;
                        } else
                        {
                            matchVariant = (GloftNFLT.random.nextInt() & 0x7fffffff) % 21 % 3;
                        }
                        if(gameMode == 1)
                        {
                            if(matchVariant == 2 && scheduleGame < 175)
                                matchVariant = 0;
                        }   
                        switch(matchVariant)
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
                        ballCarrier = new int[2];
                        otherTeam = new int[2];
                        formationX = new int[2];
                        formationY = new int[2];
                        teamPhase = new int[2];
                        receiverCount = new int[2];
                        humanTeam = new boolean[2];
                        slotLimitsA = new int[2];
                        slotLimitsB = new int[2];
                        slotOffsetsC = new int[2];
                        moveTicks = new int[2];
                        playerStats = new short[2][][];
                        probTable = new byte[2];
                        slotTimersA = new int[2];
                        teamRole = new int[2];
                        teamDirection = new int[2];
                        slotLinksB = new int[2];
                        slotGroupsC = new int[2];
                        pageTables = new byte[69][];
                        animStart = new int[2];
                        animEnd = new int[2];
                        playType = new int[2];
                        playPage = new int[2];
                        animShort = new short[2];
                        hitTable = new int[2];
                    } else
                    if(loadProgress <= 31)
                    {
                        clearKeyQueue();
                        setGameState(inGameStateId);
                        screenId = 0;
                        SpriteFrames.clearCache();
                        initMatchData();
                    }
                    loadProgress++;
                    System.gc();
                } else
                if(phase == 5)
                    System.gc();
        } else
        if(act == inGameStateId)
        {
                if(phase == 3)
                {
                    snapCamera(0, 2000);
                    matchupPageTime = clock;
                    matchupPage = 7;
                    cameraTargetX = 0;
                    cameraTargetY = 2000;
                    GloftNFLT.random.nextInt();
                } else
                if(phase != 2 && phase == 1)
                    FootballGame.update();
        }
    }

    public static boolean isKeyHeld(int keyCode)
    {
        return(keyCode & currentKeys) != 0;
    }

    public static boolean isKeyNewlyPressed(int keyCode)
    {
        return(keyCode & ~previousKeys & currentKeys) != 0;
    }

    public static boolean anyKeyNewlyPressed()
    {
        return(~previousKeys & currentKeys) != 0;
    }

    public static void clearKeyQueue()
    {
        queueTail = 0;
        queueHead = 0;
        currentKeys = 0;
        previousKeys = 0;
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

    private static String getResourceFileName(int index)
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

    private static void handleLoadStep(int phase)
    {
        if(phase == 3)
        {
            loadProgress = 0;
            loadTotal = 10;
            System.gc();
            dirtyFlag = true;
            return;
        }
        if(phase == 2)
        {
            drawLoadingBackground();
            clearKeyQueue();
            drawLoadingBar(graphics, 103, (loadProgress * 100) / loadTotal, "LOADING");
            return;
        }
        if(phase == 1)
        {
            switch(loadProgress)
            {
            case 1: // '\001'
                if(menuSprites == null)
                    menuSprites = loadClippedAnimation(2, 1, false, 0, 0, false);
                else
                {
                    menuSprites.release();
                    menuSprites = null;
                    menuSprites = loadClippedAnimation(2, 1, false, 0, 0, false);
                }
                break;

            case 2: // '\002'
                mainMenuImage = loadImage(0, true, 10);
                break;

            case 3: // '\003'
                initFonts();
                break;

            case 5: // '\005'
                teamRatings = readResourceBlock(1, false, 2);
                break;

            case 6: // '\006'
                seasonSchedule = readResourceBlock(2, false, 2);
                break;

            case 7: // '\007'
                textTable = readResourceBlock(3, true, 2);
                break;

            case 9: // '\t'
                SpriteFrames.clearCache();
                try
                {
                    if(resumeScreenId != 0)
                        Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
                clearKeyQueue();
                setGameState(menuGameHash);
                titleMusicPending = true;
                break;

            default:
                break;
            }
            System.gc();
            loadProgress++;
        } else
        if(phase == 5)
            System.gc();
    }

    public static Graphics graphics;
    public static long clock;
    public static int leftSoftKey;
    public static int rightSoftKey;
    private static int stateIndex;
    private static int stateStack[];
    public static int gameMode;
    private static int firstMatchLoaded;
    private static int frameDurationMs;
    public static int scheduleGame;
    public static boolean dirtyFlag;
    public static byte altSlotData[];
    public static byte textTable[];
    private static byte helpTextTable[];
    private static int previousKeys;
    private static int currentKeys;
    private static int queueHead;
    private static int queueTail;
    private static int keyMasks[] = new int[16];
    private static int keyActions[] = new int[16];
    private static int pendingKeyCount;
    static int currentStateId;
    private static int startGameHash = "StartGame".hashCode();
    private static int startupStep;
    public static final int loadMenuId = "LoadMenu".hashCode();
    private static int loadTotal;
    private static int loadProgress;
    private static Image mainMenuImage;
    private static AnimationPlayer splashAnimation;
    private static Image logoImage;
    public static AnimationPlayer menuSprites;
    private static byte teamRatings[];
    public static byte seasonSchedule[];
    public static final int menuGameHash = "MenuGame".hashCode();
    public static int menuState;
    public static int cameraY;
    private static int dialogNextState;
    public static int cursorRow;
    public static int playerTeam;
    public static int cpuTeam;
    private static int playerSide;
    private static int cpuSide;
    private static int dialogTitleId;
    private static int dialogMessageId;
    private static boolean formationReady;
    private static int loadGameStateId = "LoadGame".hashCode();
    private static int inGameStateId = "InGame".hashCode();
    public static long matchupPageTime;
    public static int matchupPage;
    private static short resourceOffsets[][];
    private static AnimationPlayer altFontSprite;
    public static AnimationPlayer markerSprite0;
    public static AnimationPlayer markerSprite1;
    public static AnimationPlayer markerSprite2;
    public static AnimationPlayer receiverMarker;
    public static boolean receiverButtonActive[];
    public static int receiverUnits[];
    private static int receiverButtonCount;
    public static AnimationPlayer hudLeft;
    public static AnimationPlayer crowdSprite;
    public static AnimationPlayer hudTop;
    public static int cameraTargetX;
    public static int cameraTargetY;
    private static boolean titleMusicPending;
    public static String playerTeamName;
    public static String cpuTeamName;
    public static String playerTeamAbbrev;
    public static String cpuTeamAbbrev;
    public static byte recordBuffer[];
    public static int kickoffTeam;
    public static boolean quitConfirmOpen;
    public static int screenId;
    public static int resumeScreenId;
    private static int matchVariant;
    public static AnimationPlayer playerSprite;
    public static Image backgroundImage;
    public static AnimationPlayer ballSprite;
    public static byte playerRatings[][];
    public static int unitState[];
    public static int prevUnitState[];
    public static int unitVelX[];
    public static int unitVelY[];
    public static int prevVelX[];
    public static int prevVelY[];
    public static int unitDir[];
    public static int prevDir[];
    public static int unitAnimVariant[];
    public static int posX[];
    public static int posY[];
    public static int unitScreenX[];
    public static int unitScreenY[];
    public static int moveTargetX[];
    public static int moveTargetY[];
    public static int lastX[];
    public static int lastY[];
    public static int unitTeam[];
    public static byte routePoint[];
    public static long cooldown[];
    public static int linkedUnit[];
    public static int humanControlled[];
    public static int linkCount[];
    public static int actorDirections[];
    public static int maxSpeed[];
    public static short actorShapes[][];
    public static int behaviourCount[];
    public static int behaviours[][][];
    public static int activeBehaviour[];
    public static int actorTargets[];
    public static int actorTimers[];
    public static int actorGroups[];
    public static int celebrationPose[];
    public static byte actorTypes[];
    public static int actorFlags[];
    public static boolean throwFrameReached[];
    public static boolean ballReleased[];
    public static boolean unitActive[];
    public static int stateFlags[];
    public static AnimationPlayer sprites[];
    public static int unitKind[];
    public static int routeLength[];
    public static int unitAssignment[];
    public static int actorSpeed[];
    public static int routeX[][];
    public static int routeY[][];
    public static int zoneRadius[];
    public static int eventTypes[];
    public static int eventArgsA[];
    public static int eventArgsB[];
    private static SpriteFrames spriteSet;
    private static byte spriteBytes[];
    public static int ballCarrier[];
    public static int otherTeam[];
    public static int formationX[];
    public static int formationY[];
    public static int teamPhase[];
    public static int receiverCount[];
    public static boolean humanTeam[];
    public static int slotLimitsA[];
    public static int slotLimitsB[];
    public static int slotOffsetsC[];
    public static int moveTicks[];
    public static short playerStats[][][];
    public static byte probTable[];
    public static int slotTimersA[];
    public static int teamRole[];
    public static int teamDirection[];
    public static int slotLinksB[];
    public static int slotGroupsC[];
    public static byte pageTables[][];
    public static int animStart[];
    public static int animEnd[];
    public static int playType[];
    public static int playPage[];
    public static short animShort[];
    private static int hitTable[];
    private static int runFlags;
    public static int frameCount;
    private static int seasonStarted;
    private static int selectedTeam;
    public static int playoffMatch;
    public static boolean fullRedraw;
    public static byte[] seasonResults;
    public static byte[] playoffData;
    public static int[] playoffTeams;
    private static int mainMenuChoice;
    public static Image courtImage;
    private static Image backdropImage;
    public static Image buttonImage;
    public static int returnState;
    public static int cursorIndex;
    public static int listOffset;
    public static int itemCount;
    public static int pageIndex;
    public static int pageCount;
    private static int savedCursor;
    private static int savedOffset;
    private static int savedPage;
    private static boolean listDirty;
    public static String currentOptionName;
    public static int helpPage;
    static short[][][] divisionStandings;
    private static int[] teamSchedule;
    private static boolean editingCpu;
    private static int[] bracketSlots = {0, 4, 8, 1, 5, 8, -1, -1, 9, 6, 2, 9, 7, 3};
    private static int[] playoffOrder = {0, 1, 4, 5, 8, 8, 10, 10, 9, 9, 6, 7, 2, 3};
    private static int[] optionIds = {796, 769, 1442};
    private static int[] roundNameIds = {1121, 1131, 1142, 1153};
    private static int[] ratingNameIds = {861, 869, 877, 885};
    private static int[] teamShortNameIds = {2798, 2806, 2814, 2821, 2829, 2837, 2842, 2848, 2854, 2863, 2872, 2879, 2884, 2890, 2899, 2905, 2912, 2918, 2927, 2934, 2940, 2947, 2956, 2962, 2970, 2978, 2985, 2990, 2998, 3003, 3010, 3017};
    static int[] teamNameIds = {1539, 1556, 1571, 1587, 1603, 1618, 1629, 1643, 1655, 1672, 1687, 1701, 1713, 1725, 1739, 1752, 1766, 1783, 1801, 1816, 1828, 1842, 1859, 1876, 1892, 1908, 1924, 1940, 1955, 1967, 1980, 1997};
    private static int[] teamAbbrevIds = {483, 487, 491, 495, 499, 503, 507, 511, 515, 519, 523, 527, 531, 535, 539, 543, 547, 551, 555, 559, 563, 567, 571, 575, 579, 583, 587, 591, 595, 599, 603, 607};
    private static int[] weekNameIds = {2227, 2231, 2235, 2239, 2243, 2247, 2251, 2255, 2259, 2263, 2268, 2273, 2278, 2283, 2288, 2293};
    private static int[] divisionNameIds = {2420, 2425, 2431, 2437};
    private static Image splashImage;
    public static int creditsScroll;
    public static String creditsText;
    private static int preMatchSelection;
    public static int previousOption;
    private static int arrowPhase;
    private static int optionArrowPhase;
    public static boolean playerIsHome;

    // phase 3 resets the team selection, 2 paints the current menu, 1 updates it
    private static void processMenu(int phase) {
        if (phase == 3) {
            playerTeam = 0;
            cpuTeam = 0;
            editingCpu = false;
            return;
        }
        if (phase == 2) {
            switch (menuState) {
                case 1:
                    drawMenuBackground(graphics);
                    FootballGame.drawDialog(graphics, dialogTitleId, dialogMessageId);
                    return;
                case 2:
                    if (dirtyFlag) {
                        soundOption = cursorIndex + listOffset;
                        if (titleMusicPending) {
                            playSound(0, 1);
                            titleMusicPending = false;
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
                            drawText(graphics, readString(ratingNameIds[rating]), 64, 99 + rating * 10 - 26 + 10, 12, 1);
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
                            drawText(graphics, readString(1527), 64, 12, 12, 1);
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
                    drawText(graphics, readString(teamShortNameIds[playerTeam]), 30, 51, 12, 1);
                    drawText(graphics, readString(teamShortNameIds[cpuTeam]), 101, 51, 12, 1);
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
                        if (FootballGame.creditsImage == null) {
                            (FootballGame.graphics = (FootballGame.creditsImage = Image.createImage(128, 730)).getGraphics())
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
                            drawText(target, readString(472), 64, 12, 12, 1);
                            target.setClip(0, 22, 128, 84);
                            target.setColor(2245768);
                            target.fillRect(0, 22, 128, 84);
                            target.drawImage(FootballGame.creditsImage, 0, 106 + creditsScroll, 0);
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
                            drawText(graphics, readString(1076), 64, 12, 12, 1);
                        }
                        graphics.setClip(25, 17, 77, 9);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        drawText(graphics, readString(teamNameIds[pageIndex]), 65, 25, 13, 1);
                        graphics.setClip(0, 27, 128, 84);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        drawText(graphics, readString(2205), 4, 40, 13, 4);
                        drawText(graphics, readString(2211), 20, 40, 13, 4);
                        drawText(graphics, readString(2216), 50, 40, 13, 4);
                        drawText(graphics, readString(2220), 89, 40, 13, 4);
                        for (int row = 0; row < 5; row++) {
                            int rowY = 50 + row * 12;
                            rowY -= 5;
                            int gameNumber = listOffset + row;
                            // negative entries are away games
                            int gameIndex = teamSchedule[gameNumber];
                            boolean away = seasonSchedule[(Math.abs(gameIndex) << 2) + 1] == pageIndex; // game 0 has no -0
                            String prefix = "VS";
                            byte opponent = seasonSchedule[(Math.abs(gameIndex) << 2) + 1];
                            if (away) {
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
                                drawText(graphics, readString(weekNameIds[week]), 20, rowY + 10, 12, 4);
                                drawText(graphics, new StringBuffer().append(prefix).append(" ")
                                        .append(readString(teamAbbrevIds[opponent])).toString(), 50, rowY + 10, 12, 4);
                            } catch (Exception e1) {}
                            if (seasonResults[Math.abs(gameIndex) * 10] >= 0) {
                                String outcome;
                                if (seasonResults[Math.abs(gameIndex) * 10] > seasonResults[Math.abs(gameIndex) * 10 + 1]) {
                                    if (away) {
                                        outcome = "L";
                                    } else {
                                        outcome = "W";
                                    }
                                } else if (seasonResults[Math.abs(gameIndex) * 10]
                                        < seasonResults[Math.abs(gameIndex) * 10 + 1]) {
                                    if (away) {
                                        outcome = "W";
                                    } else {
                                        outcome = "L";
                                    }
                                } else {
                                    outcome = "D";
                                }
                                drawText(graphics, new StringBuffer().append(outcome)
                                        .append(seasonResults[Math.abs(gameIndex) * 10]).append("-")
                                        .append(seasonResults[Math.abs(gameIndex) * 10 + 1]).toString(), 104, rowY + 10,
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
                        drawText(graphics, readString(1330), 64, 12, 12, 1);
                        graphics.setClip(0, 83, 128, 32);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        for (int item = 0; item < 2; item++) {
                            graphics.setClip(0, 0, 128, 128);
                            if (item == cursorIndex) {
                                drawHighlight(graphics, 11, 86 + item * 13, 104, 10);
                            }
                            if (item == 0) {
                                drawText(graphics, readString(1347), 64, 96, 12, 1);
                            } else {
                                drawText(graphics, readString(1357), 64, 109, 12, 1);
                            }
                        }
                        drawText(graphics, "VS", 64, 44, 12, 1);
                        drawText(graphics, readString(teamNameIds[seasonSchedule[scheduleGame << 2]]), 64, 30, 12, 1);
                        drawText(graphics, readString(teamNameIds[seasonSchedule[(scheduleGame << 2) + 1]]), 64, 56, 12,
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
                            drawText(graphics, new StringBuffer().append(readString(413)).append(" ")
                                    .append(readString(1090)).toString(), 64, 12, 12, 1);
                        }
                        drawText(graphics, readString(2475), 14, 63, 12, 1);
                        drawText(graphics, readString(2196), 42, 63, 12, 1);
                        drawText(graphics, readString(2481), 93, 63, 12, 1);
                        drawText(graphics, readString(2451), 119, 63, 12, 1);
                        String divisionTitle;
                        if (pageIndex < 4) {
                            divisionTitle = new StringBuffer().append(readString(2411)).append(" ")
                                    .append(readString(divisionNameIds[pageIndex % 4])).toString();
                        } else {
                            divisionTitle = new StringBuffer().append(readString(2415)).append(" ")
                                    .append(readString(divisionNameIds[pageIndex % 4])).toString();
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
                            drawText(graphics, new StringBuffer().append(mark).append(readString(teamAbbrevIds[team]))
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
                    drawHelpPopup(graphics);
                    return;
                case 56:
                    drawMenuBackground(graphics);
                    if (dirtyFlag) {
                        graphics.setClip(0, 0, 128, 108);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        drawTitleBar(graphics, 0, 2, 128);
                        drawText(graphics, readString(1100), 64, 12, 12, 1);
                        drawScrollArrow(graphics, 5, 25, 8, 5, true);
                        drawScrollArrow(graphics, 123, 25, 2, 5, true);
                        drawWrappedText(graphics, readString(5456), 64, 15, 128, 20, 9, 1);
                        int roundIndex;
                        if (pageIndex < 3) {
                            roundIndex = pageIndex;
                        } else {
                            roundIndex = pageIndex - 4;
                        }
                        if (pageIndex == 3) {
                            drawText(graphics, readString(roundNameIds[3]), 64, 50, 12, 1);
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
                                drawText(graphics, readString(teamAbbrevIds[playoffData[40]]), 15, 84, 12, 1);
                            } else {
                                drawText(graphics, "-", 15, 84, 12, 1);
                            }
                            if (playoffData[42] >= 0) {
                                drawText(graphics, new StringBuffer().append("").append(playoffData[42]).toString(), 31,
                                        84, 12, 1);
                            }
                            if (playoffData[41] >= 0) {
                                drawText(graphics, readString(teamAbbrevIds[playoffData[41]]), 98, 84, 12, 1);
                            } else {
                                drawText(graphics, "-", 98, 84, 12, 1);
                            }
                            if (playoffData[43] >= 0) {
                                drawText(graphics, new StringBuffer().append("").append(playoffData[43]).toString(), 116,
                                        84, 12, 1);
                            }
                            if (playoffData[42] >= 0) {
                                if (playoffData[42] > playoffData[43]) {
                                    drawText(graphics, readString(teamAbbrevIds[playoffData[40]]), 64, 115, 12, 1);
                                } else {
                                    drawText(graphics, readString(teamAbbrevIds[playoffData[41]]), 64, 115, 12, 1);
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
                                    drawText(graphics, readString(teamAbbrevIds[playoffData[(bracketSlots[(pageIndex / 4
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
                                    drawText(graphics, readString(teamAbbrevIds[playoffData[(bracketSlots[(pageIndex / 4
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
                        drawText(graphics, readString(1100), 64, 12, 12, 1);
                        graphics.setClip(0, 83, 128, 32);
                        drawBackground(graphics);
                        graphics.setClip(0, 0, 128, 128);
                        for (int item = 0; item < 2; item++) {
                            graphics.setClip(0, 0, 128, 128);
                            if (item == cursorIndex) {
                                drawHighlight(graphics, 11, 86 + item * 13, 104, 10);
                            }
                            if (item == 0) {
                                drawText(graphics, readString(1347), 64, 96, 12, 1);
                            } else {
                                drawText(graphics, readString(1357), 64, 109, 12, 1);
                            }
                        }
                        drawText(graphics, "VS", 64, 44, 12, 1);
                        drawText(graphics, readString(teamNameIds[playoffData[playoffMatch << 2]]), 64, 30, 12, 1);
                        drawText(graphics, readString(teamNameIds[playoffData[(playoffMatch << 2) + 1]]), 64, 56, 12, 1);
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
                            drawText(graphics, readString(449), 64, 12, 12, 1);
                        }
                        for (int option = 0; option < 3; option++) {
                            if (option == previousOption || option == cursorIndex || fullRedraw) {
                                graphics.setClip(0, 50 + option * 13 - 1, 128, 15);
                                drawBackground(graphics);
                                graphics.setClip(0, 0, 128, 128);
                            }
                            if (option == cursorIndex) {
                                currentOptionName = readString(optionIds[option]);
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
                                drawText(graphics, readString(optionIds[option]), 64, 50 + option * 13 + 3, 12, 8);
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
                    drawText(graphics, readString(teamShortNameIds[playerTeam]), 27, 51, 12, 1);
                    menuSprites.setSequence(2);
                    menuSprites.setPosition(60, 43);
                    menuSprites.paint(graphics);
                    drawText(graphics, "P1", 27, 38, 12, 1);
                    drawText(graphics, readString(teamShortNameIds[cpuTeam]), 103, 51, 12, 1);
                    drawText(graphics, "CPU", 102, 38, 12, 1);
                    drawTitleBar(graphics, 0, 2, 128);
                    drawText(graphics, readString(1503), 64, 12, 12, 1);
                    for (int item = 0; item <= 2; item++) {
                        if (item == preMatchSelection) {
                            drawSelectedFrame(graphics, 32, 70 + item * 15, 64, 10);
                        } else {
                            drawOptionFrame(graphics, 32, 70 + item * 15, 64, 10);
                        }
                    }
                    drawText(graphics, readString(1516), 64, 80, 12, 1);
                    drawText(graphics, readString(449), 64, 95, 12, 1);
                    drawText(graphics, readString(1462), 64, 110, 12, 1);
                    drawScrollArrow(graphics, 64, 63, 1, 5, true);
                    drawScrollArrow(graphics, 64, 117, 4, 5, true);
                    return;
                default:
                    break;
            }
            return;
        }
        if (phase == 1) {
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
                        resetListCursor();
                        itemCount = 2;
                        cursorIndex = 1;
                        menuState = 1;
                        break showDialog;
                    case 1:
                        break showDialog;
                    case 2:
                        if (isKeyHeld(65600)) {
                            titleMusicPending = false;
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
                        resetListCursor();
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
                        resetListCursor();
                        playerTeam = 0;
                        cpuTeam = 1;
                        itemCount = teamNameIds.length;
                        menuState = 11;
                        // falls through
                    case 11:
                        if (isKeyHeld(32784)) {
                            clearKeyQueue();
                            if (editingCpu) {
                                editingCpu = false;
                                listOffset = playerTeam;
                                fullRedraw = true;
                                dirtyFlag = true;
                            }
                        } else if (isKeyHeld(8224)) {
                            clearKeyQueue();
                            if (!editingCpu) {
                                editingCpu = true;
                                listOffset = cpuTeam;
                                fullRedraw = true;
                                dirtyFlag = true;
                            }
                        }
                        if (isKeyHeld(147716)) {
                            dirtyFlag = true;
                            if (isKeyHeld(16388)) {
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
                            if (isKeyHeld(131328)) {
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
                        if (isKeyHeld(327744)) {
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
                        if (!isKeyHeld(4096)) {
                            return;
                        }
                        clearKeyQueue();
                        editingCpu = false;
                        menuState = 3;
                        fullRedraw = true;
                        return;
                    case 12:
                        {
                            playerTeamName = readString(teamNameIds[playerTeam]);
                            cpuTeamName = readString(teamNameIds[cpuTeam]);
                            playerTeamAbbrev = readString(teamAbbrevIds[playerTeam]);
                            cpuTeamAbbrev = readString(teamAbbrevIds[cpuTeam]);
                            System.gc();
                            mainMenuImage = null;
                            logoImage = null;
                            courtImage = null;
                            backdropImage = null;
                            buttonImage = null;
                            textTable = null;
                            seasonSchedule = null;
                            teamRatings = null;
                            System.gc();
                            applyMatchSettings();
                            setGameState(loadGameStateId);
                            return;
                        }
                    case 15:
                        fullRedraw = true;
                        leftSoftKey = 5;
                        rightSoftKey = 10;
                        resetListCursor();
                        itemCount = 2;
                        menuState = 16;
                        // falls through
                    case 16:
                        FootballGame.updateCursor(8);
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = 3;
                            fullRedraw = true;
                        }
                        if (isKeyHeld(327744)) {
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
                            creditsText = readString(2537);
                            menuState = 18;
                            System.currentTimeMillis();
                        }
                        // falls through
                    case 18:
                        creditsScroll--;
                        if (isKeyHeld(65600)) {
                            creditsScroll--;
                        }
                        if (creditsScroll <= -770) {
                            creditsScroll = 0;
                        }
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = 3;
                            creditsText = null;
                            creditsScroll = 0;
                            FootballGame.graphics = null;
                            FootballGame.creditsImage = null;
                            fullRedraw = true;
                            return;
                        }
                        return;
                    case 19:
                        {
                            seasonStarted = 1;
                            persistState(true);
                            fullRedraw = true;
                            leftSoftKey = 5;
                            rightSoftKey = 10;
                            resetListCursor();
                            itemCount = 4;
                            menuState = 20;
                        }
                        // falls through
                    case 20:
                        FootballGame.updateCursor(8);
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = 0;
                            dialogNextState = 21;
                            dialogTitleId = 1064;
                            dialogMessageId = 130;
                            fullRedraw = true;
                        }
                        if (isKeyHeld(327744)) {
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
                        resetListCursor();
                        itemCount = teamNameIds.length;
                        menuState = 23;
                        // falls through
                    case 23:
                        FootballGame.updateCursor(5);
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = 3;
                            fullRedraw = true;
                        }
                        if (isKeyHeld(327744)) {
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
                        resetListCursor();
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
                        if (isKeyHeld(188724) || listDirty) {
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
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = 19;
                            fullRedraw = true;
                            return;
                        }
                        if (isKeyHeld(327744)) {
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
                                if (allEarlierGamesPlayed(scheduleGame, selectedTeam) && !isTeamMatch(scheduleGame, selectedTeam)) {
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
                        resetListCursor();
                        itemCount = 2;
                        menuState = 39;
                        // falls through
                    case 39:
                        FootballGame.updateCursor(8);
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = returnState;
                            fullRedraw = true;
                            return;
                        }
                        if (isKeyHeld(327744)) {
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
                                persistState(true);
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
                                persistState(true);
                            }
                            menuState = returnState;
                            return;
                        }
                        if (dialogMessageId == 229) {
                            if (cursorIndex + listOffset == 0) {
                                simulateUntil(scheduleGame);
                                persistState(true);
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
                        resetListCursor();
                        itemCount = 4;
                        pageCount = 8;
                        menuState = 50;
                        FootballGame.computeStandings();
                        // falls through
                    case 50:
                        FootballGame.updateCursor(4);
                        if (isKeyHeld(4096)) {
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
                        resetListCursor();
                        itemCount = 12;
                        menuState = 54;
                        helpPage = 0;
                        // falls through
                    case 54:
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            if (returnState == 72) {
                                menuState = 72;
                            } else {
                                menuState = 3;
                            }
                            fullRedraw = true;
                        }
                        if (isKeyHeld(8224)) {
                            clearKeyQueue();
                            if (helpPage < 11) {
                                helpPage++;
                            } else {
                                helpPage = 0;
                            }
                            fullRedraw = true;
                        }
                        if (isKeyHeld(32784)) {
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
                        resetListCursor();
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
                        if (isKeyHeld(188724) || listDirty) {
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
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = 19;
                            dirtyFlag = true;
                            return;
                        }
                        if (isKeyHeld(327744)) {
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
                                    if (allEarlierPlayoffsPlayed(playoffMatch, selectedTeam)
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
                        resetListCursor();
                        itemCount = 2;
                        menuState = 58;
                        // falls through
                    case 58:
                        FootballGame.updateCursor(8);
                        if (isKeyHeld(4096)) {
                            clearKeyQueue();
                            menuState = returnState;
                            fullRedraw = true;
                            return;
                        }
                        if (isKeyHeld(327744)) {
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
                                persistState(true);
                            }
                            menuState = returnState;
                            return;
                        }
                        if (dialogMessageId == 229) {
                            if (cursorIndex + listOffset == 0) {
                                simulatePlayoffsUntil(playoffMatch);
                                persistState(true);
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
                        resetListCursor();
                        itemCount = 3;
                        menuState = 63;
                        // falls through
                    case 63:
                        if (isKeyHeld(32784)) {
                            clearKeyQueue();
                            FootballGame.changeOption(-1, optionIds[cursorIndex]);
                            dirtyFlag = true;
                        }
                        if (isKeyHeld(8224)) {
                            clearKeyQueue();
                            FootballGame.changeOption(1, optionIds[cursorIndex]);
                            dirtyFlag = true;
                        }
                        FootballGame.updateCursor(optionIds.length);
                        if (isKeyHeld(4096)) {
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
                        if (dialogNextState != 3 && isKeyHeld(327744)) {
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
                        runFlags ^= 1;
                        return;
                    case 67:
                        if (cursorIndex + listOffset == 0) {
                            startNewSeason();
                            persistState(true);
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
                        resetListCursor();
                        itemCount = 3;
                        menuState = 73;
                        preMatchSelection = 0;
                        // falls through
                    case 73:
                        if (isKeyHeld(131328)) {
                            clearKeyQueue();
                            if (++preMatchSelection >= 3) {
                                preMatchSelection = 0;
                            }
                        }
                        if (isKeyHeld(16388)) {
                            clearKeyQueue();
                            if (--preMatchSelection < 0) {
                                preMatchSelection = 2;
                            }
                        }
                        if (isKeyHeld(4096)) {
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
                        if (dialogNextState != 3 && isKeyHeld(327744)) {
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
                if (titleMusicPending) {
                    playSound(0, 1);
                    titleMusicPending = false;
                }
                FootballGame.updateCursor(5);
                if (isKeyHeld(327744)) {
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
                                persistState(true);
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
            if (isKeyNewlyPressed(327744)) {
                clearKeyQueue();
                menuState = dialogNextState;
                fullRedraw = true;
                dirtyFlag = true;
                return;
            }
            return;
        }
        if (phase == 5) {
            return;
        }
    }
    public static Graphics screenGraphics;
    public static long timeStamp;
    public static int orientation;
    private static int textSource;
    public static int soundOption;
    private static int eventLoop;
    public static int difficultyOption;
    public static int quarterLengthOption;
    public static int matchQuarterLength;
    private static int seasonQuarterLength;
    public static int lastY2;
    public static int menuIndexH;
    public static int introOption;
    public static int lastPlayResult;
    public static byte[] byteTableB;
    public static long achievementFlags;
    public static byte[] buffer;
    private static byte[] seasonStatBonus;
    public static int[] intTable;
    static int currentMainStateId;
    private static int cachedFileId;
    private static InputStream resourceStream;
    private static int lastBlockSize;
    private static byte[] resourceBytes;
    private static Sound[] soundClips;
    private static int currentClip;
    private static AnimationPlayer mainFontSprite;
    private static AnimationPlayer yardNumberSprite;
    public static AnimationPlayer fontSprite;
    private static byte stateByte;

    private static byte[] readResourceBlock(int entry, boolean keep, int resourceId) {
        short[] table;
        short blockOffset = (table = resourceOffsets[resourceId])[entry << 1];
        int blockSize = table[(entry << 1) + 1];
        if (resourceId == 7) {
            blockSize = 42599;
        }
        int length = table.length;
        int fileSize = table[length - 2] + table[length - 1];
        if (cachedFileId != resourceId) {
            resourceBytes = null;
            cachedFileId = resourceId;
        }
        lastBlockSize = blockSize;
        try {
            if (resourceBytes == null) {
                resourceStream = openResource(getResourceFileName(cachedFileId));
                if (keep || fileSize == blockSize) {
                    byte[] bytes = new byte[blockSize];
                    resourceStream.skip(blockOffset);
                    resourceStream.read(bytes);
                    closeResource();
                    return bytes;
                }
                // cache the whole file so later entries can be copied out of it
                resourceBytes = new byte[fileSize];
                resourceStream.read(resourceBytes);
                closeResource();
            }
        } catch (Exception e1) {
            return null;
        }
        byte[] bytes = new byte[blockSize];
        System.arraycopy(resourceBytes, blockOffset, bytes, 0, blockSize);
        if (keep) {
            resourceBytes = null;
        }
        return bytes;
    }

    private static void closeResource() {
        try {
            resourceStream.close();
        } catch (Exception e1) {}
        resourceStream = null;
    }

    // Reads the offset/size header of each resource file.
    private static void loadResourceIndex() {
        if (resourceOffsets != null) {
            return;
        }
        try {
            resourceOffsets = new short[11][];
            for (int fileId = 0; fileId < 11; fileId++) {
                int entryCount;
                switch (fileId) {
                    case 0:
                        entryCount = 6;
                        break;
                    case 1:
                        entryCount = 4;
                        break;
                    case 2:
                        entryCount = 4;
                        break;
                    case 3:
                        entryCount = 1;
                        break;
                    case 4:
                        entryCount = 3;
                        break;
                    case 5:
                        entryCount = 3;
                        break;
                    case 6:
                        entryCount = 1;
                        break;
                    case 7:
                        entryCount = 1;
                        break;
                    case 8:
                        entryCount = 69;
                        break;
                    case 9:
                        entryCount = 0;
                        break;
                    case 10:
                        entryCount = 2;
                        break;
                    default:
                        entryCount = -1;
                        break;
                }
                resourceStream = openResource(getResourceFileName(fileId));
                short entryOffset = (short) (entryCount << 2);
                short[] table = new short[entryCount << 1];
                resourceOffsets[fileId] = table;
                for (int tableIndex = 0; tableIndex < entryCount << 1; tableIndex += 2) {
                    table[tableIndex] = entryOffset;
                    table[tableIndex + 1] = (short) ((resourceStream.read() & 0xff) << 24 | (resourceStream.read() & 0xff) << 16
                            | (resourceStream.read() & 0xff) << 8 | resourceStream.read() & 0xff);
                    entryOffset += table[tableIndex + 1];
                }
                resourceStream.close();
                resourceStream = null;
            }
            return;
        } catch (Exception e1) {
            return;
        }
    }

    private static AnimationPlayer loadAnimation(int resourceId, int index, boolean loop, boolean keep) {
        AnimationPlayer animation = null;
        try {
            animation = new AnimationPlayer(readResourceBlock(resourceId, keep, index), mapResourceIndex(index, resourceId), loop);
        } catch (Exception e1) {}
        return animation;
    }

    private static AnimationPlayer loadClippedAnimation(int resourceId, int index, boolean loop, int clipX, int clipY, boolean keep) {
        AnimationPlayer animation = null;
        try {
            animation = new AnimationPlayer(readResourceBlock(resourceId, false, index), mapResourceIndex(index, resourceId), false, clipX, clipY);
        } catch (Exception e1) {}
        return animation;
    }

    private static Image loadImage(int resourceId, boolean keep, int index) {
        Image image = null;
        try {
            byte[] bytes;
            image = createImageFromBytes(bytes = readResourceBlock(0, keep, index), lastBlockSize);
        } catch (Exception e1) {}
        return image;
    }

    private static Image createImageFromBytes(byte[] bytes, int length) {
        try {
            return Image.createImage(bytes, 0, length);
        } catch (Exception e1) {
            return null;
        }
    }

    public static String readString(int offset) {
        int pos = offset;
        int charCount = 0;
        String result = "";
        byte[] text;
        if (textSource == 1) {
            text = helpTextTable;
        } else {
            text = textTable;
        }
        if (text != null) {
            while (text[pos] != 0) {
                pos++;
                charCount++;
            }
            for (int charIndex = 0; charIndex < charCount; charIndex++) {
                result = new StringBuffer().append(result).append((char) text[offset + charIndex]).toString();
            }
        }
        return result;
    }

    public static int stringLength(int offset) {
        int pos = offset;
        int charCount = 0;
        if (textTable != null) {
            while (textTable[pos] != 0) {
                pos++;
                charCount++;
            }
        }
        return charCount + 1;
    }

    static final void stopSound() {
        if (soundClips != null && soundClips[currentClip] != null) {
            if (soundClips[currentClip].getState() == 0) {
                soundClips[currentClip].stop();
            }
            return;
        }
    }

    static final void playSound(int index, int volume) {
        if (soundOption == 1) {
            return;
        }
        if (soundClips == null || soundClips[index] == null) {
            if (index >= 0 && index <= 21) {
                if (soundClips == null) {
                    soundClips = new Sound[21];
                }
                try {
                    byte[] bytes;
                    if ((bytes = readResourceBlock(index, true, 0)) != null) {
                        soundClips[index] = new Sound(bytes, 1);
                        System.gc();
                    }
                } catch (Exception e1) {}
            }
        }
        if (soundClips != null && soundClips[index] != null) {
            if (soundClips != null && soundClips[index] != null) {
                currentClip = index;
                soundClips[index].play(volume);
            }
            return;
        }
    }

    private static void initFonts() {
        if (mainFontSprite == null) {
            mainFontSprite = loadClippedAnimation(0, 1, false, 0, 0, false);
        }
        if (altFontSprite == null) {
            altFontSprite = loadClippedAnimation(0, 1, false, 1, 1, false);
        }
        if (yardNumberSprite == null) {
            yardNumberSprite = loadAnimation(1, 1, false, false);
        }
        AnimationPlayer hud;
        fontSprite = hud = mainFontSprite;
    }

    public static void drawText(Graphics graphics, String text, int x, int y, int anchor, int flags) {
        int startY = y - fontSprite.spriteData.frameModules[2];
        if ((flags & 0x2b) != 0) {
            // measure the text first so it can be aligned
            fontSprite.spriteData.clipX = 0;
            fontSprite.spriteData.clipY = fontSprite.spriteData.moduleSizes[5] & 0xff;
            int penX = 0;
            int rangeStart = fontSprite.spriteData.lastIndex >= 0 ? fontSprite.spriteData.lastIndex : 0;
            int rangeEnd = fontSprite.spriteData.lastSlot >= 0 ? fontSprite.spriteData.lastSlot : text.length();
            int readPos = 0 + rangeStart;
            for (int charIndex = rangeStart; charIndex < rangeEnd; charIndex++) {
                int i13 = text.charAt(readPos) & 0xff;
                readPos++;
                if (i13 == 32) {
                    penX += (fontSprite.spriteData.moduleSizes[0] & 0xff) - 1 + fontSprite.spriteData.frameModules[1];
                } else if (i13 == 10) {
                    if (penX > fontSprite.spriteData.clipX) {
                        fontSprite.spriteData.clipX = penX;
                    }
                    penX = 0;
                } else {
                    int i14;
                    if (i13 < 32) {
                        if (i13 == 1) {
                            charIndex++;
                            readPos++;
                            continue;
                        }
                        if (i13 != 2) {
                            continue;
                        }
                        charIndex++;
                        i14 = text.charAt(readPos) & 0xff;
                        readPos++;
                    } else {
                        i14 = mapCharIndex(i13);
                    }
                    if (i14 >= fontSprite.spriteData.getFrameModuleCount(0)) {
                        i14 = 0;
                    }
                    int sizeIndex;
                    if ((sizeIndex = (fontSprite.spriteData.frameModules[i14 << 2] & 0xff) << 1) >= fontSprite.spriteData.moduleCount << 1) {
                        sizeIndex = 0;
                    }
                    penX += (fontSprite.spriteData.moduleSizes[sizeIndex] & 0xff) - 2 - (fontSprite.spriteData.frameModules[(i14 << 2) + 1] - 2) + (fontSprite.spriteData.frameModules[4] - 2) + 2;
                }
            }
            if (penX > fontSprite.spriteData.clipX) {
                fontSprite.spriteData.clipX = penX;
            }
            if (fontSprite.spriteData.clipX > 0) {
                fontSprite.spriteData.clipX -= fontSprite.spriteData.frameModules[1] - 2;
            }
            if ((flags & 8) != 0) {
                x -= fontSprite.spriteData.clipX;
            } else if ((flags & 1) != 0) {
                x -= fontSprite.spriteData.clipX >> 1;
            }
            if ((flags & 0x20) != 0) {
                startY -= fontSprite.spriteData.clipY;
            } else if ((flags & 2) != 0) {
                startY -= fontSprite.spriteData.clipY >> 1;
            }
        }
        int penX = x;
        int penY = startY;
        int rangeStart = fontSprite.spriteData.lastIndex >= 0 ? fontSprite.spriteData.lastIndex : 0;
        int rangeEnd = fontSprite.spriteData.lastSlot >= 0 ? fontSprite.spriteData.lastSlot : text.length();
        int readPos = 0 + rangeStart;
        for (int charIndex = rangeStart; charIndex < rangeEnd; charIndex++) {
            char charAt = text.charAt(readPos);
            readPos++;
            if (charAt == ' ') {
                penX += (fontSprite.spriteData.moduleSizes[0] & 0xff) - 1 + fontSprite.spriteData.frameModules[1];
            } else if (charAt == '\n') {
                penX = x;
                penY += 0 + (fontSprite.spriteData.moduleSizes[1] & 0xff);
            } else {
                int i13;
                if (charAt < ' ') {
                    if (charAt == '\u0001') {
                        charIndex++;
                        text.charAt(readPos);
                        readPos++;
                        continue;
                    }
                    if (charAt != '\u0002') {
                        continue;
                    }
                    charIndex++;
                    i13 = (byte) text.charAt(readPos) & 0xff;
                    readPos++;
                    if (i13 == 255) {
                        i13 = 0;
                    }
                } else if ((i13 = mapCharIndex(charAt)) >= fontSprite.spriteData.getFrameModuleCount(0)) {
                    i13 = 0;
                }
                int i14 = (fontSprite.spriteData.frameModules[i13 << 2] & 0xff) << 1;
                fontSprite.spriteData.drawSubFrame(graphics, fontSprite, 0, i13, penX, penY, 0, 0);
                penX += (fontSprite.spriteData.moduleSizes[i14] & 0xff) - fontSprite.spriteData.frameModules[(i13 << 2) + 1] + 1;
            }
        }
    }

    public static int drawWrappedText(Graphics graphics, String text, int x, int y, int width, int height, int lineHeight, int alignFlags) {
        int length = text.length();
        int layoutFlags = 1;
        int lineY = y;
        int anchorX = 64;
        int charCount = length;
        int textEnd = text.length() < 0 + charCount ? text.length() : 0 + charCount;
        int lineStart = 0;
        int lineEnd = 0;
        int lineWidth = 0;
        int wordWidth = 0;
        int lineCount = 0;
        int bottomY = lineY + height;
        int countOnly = (layoutFlags & 0x10000) != 0 ? 1 : 0;
        lineY += 9;
        for (int charIndex = 0; charIndex < textEnd; charIndex++) {
            char charAt = text.charAt(charIndex);
            int lineBreak = 0;
            int skipDraw = (layoutFlags & 4 & 8) != 0 ? 1 : 0;
            switch (charAt) {
                case ' ':
                    lineWidth += wordWidth + 4 + 1;
                    lineEnd = charIndex;
                    wordWidth = 0;
                    break;
                case '%':
                case '+':
                case '\\':
                case '^':
                    break;
                case '/':
                    lineBreak = 1;
                    lineEnd = charIndex;
                    wordWidth = 0;
                    skipDraw = 0;
                    break;
                case '_':
                    wordWidth += charWidth(charAt) + 1 + 2;
                    break;
                default:
                    wordWidth += charWidth(charAt) + 1 + 2;
                    break;
            }
            if (lineWidth + wordWidth > width) {
                lineBreak = 1;
            }
            if (charIndex == textEnd - 1) {
                lineEnd = charIndex + 1;
                lineBreak = 1;
                skipDraw = 0;
            }
            if (lineBreak != 0) {
                lineCount++;
                if (skipDraw == 0 && lineEnd - lineStart > 0 && countOnly == 0) {
                    int flags = layoutFlags | 0x20000;
                    int drawY = lineY;
                    int lineAnchorX = anchorX;
                    int lineLength = lineEnd - lineStart;
                    int runStart = lineStart;
                    if (lineLength != 0) {
                        int runEnd = runStart + lineLength < text.length() ? runStart + lineLength : text.length();
                        int penX = lineAnchorX;
                        int penY = drawY;
                        int runWidth = measureTextRun(text, runStart, lineLength);
                        if ((flags & 8) != 0) {
                            penX -= runWidth;
                        } else if ((flags & 1) != 0) {
                            penX -= runWidth >> 1;
                        }
                        for (int drawIndex = runStart; drawIndex < runEnd; drawIndex++) {
                            char charAt1;
                            int advance;
                            switch (charAt1 = text.charAt(drawIndex)) {
                                case ' ':
                                    advance = 4;
                                    break;
                                case '\\':
                                    continue;
                                case '|':
                                    {
                                        int pipeWidth = measureTextRun(text, drawIndex + 1, runEnd);
                                        if ((flags & 8) != 0) {
                                            penX = lineAnchorX - pipeWidth;
                                        } else if ((flags & 1) != 0) {
                                            penX = lineAnchorX - (pipeWidth >> 1);
                                        } else {
                                            penX = lineAnchorX;
                                        }
                                        continue;
                                    }
                                default:
                                    {
                                        int glyph;
                                        if ((glyph = mapCharIndex(charAt1)) < fontSprite.spriteData.getFrameModuleCount(0)) {
                                            advance = charWidth(charAt1) + 2;
                                            fontSprite.spriteData.drawSubFrame(graphics, fontSprite, 0, glyph, penX, penY, 0, 0);
                                            break;
                                        }
                                        advance = 4;
                                        break;
                                    }
                            }
                            penX += advance + 1;
                        }
                    }
                }
                lineStart = lineEnd + 1;
                lineWidth = 0;
                lineY += 9;
                if (lineY >= bottomY) {
                    if (countOnly != 0) {
                        return lineCount;
                    }
                    if (lineStart < textEnd) {
                        return lineStart;
                    }
                    return -1;
                }
            }
        }
        if (countOnly != 0) {
            return lineCount;
        }
        return -1;
    }

    private static int charWidth(int ch) {
        int glyph = mapCharIndex(ch);
        return (fontSprite.spriteData.moduleSizes[glyph << 1] & 0xff) - 2;
    }

    private static int measureTextRun(String text, int start, int count) {
        int end = text.length() < start + count ? text.length() : start + count;
        int width = 0;
        for (int charIndex = start; charIndex < end; charIndex++) {
            char charAt;
            switch (charAt = text.charAt(charIndex)) {
                case ' ':
                    width += 5;
                    break;
                case '_':
                    width += charWidth(charAt) + 1 + 2;
                    break;
                case '|':
                    return width;
                default:
                    width += charWidth(charAt) + 1 + 2;
                    break;
            }
        }
        return width;
    }

    // Maps a character code to its glyph index in the bitmap font.
    private static int mapCharIndex(int ch) {
        if (ch == 126) {
            ch = 47;
        }
        if (ch == 36) {
            ch = 34;
        }
        if (ch >= 127) {
            if (ch >= 192 && ch <= 221) {
                ch += 32;
            }
            switch (ch) {
                case 127:
                    ch = 159;
                    break;
                case 156:
                    ch = 153;
                    break;
                case 158:
                    ch = 158;
                    break;
                case 161:
                    ch = 156;
                    break;
                case 169:
                    ch = 159;
                    break;
                case 188:
                    ch = 133;
                    break;
                case 189:
                    ch = 148;
                    break;
                case 190:
                    ch = 149;
                    break;
                case 191:
                    ch = 157;
                    break;
                case 192:
                    ch = 130;
                    break;
                case 193:
                    ch = 129;
                    break;
                case 194:
                    ch = 131;
                    break;
                case 195:
                    ch = 132;
                    break;
                case 196:
                    ch = 128;
                    break;
                case 199:
                    ch = 135;
                    break;
                case 200:
                    ch = 137;
                    break;
                case 201:
                    ch = 136;
                    break;
                case 202:
                    ch = 138;
                    break;
                case 204:
                    ch = 140;
                    break;
                case 205:
                    ch = 139;
                    break;
                case 206:
                    ch = 141;
                    break;
                case 209:
                    ch = 142;
                    break;
                case 210:
                    ch = 145;
                    break;
                case 211:
                    ch = 144;
                    break;
                case 212:
                    ch = 147;
                    break;
                case 213:
                    ch = 146;
                    break;
                case 214:
                    ch = 143;
                    break;
                case 217:
                    ch = 152;
                    break;
                case 218:
                    ch = 151;
                    break;
                case 220:
                    ch = 150;
                    break;
                case 223:
                    ch = 134;
                    break;
                case 224:
                    ch = 130;
                    break;
                case 225:
                    ch = 129;
                    break;
                case 226:
                    ch = 131;
                    break;
                case 227:
                    ch = 132;
                    break;
                case 228:
                    ch = 128;
                    break;
                case 231:
                    ch = 135;
                    break;
                case 232:
                    ch = 137;
                    break;
                case 233:
                    ch = 136;
                    break;
                case 234:
                    ch = 138;
                    break;
                case 236:
                    ch = 140;
                    break;
                case 237:
                    ch = 139;
                    break;
                case 238:
                    ch = 141;
                    break;
                case 241:
                    ch = 142;
                    break;
                case 242:
                    ch = 145;
                    break;
                case 243:
                    ch = 144;
                    break;
                case 244:
                    ch = 147;
                    break;
                case 245:
                    ch = 146;
                    break;
                case 246:
                    ch = 143;
                    break;
                case 247:
                    ch = 158;
                    break;
                case 249:
                    ch = 152;
                    break;
                case 250:
                    ch = 151;
                    break;
                case 252:
                    ch = 150;
                    break;
                default:
                    ch = 63;
                    break;
            }
        }
        return ch - 32;
    }

    private static void startNewSeason() {
        seasonStarted = 0;
        matchQuarterLength = 0;
        seasonQuarterLength = 0;
        menuIndexH = 0;
        introOption = 0;
        selectedTeam = 0;
        scheduleGame = -1;
        playoffMatch = -1;
        achievementFlags = 0L;
        seasonResults = new byte[2560];
        for (int i1 = 0; i1 < 2560; i1++) {
            seasonResults[i1] = -1;
        }
        playoffData = new byte[45];
        for (int i1 = 0; i1 < 45; i1++) {
            playoffData[i1] = -1;
        }
        byteTableB = new byte[672];
        buffer = new byte[200];
        seasonStatBonus = new byte[252];
    }

    // Saves (true) or loads (false) the game record.
    public static boolean persistState(boolean save) {
        RecordStore store;
        try {
            RecordEnumeration enumeration = (store = RecordStore.openRecordStore("FootBall2D", true))
                    .enumerateRecords(null, null, false);
            if (save) {
                byte[] bytes;
                (bytes = new byte[3750])[0] = (byte) soundOption;
                bytes[1] = (byte) eventLoop;
                bytes[2] = stateByte;
                bytes[3] = (byte) difficultyOption;
                bytes[4] = (byte) quarterLengthOption;
                bytes[5] = (byte) seasonStarted;
                bytes[6] = (byte) matchQuarterLength;
                bytes[7] = (byte) seasonQuarterLength;
                bytes[8] = (byte) selectedTeam;
                bytes[12] = (byte) lastY2;
                bytes[13] = (byte) menuIndexH;
                bytes[14] = (byte) introOption;
                bytes[15] = (byte) lastPlayResult;
                bytes[16] = (byte) frameDurationMs;
                if (seasonResults != null) {
                    for (int i1 = 0; i1 < 2560; i1++) {
                        bytes[i1 + 16 + 1] = seasonResults[i1];
                    }
                }
                if (byteTableB != null) {
                    for (int i1 = 0; i1 < 672; i1++) {
                        bytes[i1 + 16 + 1 + 2560] = byteTableB[i1];
                    }
                }
                for (int i1 = 0; i1 < 4; i1++) {
                    bytes[3249 + i1] = (byte) (int) (achievementFlags >> (i1 << 3) & 0xffL);
                }
                if (buffer != null) {
                    for (int i1 = 0; i1 < 200; i1++) {
                        bytes[i1 + 16 + 1 + 2560 + 672 + 4] = buffer[i1];
                    }
                }
                if (playoffData != null) {
                    for (int i1 = 0; i1 < 45; i1++) {
                        bytes[i1 + 16 + 1 + 2560 + 672 + 4 + 200] = playoffData[i1];
                    }
                }
                if (seasonStatBonus != null) {
                    for (int i1 = 0; i1 < 252; i1++) {
                        bytes[i1 + 16 + 1 + 2560 + 672 + 4 + 200 + 45] = seasonStatBonus[i1];
                    }
                }
                if (enumeration.hasNextElement()) {
                    store.setRecord(enumeration.nextRecordId(), bytes, 0, bytes.length);
                } else {
                    store.addRecord(bytes, 0, bytes.length);
                }
            } else {
                try {
                    byte[] record;
                    if ((record = store.getRecord(enumeration.nextRecordId())).length < 3750) {
                        return false;
                    }
                    soundOption = record[0];
                    eventLoop = record[1];
                    stateByte = record[2];
                    difficultyOption = record[3];
                    quarterLengthOption = record[4];
                    seasonStarted = record[5];
                    matchQuarterLength = record[6];
                    seasonQuarterLength = record[7];
                    selectedTeam = record[8];
                    lastY2 = record[12];
                    menuIndexH = record[13];
                    introOption = record[14];
                    lastPlayResult = record[15];
                    frameDurationMs = record[16];
                    seasonResults = new byte[2560];
                    for (int i1 = 0; i1 < 2560; i1++) {
                        seasonResults[i1] = record[i1 + 16 + 1];
                    }
                    byteTableB = new byte[672];
                    for (int i1 = 0; i1 < 672; i1++) {
                        byteTableB[i1] = record[i1 + 16 + 1 + 2560];
                    }
                    achievementFlags = 0L;
                    for (int i1 = 0; i1 < 4; i1++) {
                        achievementFlags |= (long) record[3249 + i1] << (i1 << 3);
                    }
                    buffer = new byte[200];
                    for (int i1 = 0; i1 < 200; i1++) {
                        buffer[i1] = record[i1 + 16 + 1 + 2560 + 672 + 4];
                    }
                    playoffData = new byte[45];
                    for (int i1 = 0; i1 < 45; i1++) {
                        playoffData[i1] = record[i1 + 16 + 1 + 2560 + 672 + 4 + 200];
                    }
                    seasonStatBonus = new byte[252];
                    for (int i1 = 0; i1 < 252; i1++) {
                        seasonStatBonus[i1] = record[i1 + 16 + 1 + 2560 + 672 + 4 + 200 + 45];
                    }
                } catch (InvalidRecordIDException e1) {
                    enumeration.reset();
                    return false;
                }
            }
        } catch (RecordStoreException e1) {
            return false;
        }
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e1) {}
        System.gc();
        return true;
    }

   // dimensions
   private static final int w = 128;	// screen width
   private static final int h = 128;	// screen height

   public static int gameState;
   public static int gameSubState;
   public static int menuSelection;
   public static int stateTimer;
   public static int currentMenu;
   private static int markerSpriteIndex;

   public static void resetSlots() {
      receiverButtonCount = 0;
      for (int slot = 0; slot < 5; ++slot) {
         receiverUnits[slot] = -1;
         receiverButtonActive[slot] = false;
      }
   }

   public static void drawMarker(Graphics graphics, int x, int y, int kind, int index) {
      int edgeMask = 0;
      int frame = 0;
      int markerSlot = 0;
      // 1/2/4: left of, inside, right of the screen; 8/16/32: above, inside, below
      if (x < 0) {
         edgeMask++;
      } else if (x > w) {
         edgeMask += 4;
      } else {
         edgeMask += 2;
      }

      if (y < 0) {
         edgeMask += 8;
      } else if (y > h) {
         edgeMask += 32;
      } else {
         edgeMask += 16;
      }

      if (kind == 0) {
         markerSlot = 4;
         markerSpriteIndex = 1;
      } else if (kind == 4) {
         markerSlot = 4;
         markerSpriteIndex = index;
      } else if (kind == 1) {
         markerSlot = index;
         if (playPhase == 0) {
            markerSpriteIndex = 2;
         } else if (unitState[receiverUnits[index]] != 4 && unitState[receiverUnits[index]] != 13) {
            markerSpriteIndex = actorDirections[receiverUnits[index]];
         } else {
            markerSpriteIndex = 0;
         }
      } else if (kind == 3) {
         markerSlot = 5;
         markerSpriteIndex = 2;
      }

      int drawX = x;
      int drawY = y;
      if (kind != 3) {
         switch (edgeMask) {
            case 9:
               drawX = 0;
               drawY = 0;
               frame = 1;
               break;
            case 10:
               drawY = 0;
               frame = 0;
               break;
            case 12:
               drawX = w;
               drawY = 0;
               frame = 7;
               break;
            case 17:
               drawX = 0;
               frame = 2;
               break;
            case 20:
               drawX = w;
               frame = 6;
               break;
            case 33:
               drawX = 0;
               drawY = h;
               frame = 3;
               break;
            case 34:
               drawY = h;
               frame = 4;
               break;
            case 36:
               drawX = w;
               drawY = h;
               frame = 5;
         }

         if (markerSlot == 4) {
            frame += 13;
         }
      } else {
         int distance;
         if ((distance = Math.abs(ballY - ballTargetY)) > 580) {
            frame = 8;
         } else if (distance > 232) {
            frame = 9;
         } else {
            frame = 10;
         }
      }

      if (mode == 2 && kind == 3) {
         markerSprite0.setSequence(11);
         markerSprite0.update();
         markerSprite0.setPosition(44, 20);
         markerSprite0.paint(graphics);
         markerSprite0.setPosition(84, 20);
         markerSprite0.paint(graphics);
      }

      switch (markerSpriteIndex) {
         case 0:
            markerSprite0.setSequence(frame);
            markerSprite0.setPosition(drawX, drawY);
            markerSprite0.update();
            markerSprite0.paint(graphics);
            break;
         case 1:
            markerSprite1.setSequence(frame);
            markerSprite1.setPosition(drawX, drawY);
            markerSprite1.update();
            markerSprite1.paint(graphics);
            break;
         case 2:
            if (kind != 4) {
               markerSprite2.setSequence(frame);
            } else {
               if (edgeMask == 9 || edgeMask == 12 || edgeMask == 33 || edgeMask == 36) {
                  if (drawX < 7) {
                     drawX = 7;
                  } else if (drawX > w - 7) {
                     drawX = w - 7;
                  }

                  if (drawY < 7) {
                     drawY = 7;
                  } else if (drawY > h - 7) {
                     drawY = h - 7;
                  }
               }

               markerSprite2.setSequence(21 + (frame - 13) / 2);
            }

            markerSprite2.setPosition(drawX, drawY);
            markerSprite2.update();
            markerSprite2.paint(graphics);
      }

      if (markerSlot < 4) {
         receiverMarker.setSequence((markerSlot << 3) + frame);
         receiverMarker.setPosition(drawX, drawY);
         receiverMarker.update();
         receiverMarker.paint(graphics);
      }

   }

   private static int hitBoxX, hitBoxY;

   private static void resetView() {
      homeColor = -60000;
      possessionSpotY = -60000;
      hitBoxX = 40;
      hitBoxY = 118;

      cameraPosX = 0;
      cameraPosY = 0;
      cameraTargetX = 0;
      cameraTargetY = 0;
      cameraStepX = 0;
      cameraStepY = 0;
      gameTimeMs = 0;

      mapPixelHeight = ((hitBoxY << 3) << 2) / 3;
      mapPixelWidth = ((hitBoxX << 3) << 2) / 3;
   }

   /**
    * Set the clip region for the current render target
    */
   private static int clipX, clipY, clipWidth, clipHeight;
   private static boolean clipEnabled;

   public static void setClipRegion(int x, int y, int width, int height) {
      clipX = x;
      clipY = y;
      clipWidth = width;
      clipHeight = height;
      clipEnabled = true;
      applyClip();
      clipEnabled = false;
   }
   public static int mode;
   public static int cameraPosX;
   public static int cameraPosY;
   private static int cameraStepX;
   private static int cameraStepY;

   public static long gameTimeMs;
   public static int homeColor;
   public static int possessionSpotY;
   public static int mapPixelHeight;
   public static int mapPixelWidth;
   public static int viewOffsetX;
   public static int viewOffsetY;

   public static void resetVelocity() {
      cameraStepX = 0;
      cameraStepY = 0;
   }

   public static void syncCamera() {
      cameraPosX = cameraTargetX;
      cameraPosY = cameraTargetY;
   }

   public static void setCameraTarget(int targetX, int targetY) {
      if (targetX != 0 || targetY != 0) {
         cameraTargetX = targetX;
         if (mode == 3 && (playPhase == 0 || playPhase == 7)) {
            cameraTargetY = targetY - 120;
         } else if (playOutcome == 0 || mode == 4 || mode == 3) {
            cameraTargetY = targetY;
         } else if (ballCarrier[0] >= 0 && teamPhase[0] == 2) {
            if (hasMaxYInGroup(ballCarrier[0])) {
               cameraTargetY = targetY - 120;
            } else if (hasMinYInGroup(ballCarrier[0])) {
               cameraTargetY = targetY + 132;
            } else {
               cameraTargetY = targetY + 12;
            }
         } else if (ballCarrier[1] >= 0 && teamPhase[1] == 2) {
            if (hasMaxYInGroup(ballCarrier[1])) {
               cameraTargetY = targetY - 120;
            } else if (hasMinYInGroup(ballCarrier[1])) {
               cameraTargetY = targetY + 132;
            } else {
               cameraTargetY = targetY + 12;
            }
         } else {

            cameraTargetY = targetY;
         }

      }
   }

   public static boolean cameraShake;

   public static void snapCamera(int targetX, int targetY) {
      cameraTargetX = targetX;
      cameraTargetY = targetY;
      cameraStepX = 0;
      cameraStepY = 0;
      syncCamera();
      clampCamera();
   }

   public static void updateCamera() {
      if (cameraTargetX != cameraPosX) {
         cameraStepX = cameraTargetX - cameraPosX >> 1;
      }

      if (cameraTargetY != cameraPosY) {
         cameraStepY = cameraTargetY - cameraPosY >> 1;
      }

      if (cameraStepX < -180) {
         cameraStepX = -180;
      } else if (cameraStepX > 180) {
         cameraStepX = 180;
      }

      if (cameraStepY < -60) {
         cameraStepY = -60;
      } else if (cameraStepY > 60) {
         cameraStepY = 60;
      }

      if (cameraStepX != 0) {
         cameraPosX += cameraStepX;
      }

      if (cameraStepY != 0) {
         cameraPosY += cameraStepY;
      }

      // camera shake
      if (cameraShake) {
         cameraPosX += (GloftNFLT.random.nextInt() & 2147483647) % -12 + 6;
         cameraPosY += (GloftNFLT.random.nextInt() & 2147483647) % -12 + 6;
      }

   }

   public static int toScreenX(int worldX) {
      int screenX;
      return screenX = (worldX + 1140 << 7) / 2280;
   }

   public static int toScreenY(int worldY) {
      int screenY;
      if (mode != 2) {
         if ((screenY = (-worldY * 11 / 4 + 2280) * 84 / 4560 + 95) < 95) {
            screenY = 95;
         }
      } else if ((screenY = (-worldY * 11 / 4 + 2280) * 84 / 4560 + 80) < 10) {
         screenY = 44;
      }
      return screenY - 75;
   }

   public static boolean isPointInside(int x, int y) {
      if (y < 0 || y > 148) {
         return false;
      }
      if (x < -5 || x > 133) {
         return false;
      }
      return true;
   }

   public static int ballY;
   public static int ballTargetY;
   public static int playOutcome;

   public static int playPhase;

   public static void clampCamera() {
      viewOffsetX = (cameraPosX + 1140) * mapPixelWidth / 2280 - 64;
      viewOffsetY = (-cameraPosY + 2280) * mapPixelHeight / 4560 - 64;
      if (viewOffsetX < 0) {
         viewOffsetX = 0;
         cameraStepX = 0;
      }
      if (viewOffsetY < 0) {
         viewOffsetY = 0;
         cameraStepY = 0;
      }

      if (viewOffsetX + w > mapPixelWidth) {
         viewOffsetX = mapPixelWidth - w;
      }
      if (viewOffsetY + h > mapPixelHeight) {
         viewOffsetY = mapPixelHeight - h;
      }

   }

   public static void drawMapBackground(Graphics graphics) {

      int originX = 0 - viewOffsetX;
      int originY = 0 - viewOffsetY;
      graphics.setColor(4559903);
      if (originY + 235 > 0) {
         graphics.fillRect(originX, originY, 426, 235);
      } else if (originY + 1024 < GameCanvas.h) {
         graphics.fillRect(originX, originY + 1024, 426, 235);
      }
      if (originX + 42 > 0) {
         graphics.fillRect(originX, originY + 235, 42, 789);
      } else if (originX + 42 + 341 < GameCanvas.w) {
         graphics.fillRect((originX + 42) + 341, originY + 235, 43, 789);
      }

      graphics.setColor(12963014);
      if (originY + 243 > 0) {
         graphics.fillRect(originX + 42, originY + 235, 341, 8);
      } else if (originY + 1015 < GameCanvas.h) {
         graphics.fillRect(originX + 42, originY + 949 + 66, 341, 9);
      }
      if (originX + 42 + 8 > 0) {
         graphics.fillRect(originX + 42, originY + 235 + 8, 8, 773);
      } else if (originX + 42 + 341 - 8 < GameCanvas.w) {
         graphics.fillRect((originX + 42) + 341 - 8, originY + 235 + 8, 8, 773);
      }

      graphics.setColor(16217360);
      if (originY + 243 + 66 > 0) {
         graphics.fillRect(originX + 50, originY + 243, 325, 66);
      } else if (originY + 949 < GameCanvas.h) {
         graphics.fillRect(originX + 50, originY + 243 + 706, 325, 66);
      }

      graphics.setColor(3109401);
      int firstRow;
      if ((firstRow = -(originY + 322 - 13) / 32) < 0) {
         firstRow = 0;
      }

      int darkStripeY = (originY + 322 - 13) + (firstRow / 2 << 5 << 1) + 1;
      int darkStripe = firstRow / 2;

      while (darkStripe < 10 && darkStripeY <= GameCanvas.h) {
         graphics.fillRect(originX + 50, darkStripeY, 325, 30);
         darkStripeY += 64;
         ++darkStripe;
      }
      graphics.setColor(4559903);
      int lightStripeY = (originY + 322 - 13) + (firstRow / 2 << 5 << 1) + 32 + 1;
      int lightStripe = firstRow / 2;

      while (lightStripe < 10 && lightStripeY <= GameCanvas.h) {
         graphics.fillRect(originX + 50, lightStripeY, 325, 30);
         lightStripeY += 64;
         ++lightStripe;
      }

      graphics.setColor(12963014);
      int lineX = originX + 50;
      int lineY = originY + 322 - 13 + (firstRow << 5);
      int rowY = 0;
      if (firstRow == 0) {
         graphics.fillRect(lineX, lineY, 325, 1);
      }

      lineY += 31;
      int line = firstRow;
      while (line < 20 && lineY <= GameCanvas.h) {
         graphics.fillRect(lineX, lineY, 325, 2);
         lineY += 32;
         ++line;
      }

      // yard numbers and tick marks
      rowY = originY + 309;
      int leftX = originX + 50 + 65;
      int rightX = originX + 50 + 260;

      int yard = 0;

      while (yard < 9) {
         rowY += 64;

         if (rowY - 10 >= GameCanvas.h) {
            break;
         }
         if (rowY + 10 > 0) {
            yardNumberSprite.spriteData.drawFrame(graphics, yardNumberSprite, yard, leftX, rowY, 0, 0);
            yardNumberSprite.spriteData.drawFrame(graphics, yardNumberSprite, yard + 9, rightX, rowY, 0, 0);

            int ticksBelow = 3;
            int ticksAbove = 3;

            if (yard == 8) {
               ticksBelow = 8;
            }

            if (yard == 0) {
               ticksAbove = 8;
            }

            int tick = 0;

            while (tick <= ticksBelow) {
               graphics.fillRect((leftX + 48), (rowY + (tick << 3)), 7, 1);
               graphics.fillRect(rightX - 55, (rowY + (tick << 3)), 7, 1);
               ++tick;
            }

            tick = 0;
            while (tick <= ticksAbove) {
               graphics.fillRect((leftX + 48), (rowY - (tick << 3)), 7, 1);
               graphics.fillRect(rightX - 55, (rowY - (tick << 3)), 7, 1);
               ++tick;
            }
         }

         ++yard;
      }
   }

   public static void applyClip() {
      if (clipEnabled) {
         graphics.setClip(clipX, clipY, clipWidth, clipHeight);
      } else {
         graphics.setClip(0, 0, w, h);
      }
      drawMapBackground(graphics);
   }
   private static final int LOADING_BAR_Y = 117;

   private static void drawLoadingBar(Graphics graphics, int stage, int percent, String label) {
      graphics.setColor(16777215);
      graphics.fillRect(10, LOADING_BAR_Y, 108, 8);
      graphics.setColor(15897615);
      graphics.fillRect(11, 118, 106 * percent / 100, 6);
      drawText(graphics, label, 64, 115, 9, 1);
   }

   public static void drawScrollArrow(Graphics graphics, int x, int y, int direction, int arrowSize, boolean redrawBackground) {
      if (direction == 1 || direction == 4) {
         vArrowToggle = !vArrowToggle;
      }

      if (direction == 2 || direction == 8) {
         hArrowToggle = !hArrowToggle;
      }

      if (vArrowToggle && (direction == 1 || direction == 4) && vArrowBob++ >= 4) {
         vArrowBob = 0;
      }

      if (hArrowToggle && (direction == 2 || direction == 8) && hArrowBob++ >= 4) {
         hArrowBob = 0;
      }

      int offsetX = 0;
      int offsetY = 0;
      switch (direction) {
         case 1:
            offsetY = -(vArrowBob >> 1);
            break;
         case 2:
            offsetX = hArrowBob >> 1;
            break;
         case 4:
            offsetY = vArrowBob >> 1;
            break;
         case 8:
            offsetX = -(hArrowBob >> 1);
      }

      if (redrawBackground) {
         if (direction == 1) {
            graphics.setClip(x - 5, y - 3, 10, 10);
         } else {
            graphics.setClip(x - 5, y - 5, 10, 10);
         }

         drawBackground(graphics);
      }

      drawArrow(graphics, x + offsetX, y + offsetY, direction, 5);
      graphics.setClip(0, 0, w, 160);

   }

   public static void drawArrow(Graphics graphic, int x, int y, int direction, int size) {
      int color = graphic.getColor();
      graphic.setColor(12196892);
      switch (direction) {
         case 1:
            y += 2;
            size -= 2;
            break;
         case 2:
            x -= 2;
            size -= 2;
            break;
         case 4:
            y -= 2;
            size -= 2;
            break;
         case 8:
            x += 2;
            size -= 2;
      }

      for (int spread = 0; spread < size; spread++) {
         switch (direction) {
            case 1:
               graphic.drawLine(x - spread, y + spread, x + spread, y + spread);
               break;
            case 2:
               graphic.drawLine(x - spread, y - spread, x - spread, y + spread);
               break;
            case 4:
               graphic.drawLine(x - spread, y - spread, x + spread, y - spread);
               break;
            case 8:
               graphic.drawLine(x + spread, y - spread, x + spread, y + spread);
         }
      }

      graphic.setColor(color);
   }

   public static void drawHighlight(Graphics graphics, int x, int y, int width, int height) {
      int boxHeight = 10;
      drawSelectedFrame(graphics, x, y, width, boxHeight);
   }

   public static void drawSelectedFrame(Graphics graphics, int x, int y, int width, int height) {
      int originalColor = graphics.getColor();
      graphics.setColor(3158264);
      graphics.fillRoundRect(x - 10, y, width + 20, height, 3, 3);
      graphics.setColor(16777215);
      graphics.drawRoundRect(x - 10, y, width + 20, height, 3, 3);
      graphics.setColor(originalColor);
   }

   public static void drawOptionFrame(Graphics graphics, int x, int y, int width, int height) {
      int originalColor = graphics.getColor();
      graphics.setColor(1517140);
      graphics.fillRoundRect(x - 10, y, width + 20, 11, 3, 3);
      graphics.setColor(originalColor);
   }

   public static void drawBracketBox(Graphics graphics, int x, int y, int width, int height, int gradientIndex) {
      int accentColor = 0;
      int previousColor = 0;
      int textColor = 0;
      int color = 0;
      switch (gradientIndex) {
         case 0:
            previousColor = 15728640;
            textColor = 4605510;
            break;
         case 1:
            accentColor = 8066;
            color = 4156;
            break;
         case 2:
            accentColor = 2121322;
            previousColor = 1844843;
            color = 2109833;
            break;
         case 3:
            previousColor = 2121322;
            accentColor = 9477790;
            color = 995642;
            break;
         case 4:
            accentColor = 5265498;
            color = 2240563;
            previousColor = 3883845;
            break;
         case 5:
            previousColor = 3883845;
            accentColor = 13294812;
            color = 2240563;
            break;
         case 6:
            textColor = 15897615;
            previousColor = 15897615;
            break;
         case 7:
         default:
            break;
         case 8:
            accentColor = 13952227;
            color = 4544858;
            break;
         case 9:
            accentColor = 717881;
            color = 688664;
            break;
         case 10:
            accentColor = 3487037;
            color = 2895154;
      }

      int originalColor = graphics.getColor();
      // color channels in 8.8 fixed point
      int cr = (accentColor & 16711680) >> 16 << 8;
      int cg = (accentColor & '\uff00') >> 8 << 8;
      int cb = (accentColor & 255) << 8;
      int dr = 0;
      int dg = 0;
      int db = 0;
      if (height > 0) {
         dr = (((color & 16711680) >> 16 << 8) - cr) / height;
         dg = (((color & '\uff00') >> 8 << 8) - cg) / height;
         db = (((color & 255) << 8) - cb) / height;
      }

      for (int i = 0; i < height; i++) {
         if (i == 0 && gradientIndex != 1) {
            graphics.setColor(previousColor);
            graphics.drawLine(x, y, x + width, y);
         } else if (i == height - 1 && gradientIndex != 1) {
            graphics.setColor(previousColor);
            graphics.drawLine(x, y + i, x + width, y + i);
         } else {
            if (gradientIndex != 1) {
               graphics.setColor(previousColor);
               graphics.drawLine(x, y + i, x + 1, y + i);
            }

            if (gradientIndex > 0 && gradientIndex != 6 && gradientIndex != 7) {
               graphics.setColor(cr >> 8, cg >> 8, cb >> 8);
            } else {
               graphics.setColor(textColor);
            }

            if (gradientIndex == 1 || gradientIndex == 0) {
               graphics.drawLine(x, y + i, x + width, y + i);
            } else {
               graphics.drawLine(x + 2, y + i, x + width - 2, y + i);
            }

            if (gradientIndex != 1 && gradientIndex != 0) {
               graphics.setColor(previousColor);
               graphics.drawLine(x + width - 1, y + i, x + width, y + i);
            }

            cr += dr;
            cg += dg;
            cb += db;
         }
      }

      graphics.setColor(originalColor);
   }

   private static void drawLoadingBackground() {
      if (logoImage != null) {
         graphics.setClip(0, 0, w, h);
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, w, h);
         graphics.drawImage(logoImage, 17, 49, 0);
         return;
      }
      graphics.setColor(928335);
      graphics.fillRect(0, 0, w, h);
   }

   private static void drawBar(Graphics graphics, int x, int y, int width, int height, int color, int percent) {
      graphics.setColor(color);
      // bars on the left half grow from their right end
      if (x >= 64) {
         graphics.fillRect(x, y, 36 * percent / 100, 7);
         return;
      }
      graphics.fillRect(x + (36 - 36 * percent / 100), y, 36 * percent / 100, 7);
   }

   private static void drawPanel(Graphics graphics, int x, int y, int width, int height, int color) {
      graphics.setColor(color);
      graphics.fillRoundRect(x, y, 44, height, 3, 3);
   }

   public static void drawTopPanel(Graphics graphics, int x, int y, int width, int height, int edgeColor, int unusedColor, int fillColor, int highlightColor) {
      graphics.setColor(fillColor);
      graphics.fillRect(0, y, w, height);
      graphics.setColor(edgeColor);
      graphics.fillRect(0, y + height, w, 3);
      graphics.fillRect(1, y + height - 5, 125, 2);
      graphics.setColor(highlightColor);
      graphics.drawLine(1, y + 3, 125, y + 3);
      graphics.setColor(0);
      graphics.drawRect(1, y + 1, 125, height - 3);
   }

   public static void drawCheckeredPanel(Graphics graphics, int x, int y, int width, int height, int fillColor, int stripeColor, int unusedColor, int gridColor) {
      graphics.setColor(fillColor);
      graphics.fillRect(0, y, w, height);
      graphics.setColor(stripeColor);
      graphics.fillRect(0, y, w, 5);
      graphics.setColor(gridColor);
      int gridX = 0;
      int unusedRow = 0;
      graphics.setClip(0, y, w, height - 2);
      for (; gridX < w; gridX += 10) {
         for (int gridY = y + 5; gridY < y + height; gridY += 10) {
            graphics.drawRect(gridX, gridY, 10, 10);
         }
      }
      graphics.setColor(stripeColor);
      int topX = 0;
      graphics.setClip(0, y, w, 20);
      for (; topX < w; topX += 10) {
         for (int topY = y + 5; topY < y + 20; topY += 10) {
            graphics.drawRect(topX, topY, 10, 10);
         }
      }
      graphics.setClip(0, y, w, 5);
      graphics.setColor(0);
      for (int edgeX = 0; edgeX < w; edgeX += 10) {
         graphics.drawRect(edgeX, y, 10, 6);
      }
      graphics.setClip(0, 0, w, h);
      graphics.setColor(stripeColor);
      graphics.fillRect(0, y + height - 3, w, 2);
   }

   public static void drawSoftkeyBar(Graphics graphics) {
      drawCheckeredPanel(graphics, 0, 108, 128, 20, 8066, 3163835, 4156, 3163835);
      FootballGame.drawSegmentedBar(graphics, 0, 108, 24, 20, 8626597, 0, 8626597, 14474474, 11053256, 928335);
      FootballGame.drawSegmentedBar(graphics, 103, 108, 24, 20, 8626597, 0, 8626597, 14474474, 11053256, 928335);
      drawText(graphics, readString(156), 64, 123, 12, 1);
   }

   private static boolean vArrowToggle;
   private static boolean hArrowToggle;
   private static int vArrowBob;
   private static int hArrowBob;

    public static int drawOffsetX;

    public static int selectedSlot;

    private static int helpTexts[] = {5485, 5599, 5723, 5820, 5911, 6012, 6119, 6222, 6338, 6434, 6502, 6603};

    private static int menuToggleTexts[] = {819, 822};

    private static int itemTexts[] = {1471, 1478};

    private static int difficultyTexts[] = {826, 831, 838};

    private static int quarterLengthTexts[] = {843, 849, 855};

    static int pauseMenuTexts[] = {67, 74, 82, 87, 97};

    private static int toggleTexts[] = {284, 287};

    private static int alertTexts[] = {270, 277};

    static int cursorSlots[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static int menuChoice;

    public static int menuLabelCount;

    public static int menuCursor;

    public static int soundVolume;

    public static String menuLabels[];

    public static String menuTitle;

    public static int playTimer;

    public static long clockStartMs;

    public static boolean mirrored;

    public static boolean deferredInit;

    public static int callGroup;

    public static int playCursor;

    public static int overtimeTimer;

    public static int interruptedScreen;

    public static int keyPressHistory[];

    public static boolean keyEnabled;

    public static boolean inMainPauseMenu;

    private static long comboTimeout;

    private static long heldComboKey;

    public static boolean dirty;

    public static boolean exitConfirmOpen;

    public static int currentDown;

    public static int distanceLeft;

    public static int ballSpotY;

    public static int ballX;

    public static void drawHelpPopup(Graphics graphics)
    {
            if(dirtyFlag)
            {
                if(fullRedraw)
                {
                    drawTitleBar(graphics, 0, 2, 0x80);
                    drawText(graphics, "HELP", 64, 12, 12, 1);
                }
                textSource = 1;
                graphics.setColor(0x224488);
                graphics.fillRoundRect(4, 34, 120, 75, 3, 3);
                drawWrappedText(graphics, readString(helpTexts[helpPage]), 64, 40, 120, 72, 9, 1);
                drawText(graphics, new StringBuffer().append(helpPage + 1).append("/").append(12).toString(), 66, 127, 12, 1);
                textSource = 0;
                fullRedraw = false;
                dirtyFlag = false;
            }
            drawScrollArrow(graphics, 80, 122, 2, 5, true);
            drawScrollArrow(graphics, 48, 122, 8, 5, true);
    }

    public static void openMenu()
    {
        resetListCursor();
        stopSound();
        inMainPauseMenu = true;
        menuChoice = 0;
        menuLabelCount = 5;
        menuLabels = null;
        menuTitle = readString(61);
        menuLabels = new String[menuLabelCount];
        for(int i = 0; i < menuLabelCount; i++)
            menuLabels[i] = readString(pauseMenuTexts[i]);

        menuCursor = 0;
        menuChoice = 0;
        dirtyFlag = true;
        keyEnabled = true;
        if(screenId != 14)
            resumeScreenId = screenId;
        fullRedraw = true;
        screenId = 14;
    }

    public static void drawMatchupScene(Graphics graphics)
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
            sprites[i / 3 << 3].setPosition((1140 * mapPixelWidth) / 2280 - viewOffsetX + cursorXOffset[i], (2280 * mapPixelHeight) / 4560 - viewOffsetY + cursorYOffset[i]);
            sprites[i / 3 << 3].setSequence(playFrames[i]);
            sprites[i / 3 << 3].update();
            sprites[i / 3 << 3].paint(graphics);
        }

        ballSprite.setSequence(8);
        ballSprite.setPosition(64, 62);
        ballSprite.paint(graphics);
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
                resumeScreenId = screenId;
            fullRedraw = true;
            screenId = 14;
            deferredInit = true;
        }
    }

    public static void drawTitleBar(Graphics graphics, int x, int y, int width)
    {
        drawBracketBox(graphics, 0, 2, 128, 12, 0);
        if(menuSprites != null)
        {
            menuSprites.setSequence(0);
            menuSprites.setPosition(8, 0);
            menuSprites.paint(graphics);

        }
    }

    private static void drawPanelButton(Graphics graphics, int x, int y, int width)
    {
        graphics.setColor(0);
        graphics.fillRect(x, 120, 35, 10);
        graphics.setColor(0xffffff);
        graphics.drawRect(x - 1, 119, 36, 11);
    }

    public static void drawSoftKeys(Graphics graphics)
    {
        if(leftSoftKey >= 0)
        {
            drawPanelButton(graphics, 93, 118, 35);
            drawText(graphics, readString(leftSoftKey), 111, 129, 12, 1);
        }
        if(rightSoftKey >= 0)
        {
            drawPanelButton(graphics, 0, 118, 35);
            drawText(graphics, readString(rightSoftKey), 17, 129, 12, 1);
        }
    }

    public static void drawBottomBar(Graphics graphics, int i, int j)
    {
        drawCheckeredPanel(graphics, 0, 118, 128, 10, 8066, 0x3046bb, 4156, 0x3046bb);
        FootballGame.drawSegmentedBar(graphics, 34, 118, 60, 10, 8626597, 0, 8626597, 14474474, 11053256, 928335);
        drawText(graphics, readString(205), 5, 128, 9, 4);
    }

    private static void resetListCursor()
    {
        cursorIndex = 0;
        listOffset = 0;
        itemCount = 0;
        pageIndex = 0;
        pageCount = 0;
    }

    public static String getOptionValue(int index)
    {
        int i;
        switch(index)
        {
        default:
            return readString(menuToggleTexts[0]);

        case 1462:
            return readString(itemTexts[lastY2]);

        case 261:
            return readString(alertTexts[lastY2]);

        case 769:
            return readString(difficultyTexts[difficultyOption]);

        case 240:
            return readString(toggleTexts[stateByte]);

        case 227:
            return readString(toggleTexts[eventLoop]);

        case 234:
            return readString(toggleTexts[soundOption]);

        case 1450:
            if(introOption < 0)
                introOption = 1;
            else if(introOption > 1)
                introOption = 0;
            i = introOption;
            break;

        case 250:
            if(introOption < 0)
                introOption = 1;
            else if(introOption > 1)
                introOption = 0;
            return readString(toggleTexts[introOption]);

        case 1442:
            return readString(quarterLengthTexts[quarterLengthOption]);

        case 1431:
            i = menuIndexH;
            break;

        case 1491:
            return (new StringBuffer()).append("").append(frameDurationMs).toString();

        case 399:
            if(lastPlayResult < 0)
                lastPlayResult = 1;
            else if(lastPlayResult > 1)
                lastPlayResult = 0;
            return readString(toggleTexts[lastPlayResult]);

        case 803:
            i = stateByte;
            break;

        case 796:
            i = soundOption;
            break;

        case 813:
            i = eventLoop;
            break;

        }
        return readString(menuToggleTexts[i]);
    }

    public static void drawMenuBackground(Graphics graphics)
    {
        if(fullRedraw)
        {
            drawBackground(graphics);
            drawSoftKeys(graphics);
            dirtyFlag = true;
        }
    }

    public static void drawBackground(Graphics graphics)
    {
        drawBracketBox(graphics, 0, 0, 128, 128, 1);
        if(mainMenuImage != null && menuState == 4)
            graphics.drawImage(mainMenuImage, 0, 0, 0);
    }

    // first slot whose entry is marked free (negative), or 256 if none
    private static int getCurrentGame()
    {
        for(int slot = 0; slot < 256; slot++)
            if(seasonResults[slot * 10] < 0)
                return slot;

        return 256;

    }

    private static int getCurrentPlayoffMatch()
    {

        for(int slot = 0; slot < 11; slot++)
            if(playoffData[(slot << 2) + 2] < 0)
                return slot;

        return 11;
    }

    private static boolean allEarlierGamesPlayed(int game, int team)
    {
        for(int j = 0; j < 256; j++)
            if((seasonSchedule[j << 2] == team || seasonSchedule[(j << 2) + 1] == team) && seasonResults[j * 10] < 0 && j < game)
                return false;

        return true;
    }

    private static boolean allEarlierPlayoffsPlayed(int game, int team)
    {
        for(int j = 0; j < 11; j++)
            if((playoffData[j << 2] == team || playoffData[(j << 2) + 1] == team) && playoffData[(j << 2) + 2] < 0 && j < game)
                return false;

        return true;
    }

    private static boolean isTeamMatch(int game, int team)
    {
        if(seasonSchedule[game << 2] != team && seasonSchedule[(game << 2) + 1] != team)
            return false;
        else
            return true;
    }

    private static boolean isTeamInPlayoffMatch(int game, int team)
    {
        if(playoffData[game << 2] != team && playoffData[(game << 2) + 1] != team)
            return false;
        else
            return true;
    }

    private static void clearKeyCombo()
    {
        heldComboKey = -1L;
        for(int i = 0; i < 3; i++)
            keyPressHistory[i] = -1;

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
        if(currentDown < 2)
            force = 0;
        else
        if(currentDown == 2)
            force = 0x51;
        else
        if(currentDown > 2)
            force = 0xbd;
        stepFlag = force + 27 * distanceResult + 9 * ((GloftNFLT.random.nextInt() & 0x7fffffff) % 2);
        if((GloftNFLT.random.nextInt() & 0x7fffffff) % 100 > slotTable[stepFlag] >> shift)
            stepFlag += 5;
        stepFlag += (GloftNFLT.random.nextInt() & 0x7fffffff) % 3 + 1;
        return slotTable[stepFlag];
    }

    private static boolean recordComboKey(int i)
    {
        if(comboTimeout <= 0L)
        {
            comboTimeout = 1800L;
            clearKeyCombo();
            return false;
        }
        if(heldComboKey != (long)i)
        {
            keyPressHistory[0] = keyPressHistory[1];
            keyPressHistory[1] = keyPressHistory[2];
            keyPressHistory[2] = i;
            comboTimeout = 1800L;
            heldComboKey = i;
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

    public static void drawDiagonalHatch(Graphics graphics, int x, int y, int width, int height, int unused)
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
        int totalPlannedPath = routeLength[unit];
        int fx1 = 0;
        int fy1 = 0;
        int screenLastX = 0;
        int screenLastY = 0;
        int dx2 = 0;
        int dy2 = 0;
        int fx2 = routeX[unit][0];
        int fy2 = routeY[unit][0];
        int distance1 = 0;
        int distance2 = 0;
        int directionFlag = 0;
        int yOffset = 0;
        if(teamRole[0] == 1)
            yOffset = 18;
        yOffset += 8;
        int markerState;
        if(unitAssignment[unit] == 9)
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
                if(callGroup == 0)
                    graphics.setColor(0xa000);
                else
                if(callGroup == 1)
                    graphics.setColor(0x3046bb);
                fx2 = routeX[unit][currentFrame];
                fy2 = routeY[unit][currentFrame];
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
            int facingFlag = 1;
            if(mirrored)
                facingFlag = -1;
            if(teamRole[0] == 1)
            {
                if(zoneRadius[unit] > 0)
                    GameCanvas.graphics.setColor(0xffff80);
                else
                    GameCanvas.graphics.setColor(0x3046bb);
            } else
            {
                if(unitAssignment[unit] == 10)
                    GameCanvas.graphics.setColor(0x3046bb);
                else
                if(unitAssignment[unit] == 9)
                    GameCanvas.graphics.setColor(0x8080c0);
                else
                if(unitAssignment[unit] == 1 && playType[unitTeam[unit]] == 1)
                    GameCanvas.graphics.setColor(0xffc8b4);
                else
                    GameCanvas.graphics.setColor(0xffff80);
                if(cursorSlots[playCursor << 1] == routeX[unit][0] * facingFlag && cursorSlots[(playCursor << 1) + 1] == routeY[unit][0] && callGroup == 0)
                    GameCanvas.graphics.setColor(0x40c040);
            }
            if(callGroup == 0)
                graphics.setColor(0xa000);
            else
            if(callGroup == 1)
                graphics.setColor(0x3046bb);
            if(markerState == 0)
            {
                drawMarker(graphics, dx2, dy2 + 38 - 30, directionFlag);
                return;
            }
            if(zoneRadius[unit] == 0 || teamRole[0] == 0)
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
        int totalPlannedPath = routeLength[unit];
        int fy1 = 0;
        int screenLastY = 0;
        int dx2 = 0;
        int dy2 = 0;
        int fx2 = 0;
        int fy2 = routeY[unit][0];
        int distance2 = 0;

        int yOffset = 0;
        if(teamRole[0] == 1)
            yOffset = -20;
        yOffset += 8;
        if(totalPlannedPath > 1)
        {
            for(currentFrame = 1; currentFrame <= totalPlannedPath - 1; currentFrame++)
            {
                fy1 = fy2;
                FootballGame.chooseMarkerColor(unit);
                fx2 = routeX[unit][currentFrame];
                fy2 = routeY[unit][currentFrame];
                screenLastY = toScreenY(fy1);
                dx2 = toScreenX(fx2);
                dy2 = toScreenY(fy2);
                if((distance2 = dy2 - screenLastY) > 30)
                    screenLastY = dy2 - 30;
                else
                if(distance2 < -30)
                    dy2 = screenLastY - 30;
            }

            if(zoneRadius[unit] > 0 && teamRole[0] == 1)
            {
                graphics.setColor(0xff8040);
                graphics.drawArc((dx2 - (zoneRadius[unit] >> 3) - 1), (dy2 + yOffset - (zoneRadius[unit] >> 3) - 1) + 38, (zoneRadius[unit] >> 2) + 2, (zoneRadius[unit] >> 2) + 2, 0, 360);
            }

        }
    }

    public static int applyPauseMenuChoice()
    {
        clearKeyQueue();
        if(!keyEnabled)
        {
            screenId = resumeScreenId;
            setCameraTarget(ballX, ballY);
            syncCamera();
            resetVelocity();
            dirtyFlag = true;
            fullRedraw = true;
            dirty = true;
        } else
        if(quitConfirmOpen)
        {
            quitConfirmOpen = false;
            if(menuChoice == 0)
            {
                keyEnabled = false;
                screenId = 13;
                menuState = 3;
                dirtyFlag = true;
                fullRedraw = true;
                dirty = true;
            } else
            {
                openMenu();
            }
        } else
        if(exitConfirmOpen)
        {
            exitConfirmOpen = false;
            if(menuChoice == 0)
                runFlags ^= 1;
            else
                openMenu();
        } else
        if(menuChoice == 3)
        {
            inMainPauseMenu = false;
            quitConfirmOpen = true;
            menuLabelCount = 2;
            menuLabels = null;
            menuTitle = readString(1996);
            menuLabels = new String[menuLabelCount];
            menuLabels[0] = readString(2020);
            menuLabels[1] = readString(2024);
            menuCursor = 0;
            menuChoice = 1;
            dirtyFlag = true;
            keyEnabled = true;
            if(screenId != 14)
                resumeScreenId = screenId;
            fullRedraw = true;
            screenId = 14;
            return 0;
        } else
        if(menuChoice == 4)
        {
            inMainPauseMenu = false;
            exitConfirmOpen = true;
            menuLabelCount = 2;
            menuLabels = null;
            menuTitle = readString(217);
            menuLabels = new String[menuLabelCount];
            menuLabels[0] = readString(2020);
            menuLabels[1] = readString(2024);
            menuCursor = 0;
            menuChoice = 1;
            dirtyFlag = true;
            keyEnabled = true;
            if(screenId != 14)
                resumeScreenId = screenId;
            fullRedraw = true;
            screenId = 14;
            return 0;
        } else
        if(menuChoice == 2)
        {
            dirtyFlag = true;
            keyEnabled = true;
            fullRedraw = true;
            helpPage = 0;
            screenId = 22; // HELP
            return 0;
        }
        else {
            if(interruptedScreen == 0)
            {
                screenId = resumeScreenId;
                setCameraTarget(ballX, ballY);
                syncCamera();
                resetVelocity();
                dirty = true;
            }else
            {
                FootballGame.resumePlayCall();
            }
            inMainPauseMenu = false;
            dirtyFlag = true;
            fullRedraw = true;
        }
        return 0;
    }

    // The in-game menu, one frame: keys, then drawing. Screen 14 shows menuTitle over the menuLabelCount
    // menuLabels with menuChoice highlighted (the pause menu, or the yes/no of its quit and exit items): up/down
    // move, OK hands menuChoice to applyPauseMenuChoice(), BACK resumes or answers NO. Screen 22 is its help: left/right
    // turn the page, BACK goes back to the menu. Screen 13 leaves the match for the menus (menuState is preset).
    public static void updatePauseMenu()
    {
        if(screenId == 22)
        {
            if(isKeyNewlyPressed(4096))
                screenId = 14;
            if(isKeyNewlyPressed(8224))
                helpPage = (helpPage + 1) % 12;
            if(isKeyNewlyPressed(32784))
                helpPage = (helpPage + 11) % 12;
            if(isKeyNewlyPressed(45104))
            {
                clearKeyQueue();
                dirtyFlag = true;
            }
        } else
        if(screenId == 14)
        {
            if(isKeyNewlyPressed(16388))
                menuChoice = (menuChoice + menuLabelCount - 1) % menuLabelCount;
            if(isKeyNewlyPressed(131328))
                menuChoice = (menuChoice + 1) % menuLabelCount;
            if(isKeyNewlyPressed(147716))
            {
                clearKeyQueue();
                dirtyFlag = true;
            }
            if(isKeyNewlyPressed(4096))
                menuChoice = inMainPauseMenu ? 0 : 1;
            if(isKeyNewlyPressed(331840))
                applyPauseMenuChoice();
        }
        if(screenId == 13)
        {
            interruptedScreen = 0;
            setGameState(loadMenuId);
        }
        if(screenId != 14 && screenId != 22)
            return;
        if(fullRedraw || dirtyFlag)
        {
            graphics.setClip(0, 0, 128, 128);
            // the menu over the field as the pause left it, dimmed; its help over the menus' background
            if(screenId == 14)
            {
                FootballGame.drawField(graphics, false);
                drawDiagonalHatch(graphics, 0, 0, 128, 128, 0);
            } else
                drawBackground(graphics);
            fullRedraw = true;
            dirtyFlag = true;
            if(screenId == 14)
            {
                drawTitleBar(graphics, 0, 2, 128);
                drawText(graphics, menuTitle, 64, 12, 12, 1);
                for(int i = 0; i < menuLabelCount; i++)
                {
                    int y = 72 - menuLabelCount * 15 / 2 + i * 15;
                    if(i == menuChoice)
                        drawSelectedFrame(graphics, 32, y, 64, 10);
                    else
                        drawOptionFrame(graphics, 32, y, 64, 10);
                    drawText(graphics, menuLabels[i], 64, y + 10, 12, 1);
                }
                fullRedraw = false;
                dirtyFlag = false;
            }
        }
        if(screenId == 22)
            drawHelpPopup(graphics);
    }

    private static boolean hasMaxYInGroup(int unit)
    {
        int group = otherTeam[unitTeam[unit]];
        for(int i = 0; i < 8; i++)
            if(posY[(group << 3) + i] > posY[unit])
                return false;

        return true;
    }

    private static boolean hasMinYInGroup(int unit)
    {
        int group = otherTeam[unitTeam[unit]];
        for(int i = 0; i < 8; i++)
            if(posY[(group << 3) + i] < posY[unit])
                return false;

        return true;
    }

    public static void selectNearestToSpot()
    {
        int bestDist = 0x7fffffff;
        int bestIndex = 0;
        for(int i = 0; i < 8; i++)
        {
            int dist = squaredDistance(moveTargetX[i], moveTargetY[i], 0, ballSpotY);
            if(dist < bestDist)
            {
                bestDist = dist;
                bestIndex = i;
            }
        }

        setControlledUnit(bestIndex);
    }
	public static long				frameTime;
	public static int				difficultyLevel;
	private static int				pauseState;
	public static int				menuIndexV;
	public static int				anchorIndex;
	public static int				cursorIndex2;
	public static boolean			finished;
	public static boolean			friendlyGame;
	public static byte[]			spareBuffer;
	public static final int			MENU_GAME_HASH	= "MenuGame".hashCode();
	public static int				moveLessons;
	public static int				guideLevel;
	public static int				rulesMode;
	public static int				quarterLimit;
	static short[][][]				tileMap;
	public static boolean			gameOver;
	private static int[]			particleColors = {0xff0000, 0xffffff, 0x0000ff};
	public static int				callPage;
	public static int				passReceiver;
	public static int				clockStopped;
	public static byte[]			codeBuffer;
	public static byte[]			paletteC;
	public static boolean			aimEnabled;
	public static boolean			holdFlag;
	public static long				elapsedTime;
	public static boolean			sidesSwapped;
	public static long				playClock;
	public static boolean			ready;
	public static boolean			creditsOpen;
	public static boolean			canSelect;
	public static long				quarterClock;
	public static long				quarterLength;
	public static long				playCallTimer;
	public static boolean			clockRunning;
	public static boolean			playClockRunning;
	public static int				moveMode;
	public static int				swapIndexA;
	public static int				swapIndexB;
	public static int				ballLauncher;
	public static boolean			suggestionMade;
	private static int				suggestedGroup;
	private static int				suggestedPlay;
	private static int				suggestedPage;
	public static long				scheduledStamp2;
	public static int				moveCount;
	public static int				snapshotPhase;
	public static int				randomSeed;
	public static boolean			cheatsOn;
	public static boolean			debugOn;
	public static boolean			closing;
	public static int[][]			particles;
	private static int				ballVelX;
	public static int				ballVelY;
	private static int				savedVelocityX;
	private static int				savedVelocityY;
	private static int				ballFacing;
	public static int				ballTargetX;
	public static int				lastBallY;
	public static int				ballScreenX;
	public static int				ballScreenY;
	private static int				ballAirScreenX;
	private static int				ballAirScreenY;
	public static long				ballVelZ;
	public static long				ballHeight;
	private static int				ballSequence;
	private static int				flightFrames;
	public static int				ballFlags;
	public static boolean			ballInFlight;
	private static boolean			snapInFlight;
	public static boolean			rotateEnabled;
	private static boolean			ballOnScreen;
	private static int				heightDrawShift;
	public static int				bounceCount;

	public static void switchControlledUnit() {
		int bestScore = 99999999;
		int indice = 0;
		if( teamRole[0] != 1 ) {
			return;
		}

		if( teamPhase[0] == 2 ) {
			int targetX = 0;
			int targetY = 0;
			if( ( ballFlags & 1 ) != 0 ) {
				if( findBallCarrier() >= 0 ) {
					targetX = posX[findBallCarrier()];
					targetY = posY[findBallCarrier()];
				}
			} else {
				targetX = ballTargetX;
				targetY = ballTargetY;
			}

			for( int i = 0; i < 8; i++ ) {
				if( ( unitState[i] == 1 || unitState[i] == 38 || unitState[i] == 0 ) ) {
					int score = squaredDistance(targetX, targetY, posX[i], posY[i] );
					if( score < bestScore ) {
						bestScore = score;
						indice = i;
					}
				}
			}
		} else {
			for( int i = 0; i < 8; i++ ) {
				if( humanControlled[i] == 1 ) {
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
		GameCanvas.setControlledUnit( indice );
	}

	// Mirrors positions and velocities so play continues from the other side.
	public static void swapSides() {
		sidesSwapped = true;
		clockRunning = false;
		int temp2 = teamRole[0];
		teamRole[0] = teamRole[1];
		teamRole[1] = temp2;
		for( int i = 15; i >= 0; i-- ) {
			unitVelX[i] = -unitVelX[i];
			unitVelY[i] = -unitVelY[i];
			prevVelX[i] = -prevVelX[i];
			prevVelY[i] = -prevVelY[i];
			posX[i] = -posX[i];
			posY[i] = -posY[i];
			moveTargetX[i] = -moveTargetX[i];
			moveTargetY[i] = -moveTargetY[i];
			lastX[i] = -lastX[i];
			lastY[i] = -lastY[i];
		}

		ballVelX = -ballVelX;
		ballVelY = -ballVelY;
		savedVelocityX = -savedVelocityX;
		savedVelocityY = -savedVelocityY;
		ballX = -ballX;
		ballY = -ballY;
		ballTargetX = -ballTargetX;
		ballTargetY = -ballTargetY;
		cameraPosX = -cameraPosX;
		cameraPosY = -cameraPosY;
		cameraTargetX = -cameraTargetX;
		cameraTargetY = -cameraTargetY;
		cameraStepX = 0;
		cameraStepY = 0;


		syncCamera();

		resetVelocity();


		if( teamRole[0] == 0 ) {
			scheduledStamp2 = quarterClock;
			moveCount = ballSpotY;
			snapshotPhase = 0;
		}

		ballSpotY = -ballSpotY;
	}

	public static void resetRound() {
		ballLauncher = -1;
		playClockRunning = false;
		ready = false;
		canSelect = false;
		holdFlag = false;

		resetTeamUnits( 0 );
		resetTeamUnits( 1 );

		applyRowStates( 0 );
		applyRowStates( 1 );

		syncCamera();
		resetVelocity();
		playPhase = 2;

	}

	public static void setBallSpot( int i, int dist, int mode ) {
		if( gameMode == 3 ) {
			i = 6;
		}

		switch( i ) {
		case 0: {
		
			moveMode = 0;
			ballSpotY = yardLineToY( 0, 30 );
			break;
		}
		case 4: {
			moveMode = 0;
			ballSpotY = yardLineToY( 1, 2 );
			break;
		}
		case 5: {
			moveMode = 0;
			ballSpotY = yardLineToY( 0, 20 );
			break;
		}
		
		case 6: {
			moveMode = 0;
			ballSpotY = yardLineToY( 0, 20 );
			break;
		}

		
		case 1: {
			ballSpotY = mode;
			if( dist >= 0 ) {

				moveMode = 0;
			} else if( dist < 0 ) {

				moveMode = 0;
			}

			break;
		}
		}

		if( ballSpotY >= 1392 ) {
			ballSpotY = 1384;
		}
		if( ballSpotY <= -1392 ) {
			ballSpotY = -1384;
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

		comboTimeout -= dt;
		if( ( gameMode == 3 ) || ( pauseState != 0 ) ) {
			return;
		}

		if( screenId == 16 || screenId == 26 || screenId == 27 ) {
			if( mode != 2 ) {
				playCallTimer -= dt;
				if( playCallTimer < 0 ) {
					playCallTimer = 0;
				}
			}
		}

		if( clockRunning ) {
			quarterClock -= dt;
			if( quarterClock < 0 ) {
				quarterClock = 0;
			}

		}

		if( playClockRunning ) {
			playClock -= dt;
			if( playClock < 0 ) {
				playClock = 0;
			}
		}
	}

	public static void startRound() {
		resetSlots();
		sidesSwapped = false;
		clockRunning = false;
		playClockRunning = false;
		cheatsOn = false;
		playClock = 40000;
		if( gameMode == 1 ) {
			quarterClock = ( 3 + seasonQuarterLength ) * 60 * 1000;
			quarterLength = ( 3 + seasonQuarterLength ) * 60 * 1000;
		} else {
			quarterClock = ( 3 + matchQuarterLength ) * 60 * 1000;
			quarterLength = ( 3 + matchQuarterLength ) * 60 * 1000;
		}

		screenId = 4;
		elapsedTime = 0L;

		debugOn = false;
	}

	public static void beginMatch( int i ) {
		closing = false;

		startRound();
		distanceLeft = 232;
		currentDown = 1;


		setBallSpot( 0, 0, 0 );

		swapIndexA = 0;
		swapIndexB = ballSpotY;

		if( i == 2 ) {
			kickoffTeam++;
			kickoffTeam &= 1;
		}

		if( kickoffTeam == 0 ) {
			teamRole[0] = 0;
			teamRole[1] = 1;
		} else {
			teamRole[0] = 1;
			teamRole[1] = 0;
		}


		if( gameMode == 3 ) {

			FootballGame.setUpPracticeDown();
		} else {
			resetBall();
		}
	}

	public static void startNewGame() {
		resumeScreenId = 1;
		beginMatch(1);
	}


	public static void resetBall() {
		clearBallState();

		ballX = 0;
		ballY = -464;

		ballHeight = 0;
		mode = 2;
	}


	public static void initLevel() {

		clockStopped = 0;

		if( gameMode == 3 ) {

			kickoffTeam = 0;
			startNewGame();
		}

		creditsOpen = false;
		particles = null;
		suggestionMade = false;
		passReceiver = -1;
		

		{
			int rand = GloftNFLT.random.nextInt();
			rand = ( rand & 0x7fffffff ) % 100;
			randomSeed = rand;
		}

		screenId = 1;

		System.gc();
		
		
	}

	public static int yardLineToY( int direction, int baseDist ) {
		return ( direction == 0 ? -1 : 1 ) * ( 232 * ( 50 - baseDist ) ) / 10;
	}

	private static void simulateUntil( int cdsCount ) {
		int proximo = getCurrentGame();
		if( cdsCount != proximo ) {
			for( int i = proximo; i < cdsCount; i++ ) {
				simulateGame( i );
			}

		}

		return;

	}

	// Record of 10 bytes: the two points values, then four high/low byte pairs.
	private static void simulateGame( int i ) {
		byte homeRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 20
				+ ( teamRatings[seasonSchedule[i << 2]<<2] - teamRatings[seasonSchedule[(i << 2) + 1]<<2] << 1 ) );

		byte awayRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 10 + ( teamRatings[seasonSchedule[i << 2]<<2] - teamRatings[seasonSchedule[(i << 2) + 1]<<2] )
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

		seasonResults[i * 10] = homePoints;
		seasonResults[i * 10 + 1] = awayPoints;

		seasonResults[i * 10 + 2] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 200 + 100 ) >>> 8 );
		seasonResults[i * 10 + 2 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 200 + 100 );

		seasonResults[i * 10 + 4] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 150 + 100 ) >>> 8 );
		seasonResults[i * 10 + 4 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 150 + 100 );

		seasonResults[i * 10 + 6] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 225 + 100 ) >>> 8 );
		seasonResults[i * 10 + 6 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 225 + 100 );

		seasonResults[i * 10 + 8] = (byte) ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 100 + 100 ) >>> 8 );
		seasonResults[i * 10 + 8 + 1] = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 100 + 100 );

	}

	private static void simulatePlayoffsUntil( int cdsCount ) {
		int proximo = getCurrentPlayoffMatch();
		if( cdsCount != proximo ) {
			for( int i = proximo; i < cdsCount; i++ ) {
				simulatePlayoffMatch( i );
			}

		}

		return;

	}

	private static void simulatePlayoffMatch( int i ) {
		byte homeRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 20
				+ ( teamRatings[playoffData[i << 2]<<2] - teamRatings[playoffData[(i << 2) + 1]<<2] << 1 ) );
		
		byte awayRoll = (byte) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 10 + ( teamRatings[playoffData[i << 2]<<2] - teamRatings[playoffData[(i << 2) + 1]<<2] )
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
			if(teamRatings[playoffData[(i<<2)]<<2] > teamRatings[playoffData[(i<<2) + 1]<<2])
				homePoints += 3;
			else
				awayPoints += 3;
		}

		playoffData[( i << 2 ) + 2] = homePoints;
		playoffData[( i << 2 ) + 2 + 1] = awayPoints;
		FootballGame.updatePlayoffTeams();

		return;
	}

	public static void drawParticles(Graphics g) {
		if( particles == null ) {
			particles = new int[20 + 10][];
			for( int i = 0; i < 30; i++ ) {
				particles[i] = new int[4];

				particles[i][0] = ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 32 );
				particles[i][1] = ( i << ( 6 + 1 ) ) / 30 + ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 4 );
				particles[i][2] = ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 20 ) % 3 + 1;

				particles[i][3] = GameCanvas.particleColors[( GloftNFLT.random.nextInt() & 0x7fffffff) % 3];
			}
		}

		for( int i = 0; i < 30; i++ ) {
			particles[i][0] += ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 6 - 3 );
			// the value is discarded; the call only advances the random sequence
			GloftNFLT.random.nextInt();
			particles[i][1] += 1;
			
			if( particles[i][1] > 128 ) {
				particles[i][0] = (short) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 32 );
				particles[i][1] = (short) ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 4 );
			}
		}

		for( int y = 0; y < 4; y++ ) {
			int nextY = ( y << 5 );
			
			for( int i = 0; i < 30; i++ ) {
				g.setColor( particles[i][3] );
				int x = particles[i][0] + ( y << 5 );
				if( x < 0 )
					x += 128;

				g.fillRect( x % 128, ( particles[i][1] + nextY ) % 128, particles[i][2], particles[i][2] );
			}
		}
	}
	
	public static void suggestPlay() {
		
		if( suggestionMade == false ) {
			suggestionMade = true;

			if( currentDown == 4 ) {
				if( mode == 4 ) {

					suggestedGroup = 2;
					suggestedPlay = 0;
					suggestedPage = 0;
					paletteC[0] = 1;
					codeBuffer[2] = 61;
				} else {

					suggestedGroup = ( 2 );
					if( ballSpotY >= 464 ) {
						suggestedPlay = ( 1 );
					} else {
						suggestedPlay = ( 0 );
					}
					suggestedPage = 0;
					paletteC[0] = 2;
				}
			} else if( teamRole[0] == 0 ) {

				
				int rand = pickWeightedEntry( pageTables[67], 0 );
				suggestedGroup = ( ( rand - 2 ) / 15 );
				suggestedPlay = ( ( rand - 2 ) % 5 );
				suggestedPage = ( ( rand - 2 ) % 15 / 5 );
			

			} else {
				int rand = pickWeightedEntry( pageTables[68], 0 );

				suggestedGroup = ( ( rand - 32 ) / 14 );
				suggestedPlay = ( ( rand - 32 ) % 5 );
				suggestedPage = ( ( rand - 32 ) % 14 / 5 );
			}
		}

		if( currentDown == 4 ) {
			if( mode == 4 ) {

				suggestedGroup = 2;
				suggestedPlay = 0;
				suggestedPage = 0;
				paletteC[0] = 1;
				codeBuffer[2] = 61;
			} else {

				suggestedGroup = ( 2 );
				if( ballSpotY >= 464 ) {
					suggestedPlay = ( 1 );
				} else {
					suggestedPlay = ( 0 );
				}
				suggestedPage = 0;
				paletteC[0] = 2;
			}
		}

		playCursor = suggestedPlay;
		callGroup = suggestedGroup;
		callPage = suggestedPage;
	}

	public static void updateMatchupScene() {
		Graphics g = GameCanvas.graphics;
		if( GameCanvas.introOption == 0 ){
			GameCanvas.drawScrollArrow( g, 122, 119, 2, 5, true );
		}
		
		if( ( GameCanvas.clock - GameCanvas.matchupPageTime > 6000 ) || GameCanvas.isKeyHeld( 1 << 18 | 1 << 16 | 1 << 6 ) || GameCanvas.introOption == 1 ) {
			clearKeyQueue();
			GameCanvas.gameOver = false;
			GameCanvas.matchupPageTime = GameCanvas.clock;
			GameCanvas.matchupPage++;

		}
		
	}

	public static boolean drawBall( Graphics g ) {

		int x = ballX;
		int y = (int) ( ballY - ( ballHeight >> heightDrawShift ) );
		if( ballVelY == 0 && ballVelX == 0 ) {
			ballFacing = 1;
		} else if( Math.abs( ballVelY ) > ( ballVelX << 1 ) ) {
			ballFacing = 1;
		} else if( Math.abs( ballVelX ) > ( ballVelY << 1 ) ) {
			ballFacing = 2;
		} else if( ( ballVelX > 0 && ballVelY > 0 ) || ( ballVelX < 0 && ballVelY < 0 ) ) {
			ballFacing = 4;
		} else {
			ballFacing = 8;
		}

		if( ballVelY != 0 || ballVelX != 0 ) {
			if( ballHeight > 0 ) {
				switch( ballFacing ) {
				case 1:
					ballSequence = 0;
					break;
				case 2:
					ballSequence = 2;
					break;
				case 4:
					ballSequence = 4;
					break;
				case 8:
					ballSequence = 6;
					break;
				default:
					break;
				}
			} else if( ballFacing == 1 || ballFacing == 2 || ballFacing == 4 ) {
					ballSequence = 14;
			} else {
				ballSequence = 13;
			}

			ballSprite.setSequence( ballSequence );
		} else {
			switch( ballFacing ) {
			case 1:
				ballSequence = 9;
				if( mode == 2 ) {
					ballSequence = 8;
				}
				break;
			case 2:
				ballSequence = 10;
				break;
			case 4:
				ballSequence = 11;
				break;
			case 8:
				ballSequence = 12;
				break;
			default:
				break;
			}

			ballSprite.setSequence( ballSequence );
		}

		ballAirScreenX = ( ( x + 1140 ) * mapPixelWidth / 2280 ) - viewOffsetX;
		ballAirScreenY = ( ( -y + 2280 ) * mapPixelHeight / 4560 ) - viewOffsetY;
		if( ballAirScreenY > 128 ) {
			ballAirScreenY = 128;
		}

		ballScreenX = ( ( ballX + 1140 ) * mapPixelWidth / 2280 ) - viewOffsetX;
		ballScreenY = ( ( -ballY + 2280 ) * mapPixelHeight / 4560 ) - viewOffsetY;
		ballOnScreen = isPointInside( ballScreenX, ballScreenY );
		if( ballOnScreen ) {
			if( findBallCarrier() == -1 ) {
				ballSprite.setPosition( ballScreenX, ballScreenY );
				ballSprite.update();
				ballSprite.paint( g );
				return true;
			}
		}
		return false;
	}

	public static void updateFlight() {
		
		if( ballInFlight || snapInFlight ) {
			if( findBallCarrier() != -1 ) {
				ballInFlight = false;
				snapInFlight = false;
				ballVelZ = 0;
				ballHeight = 0;
				return;
			}

			ballVelZ += -12L;
			ballHeight += ballVelZ;

			ballX += ballVelX;
			ballY += ballVelY;

			if( ( ( ballX >= ballTargetX - 50 && ballX <= ballTargetX + 50 ) && ( ballY >= ballTargetY - 50 && ballY <= ballTargetY + 50 ) ) || ballHeight <= 0 ) {

				ballVelZ = 0;
				ballHeight = 0;

			}

			if( ballHeight == 0 ) {
				if( bounceCount > 0 ) {

					if( mode == 2 ) {
						launchBall( ballX + ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 120 - 60 ), ballY + ( -1 * bounceCount * 50 ), ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 15 + 10 ) );

					} else {
						launchBall( ballX + ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 120 - 60 ), ballY + ( bounceCount * 50 ), ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 15 + 10 ) );

					}

					bounceCount--;
				} else {
					ballVelZ = 0;
					ballHeight = 0;
					if( ballVelX != 0 || ballVelY != 0 ) {
						if( Math.abs(ballVelX) <= Math.abs(savedVelocityX/2) && Math.abs(ballVelY) <= Math.abs(savedVelocityY/2) ) {
							ballVelX /= 2;
							ballVelY /= 2;
						} else {
							ballVelX = 9*ballVelX/10;
							ballVelY /= 2;
						}
					} else {
						ballInFlight = false;
					}

				}
			}
		}
	}

	public static void clearBallState() {
		ballScreenX = 0;
		ballScreenY = 0;
		ballFlags = 0;
		ballVelX = 0;
		ballVelY = 0;
		ballVelZ = 0;
		savedVelocityX = 0;
		savedVelocityY = 0;
		ballFacing = 1;
		ballX = 0;
		ballY = 0;
		ballHeight = 0;
		ballTargetX = 0;
		ballTargetY = 0;
		ballInFlight = false;
		snapInFlight = false;
		rotateEnabled = false;
		aimEnabled = false;


	}

	private static void launchBall( int x, int y, int power ) {
		lastBallY = ballY;

		ballTargetX = x;
		ballTargetY = y;

		setVelocityFromPower( power );

		savedVelocityX = ballVelX;
		savedVelocityY = ballVelY;
		ballVelZ = Math.abs( ( -12 * flightFrames ) >> 1 );
		ballFlags &= ~1;
		
		ballHeight = 36;
		
		if( bounceCount == 0 ) {
			if( mode == 2 || mode == 3 ) {
				bounceCount = ( ( ( GloftNFLT.random.nextInt() & 0x7fffffff) % 2 ) + 1 );
			}

		}

		ballInFlight = true;
		snapInFlight = false;
		rotateEnabled = false;
	}

	private static void setVelocityFromPower( int power ) {
		if( power == 0 ) {
			ballVelX = 0;
			ballVelY = 0;
			return;
		}
		int speed = ( power * 1760 * 232 / 10 / 54545 );
		int dx = ballTargetX - ballX;
		int dy = ballTargetY - ballY;
		int mag = ( approxDistance(dx, dy ) );

		if( mag == 0 ) {
			ballVelX = 0;
			ballVelY = 0;
			flightFrames = 0;
			return;
		}

		if( speed != 0 ) {
			flightFrames = ( mag ) / ( speed );
		}

		if( flightFrames < 30 ) {
			heightDrawShift = flightFrames / 10;
		} else {
			heightDrawShift = 3;
		}

		if( mag != 0 ) {
			ballVelX = ( speed * dx ) / ( mag );
			ballVelY = ( speed * dy ) / ( mag );
		}
	}

	public static int findOpenReceiver( int passer, boolean allowAny ) {
		int bestIndex = -1;
		int bestPriority = 3;
		int bestScore = 0;

		for( int i = 0; i < 8; i++ ) {	
			int slot = ( unitTeam[passer] << 3 ) + i;


			if( isDownOrEngaged(slot) || unitAssignment[slot] != 9 || ( stateFlags[slot] & 0x40000 ) != 0 ) {
				continue;
			}

			int score = squaredDistance(posX[passer], posY[passer], posX[slot], posY[slot] );
			// lower priority value wins; on equal priority the farther target wins
			if( bestPriority >= linkCount[slot] && ( bestPriority != linkCount[slot] || bestScore < score ) && ( routePoint[slot] >= routeLength[slot] - 1 || allowAny ) ) {
				
				bestIndex = slot;
				bestScore = score;
				bestPriority = linkCount[slot];

			}
		}
		return bestIndex;
	}
	public static int sw;
	public static int sh;
	public static int lastKey;
	public static byte[] resourceData;
	public static int opponentTeam;
	public static int quarter;
	public static String message;
	public static int messageTimer;
	public static int kickDistance;
	public static boolean showMarker;
	public static boolean ballInPlay;

	/**
	 * Starts a kick by the given unit: picks distance and direction if the team
	 * has none fixed, then launches the ball.
	 */
	public static void startKick(int[] kick, int kicker) {
		if (!humanTeam[unitTeam[kicker]]) {
			if (mode == 3) {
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

		ballX = posX[kicker];
		ballY = posY[kicker] + 23;
		int bx, by;
		int startX = posX[kicker];
		int startY = posY[kicker];
		if (mode != 4 && mode != 2) {
			bx = startX + (kick[4] * 45 << 3);
		} else {
			bx = startX + (kick[4] * 45 << 2);
		}
		if (mode == 4) {
			by = startY + (((kickDistance + 25) * 23) - (Math.abs(kick[6] - 128) << 2));
		} else if (mode == 3) {
			by = startY + ((((kickDistance >> 1) + 30) * 23) - (Math.abs(kick[6] - 128) << 2));
			ballFlags &= -5;
		} else if (playPage[unitTeam[kicker]] == 1) {
			by = startY + ((((kickDistance >> 2) + 28) * 23) - (Math.abs(kick[6] - 128) << 2));
		} else {
			if (kickDistance > 40) {
				kickDistance = 40;
			}
			by = startY + ((((kickDistance >> 1) + 55) * 23) - (Math.abs(kick[6] - 128) << 2));
		}
		int height = 36 + 5 * (kick[6] >> 6);
		ballLauncher = kicker;
		ready = false;

		launchBall(bx, by, height);
		ballFlags |= 16;

		sendReturnersToLanding();

		playSound(2, 1);
		ballCarrier[unitTeam[kicker]] = -1;
		stateFlags[kicker] &= -513;
	}

	private static void initAnimations() {
		for (int k = 0; k < 8; k++) {
			sprites[k] = new AnimationPlayer(spriteSet, 0);
		}
		for (int k = 8; k < 16; k++) {
			sprites[k] = new AnimationPlayer(spriteSet, 1);
		}
		spriteSet = null;
	}

	public static boolean updateAndDrawUnit(int unit) {
		if (unitActive[unit]) {
			if (playPhase == 3) {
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
						if (cooldown[unit] > 0L) {
							cooldown[unit] -= frameTime;
							if (cooldown[unit] < 0L) {
								cooldown[unit] = 0L;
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
			if (animEnd[unitTeam[unit]] == 0 && humanControlled[unit] == 1 && receiverButtonActive[0]) {
				if (--receiverButtonCount < 0) {
					receiverButtonCount = 0;
				}
				receiverUnits[0] = -1;
				receiverButtonActive[0] = false;
			}
		}
		if (playPhase != 8 && screenId != 14) {
			sprites[unit].update();
		}
		if (unitActive[unit]) {
			sprites[unit].paint(graphics);
			return true;
		}
		if (mode == 2 && unitTeam[unit] == 1 && teamDirection[1] == 1 && showMarker) {
			drawMarker(graphics, unitScreenX[unit], unitScreenY[unit], 4,
					isInContactState(unit) ? 2 : 0);
		}
		return false;
	}

	private static boolean canReleaseBall(int unit) {
		if (unitState[unit] == 8) {
			return throwFrameReached[unit];
		}
		return true;
	}

	public static void updateAnimation(int unit) {
		if (unitState[unit] == prevUnitState[unit] && unitDir[unit] == prevDir[unit]
				&& unitVelX[unit] == prevVelX[unit] && unitVelY[unit] == prevVelY[unit]) {
			return;
		}
		int anim = sprites[unit].sequence;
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
				if (unitKind[unit] == 0 && playType[unitTeam[unit]] == 0) {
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
				if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 4) == 0
						|| (unitDir[unit] & 1) == 0) {
					if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 1) == 0
							|| (unitDir[unit] & 4) == 0) {
						if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 8) == 0
								|| (unitDir[unit] & 2) == 0) {
							if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 2) == 0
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
				if (sprites[unit].frame < 30 || sprites[unit].frame > 37) {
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
				if (unitKind[unit] == 3) {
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
				if (posX[unit] - posX[linkedUnit[unit]] > 0) {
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
				findBallCarrier();
				anim = 44 + celebrationPose[unit];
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
				if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 4) == 0
						|| (unitDir[unit] & 1) == 0) {
					if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 1) == 0
							|| (unitDir[unit] & 4) == 0) {
						if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 8) == 0
								|| (unitDir[unit] & 2) == 0) {
							if (linkedUnit[unit] < 0 || (unitDir[linkedUnit[unit]] & 2) == 0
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
		if (throwFrameReached[unit]) {
			throwFrameReached[unit] = false;
		}
		sprites[unit].setSequence(anim);
	}

	private static void resetUnit(int unit) {
		routePoint[unit] = 0;
		posX[unit] = moveTargetX[unit];
		posY[unit] = moveTargetY[unit];
		lastX[unit] = posX[unit];
		lastY[unit] = posY[unit];
		prevVelX[unit] = 0;
		prevVelY[unit] = 0;
		unitVelX[unit] = 0;
		unitVelY[unit] = 0;
		prevDir[unit] = 0;
		prevUnitState[unit] = 0;
		cooldown[unit] = 0L;
		initActor(unit);
		resumeUnitSprite(unit);
		if (teamDirection[unitTeam[unit]] == 0) {
			stateFlags[unit] |= 8;
			unitDir[unit] = 1;
		} else {
			unitDir[unit] = 4;
		}
		if (humanControlled[unit] == 1) {
			stateFlags[unit] |= 32768;
		}
		if (mode != 2) {
			switch (unitKind[unit]) {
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

	private static void resumeUnitSprite(int unit) {
		AnimationPlayer player; (player = sprites[unit]).paused = false;
	}

    public static Graphics canvasGraphics;
    public static long startTime;
    public static int subState;
    public static int frameCounter;
    public static int tickCount;
    public static int stepIndex;
    public static String R;
    static int[] defenseMap;
    static int[] playTableB;
    public static final int[][] directionTable = {};
    public static boolean flagL;
    private static boolean passRequested;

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
                if (humanControlled[unit] == 1 && (stateFlags[unit] & 0x8000) == 0
                        && (unitKind[unit] != 17 || animStart[unitTeam[unit]] == 3)
                        && (unitKind[unit] != 15 || ballInPlay)) {

                    switch (unitKind[unit]) {
                        case 0:
                        case 17:
                            if ((stateFlags[unit] & 0x400) == 0) {
                                if (playType[unitTeam[unit]] == 1) {
                                    if (ballCarrier[unitTeam[unit]] != unit && !ballReleased[unit]
                                            && (stateFlags[unit] & 0x200) != 0) {
                                        break;
                                    }
                                    stateFlags[unit] |= 0x600;
                                    FootballGame.runBehaviour(behaviours[unit][0], unit);
                                    break;
                                }
                                if (ballCarrier[unitTeam[unit]] == unit || ballReleased[unit]
                                        || (stateFlags[unit] & 0x200) == 0) {
                                    if ((stateFlags[unit] & 0x200) != 0 && posY[unit] > possessionSpotY) {
                                        resetSlots();
                                        stateFlags[unit] |= 0x600;
                                    }
                                    if (unitState[unit] == 16) {
                                        preparePass(unit);
                                    }
                                    if ((stateFlags[unit] & 0x200) == 0 && unitState[unit] != 8) {
                                        stateFlags[unit] |= 0x2000000;
                                        break;
                                    }
                                    if ((stateFlags[unit] & 0x200) == 512 && unitState[unit] == 5) {
                                        setUnitState(unit, 7);
                                        break;
                                    }
                                    if (unitState[unit] != 8) {
                                        // Each held key picks a flag bit used to find the matching teammate slot.
                                        long actionMask = -1L;
                                        if (isKeyHeld(2048)) {
                                            passRequested = true;
                                            actionMask = 16L;
                                        } else if (isKeyHeld(1)) {
                                            passRequested = true;
                                            actionMask = 32L;
                                        } else if (isKeyHeld(1024)) {
                                            passRequested = true;
                                            actionMask = 64L;
                                        } else if (isKeyHeld(65600)) {
                                            passRequested = true;
                                            unitVelX[unit] = 0;
                                            unitVelY[unit] = 0;
                                            System.out.println(unit);
                                            setUnitState(unit, 8);
                                            resetSlots();
                                            linkTarget(unit, findOpenReceiver(unit, true));
                                        } else {
                                            passRequested = false;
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
                                                moveUnit(unit, maxSpeed[unit]);
                                                setUnitState(unit, 1);
                                            } else {
                                                moveUnit(unit, 18);
                                                setUnitState(unit, 7);
                                            }
                                        }

                                        if (actionMask != -1L) {
                                            unitVelX[unit] = 0;
                                            unitVelY[unit] = 0;
                                            setUnitState(unit, 8);
                                            resetSlots();
                                            linkTarget(unit, -1);
                                            for (int i = 0; i < 8; i++) {
                                                if ((stateFlags[8 * unitTeam[unit] + i] & actionMask) != 0L) {
                                                    linkTarget(unit, i);
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }

                                    if (canReleaseBall(unit)) {
                                        if (linkedUnit[unit] >= 0) {
                                            placeAhead(unit, linkedUnit[unit], 0x3c);
                                            aimAt(unit, moveTargetX[unit], moveTargetY[unit]);
                                            if (humanTeam[unitTeam[unit]]) {
                                                setControlledUnit(linkedUnit[unit]);
                                            }
                                            passReceiver = linkedUnit[unit];
                                        } else {
                                            moveTargetX[unit] = 1140;
                                            moveTargetY[unit] += posY[unit] + 464;
                                        }

                                        ballX = posX[unit];
                                        ballY = posY[unit] + 23;
                                        ballLauncher = unit;

                                        launchBall(moveTargetX[unit], moveTargetY[unit], 0x3c);

                                        if (passReceiver >= 0) {
                                            moveTargetX[passReceiver] = ballTargetX;
                                            moveTargetY[passReceiver] = ballTargetY;
                                        }

                                        ballCarrier[unitTeam[unit]] = -1;
                                        stateFlags[unit] &= ~0x200;
                                        ballReleased[unit] = true;
                                    }

                                    if (sprites[unit].isLastFrame()) {
                                        setUnitState(unit, 0);
                                        ballReleased[unit] = false;
                                    }
                                    break;
                                }
                            }
                            updateUnit(unit);
                            break;
                        case 6:
                            if (unitState[unit] == 17) {
                                if (!isKeyHeld(64)
                                        && (animEnd[unitTeam[unit]] != 0
                                                || playType[unitTeam[unit]] != 1
                                                || animStart[unitTeam[unit]] != 0)) {
                                    break;
                                }
                                clearKeyQueue();
                                stateFlags[unit] |= 0x200;
                                setControlledUnit(snapBall(unit));
                                break;
                            }
                        case 15:
                        case 18:
                        case 19:
                            stateFlags[unit] |= 0x1000000;
                            updateUnit(unit);
                            break;
                        case 16:
                            FootballGame.runBehaviour(behaviours[unit][activeBehaviour[unit]], unit);
                            break;
                        default:
                            updateUnit(unit);
                            break;
                    }
                } else {
                    // Score every candidate behaviour and switch to the best one.
                    int bestScore = 0;
                    int bestBehaviour = 0;
                    for (int j = 0; j < behaviourCount[unit]; j++) {
                        int[] behaviourData = behaviours[unit][j];
                        int behaviourScore;

                        switch (behaviourData[0]) {
                            case 1: {
                                int score = 0;
                                if (unitAssignment[unit] == 0) {
                                    score += 80;
                                }
                                behaviourScore = score;
                                break;
                            }
                            case 2: {
                                int score = 0;
                                if (behaviourData[1] == 1) {
                                    score += 80;
                                }
                                if (Math.abs(posX[unit]) < 736) {
                                    score += 5;
                                }
                                if (unit == findBallCarrier()) {
                                    score += 6;
                                }
                                if (score > 100) {
                                    score = 100;
                                }
                                behaviourData[2] = score;
                                behaviourScore = score;
                                break;
                            }
                            case 3:
                                if (unit == findBallCarrier()) {
                                    if (posY[unit] >= formationY[unitTeam[unit]]) {
                                        behaviourData[2] = 98;
                                    } else {
                                        behaviourData[2] = 90;
                                    }
                                } else {
                                    behaviourData[2] = 0;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 4: {
                                behaviourData[2] = 0;
                                int selected = findBallCarrier();
                                if (behaviourData[1] == 11) {
                                    behaviourData[2] += 80;
                                }
                                if (selected >= 0 && unitTeam[selected] == unitTeam[unit]) {
                                    behaviourData[2] += 5;
                                }
                                if (selected >= 0 && selected != unit && unitTeam[selected] == unitTeam[unit]
                                        && posY[selected] > possessionSpotY) {
                                    behaviourData[2] += 5;
                                }
                                if (behaviourData[2] > 100) {
                                    behaviourData[2] = 100;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            }
                            case 5:
                                behaviourData[2] = 0;
                                if (unit == findBallCarrier()) {
                                    behaviourScore = 0;
                                    break;
                                }
                                if (playType[unitTeam[unit]] != 3
                                        && teamRole[unitTeam[unit]] == 0
                                        && (findBallCarrier() == findSnapReceiver(unitTeam[unit])
                                                || findBallCarrier() == -1)) {
                                    behaviourData[2] += 50;
                                }
                                if (behaviourData[1] == 9) {
                                    behaviourData[2] += 30;
                                }
                                if (routePoint[unit] < routeLength[unit] - 1) {
                                    behaviourData[2] += 20;
                                }
                                if (behaviourData[2] > 100) {
                                    behaviourData[2] = 100;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 6:
                                behaviourData[2] = 0;
                                if ((playType[unitTeam[unit]] == 2
                                        || playType[unitTeam[unit]] == 4)
                                        && (findBallCarrier() < 0
                                                || (findBallCarrier() >= 0
                                                        && unitTeam[findBallCarrier()] != unitTeam[unit]))) {
                                    behaviourData[2] += 95;
                                }
                                if (findBallCarrier() >= 0
                                        && unitTeam[findBallCarrier()] == unitTeam[unit]) {
                                    behaviourData[2] -= 95;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 7:
                                behaviourData[2] = 0;
                                if (playType[unitTeam[unit]] == 1) {
                                    behaviourData[2] += 60;
                                }
                                if (((stateFlags[unit] & 2) != 0
                                        || linkedUnit[unit] >= 0
                                        || behaviourData[4] < 40)
                                        && (playPage[unitTeam[unit]] != 26
                                                || routePoint[unit] < routeLength[unit] - 1
                                                || unit != ballCarrier[unitTeam[unit]])) {
                                    behaviourData[2] += 30;
                                }
                                if (behaviourData[2] > 100) {
                                    behaviourData[2] = 100;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 8:
                                behaviourData[2] = 0;
                                if (playType[unitTeam[unit]] == 0) {
                                    behaviourData[2] += 60;
                                }
                                if (playerRatings[unit][0] != 0
                                        && linkedUnit[unit] != unit
                                        && playType[unitTeam[unit]] != 26) {
                                    behaviourData[2] += 30;
                                }
                                if (behaviourData[2] > 100) {
                                    behaviourData[2] = 100;
                                }
                                behaviourScore = mode == 4 ? -1 : behaviourData[2];
                                break;
                            case 9:
                                behaviourData[2] = 0;
                                if (behaviourData[1] == 8) {
                                    behaviourData[2] += 80;
                                }
                                if (playType[unitTeam[unit]] != 3
                                        && teamRole[unitTeam[unit]] == 0
                                        && findBallCarrier() != findSnapReceiver(unitTeam[unit])
                                        && findBallCarrier() >= 0
                                        && behaviourData[1] == 9) {
                                    behaviourData[2] += 20;
                                }
                                if (behaviourData[2] > 100) {
                                    behaviourData[2] = 100;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 10:
                                behaviourData[2] = 0;
                                if (playType[unitTeam[unit]] == 2
                                        || playType[unitTeam[unit]] == 4) {
                                    behaviourData[2] += 40;
                                }
                                if (behaviourData[3] == 0) {
                                    behaviourData[2] += 60;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 11:
                                behaviourData[2] = 0;
                                if (unitKind[unit] == 16) {
                                    behaviourData[2] += 95;
                                }
                                if (behaviourData[2] > 100) {
                                    behaviourData[2] = 100;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 12:
                                behaviourData[2] = 0;
                                if (unit == findBallCarrier() && behaviourData[3] == 0) {
                                    behaviourData[2] += 97;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 13:
                                behaviourData[2] = 0;
                                if (behaviourData[1] == 7 && linkedUnit[unit] == -1) {
                                    behaviourData[2] += 50;
                                }
                                if (behaviourData[4] == 1) {
                                    behaviourData[2] += 41;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 14: {
                                behaviourData[2] = 0;
                                int selected = findBallCarrier();
                                if (behaviourData[1] == 6 && selected >= 0
                                        && unitTeam[selected] != unitTeam[unit]) {
                                    behaviourData[2] += 80;
                                }
                                if (routePoint[unit] < routeLength[unit] - 1) {
                                    behaviourData[2] += 5;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            }
                            case 15: {
                                behaviourData[2] = 0;
                                int holder;
                                if ((holder = ballCarrier[otherTeam[unitTeam[unit]]]) >= 0
                                        && (posY[holder] >= formationY[unitTeam[unit]] - 23 || flagL)) {
                                    behaviourData[2] += 95;
                                }
                                if (playPage[unitTeam[unit]] == 1
                                        || playPage[otherTeam[unitTeam[unit]]] == 1) {
                                    behaviourData[2] += 95;
                                }
                                if ((ballFlags & 8) != 0) {
                                    behaviourData[2] += 95;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            }
                            case 16: {
                                behaviourData[2] = 0;
                                int selected = findBallCarrier();
                                if (behaviourData[1] == 5 && selected >= 0
                                        && unitTeam[selected] != unitTeam[unit]) {
                                    behaviourData[2] += 85;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            }
                            case 17:
                                behaviourData[2] = 0;
                                if (playType[unitTeam[unit]] == 3
                                        || playType[unitTeam[unit]] == 5) {
                                    behaviourData[2] += 50;
                                }
                                if (findBallCarrier() < 0) {
                                    behaviourData[2] += 50;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 18:
                                behaviourData[2] = 0;
                                if (behaviourData[1] == 4) {
                                    behaviourData[2] += 50;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 19:
                                behaviourData[2] = 0;
                                if ((playType[unitTeam[unit]] == 3
                                        || playType[unitTeam[unit]] == 5)
                                        && (findBallCarrier() >= 0
                                                && unitTeam[findBallCarrier()] == unitTeam[unit]
                                                || Math.abs(possessionSpotY) == Math.abs(-60000))) {
                                    behaviourData[2] += 95;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            case 20:
                                behaviourData[2] = 0;
                                if (unitAssignment[unit] == 12) {
                                    behaviourData[2] += 90;
                                }
                                behaviourScore = behaviourData[2];
                                break;
                            default:
                                behaviourScore = -1;
                                break;
                        }

                        int candidateScore = behaviourScore;
                        if (bestScore < candidateScore) {
                            bestBehaviour = j;
                            bestScore = candidateScore;
                        }
                    }

                    if (bestBehaviour != activeBehaviour[unit]) {
                        activeBehaviour[unit] = bestBehaviour;
                        FootballGame.enterBehaviour(behaviours[unit][activeBehaviour[unit]], unit);
                    }

                    FootballGame.runBehaviour(behaviours[unit][activeBehaviour[unit]], unit);

                    if ((stateFlags[unit] & 0x8000) != 0 && anyKeyNewlyPressed()
                            && (unitAssignment[unit] != 9 || (stateFlags[unit] & 0x200) != 0)) {
                        stateFlags[unit] &= ~0x8000;
                    }
                }
            }
        } else if (teamRole[unitTeam[unit]] == 1 && humanControlled[unit] == 1 && isKeyHeld(0x134)) {
            updateUnit(unit);

            moveTargetX[unit] = posX[unit];
            moveTargetY[unit] = posY[unit];

            if (posY[unit] < ballSpotY) {
                playPhase = 3;
                playOutcome = 0x16;
                currentDown--;
                ballSpotY += 116;
                clockRunning = false;
                playClockRunning = false;

                if (ballSpotY < -1141) {
                    ballSpotY = -1141;
                }
                if (ballSpotY > 1141) {
                    ballSpotY = 1141;
                }

                possessionSpotY = ballSpotY;
            }
        } else {
            walkToSpot(unit);
        }

        if (ballCarrier[unitTeam[unit]] == unit) {
            ballX = posX[unit];
            ballY = posY[unit];
        }
        if ((stateFlags[unit] & 2) != 0) {
            stateFlags[unit] &= -3;
        }
    }

    public static void setUnitState(int unit, int state) {
        switch (state) {
            case 8:
                if (teamRole[0] == 0) {
                    if (passRequested) {
                        unitState[unit] = state;
                    }
                } else {
                    unitState[unit] = state;
                }
                break;
            default:
                unitState[unit] = state;
                break;
        }
        if (unitState[unit] == 0) {
            unitVelX[unit] = 0;
            unitVelY[unit] = 0;
        }
    }

    private static void initActor(int unit) {
        stateFlags[unit] = 3;
        unitVelX[unit] = 0;
        unitVelY[unit] = 0;
        prevVelX[unit] = 0;
        prevVelY[unit] = 0;
    }

    private static boolean isInContactState(int unit) {
        return unitState[unit] == 3 || unitState[unit] == 4
                || unitState[unit] == 2 || unitState[unit] == 10
                || unitState[unit] == 11 || unitState[unit] == 41
                || unitState[unit] == 42 || unitState[unit] == 12
                || unitState[unit] == 13;
    }

    private static boolean isDownOrEngaged(int unit) {
        return unitState[unit] == 3 || unitState[unit] == 4
                || unitState[unit] == 13 || unitState[unit] == 12
                || (stateFlags[unit] & 0x40000) != 0;
    }

    private static void updateFacing(int unit) {
        if ((stateFlags[unit] & 8) != 0) {
            stateFlags[unit] &= -9;
            return;
        }

        if (unitVelX[unit] > 0) {
            unitDir[unit] = (unitDir[unit] & 0x5) | 2;
        } else if (unitVelX[unit] < 0) {
            unitDir[unit] = (unitDir[unit] & 0x5) | 8;
        } else {
            unitDir[unit] = (unitDir[unit] & 0x5);
        }

        if (unitVelY[unit] > 0) {
            unitDir[unit] = (unitDir[unit] & 0xA) | 1;
        } else if (unitVelY[unit] < 0) {
            unitDir[unit] = (unitDir[unit] & 0xA) | 4;
        } else {
            unitDir[unit] = (unitDir[unit] & 0xA);
        }

        if (unitDir[unit] == 0) {
            unitDir[unit] = prevDir[unit];
        }
    }
    public static int viewState;
    public static int viewStep;
    public static int menuScroll;
    public static byte[] textData;
    public static byte[] mapData;
    public static byte[] recordData;
    public static int soundId;
    public static int musicId;
    static int[] statValues;
    static int[] statLimits;
    public static long lastFrameTime;
    public static int frameDelay;
    public static int difficulty;
    private static int catchRange;
    public static int attackerIndex;
    public static int consecutiveMisses;

    private static void updateUnit(int unit) {
        if (unitState[unit] != 10 && unitState[unit] != 41) {
            int speed = 3;
            if (findBallCarrier() == unit) {
                speed = 6;
            }
            if (isKeyHeld(16398)) {
                if (unitVelY[unit] < 0) {
                    unitVelY[unit] -= unitVelY[unit]; // Stop on reversal
                } else {
                    unitVelY[unit] += speed; // Accelerate
                }
            } else if (isKeyHeld(131968)) {
                if (unitVelY[unit] > 0) {
                    unitVelY[unit] -= unitVelY[unit];
                } else {
                    unitVelY[unit] -= speed;
                }
            } else {
                if (unitVelY[unit] < 0) {
                    unitVelY[unit] += 3;
                    if (unitVelY[unit] > 0) unitVelY[unit] = 0;
                } else if (unitVelY[unit] > 0) {
                    unitVelY[unit] -= 3;
                    if (unitVelY[unit] < 0) unitVelY[unit] = 0;
                }
            }
            if (isKeyHeld(32914)) {
                if (unitVelX[unit] > 0) {
                    unitVelX[unit] -= unitVelX[unit];
                } else {
                    unitVelX[unit] -= speed;
                }
            } else if (isKeyHeld(8744)) {
                if (unitVelX[unit] < 0) {
                    unitVelX[unit] -= unitVelX[unit];
                } else {
                    unitVelX[unit] += speed;
                }
            } else {
                if (unitVelX[unit] < 0) {
                    unitVelX[unit] += 3;
                    if (unitVelX[unit] > 0) unitVelX[unit] = 0;
                } else if (unitVelX[unit] > 0) {
                    unitVelX[unit] -= 3;
                    if (unitVelX[unit] < 0) unitVelX[unit] = 0;
                }
            }

            moveUnit(unit, 4 * maxSpeed[unit] / 5);

            if (unitVelX[unit] == 0 && unitVelY[unit] == 0) {
                setUnitState(unit, 0);
            } else {
                if (unitState[unit] != 2 && unitState[unit] != 9 && unitState[unit] != 30) {
                    setUnitState(unit, 1);
                }
                updateFacing(unit);
            }

            // Record the pressed key in the history
            if (isKeyHeld(512)) {
                recordComboKey(512);
            } else if (isKeyHeld(256)) {
                recordComboKey(256);
            } else if (isKeyHeld(128)) {
                recordComboKey(128);
            } else if (isKeyHeld(32)) {
                recordComboKey(32);
            } else if (isKeyHeld(64)) {
                recordComboKey(64);
            } else if (isKeyHeld(16)) {
                recordComboKey(16);
            } else if (isKeyHeld(8)) {
                recordComboKey(8);
            } else if (isKeyHeld(4)) {
                recordComboKey(4);
            } else if (isKeyHeld(2)) {
                recordComboKey(2);
            } else if (isKeyHeld(1)) {
                recordComboKey(1);
            } else {
                heldComboKey = -1L;
            }

            if (teamRole[unitTeam[unit]] == 1) { //defense
                int enemyCounts = 0;
                for (int i = 0; i < 8; i++) {
                    //Check if distance to enemy is <= 72
                    int distance;
                    if ((distance = squaredDistance(posX[(otherTeam[unitTeam[unit]] << 3) + i],
                                                    posY[(otherTeam[unitTeam[unit]] << 3) + i],
                                                    posX[unit], posY[unit])) <= 5184) {
                        if ((!isKeyHeld(64) && (keyPressHistory[2] == -1 ||
                                keyPressHistory[2] != keyPressHistory[1]))) {
                            if(((otherTeam[unitTeam[unit]] << 3) + i) == findBallCarrier() ) {
                                resolveContact(unit, (otherTeam[unitTeam[unit]] << 3) + i);
                                return;
                            }
                        } else if ((unitState[(otherTeam[unitTeam[unit]] << 3) + i] == 0) ||
                                (unitState[(otherTeam[unitTeam[unit]] << 3) + i] == 1)) {
                            resolveContact(unit, (otherTeam[unitTeam[unit]] << 3) + i);
                            return;
                        }
                    } else if (unitVelX[unit] != 0 && unitVelY[unit] != 0 && distance <= 20736 && isKeyHeld(64)) {
                        setUnitState(unit, 2);
                        cooldown[unit] = 750L;
                        if ((otherTeam[unitTeam[unit]] << 3) + i == findBallCarrier()) {
                            moveTargetX[unit] = posX[(otherTeam[unitTeam[unit]] << 3) + i];
                            linkTarget(unit, (otherTeam[unitTeam[unit]] << 3) + i);
                            unitDir[unit] = unitDir[linkedUnit[unit]];
                            return;
                        }
                        moveTargetX[unit] = posX[unit] + unitVelX[unit];
                        moveTargetY[unit] = posY[unit] + unitVelY[unit];
                        linkTarget(unit, -1);
                        return;
                    }
                }
                if (isKeyHeld(64) && (stateFlags[unit] & 0x80000) == 0) {
                    if ((ballFlags & 1) != 0) {
                        setUnitState(unit, 2); cooldown[unit] = 750L;
                    } else {
                        tryCatchBall(unit);
                    }
                }
                if (isKeyHeld(2048)) {
                    unitDir[unit] = 8; clearKeyCombo(); setUnitState(unit, 9);
                } else if (isKeyHeld(1024)) {
                    unitDir[unit] = 2; clearKeyCombo(); setUnitState(unit, 9);
                }
                if (keyPressHistory[2] != -1 && (keyPressHistory[0] == 256 && (keyPressHistory[1] == 128 || keyPressHistory[1] == 512) && keyPressHistory[2] == 256 ||
                    keyPressHistory[0] == 128 && keyPressHistory[1] == 16 && keyPressHistory[2] == 128 ||
                    keyPressHistory[0] == 512 && keyPressHistory[1] == 32 && keyPressHistory[2] == 512)) {
                    if ((keyPressHistory[1] != 128) && (keyPressHistory[0] != 128)) {
                        unitDir[unit] = 2;
                    } else {
                        unitDir[unit] = 8;
                    }
                    clearKeyCombo();
                    setUnitState(unit, 9);
                    return;
                }
            } else {
                if (isKeyHeld(1)) {
                    if ((GloftNFLT.random.nextInt() & 2147483647) % 2 == 1) {
                        unitDir[unit] = 8;
                    } else {
                        unitDir[unit] = 2;
                    }
                    clearKeyCombo();
                    setUnitState(unit, 9);
                }
                if (isKeyHeld(1024)) {
                    clearKeyCombo();
                    setUnitState(unit, 31);
                }
                if (isKeyHeld(2048)) {
                    clearKeyCombo();setUnitState(unit, 22);}
                if (keyPressHistory[2] != -1) {
                    if (keyPressHistory[2] == keyPressHistory[1]) { // same key twice in a row
                        if (keyPressHistory[2] == 64) {
                            if ((GloftNFLT.random.nextInt() & 2147483647) % 2 == 1) {
                                unitDir[unit] = 8; setUnitState(unit, 31);
                            } else {
                                unitDir[unit] = 2; setUnitState(unit, 31);
                            }
                        } else if (keyPressHistory[2] == 1) {
                            setUnitState(unit, 2);
                        } else {
                            setUnitState(unit, 22);
                        }
                        clearKeyCombo();
                        return;
                    } else if (keyPressHistory[0] == 4 && (keyPressHistory[1] == 2 || keyPressHistory[1] == 8) && keyPressHistory[2] == 4 ||
                            keyPressHistory[0] == 2 && keyPressHistory[1] == 16 && keyPressHistory[2] == 2 ||
                            keyPressHistory[0] == 8 && keyPressHistory[1] == 32 && keyPressHistory[2] == 8) {
                        if ((keyPressHistory[1] != 2) && (keyPressHistory[0] != 2)) {
                            unitDir[unit] = 2;
                        } else {
                            unitDir[unit] = 8;
                        }
                        clearKeyCombo();
                        setUnitState(unit, 9);
                    }
                }
            }
        }
    }

    /**
     * Clamps the unit's velocity to maxVelocity and moves it.
     */
    private static void moveUnit(int unit, int maxVelocity) {
        // If moving on both axes, reduce maxVelocity to 70%
        if ((unitVelX[unit] & unitVelY[unit]) != 0) {
            maxVelocity = (maxVelocity * 70) / 100;
        }

        // Limit unit speed
        if (unitVelX[unit] > maxVelocity) {
            unitVelX[unit] = maxVelocity;
        } else if (unitVelX[unit] < -maxVelocity) {
            unitVelX[unit] = -maxVelocity;
        }

        if(unitVelY[unit] > maxVelocity) {
            unitVelY[unit] = maxVelocity;
        } else if (unitVelY[unit] < -maxVelocity) {
            unitVelY[unit] = -maxVelocity;
        }

        // Update pos with speed
        posX[unit] += unitVelX[unit];
        posY[unit] += unitVelY[unit];
    }

    /**
     * Advances the unit's current state.
     * @return false when the unit is free for new orders
     */
    private static boolean updateState(int unit) {
        if ((stateFlags[unit] & 0x80000) != 0 && cooldown[unit] == 0L) {
            stateFlags[unit] &= ~0x80000;
        }
        if (!throwFrameReached[unit] && unitState[unit] == 8) {
            // Alive once the animation reaches frame 2
            throwFrameReached[unit] = sprites[unit].frame >= 2;
        }
        switch (unitState[unit]) {
            case 3:
            case 11:
            case 42:
                // Motion after action ends
                if (sprites[unit].isLastFrame()) {
                    cameraShake = false;
                    stateFlags[unit] &= ~0x40100;
                    cooldown[unit] = ((GloftNFLT.random.nextInt() & 0x7fffffff) % 2 + 2) * 750;
                    setUnitState(unit, 4);
                    posX[unit] += sprites[unit].spriteData.anchorX;
                    posY[unit] += sprites[unit].spriteData.anchorY;
                }
                return true;
            case 4:
                if (cooldown[unit] == 0L) {
                    if (teamRole[unitTeam[unit]] == 0 &&
                        (playOutcome == 4 || playOutcome == 5)) {
                        setUnitState(unit, 39);
                    } else {
                        setUnitState(unit, 12);
                    }
                }
                return true;
            case 9:
            case 31:
                if (sprites[unit].isLastFrame()) {
                    stateFlags[unit] &= ~0x400000;
                    setUnitState(unit, 1);
                    return false;
                }
                moveUnit(unit, maxSpeed[unit]);
                return true;
            case 10:
            case 41:
                if (sprites[unit].isLastFrame()) {
                    cameraShake = false;
                    stateFlags[unit] &= ~0x40100;
                    cooldown[unit] = ((GloftNFLT.random.nextInt() & 0x7fffffff) % 2 + 2) * 750;
                    setUnitState(unit, 4);
                    posX[unit] += sprites[unit].spriteData.anchorX;
                    posY[unit] += sprites[unit].spriteData.anchorY;
                } else {
                    // Move along with the target
                    if (linkedUnit[unit] >= 0) {
                        posX[unit] += (unitVelX[unit] + unitVelX[linkedUnit[unit]]) >> 2;
                        posY[unit] += (unitVelY[unit] + unitVelY[linkedUnit[unit]]) >> 2;
                    }
                }
                return true;
            case 12:
            case 25:
            case 36:
            case 37:
            case 38:
                if (sprites[unit].isLastFrame()) {
                    setUnitState(unit, 0);
                    return false;
                }
                return true;
            case 24:
                if (sprites[unit].isLastFrame()) {
                    stateFlags[unit] |= 0x4000000;
                    if (((GloftNFLT.random.nextInt() & 0x7fffffff) % 100) <= 80) {
                        stateFlags[unit] &= ~0x40100;
                        stateFlags[unit] |= 0x80000;
                        cooldown[unit] = 1500L;
                        setUnitState(unit, 1);
                        return false;
                    }
                    setUnitState(unit, 13);
                }
                return true;
            case 35:
                stateFlags[unit] |= 16777216;
                if (sprites[unit].isLastFrame()) {
                    setUnitState(unit, 0);
                    return false;
                }
                return true;
            case 39:
            case 40:
                if (sprites[unit].isLastFrame()) {
                    setUnitState(unit, 38);
                    return false;
                }
                return true;
            default:
                if ((stateFlags[unit] & 0x40000) != 0) {
                    if (cooldown[unit] == 0L) {
                        stateFlags[unit] &= ~0x40100;
                        if ((0x100000 & stateFlags[unit]) != 0) {
                            setUnitState(unit, 3);
                        } else {
                            stateFlags[unit] |= 0x80000;
                            cooldown[unit] = 1500L;
                            setUnitState(unit, 37);
                        }
                        linkTarget(unit, -1);
                        stateFlags[unit] &= ~0x100000;

                        actorTargets[unit] = 0;
                        actorTimers[unit] = 0;
                    } else {
                        int id;
                        if ((id = ballCarrier[otherTeam[unitTeam[unit]]]) > 0 && unitKind[id] == 0 &&
                                playType[unitTeam[unit]] == 0 && posY[id] <= ballSpotY) {
                            stateFlags[unit] &= ~0x100000;
                            cooldown[unit] = 0L;
                            if (linkedUnit[unit] != -1) {
                                stateFlags[linkedUnit[unit]] &= ~0x100000;
                                cooldown[linkedUnit[unit]] = 0L;
                            }
                        }
                        if (findBallCarrier() == -1 && ballHeight == 0L) {
                            cooldown[unit] = 0L;
                            if (linkedUnit[unit] != -1) {
                                cooldown[linkedUnit[unit]] = 0L;
                            }
                        }
                        if (playType[unitTeam[unit]] == 0) {
                            int tmpIdx;
                            for (int i = 0; i < 8; i++) {
                                tmpIdx = (otherTeam[unitTeam[unit]] << 3) + i;
                                if (unitAssignment[tmpIdx] == 6
                                        && (stateFlags[tmpIdx] & 0x40000) == 0 &&
                                        squaredDistance(posX[tmpIdx], posY[tmpIdx], posX[unit], posY[unit]) <= 1296) {
                                    // Nearby opponent is bound to this unit for the same remaining time
                                    setUnitState(tmpIdx, 13);
                                    linkTarget(tmpIdx, unit);
                                    cooldown[tmpIdx] = cooldown[unit];
                                    stateFlags[tmpIdx] |= 0x40000;
                                    unitVelX[tmpIdx] = 0;
                                    unitVelY[tmpIdx] = 0;
                                }
                            }
                        }
                        if (linkedUnit[unit] < 0) return false;
                    }
                    return true;
                } else if (unitState[unit] == 2) {
                    if (linkedUnit[unit] >= 0 && 1296 >=
                            squaredDistance(posX[unit], posY[unit], posX[linkedUnit[unit]], posY[linkedUnit[unit]])) {
                        resolveContact(unit, linkedUnit[unit]);
                        return true;
                    } else {
                        if (unitVelX[unit] == 0 && unitVelY[unit] == 0) {
                            moveTargetX[unit] = ballX;
                            moveTargetY[unit] = ballY;
                            steerUnit(unit, maxSpeed[unit]<<1);
                        }
                        if (!sprites[unit].isLastFrame()) {
                            moveUnit(unit, maxSpeed[unit]<<1);
                        } else {
                            setUnitState(unit, 4);
                            cooldown[unit] = ((GloftNFLT.random.nextInt() & 0x7fffffff) % 2 + 2) * 750;
                        }
                        return true;
                    }
                } else {
                    return false;
                }
        }
    }

    public static void walkToSpot(int unit) {
        if (advanceUnit(unit, 0, 0) > 0) {
            if (playOutcome != 0 || ready) {
                resetUnit(unit);
            } else {
                if (unitState[unit] != 36) {
                    elapsedTime /= 2L;
                    setUnitState(unit, 36);
                    creditsOpen = true;
                    if (unit == findBallCarrier()) {
                        celebrationPose[unit] = (GloftNFLT.random.nextInt()&0x7fffffff)%8;
                    } else {
                        celebrationPose[unit] = (GloftNFLT.random.nextInt()&0x7fffffff)%3;
                    }
                }
            }
        } else if (unitState[unit] == 30){
            steerUnit(unit, maxSpeed[unit]);
        } else {
            setUnitState(unit, 1);
            steerUnit(unit, 24);
        }
    }

    private static void tryCatchBall(int myIdx) {
        if ((ballFlags & 4) != 0) {
            return;
        }

        if (findBallCarrier()  == -1) {
            int dis = squaredDistance(posX[myIdx] , posY[myIdx] , ballX , ballY);
            if(unitKind[myIdx] != 15) {

                if(dis <= 72*72 && ballHeight < 100L) {
                    setUnitState(myIdx,5);
                } else if(dis <= 72*72 && findBallCarrier() == -1) {
                    if(ballHeight < 300L && ballHeight > 50L && squaredDistance(ballTargetX,ballTargetY,posX[myIdx],posY[myIdx]) > 5184) {
                        setUnitState(myIdx,35);
                    } else if(ballHeight > 0L) {
                        if(unitVelX[myIdx] == 0 && unitVelY[myIdx] == 0) {
                            setUnitState(myIdx,21);
                        } else if(ballHeight < 400L) {
                            setUnitState(myIdx,19);
                        }
                    }
                }
            }
            if((ballHeight > 0L && ballHeight < 100L) || (unitState[myIdx] == 35 && ballHeight < 300L)) {
                if(unitKind[myIdx] != 15) {

                    int rnd = 0;
                    if(catchRange < 3) catchRange = 3;
                    try {
                        rnd = 3000 + (GloftNFLT.random.nextInt() & 0x7fffffff) % catchRange * 3456;
                    } catch(Exception e) {
                        rnd = 3000;
                    }
                    if (teamRole[unitTeam[myIdx]] == 1 || unitTeam[myIdx] == 1) {
                        rnd = 15000;
                    }
                    if(dis < rnd)
                    {
                        if (teamRole[unitTeam[myIdx]] == 0 && playType[unitTeam[myIdx]] == 0 && unitKind[myIdx] != 0 && unitKind[myIdx] != 3 && unitKind[myIdx] != 17 && unitKind[myIdx] != 15 && passReceiver != myIdx) {
                            return;
                        }
                        if (teamRole[unitTeam[myIdx]] == 1 ) {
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
                            rnd = (GloftNFLT.random.nextInt()&0x7fffffff)%10;
                            if((7-difficulty)>rnd || moveTargetY[myIdx] > 1164) {
                                return;
                            }
                        }
                        if ((teamRole[unitTeam[myIdx]] == 1 && ballLauncher>=0 && (GloftNFLT.random.nextInt()&0x7fffffff)%100 > playerRatings[ballLauncher][1])
                            || teamRole[unitTeam[myIdx]] == 0) {
                            ballCarrier[unitTeam[myIdx]] = myIdx;
                            ballCarrier[otherTeam[unitTeam[myIdx]]] = -1;
                            ballFlags |= 1;
                            stateFlags[myIdx] |= 0x200;
                            canSelect = false;
                            if (humanTeam[unitTeam[myIdx]] && playType[unitTeam[myIdx]] != 4) {
                                setControlledUnit(myIdx);
                            }
                            stateFlags[myIdx] &= ~0x1000000;

                            if (teamRole[unitTeam[myIdx]] == 1 && playType[otherTeam[unitTeam[myIdx]]] == 0) {
                                attackerIndex = myIdx;
                                if (unitTeam[myIdx] == 1) {
                                    consecutiveMisses = 0;
                                }
                            } else {
                                if (unitTeam[myIdx] == 0) {
                                    if (++consecutiveMisses >= 5)
                                        achievementFlags|= (1L << 12);
                                }
                                int prev = 0;
                                int dist = (posY[myIdx]-formationY[unitTeam[myIdx]])/23;
                                if (gameMode == 1 && teamRole[0] == 0) {
                                    if(dist>30) {
                                        achievementFlags |= (1L << 2);
                                    }
                                    if(dist>50) {
                                        achievementFlags |= (1L << 26);
                                    }
                                }
                            }

                        }
                    }
                }
            } else if (ballHeight == 0L && (ballFlags & 0x19) != 0) {
                holdFlag = true;
                aimEnabled = false;
                if (dis <= 5184) {
                    if (mode == 3 && teamRole[unitTeam[myIdx]] == 0) {
                        clockRunning = false;
                        playPhase = 3;
                        currentDown = 1;
                        swapSides();
                        clockStopped = 1;
                    } else if (mode == 2 && teamRole[unitTeam[myIdx]] == 1) {
                        clockRunning = false;
                        playPhase = 3;
                        currentDown = 1;
                        if (ballY < -1141) {
                            setBallSpot(1, ballX, -696);
                        } else {
                            setBallSpot(1, ballX, ballY);
                        }
                        clockStopped = 1;
                    } else {
                        ballCarrier[unitTeam[myIdx]] = myIdx;
                        ballCarrier[otherTeam[unitTeam[myIdx]]] = -1;
                        ballFlags |= 1;
                        stateFlags[myIdx] |= 0x200;
                        if (humanTeam[unitTeam[myIdx]]) {
                            setControlledUnit(myIdx);
                        }
                        stateFlags[myIdx] &=  ~0x1000000;
                        canSelect = false;
                    }
                }
            }
        }
        if (possessionSpotY == Math.abs(-60000) && findBallCarrier()  >= 0) {
            possessionSpotY = ballSpotY = posY[findBallCarrier() ];
        }
    }

    /**
     * @return true if the unit took the free attack slot of its team
     */
    private static boolean tryPickUpBall(int unit) {
        if (ballCarrier[unitTeam[unit]] == -1) {
            if (squaredDistance(posX[unit],posY[unit],ballX ,ballY) <= 20736) {
                setUnitState(unit, 5);
                ballCarrier[unitTeam[unit]] = unit;
                ballFlags = ( ballFlags | 1 ) &~4;
                stateFlags[unit] |= 0x200;
                stateFlags[unit] &= ~0x2000000;
                if (humanTeam[unitTeam[unit]]) {
                    setControlledUnit(unit);
                }
                return true;
            }
        }
        return false;
    }
   public static long lastTickTime;
   public static int previousState;
   public static int menuItemCount;
   public static int keyPressed;
   public static int scrollOffsetX;
   public static int scrollOffsetY;
   public static int loadingStep;
   public static boolean paused;
   public static byte[] resourceBuffer;
   public static int viewWidth;
   public static int viewHeight;
   static short[][][] frameData;
   public static int streakCount;
   public static int gammaLevel;
   public static int brightness;
   public static int contrast;

   public static boolean resolveContact(int unit, int other) {
      if (playPhase == 0) {
         return false;
      }
      if (other == -1) {
         return false;
      }
      if (unitTeam[unit] == unitTeam[other]) {
         return false;
      }
      if (isInContactState(unit)) {
         return false;
      }
      if (isDownOrEngaged(other)) {
         return false;
      }
      if ((stateFlags[unit] & 524288) != 0) {
         return false;
      }
      if (linkedUnit[unit] != other) {
         linkTarget(unit, other);
      }
      int defender = other;
      int attacker = unit;
      int unselectedPairFlag;
      // Contact with these defender types can fail; the attacker is then flagged
      if ((unitState[defender] == 9 || unitState[defender] == 22 || unitState[defender] == 31) && (GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 > playerRatings[attacker][3]) {
         stateFlags[attacker] |= 524288;
         return true;
      }
      if (defender == findBallCarrier() || attacker == findBallCarrier()) {
         unselectedPairFlag = 0;
      } else {
         unselectedPairFlag = 1;
      }
      int mover;
      int partner;
      if (unitState[attacker] == 2) {
         if ((unitDir[attacker] & 4) != 0) {
            posY[attacker] = posY[defender] + 1;
         }
         partner = defender;
         mover = attacker;
         stateFlags[mover] |= 1048576;
         if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 < playerRatings[mover][1]) {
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
            if ((unitDir[mover] & 4) != 0 || (unitDir[mover] & 1) != 0) {
               posX[mover] = posX[partner];
               if (posY[mover] > posY[partner]) {
                  posY[mover] = posY[partner] + 1;
                  unitDir[mover] = 4;
                  unitDir[partner] = 1;
               } else {
                  posY[mover] = posY[partner] - 1;
                  unitDir[mover] = 1;
                  unitDir[partner] = 4;
               }
            } else {
               posY[mover] = posY[partner];
               if (posX[mover] > posX[partner]) {
                  posX[mover] = posX[partner] + 1;
                  unitDir[mover] = 2;
                  unitDir[partner] = 8;
               } else {
                  posX[mover] = posX[partner] - 1;
                  unitDir[mover] = 8;
                  unitDir[partner] = 2;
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
            if ((unitDir[attacker] & 4) != 0) {
               posY[attacker] = posY[defender] + 1;
            }
            partner = defender;
            mover = attacker;
            if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 < 80) {
               if ((stateFlags[partner] & 262144) == 0) {
                  linkTarget(partner, mover);
                  if (unitVelX[partner] * unitVelX[partner] + unitVelY[partner] * unitVelY[partner] < maxSpeed[partner] * maxSpeed[partner] && partner != findSnapReceiver(unitTeam[partner])) {
                     setUnitState(partner, 11);
                  } else {
                     setUnitState(partner, 42);
                     int dy = 0;
                     int dx = 5;
                     playSound(5, 1);
                  }
                  streakCount = mover;
                  if (!cameraShake) {
                     cameraShake = true;
                  }
               }
               if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 100 > 98 && Math.abs(posY[partner]) < 1164) {
                  ballCarrier[otherTeam[unitTeam[mover]]] = -1;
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
                  ballLauncher = -1;
                  launchBall(kx, ky, 30);
                  stateFlags[partner] &= -513;
                  maxSpeed[partner] += 3;
                  ballFlags |= 8;
               }
            }
            if (unitVelX[mover] * unitVelX[mover] + unitVelY[mover] * unitVelY[mover] < maxSpeed[mover] * maxSpeed[mover]) {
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
         moveTargetX[unit] = posX[unit] + (routeX[unit][routeLength[unit] - 1] - routeX[unit][routeLength[unit] - 2]);
         moveTargetY[unit] = posY[unit] + (routeY[unit][routeLength[unit] - 1] - routeY[unit][routeLength[unit] - 2]);
         posX[unit] = newX;
         posY[unit] = newY;
         return 0;
      }
      boolean movedX = posX[unit] != moveTargetX[unit];
      boolean movedY = posY[unit] != moveTargetY[unit];
      if (movedX) {
         if ((oldX >= moveTargetX[unit] || newX <= moveTargetX[unit]) && (oldX <= moveTargetX[unit] || newX >= moveTargetX[unit])) {
            posX[unit] = newX;
         } else {
            movedX = false;
            posX[unit] = moveTargetX[unit];
         }
      }
      if (movedY) {
         if ((oldY >= moveTargetY[unit] || newY <= moveTargetY[unit]) && (oldY <= moveTargetY[unit] || newY >= moveTargetY[unit])) {
            posY[unit] = newY;
         } else {
            movedY = false;
            posY[unit] = moveTargetY[unit];
         }
      }
      if (unitVelX[unit] == 0 && !movedY) {
         movedX = false;
         posX[unit] = moveTargetX[unit];
      }
      if (unitVelY[unit] == 0 && !movedX) {
         movedY = false;
         posY[unit] = moveTargetY[unit];
      }
      if (movedX || movedY) {
         return 0;
      }
      if ((flags & 1) != 0 && routePoint[unit] < routeLength[unit] - 1) {
         posX[unit] = moveTargetX[unit];
         posY[unit] = moveTargetY[unit];
         routePoint[unit]++;
         settleAlongPath(unit);
         return 0;
      }
      if ((flags & 2) != 0) {
         stateFlags[unit] |= 8192;
         if (unitVelX[unit] == 0 && unitVelY[unit] == 0) {
            moveTargetX[unit] = posX[unit] + (routeX[unit][routeLength[unit] - 1] - routeX[unit][routeLength[unit] - 2]);
            moveTargetY[unit] = posY[unit] + (routeY[unit][routeLength[unit] - 1] - routeY[unit][routeLength[unit] - 2]);
            newX = posX[unit] + unitVelX[unit];
            newY = posY[unit] + unitVelY[unit];
         }
         routePoint[unit]++;
         posX[unit] = newX;
         posY[unit] = newY;
         return 0;
      }
      if ((flags & 4) != 0) {
         posX[unit] = moveTargetX[unit];
         posY[unit] = moveTargetY[unit];
         routePoint[unit]++;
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
         teamIndex = otherTeam[unitTeam[unit]];
      } else {
         teamIndex = unitTeam[unit];
      }
      for (int slot = 0; slot < 8; slot++) {
         int candidate = (teamIndex << 3) + slot;
         boolean matches;
         if (isDownOrEngaged(candidate) || candidate == unit) {
            continue;
         }
         if ((flags & 1) != 0 ||
               (flags & 128) != 0 && unitAssignment[candidate] == typeFilter ||
               (flags & 128) == 0 && unitKind[candidate] == typeFilter) {
            matches = true;
         } else {
            matches = false;
         }
         if (matches) {
            if ((flags & 256) != 0 && linkedUnit[candidate] != targetUnit && humanControlled[candidate] == 0) {
               continue;
            }
            if ((flags & 2) != 0 && (stateFlags[candidate] & 4) != 0) {
               continue;
            }
            int distance;
            if ((flags & 512) != 0 && targetUnit >= 0) {
               distance = squaredDistance(posX[unit], posY[unit], posX[targetUnit], posY[targetUnit]);
            } else if ((flags & 1024) != 0) {
               distance = squaredDistance(routeX[unit][routeLength[unit] - 1], routeY[unit][routeLength[unit] - 1], posX[candidate], posY[candidate]);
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
         int pointer = findBallCarrier();
         if (pointer >= 0) {
            boltX = posX[pointer];
            boltY = posY[pointer];
            swipeX = unitVelX[pointer];
            swipeY = unitVelY[pointer];
            linkTarget(unit, pointer);
         } else {
            boltX = ballX;
            boltY = ballY;
            swipeX = ballVelX;
            swipeY = ballVelY;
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
         moveTargetX[unit] = targetX;
         moveTargetY[unit] = targetY;
         if (linkedUnit[unit] >= 0 && (flags & 1) != 0) {
            targetRange = squaredDistance(posX[unit], posY[unit], posX[linkedUnit[unit]], posY[linkedUnit[unit]]);
            if (targetRange <= 5184) {
               if (resolveContact(unit, linkedUnit[unit])) {
                  return -6;
               }
            } else if (targetRange <= 20736 && (stateFlags[unit] & 2097152) == 0) {
               stateFlags[unit] |= 2097152;
            }
         } else {
            targetRange = squaredDistance(posX[unit], posY[unit], ballX, ballY);
         }
         return targetRange;
      }
      if (isDownOrEngaged(linkedUnit[unit])) {
         return -3;
      }
      if ((flags & 4) != 0) {
         int limit = proximity;
         if ((flags & 8) != 0) {
            limit *= limit;
         }
         if (squaredDistance(posX[unit], posY[unit], posX[linkedUnit[unit]], posY[linkedUnit[unit]]) > limit) {
            return -2;
         }
      }
      if ((flags & 16) != 0) {
         targetRange = squaredDistance(posX[unit], posY[unit], posX[linkedUnit[unit]], posY[linkedUnit[unit]]);
         int closingAngle = squaredDistance(posX[unit], posY[unit], lastX[linkedUnit[unit]], lastY[linkedUnit[unit]]);
         if ((targetRange <= closingAngle ? targetRange : -targetRange) <= 0) {
            return -5;
         }
      }
      targetX = posX[linkedUnit[unit]] + unitVelX[linkedUnit[unit]];
      targetY = posY[linkedUnit[unit]] + unitVelY[linkedUnit[unit]];
      moveTargetX[unit] = targetX;
      moveTargetY[unit] = targetY;
      targetRange = squaredDistance(posX[unit], posY[unit], posX[linkedUnit[unit]], posY[linkedUnit[unit]]);
      if (targetRange <= 5184 && ((flags & 1) != 0 || ballCarrier[otherTeam[unitTeam[unit]]] == linkedUnit[unit])) {
         if (resolveContact(unit, linkedUnit[unit])) {
            return -6;
         }
      } else if ((flags & 2) != 0) {
         if (unitVelX[linkedUnit[unit]] == 0 && unitVelY[linkedUnit[unit]] == 0 && targetRange < 1296) {
            setUnitState(unit, 0);
         } else {
            steerUnit(unit, 3 * approachSpeed >> 2);
         }
      } else if (targetRange <= 20736 && (stateFlags[unit] & 2097152) == 0 && (flags & 1) != 0 && linkedUnit[unit] == findBallCarrier()) {
         stateFlags[unit] |= 2097152;
      }
      return targetRange;
   }

   public static int steerUnit(int unit, int maxVel) {
      int dx = moveTargetX[unit] - posX[unit];
      int dy = moveTargetY[unit] - posY[unit];
      int distance = approxDistance(dx, dy);
      int requestedVelX;
      int requestedVelY;
      if (distance > 3 && distance != 0) {
         requestedVelX = dx * maxVel / distance;
         requestedVelY = dy * maxVel / distance;
      } else if ((stateFlags[unit] & 2048) != 0 || teamPhase[unitTeam[unit]] == 3) {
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
         catchRange = 2 + (2 - difficulty);
         dy = 1500;
         targetY = posY[unit] + 1500;
      } else if (dy > 750) {
         catchRange = 3 + (2 - difficulty);
      } else {
         catchRange = 4 + (2 - difficulty);
      }
      int power = 23;
      int distance;
      if ((distance = approxDistance(dx, dy)) != 0) {
         moveTargetX[unit] = targetX + dx * power / distance;
         moveTargetY[unit] = targetY + dy * power / distance;
      }
      if (moveTargetY[unit] > 1356) {
         moveTargetY[unit] = 1356;
      }
      if (moveTargetY[unit] < -1356) {
         moveTargetY[unit] = -1356;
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
      moveTargetX[unit] = px;
      moveTargetY[unit] = py;
      return lead;
   }

   public static void settleAlongPath(int unit) {
      if ((stateFlags[unit] & 4096) != 0) {
         return;
      }
      while (true) {
         if (routePoint[unit] < routeLength[unit] - 1) {
            moveTargetX[unit] = formationX[unitTeam[unit]] + routeX[unit][routePoint[unit] + 1];
            moveTargetY[unit] = formationY[unitTeam[unit]] + routeY[unit][routePoint[unit] + 1];
         }
         int stillMoving = steerUnit(unit, maxSpeed[unit]);
         if (stillMoving > 0) {
            setUnitState(unit, 1);
            return;
         }
         if (routePoint[unit] >= routeLength[unit] - 1) {
            return;
         }
         routePoint[unit]++;
      }
   }

   public static void throwBall(int unit, int action) {
      if (linkedUnit[unit] < 0 || unitState[unit] == action) {
         if (canReleaseBall(unit)) {
            if (linkedUnit[unit] >= 0) {
               placeAhead(unit, linkedUnit[unit], 60);
               aimAt(unit, moveTargetX[unit], moveTargetY[unit]);
            } else {
               moveTargetX[unit] = 1140;
               moveTargetY[unit] += posY[unit] + 464;
               if ((GloftNFLT.random.nextInt() & Integer.MAX_VALUE) % 2 == 1) {
                  moveTargetX[unit] = -moveTargetX[unit];
               }
            }
            ballX = posX[unit];
            ballY = posY[unit];
            ballLauncher = unit;
            if (playType[unitTeam[unit]] == 1) {
               int offset = 0;
               if (playPage[unitTeam[unit]] == 31 || playPage[unitTeam[unit]] == 30) {
                  offset = 46;
                  if (mirrored) {
                     offset = -46;
                  }
               }
               launchBall(moveTargetX[unit] + offset, moveTargetY[unit], 36);
            } else {
               launchBall(moveTargetX[unit], moveTargetY[unit], 60);
            }
            stateFlags[unit] &= -513;
            ballCarrier[unitTeam[unit]] = -1;
            ballReleased[unit] = true;
         }
         if (sprites[unit].isLastFrame()) {
            setUnitState(unit, 0);
            ballReleased[unit] = false;
         }
      } else {
         unitVelX[unit] = 0;
         unitVelY[unit] = 0;
         setUnitState(unit, action);
      }
   }

   public static void linkTarget(int unit, int target) {
      if (linkedUnit[unit] != -1) {
         int previous = linkedUnit[unit];
         if (linkCount[previous] > 0) {
            linkCount[previous]--;
            if (linkCount[previous] == 0) {
               stateFlags[previous] &= -5;
            }
         }
      }
      linkedUnit[unit] = target;
      if (linkedUnit[unit] != -1) {
         int current = linkedUnit[unit];
         linkCount[current]++;
         stateFlags[current] |= 4;
      }
   }

   public static void giveBall(int unit) {
      if (findBallCarrier() != -1) {
         stateFlags[findBallCarrier()] &= -513;
      }
      ballCarrier[unitTeam[unit]] = unit;
      ballCarrier[otherTeam[unitTeam[unit]]] = -1;
      stateFlags[unit] |= 512;
      ballFlags &= -5;
   }

   public static int snapBall(int unit) {
      int xDefender = -1;
      if (animEnd[unitTeam[unit]] == 0 && playType[unitTeam[unit]] == 1 && animStart[unitTeam[unit]] == 2) {
         for (int slot = 0; slot < 8; slot++) {
            if (unitAssignment[(unitTeam[unit] << 3) + slot] == 1) {
               xDefender = (unitTeam[unit] << 3) + slot;
               break;
            }
         }
      }
      if (playType[unitTeam[unit]] == 4 || animEnd[unitTeam[unit]] == 0 && playType[unitTeam[unit]] == 0 && animStart[unitTeam[unit]] == 3) {
         for (int slot = 0; slot < 8; slot++) {
            if (unitKind[(unitTeam[unit] << 3) + slot] == 17) {
               xDefender = (unitTeam[unit] << 3) + slot;
               break;
            }
         }
      }
      int yDefender = -1;
      if (xDefender == -1) {
         for (int slot = 0; slot < 8; slot++) {
            if (unitKind[(unitTeam[unit] << 3) + slot] == 16) {
               yDefender = (unitTeam[unit] << 3) + slot;
               break;
            }
         }
      }
      if (xDefender == -1) {
         xDefender = yDefender;
      }
      int defender = xDefender;
      if (xDefender == -1) {
         defender = findSnapReceiver(unitTeam[unit]);
      }
      int distance = squaredDistance(posX[unit], posY[unit], posX[defender], posY[defender]);
      if (distance < 5184) {
         giveBall(defender);
         if (humanTeam[unitTeam[unit]]) {
            setControlledUnit(defender);
         }
      } else {
         int slot = defender;
         int velocity = 30;
         int startY = posY[defender] - 46;
         int startX = posX[defender];
         ballTargetX = startX;
         ballTargetY = startY;
         setVelocityFromPower(velocity);
         savedVelocityX = ballVelX;
         savedVelocityY = ballVelY;
         ballVelZ = Math.abs((flightFrames + 1) * -12 >> 1);
         ballHeight = 15L;
         rotateEnabled = false;
         snapInFlight = true;
         ballInFlight = false;
         brightness = 0;
         gammaLevel = 0;
         contrast = 1;
         ballCarrier[unitTeam[unit]] = -1;
         ballFlags &= -2;
         defender = slot;
      }
      return defender;
   }
    public static int statusId;
    public static String resourcePath;
    static int firstUpdateSlot;
    static int updateSlotCount;

    public static boolean tryEvasiveMove(final int unit, final boolean flag) {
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
            steerUnit(unit, maxSpeed[unit]);
            advanceUnit(unit, 0, 0);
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
            pageTables[i] = readResourceBlock(0 + i, last, 8);
        }
        System.gc();
    }

    public static void initTeamUnits(final int team) {
        teamPhase[team] = 0;
        ballCarrier[team] = -1;
        slotOffsetsC[team] = 0;
        moveTicks[team] = 0;
        hitTable[team] = 1000;
        for (int i = 0; i < 8; ++i) {
            final int slot = (team << 3) + i;
            unitTeam[slot] = team;
            humanControlled[slot] = 0;
            linkCount[slot] = 0;
            linkedUnit[slot] = -1;
            if (teamDirection[unitTeam[slot]] == 0) {
                unitDir[slot] = 1;
            } else {
                unitDir[slot] = 4;
            }
            routePoint[slot] = 0;
            ballReleased[slot] = false;
            cooldown[slot] = 0L;
            initActor(slot);
        }
        for (int j = 0; j < 2; ++j) {
            actorShapes[j] = new short[12];
        }
    }

    public static void snapshotTeam(final int team) {
        for (int i = 0; i < 8; ++i) {
            final int slot = (team << 3) + i;
            prevVelX[slot] = unitVelX[slot];
            prevVelY[slot] = unitVelY[slot];
            prevDir[slot] = unitDir[slot];
            prevUnitState[slot] = unitState[slot];
            lastX[slot] = posX[slot];
            lastY[slot] = posY[slot];
        }
    }

    public static void updateUnit(final int team, final long time) {
        for (int i = firstUpdateSlot; i < firstUpdateSlot + updateSlotCount; ++i) {
            stateFlags[(team << 3) + i] &= 0xfcffffff;
            final int init = posY[(team << 3) + i];
            tickUnit((team << 3) + i, teamPhase[team], time);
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
                tryCatchBall((team << 3) + i);
            } else if ((humanControlled[(team << 3) + i] == 1 &&
                    mode == 3) && teamRole[team] == 1) {
                tryCatchBall((team << 3) + i);
            }
            if ((stateFlags[(team << 3) + i] & 0x2000000) != 0x0) {
                tryPickUpBall((team << 3) + i);
            }
        }
    }

    public static void loadUnitData(final int team, final int page) {
        playPage[team] = page;
        final byte[] data = pageTables[page];
        int leadSlot = 0;
        int offset = 0;
        animEnd[team] = data[offset++];
        playType[team] = data[offset++];
        final byte slotCount = data[offset++];
        for (int slot = team << 3; slot < (team << 3) + slotCount; ++slot) {
            unitKind[slot] = 0;
            routeLength[slot] = 0;
            unitAssignment[slot] = 0;
            actorSpeed[slot] = 0;
            routeX[slot] = null;
            routeY[slot] = null;
            zoneRadius[slot] = 0;
            eventTypes[slot] = 0;
            eventArgsA[slot] = 0;
            unitKind[slot] = data[offset++];
            routeLength[slot] = data[offset++];
            actorSpeed[leadSlot] = -1;
            eventTypes[leadSlot] = -1;
            eventArgsA[leadSlot] = -1;
            routeX[slot] = new int[routeLength[slot]];
            routeY[slot] = new int[routeLength[slot]];
            for (int frame = 0; frame < routeLength[slot]; ++frame) {
                // values are stored as signed big-endian 16-bit pairs
                routeX[slot][frame] = (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                offset += 2;
                if (mirrored) {
                    routeX[slot][frame] = -routeX[slot][frame];
                }
                if (mode == 2) {
                    routeY[slot][frame] = -1 * (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                } else {
                    routeY[slot][frame] = (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                }
                offset += 2;
            }
            unitAssignment[slot] = data[offset++];
            if (unitKind[slot] == 0) {
                leadSlot = slot;
            }
            if (unitAssignment[slot] == 7) {
                zoneRadius[slot] = (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
                offset += 2;
            }
        }
        if (animEnd[team] == 1 && data[offset++] == 1) {
            actorSpeed[leadSlot] = data[offset++];
            eventTypes[leadSlot] = data[offset++];
            eventArgsA[leadSlot] = data[offset];
        }
    }
    public static long timestamp;
    public static int selectedIndex;
    public static int keyFlags;
    public static String statusText;
 
    private static final int PLAYERS_PER_SIDE = 8;
    public static int animCount;
    
    public static void setUpTeamForPlay(int team, int page, int cx, int cy)
    {
        if(gameMode == 3)
            assignHumanUnits(0, teamRole[0]);
        
        int huddleOffsetX[] = new int[] {
            50, -50, 120, -120, -120, 120, -50, 50
        };
        int huddleOffsetY[] = new int[] {
            180, 180, 150, 150, 45, 45, -30, -30
        };
        
        int huddleFacing[] = new int[] {
            4, 4, 12, 6, 3, 9, 1, 1
        };
        
        teamPhase[team] = 0;
        formationX[team] = cx;
        formationY[team] = cy;
        receiverCount[team] = 0;
        animShort[team] = (short)page;
        slotOffsetsC[team] = 0;
        moveTicks[team] = 0;
        ballCarrier[team] = -1;
        animCount = -1;
        
        int actorOffset;
        if(teamRole[team] == 0)
            actorOffset = -180;
        else
            actorOffset = 180;
        
        loadUnitData(team, page);
        for(int i = 0; i < PLAYERS_PER_SIDE; i++)
        {
            int actorId = team << 3;
            actorId += i;
            activeBehaviour[actorId] = -1;
            for(int j = 0; j < behaviourCount[actorId]; j++)
            {
                
                behaviours[actorId][j] = null;
                
            }

            behaviours[actorId] = null;
            behaviourCount[actorId] = -1;
            System.gc();
            int unit = actorId;
            int teamSlot = unitTeam[unit];
            int teamMod = teamRole[teamSlot];
            // some kinds are replaced by side-specific variants
            if(teamMod == 0)
            {
                if(unitKind[unit] == 4)
                    unitKind[unit] = 21;
            } else
            {
                if(unitKind[unit] == 4)
                    unitKind[unit] = 24;
                if(unitKind[unit] == 6)
                    unitKind[unit] = 10;
            }
            if(unitKind[unit] == 14)
                unitKind[unit] = 23;
            if(unitKind[unit] == 12 || unitKind[unit] == 11)
                unitKind[unit] = 13;
            if(unitKind[unit] == 5)
                unitKind[unit] = 22;
            switch(unitKind[unit])
            {
            case 18: // '\022'
            case 19: // '\023'
                behaviourCount[unit] = 6;
                behaviours[unit] = new int[behaviourCount[unit]][];

                int part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(17, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                activeBehaviour[unit] = 0;
                break;

            case 15: // '\017'
            case 17: // '\021'
                behaviourCount[unit] = 6;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(10, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(8, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                if(unitKind[unit] == 17 && animEnd[unitTeam[unit]] == 0 && playType[unitTeam[unit]] == 0 && animStart[unitTeam[unit]] == 3)
                    activeBehaviour[unit] = 2;
                else
                    activeBehaviour[unit] = 0;
                break;

            case 21: // '\025'
                behaviourCount[unit] = 8;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(9, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(5, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);

                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                {
                    activeBehaviour[unit] = 2;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 5;
                    break;

                case 8: // '\b'
                    activeBehaviour[unit] = 0;
                    break;

                case 9: // '\t'
                    activeBehaviour[unit] = 3;
                    break;

                case 11: // '\013'
                    activeBehaviour[unit] = 1;
                    break;
                }
                break;

            case 22: // '\026'
                behaviourCount[unit] = 6;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(9, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);

                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4 || playType[unitTeam[unit]] == 3)
                {
                    activeBehaviour[unit] = 2;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 4;
                    break;

                case 8: // '\b'
                    activeBehaviour[unit] = 0;
                    break;

                case 11: // '\013'
                    activeBehaviour[unit] = 1;
                    break;
                }
                break;

            case 23: // '\027'
                behaviourCount[unit] = 6;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                    activeBehaviour[unit] = 1;
                else
                    activeBehaviour[unit] = 0;
                break;

            case 24: // '\030'
                behaviourCount[unit] = 7;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(13, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 3 || playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 1;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 5;
                    break;

                case 6: // '\006'
                    activeBehaviour[unit] = 0;
                    break;

                case 7: // '\007'
                    activeBehaviour[unit] = 3;
                    break;
                }
                break;

            case 10: // '\n'
                behaviourCount[unit] = 9;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(16, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(18, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(13, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 3 || playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 3;
                    break;
                }
                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                {
                    activeBehaviour[unit] = 7;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 4: // '\004'
                    activeBehaviour[unit] = 2;
                    break;

                case 5: // '\005'
                    activeBehaviour[unit] = 1;
                    break;

                case 6: // '\006'
                    activeBehaviour[unit] = 0;
                    break;

                case 7: // '\007'
                    activeBehaviour[unit] = 6;
                    break;
                }
                break;

            case 9: // '\t'
                behaviourCount[unit] = 9;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(13, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(16, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(18, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 7;
                    break;
                }
                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                {
                    activeBehaviour[unit] = 4;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 4: // '\004'
                    activeBehaviour[unit] = 2;
                    break;

                case 5: // '\005'
                    activeBehaviour[unit] = 1;
                    break;

                case 6: // '\006'
                    activeBehaviour[unit] = 6;
                    break;

                case 7: // '\007'
                    activeBehaviour[unit] = 0;
                    break;
                }
                break;

            case 8: // '\b'
                behaviourCount[unit] = 10;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(13, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(16, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(18, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(17, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(20, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 7;
                    break;
                }
                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                {
                    activeBehaviour[unit] = 4;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 4: // '\004'
                    activeBehaviour[unit] = 2;
                    break;

                case 5: // '\005'
                    activeBehaviour[unit] = 1;
                    break;

                case 6: // '\006'
                    activeBehaviour[unit] = 6;
                    break;

                case 7: // '\007'
                    activeBehaviour[unit] = 0;
                    break;

                case 12: // '\f'
                    activeBehaviour[unit] = 8;
                    break;
                }
                break;

            case 12: // '\f'
            case 13: // '\r'
                behaviourCount[unit] = 11;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(13, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(18, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(16, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(20, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                {
                    activeBehaviour[unit] = 4;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 12: // '\f'
                    activeBehaviour[unit] = 9;
                    break;

                case 5: // '\005'
                    activeBehaviour[unit] = 3;
                    break;

                case 0: // '\0'
                    activeBehaviour[unit] = 0;
                    break;

                case 6: // '\006'
                    activeBehaviour[unit] = 6;
                    break;

                case 7: // '\007'
                    activeBehaviour[unit] = 0;
                    break;

                case 4: // '\004'
                    activeBehaviour[unit] = 1;
                    break;
                }
                break;

            case 7: // '\007'
                behaviourCount[unit] = 10;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(5, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(9, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(2, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 3 || playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 4;
                    break;
                }
                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                {
                    activeBehaviour[unit] = 8;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 7;
                    break;

                case 1: // '\001'
                    activeBehaviour[unit] = 6;
                    break;

                case 8: // '\b'
                    activeBehaviour[unit] = 2;
                    break;

                case 9: // '\t'
                    activeBehaviour[unit] = 0;
                    break;

                case 11: // '\013'
                    activeBehaviour[unit] = 3;
                    break;
                }
                break;

            case 16: // '\020'
                behaviourCount[unit] = 1;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;

                behaviours[unit][part++] = FootballGame.newBehaviourRecord(11, unitAssignment[unit]);
                activeBehaviour[unit] = 0;
                break;

            case 14: // '\016'
            default:
                break;

            case 3: // '\003'
                behaviourCount[unit] = 9;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(5, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(2, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(9, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 3 || playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 6;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 7;
                    break;

                case 1: // '\001'
                    activeBehaviour[unit] = 4;
                    break;

                case 8: // '\b'
                case 11: // '\013'
                    activeBehaviour[unit] = 2;
                    break;

                case 9: // '\t'
                    activeBehaviour[unit] = 0;
                    break;
                }
                break;

            case 2: // '\002'
                behaviourCount[unit] = 10;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(2, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(9, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(5, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 3 || playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 5;
                    break;
                }
                if(playType[unitTeam[unit]] == 2 || playType[unitTeam[unit]] == 4)
                {
                    activeBehaviour[unit] = 8;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 4;
                    break;

                case 1: // '\001'
                    activeBehaviour[unit] = 0;
                    break;

                case 8: // '\b'
                    activeBehaviour[unit] = 2;
                    break;

                case 9: // '\t'
                    activeBehaviour[unit] = 4;
                    break;

                case 11: // '\013'
                    activeBehaviour[unit] = 3;
                    break;
                }
                break;

            case 0: // '\0'
                behaviourCount[unit] = 7;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(7, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(8, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 3 || playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 3;
                    break;
                }
                switch(playType[unitTeam[unit]])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 1;
                    break;

                case 1: // '\001'
                    activeBehaviour[unit] = 0;
                    break;
                }
                break;

            case 1: // '\001'
                behaviourCount[unit] = 9;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(2, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(3, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(9, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(5, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(19, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(1, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 3 || playType[unitTeam[unit]] == 5)
                {
                    activeBehaviour[unit] = 6;
                    break;
                }
                switch(unitAssignment[unit])
                {
                case 0: // '\0'
                    activeBehaviour[unit] = 7;
                    break;

                case 1: // '\001'
                    activeBehaviour[unit] = 0;
                    break;

                case 8: // '\b'
                    activeBehaviour[unit] = 2;
                    break;

                case 9: // '\t'
                    activeBehaviour[unit] = 4;
                    break;

                case 11: // '\013'
                    activeBehaviour[unit] = 3;
                    break;
                }
                break;

            case 6: // '\006'
                behaviourCount[unit] = 7;
                behaviours[unit] = new int[behaviourCount[unit]][];

                part = 0;
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(12, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(9, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(4, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(6, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(15, unitAssignment[unit]);
                
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(20, unitAssignment[unit]);
                behaviours[unit][part++] = FootballGame.newBehaviourRecord(14, unitAssignment[unit]);
                if(playType[unitTeam[unit]] == 2)
                    activeBehaviour[unit] = 3;
                else
                if(unitAssignment[unit] == 12)
                    activeBehaviour[unit] = 5;
                else
                    activeBehaviour[unit] = 0;
                break;
            }
            FootballGame.enterBehaviour(behaviours[unit][activeBehaviour[unit]], unit);
            int kind = unitKind[(team << 3) + i];

            // count earlier players of the same kind in this team
            int sameKindBefore = 0;
            for(int j = 0; j < i; j++)
                if(kind == unitKind[(team << 3) + j])
                    sameKindBefore++;

            int formation = -1;
            for(int attempt = 0; attempt < 1; attempt++)
            {
                short mode2 = playerStats[team][0][1];
                boolean exists;

                switch(kind)
                {
                case 15: // '\017'
                    if(mode2 == 15)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 7: // '\007'
                    if(mode2 == 7)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 4: // '\004'
                    if(mode2 == 4)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 9: // '\t'
                    if(mode2 == 9)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 3: // '\003'
                    if(mode2 == 3)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 2: // '\002'
                    if(mode2 == 2)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 1: // '\001'
                    if(mode2 == 1)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 0: // '\0'
                    if(mode2 == 0)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 10: // '\n'
                    if(mode2 == 10)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 5: // '\005'
                    if(mode2 == 5)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 16: // '\020'
                    if(mode2 == 16)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 13: // '\r'
                    if(mode2 == 13 || mode2 == 12 || mode2 == 11)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 6: // '\006'
                    if(mode2 == 6)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 8: // '\b'
                    if(mode2 == 8)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 17: // '\021'
                    if(mode2 == 17)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 14: // '\016'
                    if(mode2 == 14)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 21: // '\025'
                    if(mode2 == 21 || mode2 == 4 || mode2 == 14)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 23: // '\027'
                    if(mode2 == 23 || mode2 == 4 || mode2 == 14)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 22: // '\026'
                    if(mode2 == 22)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 19: // '\023'
                    if(mode2 == 19)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 18: // '\022'
                    if(mode2 == 18)
                        exists = true;
                    else
                        exists = false;
                    break;

                case 24: // '\030'
                    if(mode2 == 24 || mode2 == 4 || 14 == mode2)
                        exists = true;
                    else
                        exists = false;
                    break;

                default:
                    exists = false;
                    break;
                }
                if(exists && sameKindBefore == 0)
                {
                    formation = 0;
                    break;
                }
            }

            if(formation < 0)
                formation = 0;
            actorGroups[actorId] = formation + team;
            actorTypes[actorId] = (byte)playerStats[team][formation][0];
            playerRatings[actorId] = new byte[9];
            playerRatings[actorId][0] = (byte)playerStats[team][formation][8];
            playerRatings[actorId][1] = (byte)playerStats[team][formation][9];
            playerRatings[actorId][2] = (byte)playerStats[team][formation][10];
            playerRatings[actorId][3] = (byte)playerStats[team][formation][11];
            playerRatings[actorId][4] = (byte)playerStats[team][formation][12];
            playerRatings[actorId][5] = (byte)playerStats[team][formation][13];
            playerRatings[actorId][6] = (byte)playerStats[team][formation][14];
            playerRatings[actorId][7] = (byte)playerStats[team][formation][15];
            playerRatings[actorId][8] = (byte)playerStats[team][formation][16];
            if(humanTeam[team] && unitAssignment[actorId] == 9)
            {
                int queued = receiverCount[team];
                receiverButtonCount++;
                receiverButtonActive[queued] = true;
                receiverUnits[queued] = actorId;
                receiverCount[team]++;
            }
            if(mode != 2 && unitKind[actorId] == 6)
            {
                ballCarrier[team] = actorId;
                ballFlags |= 1;
            }
            moveTargetX[actorId] = formationX[team];
            moveTargetY[actorId] = formationY[team] + actorOffset;
            posX[actorId] = formationX[team] + huddleOffsetX[i];
            posY[actorId] = formationY[team] + huddleOffsetY[i] + actorOffset;
            initActor(actorId);
            actorFlags[actorId] = 50;
            steerUnit(actorId, 24);
            updateFacing(actorId);
            moveTargetX[actorId] = formationX[unitTeam[actorId]] + routeX[actorId][0];
            moveTargetY[actorId] = formationY[unitTeam[actorId]] + routeY[actorId][0];
            setUnitState(actorId, 0);
            routePoint[actorId] = -1;
            if(activeBehaviour[actorId] >= 0)
                FootballGame.enterBehaviour(behaviours[actorId][activeBehaviour[actorId]], actorId);
            stateFlags[actorId] |= 0x4000000;
            maxSpeed[actorId] = (playerRatings[actorId][0] * 24) / 100;
            if(unitTeam[actorId] == 1)
                if(difficulty == 0)
                    maxSpeed[actorId] = maxSpeed[actorId];
                else
                if(difficulty == 1)
                    maxSpeed[actorId] = (maxSpeed[actorId] * 120) / 100;
                else
                    maxSpeed[actorId] = (maxSpeed[actorId] * 140) / 100;
            linkTarget(actorId, -1);
            unitDir[actorId] = huddleFacing[i];
            setUnitState(actorId, 0);
            updateAnimation(actorId);
            sprites[actorId].update();
            if(unitKind[actorId] == 17)
                moveTargetY[actorId] -= 69;
            else
            if(playType[team] == 5 && unitKind[actorId] == 8)
                moveTargetY[actorId] += 116;
        }

        // link each player to the outermost kind-3 player of its paired team
        for(int i = 0; i < 8; i++)
        {
            int firstData[] = behaviours[(team << 3) + i][0];
            int actorId = (team << 3) + i;

            if(linkedUnit[actorId] >= 0)
            {
                boolean reversed = false;

                if(routeX[actorId][0] < 0)
                    reversed = true;
                int best = 0;

                int bestIdx = -1;
                for(int j = 0; j < 8; j++)
                    if(unitKind[(otherTeam[unitTeam[actorId]] << 3) + j] == 3)
                        if(reversed)
                        {
                            if(routeX[(otherTeam[unitTeam[actorId]] << 3) + j][0] < best)
                            {
                                best = routeX[(otherTeam[unitTeam[actorId]] << 3) + j][0];
                                bestIdx = j;
                            }
                        } else
                        if(routeX[(otherTeam[unitTeam[actorId]] << 3) + j][0] > best)
                        {
                            best = routeX[(otherTeam[unitTeam[actorId]] << 3) + j][0];
                            bestIdx = j;
                        }

                int target;
                if(bestIdx == -1)
                    target = -1;
                else
                    target = (otherTeam[unitTeam[actorId]] << 3) + bestIdx;
                if(target >= 0)
                {
                    linkTarget(actorId, target);
                    firstData[3] = 1;
                    stateFlags[actorId] &= ~0x801;
                    stateFlags[actorId] |= 0x5000;
                }
            }
            if(linkedUnit[actorId] >= 0 && unitKind[actorId] == 3 && moveTargetX[actorId] != routeX[actorId][0] + formationX[unitTeam[actorId]])
                moveTargetX[actorId] = routeX[actorId][0] + formationX[unitTeam[actorId]];
        }

        teamPhase[team] = 3;
    } //0x01 - running, 0x02 - no repaint
    private static long previousTime;
    private static int stateWriteIndex;
    private static boolean stateChangePending;
    private static boolean stateEnterPending;
    public static int menuIndex;
    public static int menuCount;
    public static int loadStep;
    public static int gameStep;
    public static int subStep;
    public static byte[] saveData;
    public static byte[] settingsData;
    public static byte[] levelData;
    public static int[] playerStatus;
    private static int[] pendingKeys = new int[16];
    public static int scoreHome;
    public static int scoreAway;
    private static boolean dataLoaded;
    static int[] teamNames;
    static int[] teamColors;
    public static int savedPlayCursor;
    public static int savedCallGroup;
    public static int savedCallPage;
    public static int selectedCell;
    public static byte[] playCallBytes;
    public static byte[] savedPlayCallBytes;
    public static byte[] bufferB;
    public static byte[] bufferC;
    private static boolean paintPending;
    private static int redrawCountdown;

    public static void assignHumanUnits(int index, int role) {
        int isCandidate = 0;
        humanTeam[0] = true;
        humanTeam[otherTeam[0]] = false;
        for(int i = 0; i < 8; i++) {
            humanControlled[0 + i] = 0;
            if(role == 0) {
                if(playType[0] == 2 || playType[0] == 4) {
                    if(unitKind[0 + i] == 15 || unitKind[0 + i] == 17) {
                        humanControlled[0 + i] = 1;
                    }
                } else if(unitKind[0 + i] == 6) {
                    humanControlled[0 + i] = 1;
                }
                continue;
            }
            if(isCandidate == 0 && (unitKind[0 + i] == 13 || unitKind[0 + i] == 12)) {
                isCandidate = 1;
                humanControlled[0 + i] = 1;
            }
        }
    }

    public static void setControlledUnit(int unit) {
        for(int i = 0; i < 8; i++) {
            if(unit == i) {
                humanControlled[i] = 1;
                stateFlags[i] |= 0x8000;
                continue;
            }
            humanControlled[i] = 0;
        }

        selectedCell = unit;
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

    public static int findSnapReceiver(int k) {
        for(int l = 0; l < 8; l++) {
            if(unitKind[(k * 2 << 2) + l] == 0 || unitKind[(k * 2 << 2) + l] == 17 || unitKind[(k * 2 << 2) + l] == 15) {
                return (k * 2 << 2) + l;
            }
        }

        return -1;
    }

    public static int findHolder(int l) {
        for(int unit = 0; unit < 8; unit++) {
            if(unitKind[0 + unit] == 16) {
                return 0 + unit;
            }
        }

        return -1;
    }

    public static int findBallCarrier() {
        if(ballCarrier[0] != -1) {
            return ballCarrier[0];
        }
        if(ballCarrier[1] != -1) {
            return ballCarrier[1];
        }
        return -1;
    }

    private static void applyRowStates(int team) {
        if(teamPhase[team] == 0) {
            resetTeamUnits(team);
        }
        for(int i = 0; i < 5; i++) {
            if(receiverUnits[i] == -1) {
                continue;
            }

            int slot = receiverUnits[i];
            int type = i;

            stateFlags[slot] &= -113;
            switch (type) {
                case 0: // '\0'
                    stateFlags[slot] |= 0x10;
                    break;

                case 1: // '\001'
                    stateFlags[slot] |= 0x20;
                    break;

                case 2: // '\002'
                    stateFlags[slot] |= 0x40;
                    break;

                default:
                    break;
            }

        }

        teamPhase[team] = 2;
    }

    private static void resetTeamUnits(int team) {
        for(int i = 0; i < 8; i++) {
            resetUnit((team << 3) + i);
        }

        teamPhase[team] = 1;
    }

    public static void pauseTeamSprites(int team) {
        teamPhase[team] = 1;
        
        for(int i = 0; i < 8; i++) {
        	AnimationPlayer player;
            (player = sprites[(team << 3) + i]).paused = true;
        }

    }

    public static void resumeTeamSprites(int team) {
        teamPhase[team] = 2;
        for(int i = 0; i < 8; i++) {
            resumeUnitSprite((team << 3) + i);
        }

    }

    public static boolean isReady(int team) {
        for(int k = 0; k < 8; k++) {
            if(posX[(team << 3) + k] != moveTargetX[(team << 3) + k] && posY[(team << 3) + k] != moveTargetY[(team << 3) + k]) {
                return false;
            }

            switch (unitState[(team << 3) + k]) {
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

    public static boolean checkAndReset(int team) {
        boolean res = isReady(team);
        resetTeamUnits(team);
        return res;
    }

    public static int choosePlayPage(int buttonIndex) {
        if(mode == 2 && buttonIndex == 1) {
            if(teamRole[buttonIndex] == 0) {
                return 0;
            } else {
                return 64;
            }
        }
        if(mode == 3 && buttonIndex == 1)
        {
            if(teamRole[buttonIndex] == 0)
            {
               return 60;
            }
            else
            {
               return 62;
            }
        }
        if(buttonIndex == 0) {
            if(menuChoice == 61) {
                mode = 4;
            } else if(mode == 4 && teamRole[buttonIndex] == 0) {
                mode = 1;
            }
            return menuChoice;
        }
        if(mode == 4) {
            if(teamRole[buttonIndex] == 0) {
                return 61;
            } else {
                return 63;
            }
        }
        if(teamRole[buttonIndex] == 0) {
            int i;
            return i = pickWeightedEntry(pageTables[67], buttonIndex);
        } else {
            int j;
            return j = pickWeightedEntry(pageTables[68], buttonIndex);
        }
    }

    public static void initTeam(int team, int teamId) {
        slotLinksB[team] = teamId;
        if(team == 0) {
            otherTeam[team] = 1;
        } else if(team == 1) {
            otherTeam[team] = 0;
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
                    playerStats[team][i][8 + k] = (short)(playerStats[team][i][8 + k] + seasonStatBonus[i * 9 + k]);
                }
            }
        }
    }

    public static void updateRow(int team, long dt) {
        updateRowRange(team, dt, 0, 8);
    }

    public static void updateRowRange(int team, long dt, int from, int to) {
        for(int i = from; i < to; i++) {
            int unit = (team << 3) + i;
            if(humanControlled[unit] != 1 && unit != findBallCarrier()) {
                if(cooldown[unit] > 0L) {
                    cooldown[unit] -= dt;
                    if(cooldown[unit] < 0L) {
                        cooldown[unit] = 0L;
                    }
                }
                if(!updateState(unit)) {
                    int speedSq = unitVelX[unit] * unitVelX[unit] + unitVelY[unit] * unitVelY[unit];
                    // still farther from the target than one step
                    if(squaredDistance(posX[unit], posY[unit], moveTargetX[unit], moveTargetY[unit]) >= speedSq) {
                        steerUnit(unit, maxSpeed[unit]);
                        moveUnit(unit, maxSpeed[unit]);
                    }
                }
            } else {
                stateFlags[unit] &= 0xfcffffff;
                tickUnit(unit, teamPhase[team], dt);
            }
            if((stateFlags[unit] & 0x1000000) != 0) {
                tryCatchBall(unit);
            } else if(humanControlled[(team << 3) + i] == 1 && mode == 3 && teamRole[team] == 1) {
                tryCatchBall((team << 3) + i);
            }
            if((stateFlags[unit] & 0x2000000) != 0) {
                tryPickUpBall(unit);
            }
        }
    }

    public GameCanvas() {
        stateIndex = 0;
        stateWriteIndex = 0;
        stateChangePending = false;
        stateEnterPending = true;
        stateStack = new int[8];
        clearKeyQueue();
        currentKeys = 0;
        clock = System.currentTimeMillis();
        runFlags |= 1;
        System.gc();
        setGameState(startGameHash);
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

                if(redrawCountdown != 0) {
                    redrawCountdown--;
                }

                if(redrawCountdown == 1) {
                    fullRedraw = true;
                    dirtyFlag = true;
                }

                frameCount++;

                if(frameTime > 400L) {
                    frameTime = 400L;
                }

                // wait until paint() has run
                if((runFlags & 2) == 0) {
                    paintPending = true;
                    repaint();
                    
                    while(paintPending) {
                        Thread.sleep(1L);
                    }
                }

                int tmpVal = 0;
                while(queueHead != queueTail) {
                    int keyCode = keyActions[queueHead];
                    int keyMask = keyMasks[queueHead] & 0x7fffffff;
                    if(keyCode == 1) {
                        if(((currentKeys ^ tmpVal) & keyMask) != keyMask) {
                            tmpVal ^= keyMask;
                        }
                    } else {
                        if(((currentKeys ^ tmpVal) & keyMask) != 0) {
                            tmpVal ^= keyMask;                            
                        }
                    }
                    queueHead = queueHead + 1 & 0xf;
                }
                previousKeys = currentKeys;
                currentKeys = tmpVal ^ currentKeys;
                for(int i = 0; i < pendingKeyCount; i++) {
                    enqueueKey(pendingKeys[i], 0 /*released*/);
                }
                pendingKeyCount = 0;

                long sleepDur = clock - previousTime; // calculate how much time passed
                                                      // between NEW clock and old previous time

                try {
                    if(sleepDur < (long)frameDurationMs && sleepDur >= 0L) {
                        Thread.sleep((long)frameDurationMs - sleepDur);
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
            if(stateEnterPending) {
                handle(3);
                stateEnterPending = false;
            }

            handle(1);
            handle(2);

            if(stateChangePending) {
                handle(5);
                stateChangePending = false;
                stateEnterPending = true;
                if(stateIndex != stateWriteIndex) {
                    stateIndex = ++stateIndex & 7;
                }
            }
        }
        paintPending = false;
    }

    // -- Screen events ------------------------------------------------------

    public final void showNotify() {
        redrawCountdown = 4;
        pauseState = 0;
        handle(9);
        fullRedraw = true;
        dirtyFlag = true;
        if(screenId == 9 && playPhase != 4 || screenId == 26 || screenId == 27 || screenId == 15) {
            if(screenId == 26 || screenId == 27) {
                for(int i = 0; i < 3; i++) {
                    bufferB[i] = playCallBytes[i];
                    savedPlayCallBytes[i] = playCallBytes[i];
                    bufferC[i] = playCallBytes[i];
                }
                savedPlayCursor = playCursor;
                savedCallGroup = callGroup;
                savedCallPage = callPage;
                interruptedScreen = screenId;
            }

            openMenu();
            return;
        }
        if(menuState == 1) {
            cursorIndex = 1;
            listOffset = 0;
        }
        if(keyEnabled) {
            listOffset = 0;
            menuChoice = 0;
            if(exitConfirmOpen) {
                menuChoice = 1;
            }
            if(quitConfirmOpen) {
                menuChoice = 1;
            }
        }
    }

    public final void hideNotify() {
        stopSound();
        pauseState = 1;
        handle(8);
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

    // Requests a change to the state with this id: the id goes into the state ring and the change is marked
    // pending, so that paint() runs the old state's exit (5) and then the new state's enter (3).
    static void setGameState(int stateId)
    {
        stateWriteIndex = stateWriteIndex + 1 & 7;
        stateStack[stateWriteIndex] = stateId;
        stateChangePending = true;
    }

    // The settings a match reads: the CPU's strength and the quarter length.
    private static void applyMatchSettings()
    {
        difficulty = difficultyOption;
        if(gameMode == 1)
            seasonQuarterLength = quarterLengthOption;
        else
            matchQuarterLength = quarterLengthOption;
    }

    // The loader's last step: what the match keeps apart from the load, both teams' ratings, the plays and the
    // players of each side.
    private static void initMatchData()
    {
        keyPressHistory = new int[] {-1, -1, -1};
        playCallBytes = new byte[3];
        savedPlayCallBytes = new byte[3];
        bufferB = new byte[3];
        bufferC = new byte[3];
        codeBuffer = new byte[3];
        paletteC = new byte[3];
        firstUpdateSlot = 0;
        updateSlotCount = 8;
        initTeam(0, playerTeam);
        initTeam(1, cpuTeam);
        reloadPages();
        initTeamUnits(0);
        initTeamUnits(1);
    }

    private static void cleanUp(boolean save)
    {
        stopSound();
        if(save)
            persistState(true);
    }

    // The human QB is still in his stance (16) with the play live: once the centre has snapped, he drops back if he
    // holds the ball, or stands ready for it (the caller then flags him to pick up the snap).
    private static void preparePass(int unit)
    {
        int carrier = findBallCarrier();
        if(carrier >= 0 && carrier != unit && unitKind[carrier] == 6 && unitState[carrier] == 17)
            return;
        setUnitState(unit, carrier == unit ? 7 : 0);
    }

    // The kick is away: the other team's returners (kinds 18 and 19) run to where it comes down, the first point of
    // its flight (as updateFlight flies it) on the ground or within 50 of its aim, as a pass's receiver runs to it.
    private static void sendReturnersToLanding()
    {
        int x = ballX;
        int y = ballY;
        long height = ballHeight;
        long drag = ballVelZ;
        do
        {
            drag -= 12L;
            height += drag;
            x += ballVelX;
            y += ballVelY;
        } while(height > 0L && (Math.abs(x - ballTargetX) > 50 || Math.abs(y - ballTargetY) > 50));
        int team = otherTeam[unitTeam[ballLauncher]];
        for(int unit = team << 3; unit < (team << 3) + 8; unit++)
            if(unitKind[unit] == 18 || unitKind[unit] == 19)
            {
                moveTargetX[unit] = x;
                moveTargetY[unit] = y;
            }
    }

    // The match, the menu widgets and the league tables that the canvas hands on to.
    static final class FootballGame
    {
        static Image creditsImage;
        static Graphics graphics;

        // A fresh behaviour record for one unit: behaviour, assignment, score, done flag and the kick fields.
        static int[] newBehaviourRecord(int behaviour, int assignment)
        {
            return new int[] {behaviour, assignment, 0, 0, 0, 0, 0};
        }

        // Enters behaviour record[0]: clears what the last behaviour left (route extrapolation, a stale target) and
        // restarts this one's counter. The done flag record[3] of the kick (10) and snap (12) and the kick fields
        // record[4..6] are kept, so that re-entering never kicks or snaps twice. Safe to call again.
        static void enterBehaviour(int[] record, int unit)
        {
            stateFlags[unit] &= ~0x2000;
            switch(record[0])
            {
            case 1:
            case 2:
            case 5:
            case 9:
            case 20:
                // a finished route leaves base where the unit last went: stay here
                if(routePoint[unit] >= routeLength[unit] - 1)
                {
                    moveTargetX[unit] = posX[unit];
                    moveTargetY[unit] = posY[unit];
                }
                if(record[0] == 9 || record[0] == 20)
                    linkTarget(unit, -1);
                break;

            case 4:
            case 18:
            case 19:
                linkTarget(unit, -1);
                break;

            case 7:
            case 8:
                record[4] = 0;
                break;

            case 13:
                record[4] = 0;
                linkTarget(unit, -1);
                break;
            }
        }

        // One frame of behaviour record[0] for unit (the scoring in tickUnit says when each one is wanted).
        static void runBehaviour(int[] record, int unit)
        {
            int team = unitTeam[unit];
            int carrier = findBallCarrier();
            int target;
            // until the centre snaps, everybody keeps his stance
            if(record[0] != 12 && carrier >= 0 && unitKind[carrier] == 6 && unitState[carrier] == 17)
                return;
            if(carrier == unit && record[0] != 2 && record[0] != 7 && record[0] != 8 && record[0] != 10
                    && record[0] != 11 && record[0] != 12)
            {
                runWithBall(unit);
                return;
            }
            switch(record[0])
            {
            case 1: // assignment 0: run the drawn route and stay there
            case 3: // run after the catch (the carrier is handled above)
                runRoute(unit, 1);
                break;

            case 2: // assignment 1, the runner: take the hand-off on the route, keep to it, then run
                if(carrier == unit && routePoint[unit] >= routeLength[unit] - 1)
                    runWithBall(unit);
                else
                    runRoute(unit, 1);
                break;

            case 4: // blocking
                if(!block(unit, -1, 232))
                    runRoute(unit, 1);
                break;

            case 5: // pass route: get open, go for our pass, catch it; block once a team-mate has run with it
                if(ballInFlight && carrier < 0 && ballLauncher >= 0 && unitTeam[ballLauncher] == team)
                {
                    stateFlags[unit] |= 0x1000000;
                    if(linkedUnit[ballLauncher] == unit || passReceiver == unit)
                    {
                        goTo(unit, ballTargetX, ballTargetY);
                        break;
                    }
                }
                if(carrier >= 0 && unitTeam[carrier] == team && carrier != findSnapReceiver(team) && block(unit, -1, 232))
                    break;
                runRoute(unit, 3);
                break;

            case 6: // kick coverage: down the route until the kick, then at the returner or the ball
            case 14: // assignment 6: pursue the carrier
            case 16: // assignment 5: rush the passer
                if(carrier >= 0 ? unitTeam[carrier] != team : record[0] == 6 && ballLauncher >= 0)
                    chase(unit);
                else
                    runRoute(unit, 1);
                break;

            case 8: // QB, pass play: drop back along the route and throw to the first open receiver
                if(unitState[unit] == 8)
                {
                    if(!ballReleased[unit])
                        throwBall(unit, 8);
                    else
                    if(sprites[unit].isLastFrame())
                    {
                        setUnitState(unit, 0);
                        ballReleased[unit] = false;
                    }
                } else
                if(carrier == unit)
                {
                    // after 40 frames he throws to whoever is best placed, or runs when nobody is
                    record[4]++;
                    runRoute(unit, 1);
                    target = findOpenReceiver(unit, record[4] > 40);
                    if(target >= 0)
                    {
                        linkTarget(unit, target);
                        throwBall(unit, 8);
                    } else
                    if(record[4] > 40)
                        runWithBall(unit);
                } else
                if(carrier < 0 && snapInFlight)
                    stateFlags[unit] |= 0x2000000;
                break;

            case 7: // QB, run play: hand off to the assignment-1 runner, or keep it (linked to himself: behaviour 3 runs)
                if(carrier == unit)
                {
                    record[4]++;
                    target = linkedUnit[unit];
                    if(target < 0 || unitTeam[target] != team)
                    {
                        target = findNearest(unit, 8 | 128, 1, 0, 0, -1);
                        linkTarget(unit, target < 0 ? unit : target);
                    } else
                    if(target != unit)
                    {
                        if(squaredDistance(posX[unit], posY[unit], posX[target], posY[target]) <= 5184)
                        {
                            giveBall(target);
                            if(humanTeam[team])
                                setControlledUnit(target);
                        } else
                        if((posY[target] - posY[unit]) * (teamRole[team] == 0 ? 1 : -1) > 72)
                            linkTarget(unit, unit); // he ran past without it: keep it
                    }
                    runRoute(unit, 1);
                } else
                if(carrier < 0 && snapInFlight)
                    stateFlags[unit] |= 0x2000000;
                else
                    runRoute(unit, 1);
                break;

            case 9: // assignment 8: run the route, then block
            case 20: // assignment 12: run the route, then take on whoever comes close
                if(routePoint[unit] < routeLength[unit] - 1 || !block(unit, -1, record[0] == 9 ? 232 : 116))
                    runRoute(unit, 1);
                break;

            case 10: // kicker or punter: once the ball is ready, step up along the route and kick, once
                if(record[3] == 0 && (carrier == unit || mode == 2 && carrier < 0
                        || carrier >= 0 && unitKind[carrier] == 16 && unitTeam[carrier] == team))
                {
                    if(routePoint[unit] >= routeLength[unit] - 1)
                    {
                        if(humanTeam[team])
                        {
                            // the player's kick: the meter runs until 5 or fire, the arrows aim it
                            kickDistance = 8 + frameCount % 32;
                            record[4] = isKeyHeld(32914) ? -1 : isKeyHeld(8744) ? 1 : 0;
                            if(!isKeyNewlyPressed(65600))
                                break;
                        }
                        startKick(record, unit);
                    } else
                        runRoute(unit, 1);
                } else
                if(carrier < 0 && snapInFlight && unitKind[unit] == 17)
                    stateFlags[unit] |= 0x2000000; // the punter takes the long snap
                break;

            case 11: // holder: take the snap, hold it down (27) for the kick, then stand up
                if(carrier == unit)
                {
                    unitVelX[unit] = 0;
                    unitVelY[unit] = 0;
                    setUnitState(unit, 27);
                } else
                if(carrier < 0 && snapInFlight)
                    stateFlags[unit] |= 0x2000000;
                else
                if(unitState[unit] == 27)
                {
                    stateFlags[unit] &= ~0x200;
                    setUnitState(unit, 0);
                }
                break;

            case 12: // centre: the snap, once (a human centre snaps with 5 in tickUnit)
                if(record[3] == 0 && carrier == unit && humanControlled[unit] == 0)
                {
                    record[3] = 1;
                    snapBall(unit);
                }
                break;

            case 13: // assignment 7, zone: hold the zone, shadow whoever enters it, play a ball that comes down in it
            {
                if(ballInFlight && carrier < 0)
                    stateFlags[unit] |= 0x1000000;
                int zoneX = formationX[team] + routeX[unit][routeLength[unit] - 1];
                int zoneY = formationY[team] + routeY[unit][routeLength[unit] - 1];
                int radius = zoneRadius[unit];
                target = linkedUnit[unit];
                if(target >= 0 && (isDownOrEngaged(target) || unitTeam[target] == team
                        || squaredDistance(zoneX, zoneY, posX[target], posY[target]) > 4 * radius * radius))
                {
                    linkTarget(unit, -1);
                    record[4] = 0;
                    target = -1;
                }
                if(target < 0 && ballInFlight && carrier < 0
                        && squaredDistance(zoneX, zoneY, ballTargetX, ballTargetY) <= radius * radius)
                {
                    goTo(unit, ballTargetX, ballTargetY);
                    break;
                }
                if(target < 0 && !ballInFlight && radius > 0 && routePoint[unit] >= routeLength[unit] - 1)
                {
                    target = findNearest(unit, 1 | 4 | 64, 0, radius, 0, -1);
                    if(target >= 0)
                    {
                        linkTarget(unit, target);
                        record[4] = 1;
                    }
                }
                cover(unit, target);
                break;
            }

            case 15: // the ball changed hands or is loose: chase it or its new carrier; block if we have it
            case 19: // return blocking
                if(carrier >= 0 && unitTeam[carrier] == team)
                {
                    if(!block(unit, findNearest(unit, 1 | 4 | 64 | 256, 0, 464, 0, carrier), 464))
                        goTo(unit, posX[carrier], posY[carrier] + (teamRole[team] == 0 ? 116 : -116));
                } else
                if(record[0] == 15 || carrier >= 0)
                {
                    if(carrier < 0)
                        stateFlags[unit] |= 0x1000000;
                    chase(unit);
                } else
                    runRoute(unit, 1);
                break;

            case 17: // field the ball: get to where it comes down (sendReturnersToLanding) and catch it
                if(carrier < 0 && ballInFlight)
                {
                    stateFlags[unit] |= 0x1000000;
                    if(ballHeight > 0L)
                        goTo(unit, moveTargetX[unit], moveTargetY[unit]);
                    else
                        goTo(unit, ballX, ballY);
                } else
                if(carrier >= 0 && unitTeam[carrier] != team)
                    chase(unit);
                else
                if(carrier < 0 || !block(unit, -1, 232))
                    runRoute(unit, 1);
                break;

            case 18: // assignment 4, man coverage: shadow a receiver, tackle him if he catches it
                if(ballInFlight && carrier < 0)
                    stateFlags[unit] |= 0x1000000;
                target = linkedUnit[unit];
                if(target < 0 || isDownOrEngaged(target) || unitTeam[target] == team)
                {
                    target = findNearest(unit, 2 | 8 | 64 | 128, 9, 0, 0, -1);
                    linkTarget(unit, target);
                }
                cover(unit, target);
                break;
            }
        }

        // One frame along the unit's route from the play page (settleAlongPath steers at the next point, advanceUnit
        // moves and, with flag 1, goes on to the point after). At its end the unit stands, unless flag 2 keeps it
        // running the way the last leg went.
        private static void runRoute(int unit, int flags)
        {
            if(routeLength[unit] < 2)
                flags &= ~2;
            if((flags & 2) == 0 && routePoint[unit] >= routeLength[unit] - 1)
            {
                setUnitState(unit, 0);
                return;
            }
            settleAlongPath(unit);
            advanceUnit(unit, flags, 0);
        }

        // Shadows target, the man covered; with nobody to cover, keeps to the route.
        private static void cover(int unit, int target)
        {
            if(target < 0)
                runRoute(unit, 1);
            else
            {
                moveToTarget(unit, 2, 0, maxSpeed[unit]);
                advanceUnit(unit, 0, 0);
            }
        }

        // Runs at (x, y) at full speed.
        private static void goTo(int unit, int x, int y)
        {
            stateFlags[unit] &= ~0x2000;
            moveTargetX[unit] = x;
            moveTargetY[unit] = y;
            steerUnit(unit, maxSpeed[unit]);
            advanceUnit(unit, 0, 0);
            setUnitState(unit, unitVelX[unit] != 0 || unitVelY[unit] != 0 ? 1 : 0);
        }

        // Runs at the carrier (or at the loose ball) and tackles him on contact (moveToTarget -> resolveContact).
        private static void chase(int unit)
        {
            stateFlags[unit] &= ~0x2000;
            moveToTarget(unit, 32 | 1, 0, maxSpeed[unit]);
            advanceUnit(unit, 0, 0);
        }

        // Blocks target, or when there is none, the opponent the unit already blocks, or else the nearest opponent
        // nobody has taken within range; false when there is nobody to block.
        private static boolean block(int unit, int target, int range)
        {
            if(target < 0)
                target = linkedUnit[unit];
            if(target < 0 || unitTeam[target] == unitTeam[unit] || isDownOrEngaged(target)
                    || squaredDistance(posX[unit], posY[unit], posX[target], posY[target]) > range * range)
                target = findNearest(unit, 1 | 2 | 4 | 64, 0, range, 0, -1);
            if(target != linkedUnit[unit])
                linkTarget(unit, target);
            if(target < 0)
                return false;
            stateFlags[unit] &= ~0x2000;
            moveToTarget(unit, 1, 0, maxSpeed[unit]);
            advanceUnit(unit, 0, 0);
            return true;
        }

        // The ball carrier: upfield (+Y for the side in teamRole 0), away from the nearest tackler, with one juke
        // or stiff arm (tryEvasiveMove) when he closes in.
        private static void runWithBall(int unit)
        {
            int x = posX[unit];
            int tackler = findNearest(unit, 1 | 4 | 64, 0, 232, 0, -1);
            if(tackler >= 0)
            {
                if((stateFlags[unit] & 0x400000) == 0
                        && squaredDistance(posX[unit], posY[unit], posX[tackler], posY[tackler]) < 13456
                        && tryEvasiveMove(unit, true))
                    return;
                x += posX[unit] < posX[tackler] ? -116 : 116;
            }
            goTo(unit, Math.max(-852, Math.min(852, x)),
                    posY[unit] + (teamRole[unitTeam[unit]] == 0 ? 232 : -232));
        }

        private static int playOffense;
        private static int lineOfScrimmage;
        private static long deadTime;

        // One frame of the match: the screen on screenId runs and draws; the play itself, the field and the HUD.
        static void update()
        {
            Graphics g = GameCanvas.graphics;
            if(screenId == 13 || screenId == 14 || screenId == 22)
            {
                updatePauseMenu();
                return;
            }
            tickTimers();
            switch(screenId)
            {
            case 0:
                initLevel();
                snapCamera(0, 0);
                quarter = 1;
                scoreHome = scoreAway = 0;
                break;

            case 1:
                drawField(g, false);
                drawMatchupScene(g);
                drawText(g, new StringBuffer().append(playerTeamAbbrev).append(" VS ").append(cpuTeamAbbrev).toString(), 64, 20, 12, 1);
                updateMatchupScene();
                if(matchupPage > 7)
                    startNewGame();
                return;

            case 4:
                nextPlay();
                break;

            case 26:
            case 27:
                callPlay(g);
                return;

            case 15:
                ready = true;
                updateUnit(0, frameTime);
                updateUnit(1, frameTime);
                if(playPhase == 3)
                {
                    // offside: five yards, the same down again
                    currentDown++;
                    distanceLeft -= 116;
                    message = "OFFSIDE";
                    screenId = 4;
                    break;
                }
                deadTime += frameTime;
                if(isReady(0) && isReady(1) || deadTime > 4000L)
                {
                    resetRound();
                    clockRunning = true;
                    lineOfScrimmage = ballSpotY;
                    deadTime = 0L;
                    screenId = 9;
                }
                break;

            case 9:
                if(isKeyNewlyPressed(1))
                    switchControlledUnit();
                // until the centre snaps, only he and the player's man act; the others hold their stance
                int centre = findBallCarrier();
                if(centre >= 0 && unitKind[centre] == 6 && unitState[centre] == 17)
                {
                    updateRow(0, frameTime);
                    updateRow(1, frameTime);
                } else
                {
                    updateUnit(0, frameTime);
                    updateUnit(1, frameTime);
                }
                updateFlight();
                if(playPhase == 2)
                    checkDeadBall();
                if(playPhase == 3 && (deadTime += frameTime) > 2500L)
                    endPlay();
                break;

            case 20:
                drawField(g, true);
                drawParticles(g);
                drawText(g, "FINAL", 64, 50, 12, 1);
                drawText(g, new StringBuffer().append(playerTeamAbbrev).append(" ").append(playerIsHome ? scoreHome : scoreAway).append(" - ").append(playerIsHome ? scoreAway : scoreHome).append(" ").append(cpuTeamAbbrev).toString(), 64, 66, 12, 1);
                if(isKeyNewlyPressed(327744))
                    leaveMatch();
                return;

            }
            if(isKeyNewlyPressed(262144))
            {
                openMenu();
                clearKeyQueue();
                return;
            }
            drawField(g, true);
        }

        // The next down, kick-off or try: the CPU's play and the player's, or the play-call screen first.
        private static void nextPlay()
        {
            playPhase = 0;
            playOutcome = 0;
            if(mode == 2 || mode == 4)
            {
                menuChoice = mode == 2 ? (teamRole[0] == 0 ? 0 : 64) : (teamRole[0] == 0 ? 61 : 63);
                startPlay();
                return;
            }
            suggestionMade = false;
            suggestPlay();
            screenId = teamRole[0] == 0 ? 26 : 27;
        }

        // The play-call screen: left/right turn the pages of run, pass and (on 4th down) special plays, up/down pick
        // one of the five on the page, 5 or fire calls it. The diagram shows the highlighted play.
        private static void callPlay(Graphics g)
        {
            int pages = currentDown == 4 ? 7 : 6;
            int page = callGroup * 3 + callPage;
            if(isKeyNewlyPressed(32784))
                page = (page + pages - 1) % pages;
            if(isKeyNewlyPressed(8224))
                page = (page + 1) % pages;
            callGroup = page / 3;
            callPage = page % 3;
            int count = callGroup == 2 ? (teamRole[0] == 0 && mode != 4 ? 2 : 1) : callPage == 2 && teamRole[0] == 1 ? 4 : 5;
            if(isKeyNewlyPressed(16388))
                playCursor = (playCursor + count - 1) % count;
            if(isKeyNewlyPressed(131328))
                playCursor = (playCursor + 1) % count;
            if(playCursor >= count)
                playCursor = 0;
            int play;
            if(callGroup == 2)
                play = (teamRole[0] == 0 ? 60 : 62) + (mode == 4 ? 1 : playCursor);
            else
                play = teamRole[0] == 0 ? 2 + 15 * callGroup + 5 * callPage + playCursor : 32 + 14 * callGroup + 5 * callPage + playCursor;
            loadUnitData(0, play);
            g.setClip(0, 0, 128, 128);
            g.setColor(0x1b6b1b);
            g.fillRect(0, 0, 128, 128);
            drawTitleBar(g, 0, 2, 128);
            drawText(g, callGroup == 2 ? "SPECIAL" : callGroup == 0 ? "RUN" : "PASS", 64, 12, 12, 1);
            for(int u = 0; u < 8; u++)
            {
                drawPath(g, u, false);
                drawPathCircle(g, u, false);
            }
            drawText(g, new StringBuffer().append(playCursor + 1).append("/").append(count).toString(), 64, 104, 12, 1);
            drawSoftkeyBar(g);
            if(isKeyNewlyPressed(262144))
            {
                openMenu();
                clearKeyQueue();
                return;
            }
            if(isKeyNewlyPressed(327744))
            {
                clearKeyQueue();
                menuChoice = play;
                if(play == 60)
                    mode = 3;
                startPlay();
            }
        }

        // Both teams' players for the play called: the CPU's page, the huddles, then the walk to the line (screen 15).
        private static void startPlay()
        {
            if(currentDown == 4 && teamRole[1] == 0 && mode < 2)
                mode = ballSpotY >= 464 ? 4 : 3;
            int page = choosePlayPage(0);
            int cpuPage = choosePlayPage(1);
            playOffense = teamRole[0] == 0 ? 0 : 1;
            ballFlags = 0;
            possessionSpotY = 60000;
            assignHumanUnits(0, teamRole[0]);
            setUpTeamForPlay(0, page, 0, ballSpotY);
            setUpTeamForPlay(1, cpuPage, 0, ballSpotY);
            assignHumanUnits(0, teamRole[0]);
            if(mode != 2)
                ballY = ballSpotY;
            ballX = 0;
            playPhase = 0;
            ballInPlay = false;
            message = "";
            deadTime = 0L;
            screenId = 15;
        }

        // A live ball becomes dead: a tackle, the carrier out of bounds or in the end zone, a pass on the ground, a
        // field goal come down, a kick or fumble that nobody picks up.
        private static void checkDeadBall()
        {
            int carrier = findBallCarrier();
            if(carrier >= 0)
            {
                int team = unitTeam[carrier];
                int ahead = teamRole[team] == 0 ? posY[carrier] : -posY[carrier];
                if(ahead >= 1160 || unitState[carrier] == 3 || unitState[carrier] == 4 || unitState[carrier] == 11
                        || unitState[carrier] == 42 || Math.abs(posX[carrier]) > 870)
                    playPhase = 3;
                deadTime = 0L;
            } else
            if(!ballInFlight && !snapInFlight && (ballFlags & 0x10) == 0 && ballLauncher >= 0)
                playPhase = 3;
            else
            if(!ballInFlight && !snapInFlight && (mode != 2 || ballInPlay) && (deadTime += frameTime) > 3000L)
                playPhase = 3;
            if(mode == 4 && ballInFlight && ballY >= 1160 && Math.abs(ballX) <= 160)
                playOutcome = 5;
            if(playPhase == 3)
            {
                clockRunning = false;
                deadTime = 0L;
            }
        }

        // The result of the play: the score, the spot, the down and distance, who has the ball next, the quarter.
        private static void endPlay()
        {
            int carrier = findBallCarrier();
            int team = carrier >= 0 ? unitTeam[carrier] : mode == 2 || mode == 3 ? 1 - playOffense : playOffense;
            int spot = teamRole[team] == 0 ? ballY : -ballY;
            if(carrier >= 0)
                spot = teamRole[team] == 0 ? posY[carrier] : -posY[carrier];
            else
            if(team == playOffense && mode < 2)
                spot = lineOfScrimmage;
            if(teamRole[team] != 0)
                swapSides();
            int kicker = -1;
            if(mode == 4)
            {
                if(currentDown == 0 || playOutcome == 5)
                    kicker = playOffense;
                if(playOutcome == 5)
                    addScore(playOffense, currentDown == 0 ? 1 : 3, currentDown == 0 ? "EXTRA POINT" : "FIELD GOAL");
                else
                if(kicker < 0)
                    changePossession(1 - playOffense, -lineOfScrimmage);
            } else
            if(carrier >= 0 && spot >= 1160)
            {
                addScore(team, 6, "TOUCHDOWN");
                setBallSpot(4, 0, 0);
                currentDown = 0;
                mode = 4;
            } else
            if(carrier >= 0 && spot <= -1160 && team == playOffense && mode < 2)
            {
                addScore(1 - team, 2, "SAFETY");
                kicker = team;
            } else
            if(team != playOffense || mode == 2 || mode == 3)
                changePossession(team, spot < -1141 ? -696 : spot);
            else
            {
                distanceLeft -= spot - lineOfScrimmage;
                ballSpotY = Math.min(spot, 1141);
                if(distanceLeft <= 0)
                {
                    currentDown = 1;
                    distanceLeft = 232;
                    message = "FIRST DOWN";
                } else
                if(++currentDown > 4)
                {
                    changePossession(1 - team, -ballSpotY);
                    message = "TURNOVER ON DOWNS";
                }
                mode = 1;
            }
            if(kicker >= 0)
            {
                int from = mode == 4 ? 0 : 5;
                if(teamRole[kicker] != 0)
                    swapSides();
                currentDown = 1;
                distanceLeft = 232;
                resetBall();
                setBallSpot(from, 0, 0);
                ballY = ballSpotY;
            }
            deadTime = 0L;
            screenId = 4;
            if(quarterClock <= 0L && mode != 4)
            {
                quarter++;
                if(quarter > 4)
                {
                    // the final whistle: both teams stand still under the final score
                    pauseTeamSprites(0);
                    pauseTeamSprites(1);
                    screenId = 20;
                    recordResult();
                } else
                if(quarter == 3)
                    beginMatch(2);
                else
                    quarterClock = quarterLength;
            }
        }

        private static void changePossession(int team, int spot)
        {
            if(teamRole[team] != 0)
                swapSides();
            ballSpotY = Math.max(-1141, Math.min(spot, 1141));
            currentDown = 1;
            distanceLeft = 232;
            mode = 1;
        }

        private static void addScore(int team, int points, String what)
        {
            if((team == 0) == playerIsHome)
                scoreHome += points;
            else
                scoreAway += points;
            message = what;
            playOutcome = 4;
        }

        // A season or playoff game's score goes into the season's tables, which are saved.
        private static void recordResult()
        {
            if(gameMode == 1)
            {
                seasonResults[scheduleGame * 10] = (byte)scoreHome;
                seasonResults[scheduleGame * 10 + 1] = (byte)scoreAway;
            } else
            if(gameMode == 4)
            {
                playoffData[(playoffMatch << 2) + 2] = (byte)scoreHome;
                playoffData[(playoffMatch << 2) + 3] = (byte)scoreAway;
            }
            if(gameMode == 1 || gameMode == 4)
                persistState(true);
        }

        // Back to the menus: the season's screens after a season or playoff game, else the main menu.
        private static void leaveMatch()
        {
            stopSound();
            menuState = gameMode == 1 ? 34 : gameMode == 4 ? 55 : 3;
            setGameState(loadMenuId);
            screenId = 0;
        }

        // The field under the camera, the players by depth, the ball and the markers, then the HUD.
        private static void drawField(Graphics g, boolean hud)
        {
            int carrier = findBallCarrier();
            if(carrier >= 0)
                setCameraTarget(posX[carrier], posY[carrier] == 0 ? 1 : posY[carrier]);
            else
                setCameraTarget(ballX, ballY == 0 ? 1 : ballY);
            updateCamera();
            clampCamera();
            // with the HUD, the field only between its top panel and its bottom bar
            setClipRegion(0, hud ? 14 : 0, 128, hud ? 104 : 128);
            int[] order = new int[16];
            for(int u = 0; u < 16; u++)
            {
                unitScreenX[u] = ((posX[u] + 1140) * mapPixelWidth) / 2280 - viewOffsetX;
                unitScreenY[u] = ((-posY[u] + 2280) * mapPixelHeight) / 4560 - viewOffsetY;
                unitActive[u] = screenId != 1 && isPointInside(unitScreenX[u], unitScreenY[u]);
                sprites[u].setPosition(unitScreenX[u], unitScreenY[u]);
                int at = u;
                for(; at > 0 && posY[order[at - 1]] < posY[u]; at--)
                    order[at] = order[at - 1];
                order[at] = u;
            }
            if(screenId == 1)
                return;
            for(int i = 0; i < 16; i++)
            {
                updateAndDrawUnit(order[i]);
                updateAnimation(order[i]);
            }
            snapshotTeam(0);
            snapshotTeam(1);
            drawBall(g);
            if(!hud)
                return;
            g.setClip(0, 0, 128, 128);
            drawTopPanel(g, 0, 0, 128, 11, 8066, 0x3046bb, 4156, 0x3046bb);
            long seconds = (quarterClock + 999L) / 1000L;
            drawText(g, new StringBuffer().append(playerTeamAbbrev).append(" ").append(playerIsHome ? scoreHome : scoreAway).append("  ").append(cpuTeamAbbrev).append(" ").append(playerIsHome ? scoreAway : scoreHome).toString(), 2, 10, 12, 4);
            drawText(g, new StringBuffer().append("Q").append(Math.min(quarter, 4)).append(" ").append(seconds / 60L).append(seconds % 60L < 10L ? ":0" : ":").append(seconds % 60L).toString(), 126, 10, 12, 8);
            if(screenId == 9 && mode != 1 && teamRole[0] == 0 && !ballInPlay)
            {
                drawBorderedRect(g, 86, 12, 40, 11, 0xffffff, 0, 4156);
                drawBar(g, 88, 14, 36, 7, 0xffff00, (kickDistance - 8) * 100 / 31);
            }
            drawBottomBar(g, 0, 0);
            String down = mode == 2 ? "KICK OFF" : mode == 4 ? "KICK" : new StringBuffer().append(currentDown).append(currentDown == 1 ? "ST & " : currentDown == 2 ? "ND & " : currentDown == 3 ? "RD & " : "TH & ").append((distanceLeft + 22) / 23).toString();
            drawText(g, playPhase == 3 && message.length() > 0 ? message : down, 64, 127, 12, 1);
        }

        // Back from the pause menu to the play-call screen (26 or 27) an interruption left: showNotify saved
        // its selection.
        static void resumePlayCall()
        {
            for(int i = 0; i < 3; i++)
                playCallBytes[i] = savedPlayCallBytes[i];
            playCursor = savedPlayCursor;
            callGroup = savedCallGroup;
            callPage = savedCallPage;
            screenId = interruptedScreen;
            interruptedScreen = 0;
        }

        // Practice: every down is the player's, first and ten from his own twenty.
        static void setUpPracticeDown()
        {
            clearBallState();
            teamRole[0] = 0;
            teamRole[1] = 1;
            ballX = 0;
            ballY = ballSpotY;
            mode = 1;
        }

        // Routes of a special-teams play: the kicking side's in yellow, the other side's in orange.
        static void chooseMarkerColor(int unit)
        {
            GameCanvas.graphics.setColor(teamRole[unitTeam[unit]] == 0 ? 0xffff00 : 0xff8000);
        }


        // Changes the setting behind an option by delta, wrapping over the values getOptionValue shows.
        static void changeOption(int delta, int optionId)
        {
            switch(optionId)
            {
            case 769:
                difficultyOption = wrap(difficultyOption + delta, difficultyTexts.length);
                break;

            case 1442:
                quarterLengthOption = wrap(quarterLengthOption + delta, quarterLengthTexts.length);
                break;

            case 1462:
            case 261:
                lastY2 = wrap(lastY2 + delta, itemTexts.length);
                break;

            case 1431:
                menuIndexH ^= 1;
                break;

            case 1450:
            case 250:
                introOption ^= 1;
                break;

            case 399:
                lastPlayResult ^= 1;
                break;

            case 803:
            case 240:
                stateByte ^= 1;
                break;

            case 813:
            case 227:
                eventLoop ^= 1;
                break;

            case 796:
            case 234:
                soundOption ^= 1;
                if(soundOption == 1)
                    stopSound();
                break;
            }
            dirtyFlag = true;
        }

        private static int wrap(int value, int count)
        {
            return (value % count + count) % count;
        }

        // Each division's four teams {team, W, L, T, points scored} from the results of the games played so far.
        static void computeStandings()
        {
            divisionStandings = new short[8][4][5];
            for(int team = 0; team < 32; team++)
                divisionStandings[team >> 2][team & 3][0] = (short)team;
            for(int game = 0; game < 256; game++)
            {
                if(seasonResults[game * 10] < 0)
                    continue;
                for(int side = 0; side < 2; side++)
                {
                    int team = seasonSchedule[(game << 2) + side];
                    int own = seasonResults[game * 10 + side];
                    int other = seasonResults[game * 10 + 1 - side];
                    short[] row = divisionStandings[team >> 2][team & 3];
                    row[own > other ? 1 : own < other ? 2 : 3]++;
                    row[4] += own;
                }
            }
        }

        // Once the regular season is over: the six teams of each conference (four division winners, then two wild
        // cards, best first) into playoffTeams and the first two rounds, and the winner of each decided game into
        // its place in the next round.
        static void updatePlayoffTeams()
        {
            if(getCurrentGame() < 256)
                return;
            computeStandings();
            playoffTeams = new int[12];
            for(int conference = 0; conference < 2; conference++)
            {
                int[] seeds = new int[8];
                for(int division = 0; division < 4; division++)
                {
                    seeds[division] = (conference << 4) + (division << 2);
                    for(int team = seeds[division] + 1; team < (conference << 4) + (division << 2) + 4; team++)
                        if(standingsKey(team) > standingsKey(seeds[division]))
                            seeds[division] = team;
                }
                for(int wildCard = 4; wildCard < 6; wildCard++)
                {
                    seeds[wildCard] = -1;
                    for(int team = conference << 4; team < (conference << 4) + 16; team++)
                    {
                        boolean seeded = false;
                        for(int i = 0; i < wildCard; i++)
                            seeded |= seeds[i] == team;
                        if(!seeded && (seeds[wildCard] < 0 || standingsKey(team) > standingsKey(seeds[wildCard])))
                            seeds[wildCard] = team;
                    }
                }
                for(int i = 0; i < 4; i++)
                    for(int j = 0; j < 3 - i; j++)
                        if(standingsKey(seeds[j + 1]) > standingsKey(seeds[j]))
                        {
                            int team = seeds[j];
                            seeds[j] = seeds[j + 1];
                            seeds[j + 1] = team;
                        }
                for(int i = 0; i < 6; i++)
                    playoffTeams[conference * 6 + i] = seeds[i];
                // wild card games 4th v 5th and 3rd v 6th; their winners visit the 1st and the 2nd
                int game = conference << 3;
                if(playoffData[game] < 0)
                {
                    playoffData[game] = (byte)seeds[3];
                    playoffData[game + 1] = (byte)seeds[4];
                    playoffData[game + 4] = (byte)seeds[2];
                    playoffData[game + 5] = (byte)seeds[5];
                    playoffData[game + 16] = (byte)seeds[0];
                    playoffData[game + 20] = (byte)seeds[1];
                }
            }
            for(int match = 0; match < 10; match++)
                if(playoffData[(match << 2) + 2] >= 0)
                {
                    int winner = playoffData[(match << 2) + 2] > playoffData[(match << 2) + 3] ? 0 : 1;
                    if(match < 4)
                        playoffData[(match + 4 << 2) + 1] = playoffData[(match << 2) + winner];
                    else
                        playoffData[(6 + match / 2 << 2) + (match & 1)] = playoffData[(match << 2) + winner];
                }
        }

        private static int standingsKey(int team)
        {
            short[] row = divisionStandings[team >> 2][team & 3];
            return ((row[1] << 2) + row[3]) * 1000 + row[4];
        }

        // Title bar with the text titleId, then rows items (the strings that follow the title) from listOffset,
        // the one at cursorIndex highlighted.
        static void drawMenu(Graphics g, int rows, int titleId)
        {
            if(!dirtyFlag)
                return;
            drawTitleBar(g, 0, 2, 128);
            drawText(g, readString(titleId), 64, 12, 12, 1);
            int id = titleId + stringLength(titleId);
            for(int i = 0; i < listOffset; i++)
                id += stringLength(id);
            for(int row = 0; row < rows && row + listOffset < itemCount; row++)
            {
                int y = 22 + row * 16;
                if(row == cursorIndex)
                    drawHighlight(g, 8, y, 112, 14);
                drawText(g, readString(id), 64, y + 11, 12, 1);
                id += stringLength(id);
            }
            if(listOffset > 0)
                drawScrollArrow(g, 64, 19, 1, 4, true);
            if(listOffset + rows < itemCount)
                drawScrollArrow(g, 64, 24 + rows * 16, 4, 4, true);
            dirtyFlag = false;
        }

        // The yes/no dialog: title, message and the two answers, the one at cursorIndex highlighted.
        static void drawDialog(Graphics g, int titleId, int messageId)
        {
            if(!dirtyFlag)
                return;
            drawTitleBar(g, 0, 2, 128);
            drawText(g, readString(titleId), 64, 12, 12, 1);
            drawWrappedText(g, readString(messageId), 64, 24, 120, 40, 9, 1);
            for(int i = 0; i < 2; i++)
            {
                int y = 70 + i * 16;
                if(i == cursorIndex)
                    drawHighlight(g, 32, y, 64, 14);
                drawText(g, readString(i == 0 ? 28 : 32), 64, y + 11, 12, 1);
            }
            dirtyFlag = false;
        }

        // Up/down moves cursorIndex over itemCount through a window of rows (scrolling listOffset); left/right
        // turns pageIndex over pageCount.
        static void updateCursor(int rows)
        {
            if(rows > itemCount)
                rows = itemCount;
            if(isKeyHeld(16388))
            {
                if(cursorIndex > 0)
                    cursorIndex--;
                else
                if(listOffset > 0)
                    listOffset--;
            } else
            if(isKeyHeld(131328))
            {
                if(cursorIndex < rows - 1)
                    cursorIndex++;
                else
                if(cursorIndex + listOffset < itemCount - 1)
                    listOffset++;
            } else
            if(pageCount > 0 && isKeyHeld(32784))
                pageIndex = (pageIndex + pageCount - 1) % pageCount;
            else
            if(pageCount > 0 && isKeyHeld(8224))
                pageIndex = (pageIndex + 1) % pageCount;
            else
                return;
            clearKeyQueue();
            dirtyFlag = true;
        }

        static void drawSegmentedBar(Graphics g, int x, int y, int w, int h, int light, int face, int dark, int shadow, int frame, int text)
        {
            g.setColor(face);
            g.fillRect(x, y, w, h);
            g.setColor(light);
            g.drawLine(x, y, x + w - 1, y);
            g.setColor(dark);
            g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
            g.setColor(frame);
            g.drawRect(x, y, w - 1, h - 1);
        }
    }
}
