package com.valrivio.makeownmusic;

/**
 * Holds one playing flag. isSetplaying is the setter and isplaying is the getter.
 */
public class Soundclass {
    private boolean setplaying = false;

    public void isSetplaying(boolean value) {
        setplaying = value;
    }

    public boolean isplaying() {
        return setplaying;
    }
}
