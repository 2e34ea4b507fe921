/*
 * Plain mutable record of a media folder: name, path, total duration, total size and file count,
 * read by FolderAdapter and FolderPropertiesDialog.
 */
package com.XS.VideoPlayerX.model;

import app.text.EncodedStrings;

public class Folder {
    private String name;
    private int duration;
    private long size;
    private int fileCount;
    private String path;

    public Folder() {
        setName(EncodedStrings.lookup(-214364193093521L));
        // A new folder counts one file with zero size and duration, so FolderAdapter labels it in
        // the singular until the count is set.
        setFileCount(1);
        setPath(EncodedStrings.lookup(-214368488060817L));
        setSize(0);
        setDuration(0);
    }


    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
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

    public void setDuration(int duration) {
        this.duration = duration;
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
