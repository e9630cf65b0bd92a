/*
 * Holds three independent values: a number, an int type code and a flag for selecting the last
 * position. Each has a plain getter and setter with no checks, so the ints read 0 and the flag
 * reads false until set.
 */
package com.zalletia.base.moduleInfo;

public class SelectNumberTypeInfo {
    private int number;
    private int type;
    private boolean selectLastPosition;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelectLastPosition() {
        return selectLastPosition;
    }

    public void setSelectLastPosition(boolean selectLastPosition) {
        this.selectLastPosition = selectLastPosition;
    }
}
