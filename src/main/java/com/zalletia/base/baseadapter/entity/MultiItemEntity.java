package com.zalletia.base.baseadapter.entity;

/**
 * An item of a BaseMultiItemQuickAdapter: its type picks the row layout registered with
 * addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
