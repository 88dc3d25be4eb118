package com.valrivio.makeownmusic;

/**
 * One sound file of a pack and the name of the drawable its pad shows.
 */
public class FileModel {
    private String filename;
    private String color;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
