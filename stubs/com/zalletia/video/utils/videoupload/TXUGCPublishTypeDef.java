// Stand-in for the types of Tencent Cloud VOD's UGC upload helper (TXUGCPublishTypeDef): only those the app uses.
package com.zalletia.video.utils.videoupload;

public class TXUGCPublishTypeDef {

    /** What to upload: the signature from the app's server, the video and its cover. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /** retCode 0: uploaded, the VOD file id in videoId; else descMsg says why not. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
