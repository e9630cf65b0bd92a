/*
 * Generic event holder with an int what code, a typed payload and an int flag, each settable after
 * construction.
 */
package com.zalletia.base.base;

/**
 * 事件传递 使用
 */
public class BaseEvent<T> {
    private int what;
    private T t;
    private int flag;

    /**
     * The flag stays 0 when the one- or two-argument constructor is used.
     */
    public int getFlag() {
        return flag;
    }

    public BaseEvent(int what, T t, int flag) {
        this.what = what;
        this.t = t;
        this.flag = flag;
    }

    public BaseEvent(int what, T t) {
        this.what = what;
        this.t = t;
    }

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent() {

    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    /**
     * Returns the payload as Object, so callers must cast it. It is null after the one-argument or
     * no-argument constructor.
     */
    public Object getData() {
        return t;
    }

    public void setData(T t) {
        this.t = t;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
