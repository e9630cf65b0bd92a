/*
 * Bundles a list of strings, a selected position and a video flag into one Serializable object.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

public class LookCommentVideoImgInfo implements Serializable {

    private boolean video;
    /**
     * Not checked against the size of stringList, so bound it before indexing the list.
     */
    private int selectPosition;
    /**
     * Serializing the object succeeds only if the list assigned here is itself serializable.
     */
    private List<String> stringList;

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }
}
