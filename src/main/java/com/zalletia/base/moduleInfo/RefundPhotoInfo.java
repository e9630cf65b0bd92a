/*
 * Holds the howFoot flag and an int type, which default to false and 0 and are returned exactly as
 * set.
 */
package com.zalletia.base.moduleInfo;

public class RefundPhotoInfo {

    private boolean howFoot;
    private int type;

    public boolean isHowFoot() {
        return howFoot;
    }

    public void setHowFoot(boolean howFoot) {
        this.howFoot = howFoot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
