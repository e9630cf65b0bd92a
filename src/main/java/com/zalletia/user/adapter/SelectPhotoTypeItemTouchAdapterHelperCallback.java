/*
 * An adapter implements this so a drag handler can ask whether two positions may swap and then
 * swap them.
 */
package com.zalletia.user.adapter;

public interface SelectPhotoTypeItemTouchAdapterHelperCallback {
    /**
     * 交换位置
     *
     * @param fromPosition
     * @param toPosition
     */
    boolean changeItme(int fromPosition, int toPosition);

    boolean canMovew(int fromPosition, int toPosition);
}
