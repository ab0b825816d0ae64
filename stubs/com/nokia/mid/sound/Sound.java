// Stand-in for the Nokia UI API's Sound, which no package registry serves:
// a sound device that keeps its state (0 playing, 1 stopped) and plays nothing.
package com.nokia.mid.sound;

public class Sound {
    private boolean playing;

    public Sound(byte[] data, int type) {
    }

    public void play(int loops) {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public int getState() {
        return playing ? 0 : 1;
    }
}
