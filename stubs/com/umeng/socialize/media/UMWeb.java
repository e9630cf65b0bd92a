// Stand-in for UMeng share (not served by the registry): a web page to share, with title, thumbnail and description.
package com.umeng.socialize.media;

public class UMWeb {

    final String mUrl;
    String mTitle;
    UMImage mThumb;
    String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
