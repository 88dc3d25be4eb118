/*
 * Plain holder for one catalogue pack: three strings and two flags, each written through a setter;
 * only the strings and currentlydownload have getters, and both flags start false.
 */
package com.valrivio.makeownmusic;

/**
 * One sound pack of the catalogue. CategoryAdapter reads isdownloaded directly.
 */
public class DataModel {
    private String name;
    private String icon;
    /**
     * The address the pack's zip is downloaded from; DownloadTest points it at a path the preset
     * server lacks to force a failed download.
     */
    private String shareUrl;
    boolean isdownloaded;
    private boolean currentlydownload;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setIsdownloaded(boolean isdownloaded) {
        this.isdownloaded = isdownloaded;
    }

    public boolean isCurrentlydownload() {
        return currentlydownload;
    }

    public void setCurrentlydownload(boolean currentlydownload) {
        this.currentlydownload = currentlydownload;
    }
}
