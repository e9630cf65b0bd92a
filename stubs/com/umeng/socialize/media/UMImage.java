// Stand-in for UMeng share (not served by the registry): an image (by URL) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
