package com.XS.VideoPlayerX.model;

/**
 * The formatted details of one video that FilePropertiesDialog shows. The title is shown as the
 * file name and the path as its location.
 */
public class VideoInfo {
    private String title;
    private String path;
    private String duration;
    private String size;
    private String resolution;

    public String getFileName() {
        return title;
    }

    public String getLocation() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
