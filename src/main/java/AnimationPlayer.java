/*
 * Plays a frame animation from a SpriteFrames table: update advances a tick counter and steps
 * through the frames of the current sequence, and paint draws the current frame at the stored
 * position. Each frame is a 5-byte record found from the sequence's start offset plus the frame
 * index. setSequence selects which sequence runs, and release drops the frames so later paint and
 * update calls do nothing.
 */
import javax.microedition.lcdui.Graphics;

public final class AnimationPlayer {
    public AnimationPlayer() {
        this.posX = 0;
        this.posY = 0;
        this.sequence = 0;
        this.frame = 0;
    }



    public AnimationPlayer(byte[] data, int resourceId, boolean compressed) {
        this.sequence = 0;
        this.frame = 0;


        spriteData = SpriteFrames.getFrames(data, resourceId, compressed);
    }



    public AnimationPlayer(SpriteFrames spriteData, int palette) {
        this.sequence = 0;
        this.frame = 0;

        this.spriteData = spriteData;
        this.palette = palette;
    }



    public AnimationPlayer(byte[] data, int resourceId, boolean compressed, int variant, int palette) {
        this.sequence = 0;
        this.frame = 0;

        spriteData = SpriteFrames.getFramesWithOffset(data, resourceId, compressed, variant, palette);
    }



    /**
     * After this, spriteData is null, so paint and update skip their work.
     */
    public final void release() {
        if (spriteData != null) {
            spriteData.release();
            spriteData = null;
        }
    }



    public final void paint(Graphics g) {
        if (this.spriteData != null) {
            if (this.spriteData.paletteIndices != null) {
                // Copies this player's palette into spriteData before each draw, but only when
                // that data has palette indices.
                this.spriteData.palette = this.palette;
            }
            SpriteFrames frames = this.spriteData;
            // each frame record is 5 bytes: id, duration, ..., flags
            int index = (frames.animFrameStarts[this.sequence] + this.frame) * 5;
            int frameId = frames.animFrameData[index] & 0xff;
            byte frameFlags = frames.animFrameData[index + 4];
            // the top two bits of the flag byte extend the frame id to ten bits
            frames.drawFrame(g, this, frameId | (frames.animFrameData[index + 4] & 0xc0) << 2, this.posX, this.posY, frameFlags, 0);
        }
    }



    public final void update() {
        if (this.spriteData != null && !paused) {
            // Byte 1 of the record holds the frame duration.
            int duration = this.spriteData.animFrameData[(this.spriteData.animFrameStarts[this.sequence] + this.frame) * 5 + 1] & 0xff;
            // A duration of 0 keeps the frame forever. With duration 3, tick reaches 4 on the
            // fourth call, so each frame lasts duration + 1 updates.
            if (duration <= 0 || ++this.tick <= duration) {
                return;
            }

            this.frame++;
            if (this.spriteData.animFrameCounts[this.sequence] <= this.frame) {
                this.frame = 0;
            }

            this.tick = 0;
        }
    }



    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }



    /**
     * Unpauses even when seq is unchanged, and only restarts from frame 0 when the sequence
     * actually changes.
     */
    final void setSequence(int seq) {
        paused = false;

        if (this.sequence != seq) {
            this.sequence = seq;
            this.frame = 0;
            this.tick = 0;
        }
    }



    /**
     * With a sequence of 4 frames, this is true at frame 3.
     */
    final boolean isLastFrame() {
        if (this.frame == this.spriteData.animFrameCounts[this.sequence] - 1) {
            return true;
        }
        return false;
    }

    private int posX, posY;
    private int tick;
    public int sequence, frame;
    public SpriteFrames spriteData;
    public boolean paused;
    private int palette;
}
