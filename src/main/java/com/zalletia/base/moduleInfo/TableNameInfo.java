/*
 * Holds a position that starts at 0 and a key that starts null, both public and with no accessors.
 */
package com.zalletia.base.moduleInfo;

public class TableNameInfo {
    public int position = 0;
    public String key;
}
