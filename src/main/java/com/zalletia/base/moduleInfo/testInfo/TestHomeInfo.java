/*
 * Holds a single desc string, set and read as given.
 */
package com.zalletia.base.moduleInfo.testInfo;

public class TestHomeInfo {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
