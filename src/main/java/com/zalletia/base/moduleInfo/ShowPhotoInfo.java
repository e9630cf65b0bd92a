package com.zalletia.base.moduleInfo;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;

/**
 * Item of ShowPhotoAdapter1: itemType 1 is the take-photo cell, 2 a photo.
 */
public class ShowPhotoInfo implements MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
