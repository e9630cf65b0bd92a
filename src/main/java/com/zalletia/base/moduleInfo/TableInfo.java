/*
 * Pairs a tab title with the Fragment shown for it, filled by the constructor or by setters; both
 * fields are also public and can be written directly.
 */
package com.zalletia.base.moduleInfo;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class TableInfo implements Serializable {
    public String tableName;
    public Fragment fragment;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores both arguments as given, with no null checks.
     */
    public TableInfo(String tableName, Fragment fragment) {
        this.tableName = tableName;
        this.fragment = fragment;
    }


}
