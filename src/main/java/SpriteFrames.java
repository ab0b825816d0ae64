/*
 * Parses a packed sprite resource into module sizes, frame cells, animation records, palettes and
 * raw 8-bit indexed pixels, then turns each module into an Image by building a palette PNG in
 * memory with an uncompressed (stored) deflate block and passing it to Image.createImage. The
 * static get methods share one 255-slot instance cache keyed by resourceId*4 plus a variant, and
 * instances with the same resourceId reuse each other's cell and animation byte arrays. Images are
 * made in two passes: buildImagesPart for the unflipped modules, then prepareRange for the
 * mirrored copies that animations use; when the last range is done the decode buffers are dropped.
 * Drawing runs drawFrame, then drawSubFrame per cell, then drawFrameImage, which picks one of four
 * transform slots per module and palette. The PNG writer keeps its buffer, write position, size
 * and CRC table in static fields, so each encoded image must be handed to Image.createImage before
 * the next encode starts.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*****************************************************************************
 * 精灵动画数据加载、渲染和帧管理类
 * 处理精灵动画的解码、调色板管理、PNG 图像生成以及帧绘制
 *****************************************************************************
 */
public final class SpriteFrames
{
    // frame and cell info
    public short[] moduleSizes;
    /**
     * Number of modules read from bytes 6 and 7 of the resource; moduleSizes holds two entries per
     * module, width at 2*i and height at 2*i+1, read as unsigned bytes.
     */
    public short moduleCount;
    /**
     * Per frame: how many cells it has (masked to 0..255 when read) and, in frameModuleStarts, the
     * index of its first cell in frameModules, counted in cells, not bytes.
     */
    private short[] frameModuleCounts;
    private short[] frameModuleStarts;
    /**
     * Four bytes per cell: module index (unsigned), signed x offset, signed y offset, flag bits;
     * cell c starts at byte c*4.
     */
    public byte[] frameModules;
    // group info
    public short[] animFrameCounts;
    /**
     * Per animation: frame-record count in animFrameCounts and first record index here; the start
     * is only read from the data when the count is above zero, otherwise it stays 0.
     */
    public short[] animFrameStarts;
    /**
     * Five bytes per animation frame record; prepareRange reads byte 0 and byte 4 of each.
     */
    public byte[] animFrameData;

    // palettes
    private byte[][] rgbPlanes = new byte[64][];
    /**
     * Up to 64 palettes; rgbPlanes hold 3 bytes per entry in PNG PLTE order and alphaPlanes 1 byte
     * per entry for tRNS. Both become null once prepareRange finishes its last range.
     */
    private byte[][] alphaPlanes = new byte[64][];
    /**
     * When set, only the palettes it lists are decoded, and each image block in images is laid out
     * in the order of this array.
     */
    public int[] paletteIndices = null;  // optional array of animation palette indices

    // frame image data
    private int paletteCount;
    /**
     * All module pixel chunks joined end to end, one palette index byte per pixel, row-major;
     * modulePixelOffsets gives each module's start in it.
     */
    private byte[] pixelBuffer;
    private int[] modulePixelOffsets;
    // instance caching
    private int refCount;
    /**
     * Equals resourceId*4 + variant; the same value is the slot this instance occupies in
     * instanceCache.
     */
    private int cacheKey;  // slot in the instance cache
    // frame image containers
    public Image[] images;
    /**
     * images is indexed as paletteBlock*4*imageModuleCount + transform*imageModuleCount + module,
     * where transform 0..3 comes from the two flip bits; e.g. 10 modules, palette block 1,
     * transform 2, module 3 gives 40+20+3 = 63.
     */
    private int imageModuleCount;

    // drawing
    public int anchorX;
    /**
     * anchorX and anchorY are the mean offset of all cells of the last frame drawn by drawFrame,
     * relative to its x and y.
     */
    public int anchorY;
    /**
     * With paletteIndices set this is a position in that array, not a palette number; otherwise it
     * is the palette number, reduced modulo paletteCount when images are first allocated.
     */
    public int palette;
    public int clipX;
    public int clipY;
    public int lastIndex;
    public int lastSlot;
    public int lastState;

    /**
     * 255 slots, so resourceId*4 + variant must stay below 255, i.e. resourceId at most 63.
     */
    private static SpriteFrames[] instanceCache;
    /**
     * Incremented on every load; nothing shown decrements it.
     */
    private static int liveCount = 0;

    // 清除精灵帧缓存，释放所有缓存数据
    public static void clearCache()
    {
        // Empties every slot so later get calls build fresh instances; the CRC table is dropped
        // too and is rebuilt lazily by crc32.
        if (instanceCache == null)
            return;
        for (int i = 0; i < instanceCache.length; i++)
            instanceCache[i] = null;
        instanceCache = null;
        crcTable = null;
    }

    // 按索引获取精灵帧数据，优先使用缓存实例
    public static SpriteFrames getFrames(byte[] data, int resourceId, boolean compressed)
    {
        if (instanceCache == null)
            instanceCache = new SpriteFrames[255];
        // A cache hit returns the existing instance without touching its refCount, so one
        // release() empties the slot however many callers got it.
        SpriteFrames frames = instanceCache[resourceId << 2];
        if (frames == null)
        {
            frames = new SpriteFrames(data, resourceId << 2, compressed);
            instanceCache[resourceId << 2] = frames;
        }

        return frames;
    }

    // 按索引和动画调色板获取精灵帧数据，使用缓存加速
    public static SpriteFrames getFramesWithPalette(byte[] data, int resourceId, boolean compressed, int idx, int[] keys)
    {
        if (instanceCache == null)
            instanceCache = new SpriteFrames[255];
        // Uses the same slot as getFrames, so whichever of the two runs first for a resourceId
        // decides whether the instance has palette selection.
        SpriteFrames frames = instanceCache[resourceId << 2];
        if (frames == null)
        {
            frames = new SpriteFrames(data, resourceId << 2, true, keys);
            instanceCache[resourceId << 2] = frames;
        }

        return frames;
    }

    // 按偏移获取精灵帧，且附带当前帧信息
    public static SpriteFrames getFramesWithOffset(byte[] data, int resourceId, boolean compressed, int variant, int palette)
    {
        if (instanceCache == null)
            instanceCache = new SpriteFrames[255];
        // variant picks one of four slots per resourceId, letting one resource be held with
        // different starting palettes; the variants share cell and animation arrays through load.
        SpriteFrames frames = instanceCache[(resourceId << 2) + variant];
        if (frames == null)
        {
            frames = new SpriteFrames(data, (resourceId << 2) + variant, compressed, palette);
            instanceCache[(resourceId << 2) + variant] = frames;
        }

        return frames;
    }

    // 释放帧引用，计数归零时从缓存移除
    public final void release()
    {
        // Only clears the slot while the cache exists; after clearCache the count still drops but
        // nothing else happens.
        if (--refCount == 0 && instanceCache != null)
        {
            instanceCache[cacheKey] = null;
        }
    }

    // 默认构造函数，初始化当前帧为0
    public SpriteFrames()
    {
        palette = 0;
    }

    // 使用动画调色板构造精灵帧实例
    private SpriteFrames(byte[] data, int cacheIndex, boolean compressed, int[] keys)
    {
        // Set before load, which reduces these keys modulo paletteCount in place and skips
        // building images, leaving buildImagesPart and prepareRange to the caller.
        paletteIndices = keys;
        load(data, cacheIndex, compressed);
    }

    // 使用默认当前帧构造精灵帧实例
    private SpriteFrames(byte[] data, int cacheIndex, boolean compressed)
    {
        palette = 0;
        load(data, cacheIndex, compressed);
    }

    // 使用指定当前帧构造精灵帧实例
    private SpriteFrames(byte[] data, int cacheIndex, boolean compressed, int idx)
    {
        palette = idx;
        load(data, cacheIndex, compressed);
    }

    // 从字节数组加载精灵帧数据，解析所有帧和组信息
    private void load(byte[] data, int cacheIndex, boolean compressed)
    {
        clipX = 0;
        clipY = 0;
        lastState = 0;
        lastIndex = -1;
        lastSlot = -1;
        // Any exception while parsing (for example reading past the end of data) is caught below
        // and load returns with whatever fields were set so far.
        ++liveCount;
        refCount = 1;
        cacheKey = cacheIndex;
        try
        {
            int i,
            j,
            k;
            int pos = 0, headerEnd = 8;

            // All 16-bit counts in the resource are little-endian: low byte first.
            int numModules = moduleCount = (short)((data[6] & 0xff) + ((data[7] & 0xff) << 8));
            if (moduleCount > 0)
            {
                // Module headers start at byte 8; the first pass finds where each header begins,
                // since their lengths vary.
                moduleSizes = new short[numModules << 1];
                pos = 0;
                int[] headerOffsets = new int[numModules];

                int scan = 8;
                for (i = 0; i < numModules; i++)
                {
                    headerOffsets[i] = scan;
                    // 以 0xff 或 0xfe 开头的帧头多占 5 个字节
                    if ((data[scan] & 0xff) == 255 || (data[scan] & 0xff) == 254)
                    {
                        // Example: first bytes 0x10, 0xFF, 0x08 give headers at 8, 10 and 17, and
                        // headerEnd 19.
                        scan += 5;
                    }
                    scan += 2;
                }
                headerEnd = scan;
                for (i = 0; i < numModules; i++)
                {
                    pos = headerOffsets[i];
                    j = 0;
                    // Reads the first two header bytes as size; they are sign-extended into the
                    // short and masked with 0xff wherever used.
                    moduleSizes[i << 1] = data[pos++];
                    moduleSizes[(i << 1) + 1] = data[pos];
                }
            }
            pos = headerEnd;
            short cellLen = (short)((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
            pos += 2;
            if (cellLen > 0)
            {
                short l = cellLen;
                boolean shared = false;
                // Runs before this instance is put in the cache, so it can only match another
                // variant of the same resourceId; if found, that instance's cell bytes are reused
                // and the cell block in data is skipped.
                for (i = 0; i < instanceCache.length; i++)
                {
                    if (instanceCache[i] != null && (cacheIndex / 4) == (instanceCache[i].cacheKey / 4))
                    {
                        frameModules = instanceCache[i].frameModules;
                        pos += l << 2;
                        shared = true;
                        break;
                    }
                }

                if (!shared)
                {
                    frameModules = new byte[l << 2];
                    k = 0;
                    for (i = 0; i < l; i++)
                    {
                        // Index is copied unsigned while the offsets and flags keep their sign as
                        // bytes; drawSubFrame relies on the signed offsets.
                        j = data[pos++] & 0xff;
                        int offX = data[pos++];
                        int offY = data[pos++];
                        int cellFlags = data[pos++];
                        frameModules[k++] = (byte)j;
                        frameModules[k++] = (byte)offX;
                        frameModules[k++] = (byte)offY;
                        frameModules[k++] = (byte)cellFlags;
                    }
                }
            }
            // Each frame record is 4 bytes: count, one ignored byte, 16-bit start.
            short subLen = (short)((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
            pos += 2;
            if (subLen > 0)
            {
                frameModuleCounts = new short[subLen];
                frameModuleStarts = new short[subLen];
                for (i = 0; i < subLen; i++)
                {
                    frameModuleCounts[i] = data[pos++];
                    pos++;
                    frameModuleStarts[i] = (short)((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
                    pos += 2;
                }
                // After the records, another 4 bytes per frame are skipped unread.
                pos += subLen << 2;
            }
            short groupDataLen = (short)((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
            pos += 2;
            if (groupDataLen > 0)
            {
                // Animation frame records are 5 bytes each and copied verbatim; sharing with
                // another variant works as for the cells above.
                int subGroupCount = groupDataLen * 5;
                boolean sharedGroups = false;
                for (i = 0; i < instanceCache.length; i++)
                {
                    if (instanceCache[i] != null && (cacheIndex / 4) == (instanceCache[i].cacheKey / 4))
                    {
                        animFrameData = instanceCache[i].animFrameData;
                        pos += subGroupCount;
                        sharedGroups = true;
                        break;
                    }
                }

                if (!sharedGroups)
                {
                    animFrameData = new byte[subGroupCount];
                    for (i = 0; i < subGroupCount; i++)
                    {
                        animFrameData[i] = data[pos++];
                    }
                }
            }
            short groupTotal = (short)((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
            pos += 2;
            if (groupTotal > 0)
            {
                animFrameCounts = new short[groupTotal];
                animFrameStarts = new short[groupTotal];
                for (i = 0; i < groupTotal; i++)
                {
                    // The second byte of each animation header is skipped; the 16-bit start
                    // follows only for animations with at least one frame, so empty ones take 2
                    // bytes.
                    animFrameCounts[i] = data[pos++];
                    pos++;
                    if (animFrameCounts[i] > 0)
                    {
                        animFrameStarts[i] = (short)((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
                        pos += 2;
                    }
                }

            }
            // Pixel format code; the three codes handled below give 4-byte palette entries, except
            // -30712 which gives 3 bytes and fully opaque alpha.
            short imgFmt = (short)((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
            pos += 2;
            // Palette count and entries per palette, each 0..255; more than 64 palettes would
            // overrun the plane arrays and end the load through the catch.
            paletteCount = data[pos++] & 0xff;
            int paletteSize = data[pos++] & 0xff;
            if (paletteIndices != null)
            {
                for (i = 0; i < paletteIndices.length; i++)
                {
                    // Keys are wrapped into range; e.g. with 5 palettes, key 7 becomes 2. The
                    // caller's array is modified in place.
                    if (paletteCount != 0)
                        paletteIndices[i] = paletteIndices[i] % paletteCount;
                }
            }
            for (i = 0; i < paletteCount; i++)
            {
                if (paletteIndices != null)
                {
                    boolean selected = false;
                    for (j = 0; j < paletteIndices.length; j++)
                    {
                        if (i == paletteIndices[j])
                        {
                            selected = true;
                            break;
                        }
                    }
                    // Palettes not named in paletteIndices are skipped by advancing pos past their
                    // entries, so none of their bytes are read.
                    if (!selected)
                    {
                        switch (imgFmt)
                        {
                        case -30584: 
                            pos += paletteSize << 2;
                            break;
                        case -30712: 
                            pos += paletteSize * 3;
                            break;
                        case 17476: 
                            pos += paletteSize << 2;
                            break;
                        default:
                            break;
                        }
                        continue;
                    }
                    rgbPlanes[i] = new byte[paletteSize * 3];
                    // If palette 0 was not selected, slot 0 is pointed at the first selected
                    // palette's colour bytes.
                    if (rgbPlanes[0] == null)
                    {
                        rgbPlanes[0] = rgbPlanes[i];
                    }
                }
                else
                {
                    rgbPlanes[i] = new byte[paletteSize * 3];
                }
                alphaPlanes[i] = new byte[paletteSize];
                switch (imgFmt)
                {
                  default:
                    break;

                case -30584: 
                case 17476: 
                case -30712: 
                    // File order per entry is reversed into the plane: the first byte goes to
                    // position k+2 and the third to k; the fourth byte, when present, is alpha.
                    k = 0;
                    for (j = 0; j < paletteSize; j++)
                    {
                        rgbPlanes[i][k + 2] = data[pos++];
                        rgbPlanes[i][k + 1] = data[pos++];
                        rgbPlanes[i][k] = data[pos++];
                        alphaPlanes[i][j] = imgFmt == -30712 ? -1 : data[pos++];
                        k += 3;
                    }
                    break;
                }
            }
            // Two bytes between the palettes and the pixel chunks are skipped.
            pos += 2;
            if (moduleCount > 0)
            {
                // First pass sums the chunk lengths to size one buffer; each chunk in data is a
                // 16-bit length followed by that many bytes.
                int[] chunkOffsets = new int[numModules];
                int totalLen = 0;
                int scanPos = pos;
                for (int f = 0; f < numModules; f++)
                {
                    int chunkLen = (short)((data[scanPos] & 0xff) + ((data[scanPos + 1] & 0xff) << 8));
                    scanPos += 2;
                    chunkOffsets[f] = totalLen;
                    totalLen += chunkLen;
                    scanPos += chunkLen;
                }

                byte[] pixels = new byte[totalLen];
                j = pos;
                for (int f = 0; f < numModules; f++)
                {
                    // Each earlier chunk also had a 2-byte length, hence the 2*f; e.g. lengths 6
                    // and 4 give offsets 0 and 6, and chunk 1's length sits at pos+8 with its
                    // bytes at pos+10.
                    scanPos = j + chunkOffsets[f] + (f << 1);
                    short size = (short)((data[scanPos] & 0xff) + ((data[scanPos + 1] & 0xff) << 8));
                    scanPos += 2;
                    if (size == 0)
                    {
                        continue;
                    }
                    // Empty chunks are skipped and leave their span in pixels as zeros.
                    System.arraycopy(data, scanPos, pixels, chunkOffsets[f] & 0xffff, size);
                }

                pixelBuffer = pixels;
                modulePixelOffsets = chunkOffsets;
                imageModuleCount = numModules;
                // Without palette selection the images are built right away; with it the caller
                // must call buildImages or the part methods.
                if (paletteIndices == null)
                {
                    buildImages();
                }
            }
            return;
        }
        catch (Exception ae)
        {
            return;
        }
    }

    // 构建精灵帧图像，将PNG字节数组转换为Image对象，并生成变换后的图像
    public final void buildImages()
    {
        // Must run before prepareRange(-1), which frees the pixel and palette data once it
        // finishes.
        this.buildImagesPart(-1);
        prepareRange(-1);
    }

    // 分批构建精灵帧图像：index 为 0..9 时构建对应的十分之一，负数时全部构建
    public final void buildImagesPart(int index)
    {
        int start;
        int max;
        // Negative means all modules; 0..9 builds one tenth; 10 or more builds nothing. E.g. 25
        // modules, index 3: modules 7, 8 and 9.
        if (index < 0)
        {
            start = 0;
            max = start + imageModuleCount;
        }
        else if (index >= 10)
        {
            start = 0;
            max = -1;
        }
        else
        {
            // Integer division makes the ten slices meet exactly, so calls 0 to 9 together cover
            // every module once.
            start = imageModuleCount * index / 10;
            max = imageModuleCount * (index + 1) / 10;
        }

        if (images == null)
        {
            // Four transform slots per module, repeated once per selected palette.
            int slotCount = imageModuleCount << 2;
            if (paletteIndices != null)
            {
                palette = 0;
                slotCount *= paletteIndices.length;
            }
            else if (palette >= paletteCount)
            {
                palette %= paletteCount;
            }

            images = new Image[slotCount];
        }
        // Only transform slot 0 (unflipped) is filled here; flipped slots come from prepareRange.
        for (int f = start; f < max; f++)
        {
            if (paletteIndices != null)
            {
                for (int p = 0; p < paletteIndices.length; p++)
                {
                    // The first palette writes the whole PNG; later palettes only rewrite the
                    // palette chunks in the same static buffer, keeping the pixel data, since all
                    // planes share one size. A module with zero width or height gets no images.
                    if (p == 0)
                    {
                        if (encodePng(paletteIndices[p], f, 0) == null)
                            break;
                    }
                    else
                    {
                        writePaletteChunk(paletteIndices[p]);
                    }
                    // Image slot is f + p*4*imageModuleCount, one block per selected palette.
                    images[f + (p * imageModuleCount << 2)] = Image.createImage(pngBuffer, 0, pngSize);
                }
            }
            else
            {
                byte[] png = encodePng(palette, f, 0);
                if (png != null)
                    images[f] = Image.createImage(png, 0, pngSize);
            }
        }
    }

    // 预生成指定范围内各组用到的翻转帧图像，全部完成后释放解码缓冲
    public final void prepareRange(int idx)
    {
        int k;
        int max;
        int fi = 0;
        int flags = 0;
        int moduleIdx = 0;
        int l;
        // Works on animations, not modules; the slicing by idx matches buildImagesPart.
        if (animFrameStarts != null)
            max = animFrameStarts.length;
        else
            max = 0;
        if (idx < 0)
        {
            l = 0;
            k = l + max;
        }
        else if (idx >= 10)
        {
            l = 0;
            k = -1;
        }
        else
        {
            l = max * idx / 10;
            k = max * (idx + 1) / 10;
        }
        for (int j = l; j < k; j++)
        {
            short cnt = 0;
            if (animFrameCounts != null)
                cnt = animFrameCounts[j];
            for (int m = 0; m < cnt; m++)
            {
                // Record index is counted in 5-byte records from the animation's start.
                int i = (animFrameStarts[j] + m) * 5;
                int first = animFrameData[i];
                fi = first & 0xff;
                // Frame index is 10 bits: byte 0 gives the low 8, the top two bits of byte 4 the
                // high 2; e.g. 0x05 with 0x40 gives 256+5 = 261.
                fi |= (animFrameData[i + 4] & 0xc0) << 2;
                flags = animFrameData[i + 4];
                int subCount = 0;
                if (frameModuleCounts != null)
                    subCount = frameModuleCounts[fi] & 0xff;
                for (int n = 0; n < subCount; n++)
                {
                    // Shift binds after the addition, giving byte offset (start+n)*4 of the cell.
                    int cell = frameModuleStarts[fi] + n << 2;
                    int cellFlags = frameModules[cell + 3] & 0xff;
                    moduleIdx = frameModules[cell];
                    moduleIdx &= 0xff;
                    // The low two bits of cell flags and record flags are OR'd, so a flip set in
                    // either makes a flipped image. E.g. cell 0 and record 1 give transform 1,
                    // slot moduleIdx + imageModuleCount.
                    int st = (cellFlags | flags) & 3;
                    if ((st & 3) != 0)
                    {
                        // Only slots still empty are encoded, so a module used by many frames is
                        // built once per transform.
                        int slot = moduleIdx + imageModuleCount * st;
                        if (images[slot] == null)
                        {
                            if (paletteIndices != null)
                            {
                                for (int p = 0; p < paletteIndices.length; p++)
                                {
                                    if (p == 0)
                                    {
                                        if (encodePng(paletteIndices[p], moduleIdx, st) == null)
                                            break;
                                    }
                                    else
                                    {
                                        writePaletteChunk(paletteIndices[p]);
                                    }
                                    images[slot] = Image.createImage(pngBuffer, 0, pngSize);
                                    // Moves to the same transform slot in the next palette's
                                    // block.
                                    slot += imageModuleCount << 2;
                                }
                            }
                            else
                            {
                                byte[] png = encodePng(palette, moduleIdx, st);
                                if (png != null)
                                    images[slot] = Image.createImage(png, 0, pngSize);
                            }
                        }
                    }
                }

            }

        }
        // Only the call that ends at the last animation drops the buffers; after that no image of
        // this instance can be encoded again. pngBuffer and crcTable are static and are re-created
        // on the next encode.
        if (k == max)
        {
            pixelBuffer = null;
            modulePixelOffsets = null;
            rgbPlanes = null;
            alphaPlanes = null;
            crcTable = null;
            pngBuffer = null;
        }
    }

    // 绘制精灵帧的所有子帧图像
    public final void drawFrame(Graphics g, AnimationPlayer player, int index, int x, int y, int dir, int anchor)
    {
        int fmIndex = 0;
        // Throws if the frame table was never loaded; the count is masked to 0..255.
        int totalSize = frameModuleCounts[index] & 0xff;
        anchorX = 0;
        anchorY = 0;
        // drawSubFrame adds each cell's offset to anchorX and anchorY, which are then averaged;
        // e.g. x offsets 4 and 10 give anchorX 7.
        for (fmIndex = 0; fmIndex < totalSize; fmIndex++)
        {
            drawSubFrame(g, player, index, fmIndex, x, y, dir, anchor);
        }

        if (totalSize != 0)
        {
            anchorX /= totalSize;
            anchorY /= totalSize;
        }
    }

    // 绘制精灵的单个子帧图像，支持翻转和旋转变换
    public final void drawSubFrame(Graphics g, AnimationPlayer player, int index, int fmIndex, int x, int y, int dir, int anchor)
    {
        int posX, posY;
        // Shift binds after the addition: byte offset (start+fmIndex)*4 of the cell.
        int k = frameModuleStarts[index] + fmIndex << 2;
        int flags = frameModules[k + 3] & 0xff;
        int cellIdx = frameModules[k] & 0xff;
        // With flag bit 4 set, the module's height is used for horizontal extent and its width for
        // vertical, swapping the two dimensions.
        if ((flags & 4) != 0)
        {
            if ((dir & 1) != 0)
            {
                // Mirroring places the cell on the other side of x: offset 3 and width 12 give
                // x-15, covering x-15..x-3 instead of x+3..x+15.
                anchorX -= frameModules[k + 1] + (moduleSizes[(cellIdx << 1) + 1] & 0xff);
                posX = x - (frameModules[k + 1] + (moduleSizes[(cellIdx << 1) + 1] & 0xff));
            }
            else
            {
                anchorX += frameModules[k + 1];
                posX = x + frameModules[k + 1];
            }
            if ((dir & 2) != 0)
            {
                anchorY -= frameModules[k + 2] + (moduleSizes[cellIdx << 1] & 0xff);
                posY = y - (frameModules[k + 2] + (moduleSizes[cellIdx << 1] & 0xff));
            }
            else
            {
                anchorY += frameModules[k + 2];
                posY = y + frameModules[k + 2];
            }
        }
        else
        {
            if ((dir & 1) != 0)
            {
                anchorX -= frameModules[k + 1] + (moduleSizes[cellIdx << 1] & 0xff);
                posX = x - (frameModules[k + 1] + (moduleSizes[cellIdx << 1] & 0xff));
            }
            else
            {
                anchorX += frameModules[k + 1];
                posX = x + frameModules[k + 1];
            }
            if ((dir & 2) != 0)
            {
                anchorY -= frameModules[k + 2] + (moduleSizes[(cellIdx << 1) + 1] & 0xff);
                posY = y - (frameModules[k + 2] + (moduleSizes[(cellIdx << 1) + 1] & 0xff));
            }
            else
            {
                anchorY += frameModules[k + 2];
                posY = y + frameModules[k + 2];
            }
        }

        // Starts from the cell's three flag bits and applies the draw direction; with bit 4 set,
        // horizontal and vertical flips act on the swapped axes.
        int transformType = flags & 7;
        if ((dir & 1) != 0)
        {
            if ((transformType & 4) != 0)
                transformType ^= 2;
            else
                transformType ^= 1;
        }
        if ((dir & 2) != 0)
        {
            if ((transformType & 4) != 0)
                transformType ^= 1;
            else
                transformType ^= 2;
        }
        // Direction bit 4 toggles bit 4 of the transform and, if bit 4 was already set, also flips
        // both low bits.
        if ((dir & 4) != 0)
        {
            if ((transformType & 4) != 0)
                transformType ^= 3;
            transformType ^= 4;
        }
        // Only the low two bits of transformType pick the image; the cell index here is a module
        // index.
        drawFrameImage(g, posX, posY, transformType, cellIdx, anchor);
    }

    // 绘制帧图像，根据当前调色板和变换信息选择正确的图像
    private void drawFrameImage(Graphics graphics, int x, int y, int type, int slot, int anchor)
    {
        int imageIndex = slot;
        // Palette-block offset applies only with paletteIndices; otherwise images holds the single
        // chosen palette.
        if (paletteIndices != null)
            imageIndex += (imageModuleCount << 2) * palette;
        if ((type & 3) != 0)
            imageIndex += imageModuleCount * (type & 3);
        Image frameImage;
        // Slots never built, such as a transform not prepared for any animation, are skipped
        // without drawing.
        if ((frameImage = images[imageIndex]) != null)
        {
            graphics.drawImage(frameImage, x, y, anchor);
        }
    }

    // 将32位整数按大端序写入字节数组
    private static void writeInt(byte[] data, int value)
    {
        // Big-endian, as PNG requires for lengths and CRCs; advances the shared writePos by 4.
        data[writePos++] = (byte)(value >> 24);
        data[writePos++] = (byte)(value >> 16);
        data[writePos++] = (byte)(value >> 8);
        data[writePos++] = (byte)value;
    }

    // 写缓冲区指针
    private static int writePos = 0;

    // 当前生成的 PNG 数据长度
    private static int pngSize = 0;

    // CRC32 查找表
    private static int[] crcTable;

    // 生成 CRC32 校验和，用于 PNG 块完整性校验
    private static int crc32(byte[] data, int baseAddr, int len)
    {
        // Standard reflected CRC-32 as used by PNG; the 256-entry table is built on first use and
        // again after clearCache or a final prepareRange.
        int c = 0xffffffff;
        if (crcTable == null)
        {
            crcTable = new int[256];
            for (int i = 0; i < 256; i++)
            {
                int v = i;
                for (int k = 0; k < 8; k++)
                {
                    if ((v & 1) == 1)
                    {
                        v = 0xedb88320 ^ (v >>> 1);
                    }
                    else
                    {
                        v = v >>> 1;
                    }
                }
                crcTable[i] = v;
            }
        }

        for (int i = baseAddr; i < len + baseAddr; i++)
        {
            // Sign extension of the byte only touches high bits, which the mask removes.
            c = crcTable[(c ^ data[i]) & 255] ^ (c >>> 8);
        }

        return c ^ 0xffffffff;
    }

    // PNG 文件签名和标准块模板
    private static byte[] pngSignature = {(byte)137, 80, 78, 71, 13, 10, 26, 10};
    /**
     * IHDR template: 4-byte length 13, type, then 13 data bytes with width and height left zero,
     * bit depth 8, colour type 3 (palette) and zero compression, filter and interlace.
     */
    private static byte[] ihdrChunk = {0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 0, 0, 0, 0, 0, 8, 3, 0, 0, 0};
    /**
     * IDAT type, a two-byte zlib header, then 1 as the header of a single final stored deflate
     * block.
     */
    private static byte[] idatHeader = {73, 68, 65, 84, 120, -100, 1};
    /**
     * Complete IEND chunk with its fixed CRC.
     */
    private static byte[] iendChunk = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    // 将调色板数据作为 PNG PLTE 和 tRNS 块写入缓冲区
    private void writePaletteChunk(int index)
    {
        // Precondition: encodePng ran before with a palette of the same length, so the chunk
        // positions and image data after them still line up.
        int len = rgbPlanes[index].length;
        int transCount = len / 3;
        // PLTE data always begins at byte 41: 8 signature bytes, 25 for IHDR with its CRC, then 8
        // for PLTE's length and type.
        writePos = 41;
        System.arraycopy(rgbPlanes[index], 0, pngBuffer, writePos, len);
        writePos += len;
        // CRC covers the chunk type and its data, hence starting 4 bytes before the data.
        writeInt(pngBuffer, crc32(pngBuffer, writePos - len - 4, len + 4));
        writeInt(pngBuffer, transCount);
        // Leaves the tRNS type bytes that encodePng already wrote.
        writePos += 4;
        System.arraycopy(alphaPlanes[index], 0, pngBuffer, writePos, transCount);
        writePos += transCount;
        writeInt(pngBuffer, crc32(pngBuffer, writePos - transCount - 4, transCount + 4));
    }

    // PNG 字节缓冲区
    private static byte[] pngBuffer;

    // 将精灵帧图像编码为 PNG 字节数组
    private byte[] encodePng(int paletteIdx, int moduleIdx, int type)
    {
        // The signature and IHDR template are copied once per buffer allocation; later calls only
        // patch width, height and the rest.
        if (pngBuffer == null)
        {
            pngBuffer = new byte[2500];
            System.arraycopy(pngSignature, 0, pngBuffer, 0, 8);
            System.arraycopy(ihdrChunk, 0, pngBuffer, 8, 21);
        }
        // Width and height come from unsigned bytes, so only the low byte of each IHDR dimension
        // is patched.
        int imgW = moduleSizes[moduleIdx << 1] & 0xff;
        int imgH = moduleSizes[(moduleIdx << 1) + 1] & 0xff;
        // Zero-sized modules return null and produce no Image.
        if (!(imgW > 0 && imgH > 0))
        {
            return null;
        }
        // Each scanline is one filter byte plus imgW pixel bytes; e.g. 4x2 gives 10 bytes.
        int j = (imgW + 1) * imgH;
        // Adds 2 zlib header bytes, 1 block header byte, 4 for LEN and NLEN, and 4 for Adler-32.
        int itotalSize = j + 11;
        int len = rgbPlanes[paletteIdx].length;
        int transCount = len / 3;
        // Signature and IHDR (33) plus PLTE header (8) is 41, +4 CRC gives 45+len; tRNS, IDAT and
        // IEND add 12 each beyond their data. A 4x2 module with 16 colours gives
        // 45+48+12+16+12+21+12 = 166 bytes, which must fit the 2500-byte buffer.
        pngSize = 45 + len + 12 + transCount + 12 + itotalSize + 12;
        pngBuffer[19] = (byte)imgW;
        pngBuffer[23] = (byte)imgH;
        writePos = 29;
        // IHDR CRC over its type and 13 data bytes, bytes 12 to 28.
        int crc = crc32(pngBuffer, 12, 17);
        writeInt(pngBuffer, crc);
        // PLTE length is 3 bytes per entry; tRNS gets one alpha byte per entry.
        writeInt(pngBuffer, len);
        pngBuffer[writePos++] = 80;
        pngBuffer[writePos++] = 76;
        pngBuffer[writePos++] = 84;
        pngBuffer[writePos++] = 69;
        System.arraycopy(rgbPlanes[paletteIdx], 0, pngBuffer, writePos, len);
        writePos += len;
        crc = crc32(pngBuffer, writePos - len - 4, len + 4);
        writeInt(pngBuffer, crc);
        writeInt(pngBuffer, transCount);
        pngBuffer[writePos++] = 116;
        pngBuffer[writePos++] = 82;
        pngBuffer[writePos++] = 78;
        pngBuffer[writePos++] = 83;
        System.arraycopy(alphaPlanes[paletteIdx], 0, pngBuffer, writePos, transCount);
        writePos += transCount;
        crc = crc32(pngBuffer, writePos - transCount - 4, transCount + 4);
        writeInt(pngBuffer, crc);
        writeInt(pngBuffer, itotalSize);
        // Writes the IDAT type, zlib header and stored-block header in one copy.
        System.arraycopy(idatHeader, 0, pngBuffer, writePos, 7);
        writePos += 7;

        // Stored block LEN and its one's complement NLEN, little-endian as deflate requires; the
        // 16-bit field caps scanline data at 65535 bytes.
        pngBuffer[writePos++] = (byte)j;
        pngBuffer[writePos++] = (byte)(j >> 8);
        pngBuffer[writePos++] = (byte)(~j);
        pngBuffer[writePos++] = (byte)((~j) >> 8);

        // Every row gets filter byte 0 (none); the branches differ only in the order pixels are
        // read.
        int k = modulePixelOffsets[moduleIdx];
        // Both flips: reading backward from the module's last pixel reverses each row and the row
        // order.
        if ((type & 1) != 0 && (type & 2) != 0)
        {
            // 水平和垂直同时翻转：从最后一个像素开始倒序读取
            for (int p = k + (imgH - 1) * imgW + imgW - 1; p >= k;)
            {
                pngBuffer[writePos++] = 0;
                // Copies imgW bytes from right to left, leaving p on the last pixel of the
                // previous row.
                for (int rowStart = p - imgW; p > rowStart; pngBuffer[writePos++] = pixelBuffer[p--]);
            }

        }
        else if ((type & 1) != 0)
        {
            int end = writePos + (imgW + 1) * imgH;
            // Horizontal flip: rows stay in order, but each is read from its right end; width 3
            // reads k+2, k+1, k for the first row.
            for (int m = k + imgW - 1; writePos < end;)
            {
                int src = m;
                pngBuffer[writePos++] = 0;
                for (int rowEnd = writePos + imgW; writePos < rowEnd; pngBuffer[writePos++] = pixelBuffer[src--]);
                m += imgW;
            }

        }
        else if ((type & 2) != 0)
        {
            int end = writePos + (imgW + 1) * imgH;
            // Vertical flip: rows are copied unchanged from the bottom row upward.
            for (int n = k + (imgH - 1) * imgW; writePos < end;)
            {
                pngBuffer[writePos++] = 0;
                System.arraycopy(pixelBuffer, n, pngBuffer, writePos, imgW);
                n -= imgW;
                writePos += imgW;
            }

        }
        else
        {
            // No flip: rows are copied in their stored order.
            for (int end = writePos + (imgW + 1) * imgH; writePos < end;)
            {
                pngBuffer[writePos++] = 0;
                System.arraycopy(pixelBuffer, k, pngBuffer, writePos, imgW);
                writePos += imgW;
                k += imgW;
            }

        }
        // Adler-32 校验和，覆盖未压缩的扫描行数据
        long a = 0L;
        // b is Adler's running byte sum starting at 1 and a the sum of sums, each kept below 65521
        // by subtraction after every byte.
        long b = 1L;
        // Start of the scanlines: end of tRNS plus IDAT length and type (8), zlib header (2),
        // block header (1) and LEN/NLEN (4).
        int src = 45 + len + 12 + transCount + 15;
        int remaining;
        for (remaining = (imgW + 1) * imgH; remaining-- > 0;)
        {
            b += pngBuffer[src++] & 255;
            a += b;
            if (b >= 0xfff1L)
            {
                b -= 0xfff1L;
            }
            if (a >= 0xfff1L)
            {
                a -= 0xfff1L;
            }
        }

        // Adler-32 is stored big-endian with the sum of sums in the high half.
        writeInt(pngBuffer, (int)((a << 16) | b));
        // IDAT CRC starts at its type bytes and covers type, zlib data and Adler checksum:
        // 4+2+1+4+4 = 15 bytes plus the scanlines.
        crc = crc32(pngBuffer, 45 + len + 12 + transCount + 4, 15 + (imgW + 1) * imgH);
        writeInt(pngBuffer, crc);
        // The caller still needs pngSize to know how much of the returned buffer is valid.
        System.arraycopy(iendChunk, 0, pngBuffer, writePos, 12);
        writePos += 12;
        return pngBuffer;
    }

    // 获取第一个帧的子帧数量（参数未使用）
    public final int getFrameModuleCount(int frameIndex)
    {
        // Throws if no frames were loaded.
        return frameModuleCounts[0] & 0xff;
    }
}
