import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Resource loading, sound playback, bitmap text layout and the save record.
public final class GameCanvas extends FullCanvas implements Runnable {
    public static Graphics screenGraphics;
    public static long timeStamp;
    public static int orientation;
    private static int nationality;
    private static int stringSource;
    public static int activeLevel;
    private static int eventLoop;
    public static int downNumber;
    public static int keyCount;
    private static int passCount;
    public static int homeScore;
    private static int awayScore;
    private static int activeTeam;
    public static int lastY2;
    public static int menuIndexH;
    public static int quarter;
    public static int lastPlayResult;
    public static int drawOffsetX;
    public static int selectedSlot;
    public static byte[] byteTableA;
    public static byte[] byteTableB;
    public static long seedValue;
    public static byte[] altSlotData;
    public static byte[] buffer;
    private static byte[] byteTableF;
    public static int[] intTable;
    public static byte[] byteTableE;
    private static byte[] altStringTable;
    static int currentMainStateId;
    public static final int loadMenuId = "LoadMenu".hashCode();
    public static Image buttonImage;
    public static AnimationPlayer bitmapFont;
    private static short[][] kerningTable;
    private static int sfxState;
    private static InputStream resourceStream;
    private static int loadProgress2;
    private static byte[] resourceBytes;
    private static Sound[] soundClips;
    private static int pendingClip;
    private static AnimationPlayer fontAssetA;
    private static AnimationPlayer fontAssetB;
    private static AnimationPlayer fontAssetC;
    public static AnimationPlayer hudSprite;
    private static byte stateByte;

    private static byte[] readResourceBlock(int offset, boolean keep, int resourceId) {
        short[] table;
        short s1 = (table = kerningTable[resourceId])[offset << 1];
        int i2 = table[(offset << 1) + 1];
        if (resourceId == 7) {
            i2 = 42599;
        }
        int length = table.length;
        int i3 = table[length - 2] + table[length - 1];
        if (sfxState != resourceId) {
            resourceBytes = null;
            sfxState = resourceId;
        }
        loadProgress2 = i2;
        try {
            if (resourceBytes == null) {
                resourceStream = openResource(getLevelFileName(sfxState));
                if (keep || i3 == i2) {
                    byte[] bytes = new byte[i2];
                    resourceStream.skip(s1);
                    resourceStream.read(bytes);
                    closeResource();
                    return bytes;
                }
                // cache the whole file so later entries can be copied out of it
                resourceBytes = new byte[i3];
                resourceStream.read(resourceBytes);
                closeResource();
            }
        } catch (Exception e1) {
            return null;
        }
        byte[] bytes = new byte[i2];
        System.arraycopy(resourceBytes, s1, bytes, 0, i2);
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
    private static void loadKerning() {
        if (kerningTable != null) {
            return;
        }
        try {
            kerningTable = new short[11][];
            for (int i1 = 0; i1 < 11; i1++) {
                int i2 = i1;
                int i3;
                switch (i1) {
                    case 0:
                        i3 = 6;
                        break;
                    case 1:
                        i3 = 4;
                        break;
                    case 2:
                        i3 = 4;
                        break;
                    case 3:
                        i3 = 1;
                        break;
                    case 4:
                        i3 = 3;
                        break;
                    case 5:
                        i3 = 3;
                        break;
                    case 6:
                        i3 = 1;
                        break;
                    case 7:
                        i3 = 1;
                        break;
                    case 8:
                        i3 = 69;
                        break;
                    case 9:
                        i3 = 0;
                        break;
                    case 10:
                        i3 = 2;
                        break;
                    default:
                        i3 = -1;
                        break;
                }
                int i4 = i3;
                resourceStream = openResource(getLevelFileName(i1));
                int i5 = 0;
                short s1 = (short) (i4 << 2);
                short[] table = new short[i4 << 1];
                kerningTable[i1] = table;
                for (int i6 = 0; i6 < i4 << 1; i6 += 2) {
                    table[i6] = s1;
                    int i7;
                    int i8;
                    int i9;
                    table[i6 + 1] = (short) ((i9 = (i8 = (i7 = (resourceStream.read() & 0xff) << 24) | (resourceStream.read() & 0xff) << 16)
                            | (resourceStream.read() & 0xff) << 8) | resourceStream.read() & 0xff);
                    s1 += table[i6 + 1];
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
            image = createImageFromBytes(bytes = readResourceBlock(0, keep, index), loadProgress2);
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
        int i2 = offset;
        int i3 = 0;
        String s1 = "";
        byte[] text;
        if (stringSource == 1) {
            text = altStringTable;
        } else {
            text = byteTableE;
        }
        if (text != null) {
            while (text[i2] != 0) {
                i2++;
                i3++;
            }
            for (int i4 = 0; i4 < i3; i4++) {
                s1 = new StringBuffer().append(s1).append((char) text[offset + i4]).toString();
            }
        }
        return s1;
    }

    public static int stringLength(int offset) {
        int i2 = offset;
        int i3 = 0;
        if (byteTableE != null) {
            while (byteTableE[i2] != 0) {
                i2++;
                i3++;
            }
        }
        return i3 + 1;
    }

    static final void stopSound() {
        if (soundClips != null && soundClips[pendingClip] != null) {
            if (soundClips[pendingClip].getState() == 0) {
                soundClips[pendingClip].stop();
            }
            return;
        }
    }

    static final void playSound(int index, int volume) {
        if (activeLevel == 1) {
            return;
        }
        if (soundClips == null || soundClips[index] == null) {
            int i2 = index;
            if (index >= 0 && i2 <= 21) {
                if (soundClips == null) {
                    soundClips = new Sound[21];
                }
                try {
                    byte[] bytes;
                    if ((bytes = readResourceBlock(i2, true, 0)) != null) {
                        soundClips[i2] = new Sound(bytes, 1);
                        System.gc();
                    }
                } catch (Exception e1) {}
            }
        }
        if (soundClips != null && soundClips[index] != null) {
            if (soundClips != null && soundClips[index] != null) {
                pendingClip = index;
                soundClips[index].play(volume);
            }
            return;
        }
    }

    private static void initFonts() {
        if (fontAssetA == null) {
            fontAssetA = loadClippedAnimation(0, 1, false, 0, 0, false);
        }
        if (fontAssetB == null) {
            fontAssetB = loadClippedAnimation(0, 1, false, 1, 1, false);
        }
        if (fontAssetC == null) {
            fontAssetC = loadAnimation(1, 1, false, false);
        }
        AnimationPlayer hud;
        hudSprite = hud = fontAssetA;
    }

    public static void drawText(Graphics graphics, String s1, int x, int y, int anchor, int flags) {
        int i5 = 0;
        int startY = y - hudSprite.spriteData.cellData[2];
        if ((flags & 0x2b) != 0) {
            // measure the text first so it can be aligned
            String s2 = s1;
            hudSprite.spriteData.clipX = 0;
            hudSprite.spriteData.clipY = hudSprite.spriteData.frameSizes[5] & 0xff;
            int i7 = 0;
            int i8 = 0;
            int i9 = hudSprite.spriteData.lastIndex >= 0 ? hudSprite.spriteData.lastIndex : 0;
            int i10 = hudSprite.spriteData.lastSlot >= 0 ? hudSprite.spriteData.lastSlot : s2.length();
            int i11 = 0 + i9;
            for (int i12 = i9; i12 < i10; i12++) {
                int i13 = s2.charAt(i11) & 0xff;
                i11++;
                if (i13 == 32) {
                    i7 += (hudSprite.spriteData.frameSizes[0] & 0xff) - 1 + hudSprite.spriteData.cellData[1];
                } else if (i13 == 10) {
                    if (i7 > hudSprite.spriteData.clipX) {
                        hudSprite.spriteData.clipX = i7;
                    }
                    i7 = 0;
                } else {
                    int i14;
                    if (i13 < 32) {
                        if (i13 == 1) {
                            i12++;
                            i11++;
                            continue;
                        }
                        if (i13 != 2) {
                            continue;
                        }
                        i12++;
                        i14 = s2.charAt(i11) & 0xff;
                        i11++;
                    } else {
                        i14 = mapCharIndex(i13);
                    }
                    if (i14 >= hudSprite.spriteData.getSubCount(0)) {
                        i14 = 0;
                    }
                    int i15;
                    if ((i15 = (hudSprite.spriteData.cellData[i14 << 2] & 0xff) << 1) >= hudSprite.spriteData.frameCount << 1) {
                        i15 = 0;
                    }
                    i7 += (hudSprite.spriteData.frameSizes[i15] & 0xff) - 2 - (hudSprite.spriteData.cellData[(i14 << 2) + 1] - 2) + (hudSprite.spriteData.cellData[4] - 2) + 2;
                }
            }
            if (i7 > hudSprite.spriteData.clipX) {
                hudSprite.spriteData.clipX = i7;
            }
            if (hudSprite.spriteData.clipX > 0) {
                hudSprite.spriteData.clipX -= hudSprite.spriteData.cellData[1] - 2;
            }
            if ((flags & 8) != 0) {
                x -= hudSprite.spriteData.clipX;
            } else if ((flags & 1) != 0) {
                x -= hudSprite.spriteData.clipX >> 1;
            }
            if ((flags & 0x20) != 0) {
                startY -= hudSprite.spriteData.clipY;
            } else if ((flags & 2) != 0) {
                startY -= hudSprite.spriteData.clipY >> 1;
            }
        }
        int i7 = x;
        int i8 = startY;
        int i9 = hudSprite.spriteData.lastIndex >= 0 ? hudSprite.spriteData.lastIndex : 0;
        int i10 = hudSprite.spriteData.lastSlot >= 0 ? hudSprite.spriteData.lastSlot : s1.length();
        int i11 = 0 + i9;
        for (int i12 = i9; i12 < i10; i12++) {
            char charAt = s1.charAt(i11);
            i11++;
            if (charAt == ' ') {
                i7 += (hudSprite.spriteData.frameSizes[0] & 0xff) - 1 + hudSprite.spriteData.cellData[1];
            } else if (charAt == '\n') {
                i7 = x;
                i8 += 0 + (hudSprite.spriteData.frameSizes[1] & 0xff);
            } else {
                int i13;
                if (charAt < ' ') {
                    if (charAt == '\u0001') {
                        i12++;
                        s1.charAt(i11);
                        i11++;
                        continue;
                    }
                    if (charAt != '\u0002') {
                        continue;
                    }
                    i12++;
                    i13 = (byte) s1.charAt(i11) & 0xff;
                    i11++;
                    if (i13 == 255) {
                        i13 = 0;
                    }
                } else if ((i13 = mapCharIndex(charAt)) >= hudSprite.spriteData.getSubCount(0)) {
                    i13 = 0;
                }
                int i14 = (hudSprite.spriteData.cellData[i13 << 2] & 0xff) << 1;
                hudSprite.spriteData.drawSubFrame(graphics, hudSprite, 0, i13, i7, i8, 0, 0);
                i7 += (hudSprite.spriteData.frameSizes[i14] & 0xff) - hudSprite.spriteData.cellData[(i13 << 2) + 1] + 1;
            }
        }
    }

    public static int drawWrappedText(Graphics graphics, String s1, int i1, int i2, int i3, int i4, int i5, int i6) {
        int length = s1.length();
        int i7 = 1;
        int i8 = i5;
        int i9 = i4;
        int i10 = i3;
        int i11 = i2;
        int i12 = 64;
        int i13 = length;
        int i14 = 0;
        String s2 = s1;
        Graphics graphics1 = graphics;
        int i15 = s2.length() < 0 + i13 ? s2.length() : 0 + i13;
        int i16 = 0;
        int i17 = 0;
        int i18 = 0;
        int i19 = 0;
        int i20 = 0;
        int i21 = 0;
        int i22 = 0;
        int i23 = i11 + i9;
        int i24 = (i7 & 0x10000) != 0 ? 1 : 0;
        i11 += 9;
        for (int i25 = 0; i25 < i15; i25++) {
            char charAt = s2.charAt(i25);
            int i26 = 0;
            int i27 = (i7 & 4 & 8) != 0 ? 1 : 0;
            switch (charAt) {
                case ' ':
                    i18 += i19 + 4 + 1;
                    i17 = i25;
                    i19 = 0;
                    break;
                case '%':
                case '+':
                case '\\':
                case '^':
                    break;
                case '/':
                    i26 = 1;
                    i17 = i25;
                    i19 = 0;
                    i27 = 0;
                    break;
                case '_':
                    i19 += charWidth(charAt) + 1 + 2;
                    break;
                default:
                    i19 += charWidth(charAt) + 1 + 2;
                    break;
            }
            if (i18 + i19 > i10) {
                i26 = 1;
            }
            if (i25 == i15 - 1) {
                i17 = i25 + 1;
                i26 = 1;
                i27 = 0;
            }
            if (i26 != 0) {
                i20++;
                if (i27 == 0 && i17 - i16 > 0 && i24 == 0) {
                    int flags = i7 | 0x20000;
                    int i29 = 0;
                    int i30 = i11;
                    int i31 = i12;
                    int i32 = i17 - i16;
                    int i33 = i16;
                    String s3 = s2;
                    Graphics graphics2 = graphics1;
                    if (i32 != 0) {
                        int i34 = i33 + i32 < s3.length() ? i33 + i32 : s3.length();
                        int i35 = i31;
                        int i36 = i30;
                        int runWidth = measureTextRun(s3, i33, i32);
                        if ((flags & 8) != 0) {
                            i35 -= runWidth;
                        } else if ((flags & 1) != 0) {
                            i35 -= runWidth >> 1;
                        }
                        for (int i37 = i33; i37 < i34; i37++) {
                            char charAt1;
                            int i38;
                            switch (charAt1 = s3.charAt(i37)) {
                                case ' ':
                                    i38 = 4;
                                    break;
                                case '\\':
                                    continue;
                                case '|':
                                    {
                                        int pipeWidth = measureTextRun(s3, i37 + 1, i34);
                                        if ((flags & 8) != 0) {
                                            i35 = i31 - pipeWidth;
                                        } else if ((flags & 1) != 0) {
                                            i35 = i31 - (pipeWidth >> 1);
                                        } else {
                                            i35 = i31;
                                        }
                                        continue;
                                    }
                                default:
                                    {
                                        int i39;
                                        if ((i39 = mapCharIndex(charAt1)) < hudSprite.spriteData.getSubCount(0)) {
                                            i38 = charWidth(charAt1) + 2;
                                            hudSprite.spriteData.drawSubFrame(graphics2, hudSprite, 0, i39, i35, i36, 0, 0);
                                            break;
                                        }
                                        i38 = 4;
                                        break;
                                    }
                            }
                            i35 += i38 + 1;
                        }
                    }
                }
                i16 = i17 + 1;
                i18 = 0;
                i11 += 9;
                if (i11 >= i23) {
                    if (i24 != 0) {
                        return i20;
                    }
                    if (i16 < i15) {
                        return i16;
                    }
                    return -1;
                }
            }
        }
        if (i24 != 0) {
            return i20;
        }
        return -1;
    }

    private static int charWidth(int ch) {
        int i2 = mapCharIndex(ch);
        return (hudSprite.spriteData.frameSizes[i2 << 1] & 0xff) - 2;
    }

    private static int measureTextRun(String s1, int start, int count) {
        int end = s1.length() < start + count ? s1.length() : start + count;
        int width = 0;
        for (int i5 = start; i5 < end; i5++) {
            char charAt;
            switch (charAt = s1.charAt(i5)) {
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
    private static int mapCharIndex(int i1) {
        if (i1 == 126) {
            i1 = 47;
        }
        if (i1 == 36) {
            i1 = 34;
        }
        if (i1 >= 127) {
            if (i1 >= 192 && i1 <= 221) {
                i1 += 32;
            }
            switch (i1) {
                case 127:
                    i1 = 159;
                    break;
                case 156:
                    i1 = 153;
                    break;
                case 158:
                    i1 = 158;
                    break;
                case 161:
                    i1 = 156;
                    break;
                case 169:
                    i1 = 159;
                    break;
                case 188:
                    i1 = 133;
                    break;
                case 189:
                    i1 = 148;
                    break;
                case 190:
                    i1 = 149;
                    break;
                case 191:
                    i1 = 157;
                    break;
                case 192:
                    i1 = 130;
                    break;
                case 193:
                    i1 = 129;
                    break;
                case 194:
                    i1 = 131;
                    break;
                case 195:
                    i1 = 132;
                    break;
                case 196:
                    i1 = 128;
                    break;
                case 199:
                    i1 = 135;
                    break;
                case 200:
                    i1 = 137;
                    break;
                case 201:
                    i1 = 136;
                    break;
                case 202:
                    i1 = 138;
                    break;
                case 204:
                    i1 = 140;
                    break;
                case 205:
                    i1 = 139;
                    break;
                case 206:
                    i1 = 141;
                    break;
                case 209:
                    i1 = 142;
                    break;
                case 210:
                    i1 = 145;
                    break;
                case 211:
                    i1 = 144;
                    break;
                case 212:
                    i1 = 147;
                    break;
                case 213:
                    i1 = 146;
                    break;
                case 214:
                    i1 = 143;
                    break;
                case 217:
                    i1 = 152;
                    break;
                case 218:
                    i1 = 151;
                    break;
                case 220:
                    i1 = 150;
                    break;
                case 223:
                    i1 = 134;
                    break;
                case 224:
                    i1 = 130;
                    break;
                case 225:
                    i1 = 129;
                    break;
                case 226:
                    i1 = 131;
                    break;
                case 227:
                    i1 = 132;
                    break;
                case 228:
                    i1 = 128;
                    break;
                case 231:
                    i1 = 135;
                    break;
                case 232:
                    i1 = 137;
                    break;
                case 233:
                    i1 = 136;
                    break;
                case 234:
                    i1 = 138;
                    break;
                case 236:
                    i1 = 140;
                    break;
                case 237:
                    i1 = 139;
                    break;
                case 238:
                    i1 = 141;
                    break;
                case 241:
                    i1 = 142;
                    break;
                case 242:
                    i1 = 145;
                    break;
                case 243:
                    i1 = 144;
                    break;
                case 244:
                    i1 = 147;
                    break;
                case 245:
                    i1 = 146;
                    break;
                case 246:
                    i1 = 143;
                    break;
                case 247:
                    i1 = 158;
                    break;
                case 249:
                    i1 = 152;
                    break;
                case 250:
                    i1 = 151;
                    break;
                case 252:
                    i1 = 150;
                    break;
                default:
                    i1 = 63;
                    break;
            }
        }
        return i1 - 32;
    }

    private static void resetGameState() {
        passCount = 0;
        homeScore = 0;
        awayScore = 0;
        menuIndexH = 0;
        quarter = 0;
        activeTeam = 0;
        drawOffsetX = -1;
        selectedSlot = -1;
        seedValue = 0L;
        byteTableA = new byte[2560];
        for (int i1 = 0; i1 < 2560; i1++) {
            byteTableA[i1] = -1;
        }
        altSlotData = new byte[45];
        for (int i1 = 0; i1 < 45; i1++) {
            altSlotData[i1] = -1;
        }
        byteTableB = new byte[672];
        buffer = new byte[200];
        byteTableF = new byte[252];
    }

    // Saves (true) or loads (false) the game record.
    public static boolean persistState(boolean save) {
        Object o1 = null;
        RecordStore store;
        try {
            RecordEnumeration enumeration = (store = RecordStore.openRecordStore("FootBall2D", true))
                    .enumerateRecords(null, null, false);
            if (save) {
                Object o2 = null;
                byte[] bytes;
                (bytes = new byte[3750])[0] = (byte) activeLevel;
                bytes[1] = (byte) eventLoop;
                bytes[2] = stateByte;
                bytes[3] = (byte) downNumber;
                bytes[4] = (byte) keyCount;
                bytes[5] = (byte) passCount;
                bytes[6] = (byte) homeScore;
                bytes[7] = (byte) awayScore;
                bytes[8] = (byte) activeTeam;
                bytes[12] = (byte) lastY2;
                bytes[13] = (byte) menuIndexH;
                bytes[14] = (byte) quarter;
                bytes[15] = (byte) lastPlayResult;
                bytes[16] = (byte) nationality;
                if (byteTableA != null) {
                    for (int i1 = 0; i1 < 2560; i1++) {
                        bytes[i1 + 16 + 1] = byteTableA[i1];
                    }
                }
                if (byteTableA != null) {
                    for (int i1 = 0; i1 < 672; i1++) {
                        bytes[i1 + 16 + 1 + 2560] = byteTableB[i1];
                    }
                }
                for (int i1 = 0; i1 < 4; i1++) {
                    bytes[3249 + i1] = (byte) (int) (seedValue >> (i1 << 3) & 0xffL);
                }
                if (buffer != null) {
                    for (int i1 = 0; i1 < 200; i1++) {
                        bytes[i1 + 16 + 1 + 2560 + 672 + 4] = buffer[i1];
                    }
                }
                if (altSlotData != null) {
                    for (int i1 = 0; i1 < 45; i1++) {
                        bytes[i1 + 16 + 1 + 2560 + 672 + 4 + 200] = altSlotData[i1];
                    }
                }
                if (byteTableF != null) {
                    for (int i1 = 0; i1 < 252; i1++) {
                        bytes[i1 + 16 + 1 + 2560 + 672 + 4 + 200 + 45] = byteTableF[i1];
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
                    activeLevel = record[0];
                    eventLoop = record[1];
                    stateByte = record[2];
                    downNumber = record[3];
                    keyCount = record[4];
                    passCount = record[5];
                    homeScore = record[6];
                    awayScore = record[7];
                    activeTeam = record[8];
                    lastY2 = record[12];
                    menuIndexH = record[13];
                    quarter = record[14];
                    lastPlayResult = record[15];
                    nationality = record[16];
                    byteTableA = new byte[2560];
                    for (int i1 = 0; i1 < 2560; i1++) {
                        byteTableA[i1] = record[i1 + 16 + 1];
                    }
                    byteTableB = new byte[672];
                    for (int i1 = 0; i1 < 672; i1++) {
                        byteTableB[i1] = record[i1 + 16 + 1 + 2560];
                    }
                    seedValue = 0L;
                    for (int i1 = 0; i1 < 4; i1++) {
                        seedValue |= (long) record[3249 + i1] << (i1 << 3);
                    }
                    buffer = new byte[200];
                    for (int i1 = 0; i1 < 200; i1++) {
                        buffer[i1] = record[i1 + 16 + 1 + 2560 + 672 + 4];
                    }
                    altSlotData = new byte[45];
                    for (int i1 = 0; i1 < 45; i1++) {
                        altSlotData[i1] = record[i1 + 16 + 1 + 2560 + 672 + 4 + 200];
                    }
                    byteTableF = new byte[252];
                    for (int i1 = 0; i1 < 252; i1++) {
                        byteTableF[i1] = record[i1 + 16 + 1 + 2560 + 672 + 4 + 200 + 45];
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
}
