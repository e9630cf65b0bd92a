package com.zalletia.base.moduleInfo.testInfo;

import java.io.Serializable;

/**
 * Counts mix types. playCounts is a String, while fansCounts and messageCounts are ints that
 * default to 0.
 */
public class ShowPublishInfo implements Serializable {
    public String coverUrl;
    public boolean isPlay;
    public String playCounts;
    public String avatarUrl;
    public String userName;
    public int fansCounts;
    public int messageCounts;
    public String time;
    public String money;

    public String linkAddress;
    public String linkName;
    public String linkPhone;
}
