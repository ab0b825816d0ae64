import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

// Team spawning. Members of this class used here and declared in its other source parts:
//   private static void initActor(int slot)
//   private static void updateFacing(int slot)
//   resetUnit(int slot, int group)
//   updateSelection(int a, int b)
//   public static void linkActor(int actor, int target)
//   public static void setUnitState(int actor, int state)
//   public static void updateAnimation(int actor)
//   public static int setSpriteFrame(int actor, int frame)
public final class GameCanvas extends FullCanvas
	implements Runnable
{

    public static Graphics graphics;
    public static long timestamp;
    public static int gameMode;
    public static int selectedIndex;
    public static int frameCounter;
    public static int keyFlags;
    public static int menuState;
    public static String statusText;
    private static boolean formationReady;
    static int defenseMap[];
    public static boolean pressed[];
    public static int activeSlots[];
    private static int cameraMode;
    public static int mode;
    public static int difficulty;
    public static int actionFlags;
    public static byte cameraBytes[][];
    public static int animDelay[];
    public static int posX[];
    public static int posY[];
    public static int baseX[];
    public static int baseY[];
    public static int bonusTable[];
    public static byte cellFlags[];
    public static int actorXs[];
    public static int actorHealth[];
    public static int actorFrames[];
    public static int actorHitboxes[][][];
    public static int actorLayers[];
    public static int actorGroups[];
    public static byte actorTypes[];
    public static int actorFlags[];
    public static int stateFlags[];
    public static AnimationPlayer sprites[];
 
    private static final int PLAYERS_PER_SIDE = 8;
    
    public static int unitKind[];
    public static int actorTimer[];
    public static int effectFrames[][];
    public static int effectPaths[][];
    public static int attackSlot[];
    public static int groupIndex[];
    public static int cellX[];
    public static int cellY[];
    public static int cellState[];
    public static int queueCount[];
    public static boolean enabled[];
    public static int slotOffsetsC[];
    public static int moveTicks[];
    public static short cellTable[][][];
    public static int modeTable[];
    public static int animStart[];
    public static int animEnd[];
    public static int animStep[];
    public static short animShort[];
    public static int animCount;
    
    public static void spawnUnit(int slot, int groupIdx, int cx, int cy)
    {
        if(gameMode == 3)
            updateSelection(0, modeTable[0]);
        
        int cellOffX[] = new int[] {
            50, -50, 120, -120, -120, 120, -50, 50
        };
        int cellOffY[] = new int[] {
            180, 180, 150, 150, 45, 45, -30, -30
        };
        
        int beforeOrder[] = new int[] {
            4, 4, 12, 6, 3, 9, 1, 1
        };
        
        cellState[slot] = 0;
        cellX[slot] = cx;
        cellY[slot] = cy;
        queueCount[slot] = 0;
        animShort[slot] = (short)groupIdx;
        slotOffsetsC[slot] = 0;
        moveTicks[slot] = 0;
        attackSlot[slot] = -1;
        animCount = -1;
        
        int actorOffset;
        if(modeTable[slot] == 0)
            actorOffset = -180;
        else
            actorOffset = 180;
        
        resetUnit(slot, groupIdx);
        for(int i = 0; i < PLAYERS_PER_SIDE; i++)
        {
            int actorId = slot << 3;
            actorId += i;
            actorLayers[actorId] = -1;
            for(int j = 0; j < actorFrames[actorId]; j++)
            {
                
                actorHitboxes[actorId][j] = null;
                
            }

            actorHitboxes[actorId] = null;
            actorFrames[actorId] = -1;
            System.gc();
            int unit = actorId;
            int teamSlot = bonusTable[unit];
            int teamMod = modeTable[teamSlot];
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
                actorFrames[unit] = 6;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                int part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(17, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                actorLayers[unit] = 0;
                break;

            case 15: // '\017'
            case 17: // '\021'
                actorFrames[unit] = 6;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(10, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(8, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                if(unitKind[unit] == 17 && animEnd[bonusTable[unit]] == 0 && animStep[bonusTable[unit]] == 0 && animStart[bonusTable[unit]] == 3)
                    actorLayers[unit] = 2;
                else
                    actorLayers[unit] = 0;
                break;

            case 21: // '\025'
                actorFrames[unit] = 8;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(9, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(5, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);

                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                {
                    actorLayers[unit] = 2;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 0: // '\0'
                    actorLayers[unit] = 5;
                    break;

                case 8: // '\b'
                    actorLayers[unit] = 0;
                    break;

                case 9: // '\t'
                    actorLayers[unit] = 3;
                    break;

                case 11: // '\013'
                    actorLayers[unit] = 1;
                    break;
                }
                break;

            case 22: // '\026'
                actorFrames[unit] = 6;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(9, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);

                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4 || animStep[bonusTable[unit]] == 3)
                {
                    actorLayers[unit] = 2;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 0: // '\0'
                    actorLayers[unit] = 4;
                    break;

                case 8: // '\b'
                    actorLayers[unit] = 0;
                    break;

                case 11: // '\013'
                    actorLayers[unit] = 1;
                    break;
                }
                break;

            case 23: // '\027'
                actorFrames[unit] = 6;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                    actorLayers[unit] = 1;
                else
                    actorLayers[unit] = 0;
                break;

            case 24: // '\030'
                actorFrames[unit] = 7;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(13, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 3 || animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 1;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 0: // '\0'
                    actorLayers[unit] = 5;
                    break;

                case 6: // '\006'
                    actorLayers[unit] = 0;
                    break;

                case 7: // '\007'
                    actorLayers[unit] = 3;
                    break;
                }
                break;

            case 10: // '\n'
                actorFrames[unit] = 9;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(16, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(18, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(13, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 3 || animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 3;
                    break;
                }
                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                {
                    actorLayers[unit] = 7;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 4: // '\004'
                    actorLayers[unit] = 2;
                    break;

                case 5: // '\005'
                    actorLayers[unit] = 1;
                    break;

                case 6: // '\006'
                    actorLayers[unit] = 0;
                    break;

                case 7: // '\007'
                    actorLayers[unit] = 6;
                    break;
                }
                break;

            case 9: // '\t'
                actorFrames[unit] = 9;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(13, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(16, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(18, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 7;
                    break;
                }
                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                {
                    actorLayers[unit] = 4;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 4: // '\004'
                    actorLayers[unit] = 2;
                    break;

                case 5: // '\005'
                    actorLayers[unit] = 1;
                    break;

                case 6: // '\006'
                    actorLayers[unit] = 6;
                    break;

                case 7: // '\007'
                    actorLayers[unit] = 0;
                    break;
                }
                break;

            case 8: // '\b'
                actorFrames[unit] = 10;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(13, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(16, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(18, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(17, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(20, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 7;
                    break;
                }
                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                {
                    actorLayers[unit] = 4;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 4: // '\004'
                    actorLayers[unit] = 2;
                    break;

                case 5: // '\005'
                    actorLayers[unit] = 1;
                    break;

                case 6: // '\006'
                    actorLayers[unit] = 6;
                    break;

                case 7: // '\007'
                    actorLayers[unit] = 0;
                    break;

                case 12: // '\f'
                    actorLayers[unit] = 8;
                    break;
                }
                break;

            case 12: // '\f'
            case 13: // '\r'
                actorFrames[unit] = 11;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(13, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(18, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(16, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(20, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                {
                    actorLayers[unit] = 4;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 12: // '\f'
                    actorLayers[unit] = 9;
                    break;

                case 5: // '\005'
                    actorLayers[unit] = 3;
                    break;

                case 0: // '\0'
                    actorLayers[unit] = 0;
                    break;

                case 6: // '\006'
                    actorLayers[unit] = 6;
                    break;

                case 7: // '\007'
                    actorLayers[unit] = 0;
                    break;

                case 4: // '\004'
                    actorLayers[unit] = 1;
                    break;
                }
                break;

            case 7: // '\007'
                actorFrames[unit] = 10;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(5, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(9, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(2, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 3 || animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 4;
                    break;
                }
                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                {
                    actorLayers[unit] = 8;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 0: // '\0'
                    actorLayers[unit] = 7;
                    break;

                case 1: // '\001'
                    actorLayers[unit] = 6;
                    break;

                case 8: // '\b'
                    actorLayers[unit] = 2;
                    break;

                case 9: // '\t'
                    actorLayers[unit] = 0;
                    break;

                case 11: // '\013'
                    actorLayers[unit] = 3;
                    break;
                }
                break;

            case 16: // '\020'
                actorFrames[unit] = 1;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;

                actorHitboxes[unit][part++] = FootballGame.createPlayerData(11, actorTimer[unit]);
                actorLayers[unit] = 0;
                break;

            case 14: // '\016'
            default:
                break;

            case 3: // '\003'
                actorFrames[unit] = 9;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(5, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(2, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(9, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 3 || animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 6;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 0: // '\0'
                    actorLayers[unit] = 7;
                    break;

                case 1: // '\001'
                    actorLayers[unit] = 4;
                    break;

                case 8: // '\b'
                case 11: // '\013'
                    actorLayers[unit] = 2;
                    break;

                case 9: // '\t'
                    actorLayers[unit] = 0;
                    break;
                }
                break;

            case 2: // '\002'
                actorFrames[unit] = 10;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(2, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(9, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(5, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 3 || animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 5;
                    break;
                }
                if(animStep[bonusTable[unit]] == 2 || animStep[bonusTable[unit]] == 4)
                {
                    actorLayers[unit] = 8;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 0: // '\0'
                    actorLayers[unit] = 4;
                    break;

                case 1: // '\001'
                    actorLayers[unit] = 0;
                    break;

                case 8: // '\b'
                    actorLayers[unit] = 2;
                    break;

                case 9: // '\t'
                    actorLayers[unit] = 4;
                    break;

                case 11: // '\013'
                    actorLayers[unit] = 3;
                    break;
                }
                break;

            case 0: // '\0'
                actorFrames[unit] = 7;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(7, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(8, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 3 || animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 3;
                    break;
                }
                switch(animStep[bonusTable[unit]])
                {
                case 0: // '\0'
                    actorLayers[unit] = 1;
                    break;

                case 1: // '\001'
                    actorLayers[unit] = 0;
                    break;
                }
                break;

            case 1: // '\001'
                actorFrames[unit] = 9;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(2, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(3, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(9, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(5, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(19, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(1, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 3 || animStep[bonusTable[unit]] == 5)
                {
                    actorLayers[unit] = 6;
                    break;
                }
                switch(actorTimer[unit])
                {
                case 0: // '\0'
                    actorLayers[unit] = 7;
                    break;

                case 1: // '\001'
                    actorLayers[unit] = 0;
                    break;

                case 8: // '\b'
                    actorLayers[unit] = 2;
                    break;

                case 9: // '\t'
                    actorLayers[unit] = 4;
                    break;

                case 11: // '\013'
                    actorLayers[unit] = 3;
                    break;
                }
                break;

            case 6: // '\006'
                actorFrames[unit] = 7;
                actorHitboxes[unit] = new int[actorFrames[unit]][];

                part = 0;
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(12, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(9, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(4, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(6, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(15, actorTimer[unit]);
                
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(20, actorTimer[unit]);
                actorHitboxes[unit][part++] = FootballGame.createPlayerData(14, actorTimer[unit]);
                if(animStep[bonusTable[unit]] == 2)
                    actorLayers[unit] = 3;
                else
                if(actorTimer[unit] == 12)
                    actorLayers[unit] = 5;
                else
                    actorLayers[unit] = 0;
                break;
            }
            FootballGame.updatePlayerData(actorHitboxes[unit][actorLayers[unit]], unit);
            int kind = unitKind[(slot << 3) + i];

            // count earlier players of the same kind in this team
            int sameKindBefore = 0;
            for(int j = 0; j < i; j++)
                if(kind == unitKind[(slot << 3) + j])
                    sameKindBefore++;

            int formation = -1;
            for(int attempt = 0; attempt < 1; attempt++)
            {
                short mode2 = cellTable[slot][0][1];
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
            actorGroups[actorId] = formation + slot;
            actorTypes[actorId] = (byte)cellTable[slot][formation][0];
            cameraBytes[actorId] = new byte[9];
            cameraBytes[actorId][0] = (byte)cellTable[slot][formation][8];
            cameraBytes[actorId][1] = (byte)cellTable[slot][formation][9];
            cameraBytes[actorId][2] = (byte)cellTable[slot][formation][10];
            cameraBytes[actorId][3] = (byte)cellTable[slot][formation][11];
            cameraBytes[actorId][4] = (byte)cellTable[slot][formation][12];
            cameraBytes[actorId][5] = (byte)cellTable[slot][formation][13];
            cameraBytes[actorId][6] = (byte)cellTable[slot][formation][14];
            cameraBytes[actorId][7] = (byte)cellTable[slot][formation][15];
            cameraBytes[actorId][8] = (byte)cellTable[slot][formation][16];
            if(enabled[slot] && actorTimer[actorId] == 9)
            {
                int queued = queueCount[slot];
                cameraMode++;
                pressed[queued] = true;
                activeSlots[queued] = actorId;
                queueCount[slot]++;
            }
            if(mode != 2 && unitKind[actorId] == 6)
            {
                attackSlot[slot] = actorId;
                actionFlags |= 1;
            }
            baseX[actorId] = cellX[slot];
            baseY[actorId] = cellY[slot] + actorOffset;
            posX[actorId] = cellX[slot] + cellOffX[i];
            posY[actorId] = cellY[slot] + cellOffY[i] + actorOffset;
            initActor(actorId);
            actorFlags[actorId] = 50;
            setSpriteFrame(actorId, 24);
            updateFacing(actorId);
            baseX[actorId] = cellX[bonusTable[actorId]] + effectFrames[actorId][0];
            baseY[actorId] = cellY[bonusTable[actorId]] + effectPaths[actorId][0];
            setUnitState(actorId, 0);
            cellFlags[actorId] = -1;
            if(actorLayers[actorId] >= 0)
                FootballGame.updatePlayerData(actorHitboxes[actorId][actorLayers[actorId]], actorId);
            stateFlags[actorId] |= 0x4000000;
            actorHealth[actorId] = (cameraBytes[actorId][0] * 24) / 100;
            if(bonusTable[actorId] == 1)
                if(difficulty == 0)
                    actorHealth[actorId] = actorHealth[actorId];
                else
                if(difficulty == 1)
                    actorHealth[actorId] = (actorHealth[actorId] * 120) / 100;
                else
                    actorHealth[actorId] = (actorHealth[actorId] * 140) / 100;
            linkActor(actorId, -1);
            animDelay[actorId] = beforeOrder[i];
            setUnitState(actorId, 0);
            updateAnimation(actorId);
            sprites[actorId].update();
            if(unitKind[actorId] == 17)
                baseY[actorId] -= 69;
            else
            if(animStep[slot] == 5 && unitKind[actorId] == 8)
                baseY[actorId] += 116;
        }

        // link each player to the outermost kind-3 player of its paired team
        for(int i = 0; i < 8; i++)
        {
            int firstData[] = actorHitboxes[(slot << 3) + i][0];
            int actorId = (slot << 3) + i;

            if(actorXs[actorId] >= 0)
            {
                boolean reversed = false;

                if(effectFrames[actorId][0] < 0)
                    reversed = true;
                int best = 0;

                int bestIdx = -1;
                for(int j = 0; j < 8; j++)
                    if(unitKind[(groupIndex[bonusTable[actorId]] << 3) + j] == 3)
                        if(reversed)
                        {
                            if(effectFrames[(groupIndex[bonusTable[actorId]] << 3) + j][0] < best)
                            {
                                best = effectFrames[(groupIndex[bonusTable[actorId]] << 3) + j][0];
                                bestIdx = j;
                            }
                        } else
                        if(effectFrames[(groupIndex[bonusTable[actorId]] << 3) + j][0] > best)
                        {
                            best = effectFrames[(groupIndex[bonusTable[actorId]] << 3) + j][0];
                            bestIdx = j;
                        }

                int target;
                if(bestIdx == -1)
                    target = -1;
                else
                    target = (groupIndex[bonusTable[actorId]] << 3) + bestIdx;
                if(target >= 0)
                {
                    linkActor(actorId, target);
                    firstData[3] = 1;
                    stateFlags[actorId] &= ~0x801;
                    stateFlags[actorId] |= 0x5000;
                }
            }
            if(actorXs[actorId] >= 0 && unitKind[actorId] == 3 && baseX[actorId] != effectFrames[actorId][0] + cellX[bonusTable[actorId]])
                baseX[actorId] = effectFrames[actorId][0] + cellX[bonusTable[actorId]];
        }

        cellState[slot] = 3;
    }

}
