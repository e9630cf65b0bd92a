/*
 * Holds one theme as three Strings, an id, a title and a cover picture, each null until set and
 * returned unchanged.
 */
package com.zalletia.base.moduleInfo;

public class RecommendThemeInfo {

    private String id;
    private String title;
    private String coverPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
}
