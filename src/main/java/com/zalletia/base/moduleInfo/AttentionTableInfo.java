/*
 * Pairs a tab's display name with its index; position reads 0 until set, so unset tabs all look
 * like the first one.
 */
package com.zalletia.base.moduleInfo;

/**
 * One tab of the follow page.
 */
public class AttentionTableInfo {
    private String tableName;
    private int position;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
