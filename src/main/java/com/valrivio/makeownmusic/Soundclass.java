package com.valrivio.makeownmusic;

/**
 * Holds one playing flag. setPlaying is the setter and isplaying is the getter.
 */
public class Soundclass {
    private boolean playing = false;

    public void setPlaying(boolean value) {
        playing = value;
    }

    public boolean isplaying() {
        return playing;
    }
}
