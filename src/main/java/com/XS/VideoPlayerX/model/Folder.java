package com.XS.VideoPlayerX.model;

import app.text.EncodedStrings;

/**
 * Summary of one folder, shown in the folder list and the folder properties dialog.
 */
public class Folder {
    private String name;
    private int mediaType;
    private long size;
    private int fileCount;
    private String path;

    public Folder() {
        setName(EncodedStrings.lookup(-214364193093521L));
        // The count starts at 1, not 0. FolderAdapter adds a plural ending only above 1, so a
        // fresh Folder shows a singular label.
        setFileCount(1);
        setPath(EncodedStrings.lookup(-214368488060817L));
        setSize(0);
        setMediaType(0);
    }


    public String getName() {
        return name;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getSize() {
        return size;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
