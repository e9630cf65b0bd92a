/*
 * Pairs a settle id with an id as two plain strings. Nothing links or validates them, and both
 * start null.
 */
package com.zalletia.base.moduleInfo;

public class SkuIdTempInfo {
    private String settleId;
    private String id;

    public String getSettleId() {
        return settleId;
    }

    public void setSettleId(String settleId) {
        this.settleId = settleId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
