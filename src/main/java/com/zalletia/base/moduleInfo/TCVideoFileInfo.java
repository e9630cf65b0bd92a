/*
 * Holds one video file entry as plain state: string identifiers and locations, a long duration, an
 * int tag and four boolean flags, each with its own getter and setter. No method checks, converts
 * or links values; every field returns what was last set, and an unset one reads as null, 0 or
 * false.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;

/**
 * Serializable and holding only Strings and primitives, so Java serialization writes the whole
 * object. With no serialVersionUID declared, adding, removing or retyping a field changes the
 * computed id, and older serialized copies stop reading back.
 */
public class TCVideoFileInfo implements Serializable {
    private String id;
    private String fileId;
    private String url;
    private String filePath;
    private String fileName;
    private String thumbPath;
    private long duration;
    private int tag;
    private boolean howPhoto;
    private boolean howAdd;
    /**
     * Set apart from url and filePath; nothing here keeps them in step.
     */
    private boolean networkUrl;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isHowPhoto() {
        return howPhoto;
    }

    public void setHowPhoto(boolean howPhoto) {
        this.howPhoto = howPhoto;
    }

    public boolean isHowAdd() {
        return howAdd;
    }

    public void setHowAdd(boolean howAdd) {
        this.howAdd = howAdd;
    }

    public boolean isNetworkUrl() {
        return networkUrl;
    }

    public void setNetworkUrl(boolean networkUrl) {
        this.networkUrl = networkUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
