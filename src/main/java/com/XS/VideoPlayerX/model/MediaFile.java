/*
 * Mutable record of one media file, holding its path, title, size, duration, dimensions, codec
 * details, folder and playback position along with an optional thumbnail bitmap. It is
 * Serializable, and a deserialized copy carries no bitmap, which makes the adapters load a preview
 * from the path instead. The no-argument constructor assigns every field except folderPath, while
 * the three-argument one sets only path, duration and title.
 */
package com.XS.VideoPlayerX.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import app.text.EncodedStrings;

public class MediaFile implements Serializable {
    /**
     * Read as milliseconds by FormatUtils.formatDuration.
     */
    private int duration;
    private int width;
    private String title;
    private int height;
    private String resolution;
    private  String codec;
    private int bitrate;
    private  String artist;
    private  String path;
    /**
     * PrefsHelper.savePlaybackPosition stores this value with the file path as key.
     */
    private int playbackPosition;
    /**
     * Passed to FormatUtils.formatSize, which scales it by powers of 1024.
     */
    private long size;
    // A Bitmap cannot be serialized, so a serialized copy has no thumbnail.
    private transient Bitmap thumbnail;
    private String mimeType;
    private String folderName;
    private String folderPath;

    public MediaFile() {
        setBitrate(0);
        setTitle(EncodedStrings.lookup(-214389962897297L));
        setPath(EncodedStrings.lookup(-214394257864593L));
        setCodec(EncodedStrings.lookup(-214398552831889L));
        setResolution(EncodedStrings.lookup(-214402847799185L));
        setFolderName(EncodedStrings.lookup(-214372783028113L));
        setMimeType(EncodedStrings.lookup(-214377077995409L));
        setHeight(0);
        setWidth(0);
        setSize(0);
        setDuration(0);
        setPlaybackPosition(0);
        setThumbnail(null);
        setArtist(null);
    }


    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public  String getTitle() {
        return title;
    }
    public int getHeight() {
        return height;
    }

    public String getResolution() {
        return resolution;
    }

    public String getCodec() {
        return codec;
    }

    public String getPath() {
        return path;
    }

    public int getPlaybackPosition() {
        return playbackPosition;
    }

    public long getSize() {
        return size;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Every other field keeps its Java default, so strings such as codec and folderName are null
     * and numbers are zero, unlike with the no-argument constructor.
     */
    public MediaFile(String path, int duration, String title) {
        setPath(path);
        setDuration(duration);
        setTitle(title);
    }
}
