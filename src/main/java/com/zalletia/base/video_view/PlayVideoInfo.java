/*
 * Holds one video's URL, cover and playback flags, which BasePlayVideoView updates as the user
 * clicks and as player events arrive. The host can hand the object back to onResumePlay to rebuild
 * that view's state.
 */
package com.zalletia.base.video_view;

import java.io.Serializable;

/**
 * Every field is a String or a boolean, so the whole object serializes, for example into a Bundle.
 */
public class PlayVideoInfo implements Serializable {
    //封面
    private String videoCover;
    //videoUrl
    private String videoUrl;
    /**
     * 回复时是否在播放标志
     */
    private boolean isPlayOnResume;
    /**
     * 是否在播放
     */
    private boolean isPlay;

    /**
     * 第一次播放
     */
    private boolean isFirstPlayFlag;
    /**
     * 是否拖动
     */
    private boolean  mStartSeek;
    public boolean ismStartSeek() {
        return mStartSeek;
    }

    public void setmStartSeek(boolean mStartSeek) {
        this.mStartSeek = mStartSeek;
    }


    /**
     * 播放完毕
     */
    private boolean playEndFlag;
    /**
     * Set true by the view on a network disconnect and false on the first frame. While true,
     * onResume and onResumePlay show the refresh overlay instead of playing.
     */
    private boolean isNetWork;
    private boolean isWifiNetWork;

    public boolean isWifiNetWork() {
        return isWifiNetWork;
    }

    public void setWifiNetWork(boolean wifiNetWork) {
        isWifiNetWork = wifiNetWork;
    }

    public boolean isNetWork() {
        return isNetWork;
    }

    public void setNetWork(boolean netWork) {
        isNetWork = netWork;
    }

    /**
     * True after the stream ends. Cleared by a play or replay click, and while true onResume does
     * nothing.
     */
    public boolean isPlayEndFlag() {
        return playEndFlag;
    }

    public void setPlayEndFlag(boolean playEndFlag) {
        this.playEndFlag = playEndFlag;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isPlayOnResume() {
        return isPlayOnResume;
    }

    public void setPlayOnResume(boolean playOnResume) {
        isPlayOnResume = playOnResume;
    }

    /**
     * Tracks the user's play/pause choice. The view's onPause leaves it unchanged, so onResume can
     * continue.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isFirstPlayFlag() {
        return isFirstPlayFlag;
    }

    public void setFirstPlayFlag(boolean firstPlayFlag) {
        isFirstPlayFlag = firstPlayFlag;
    }
}
