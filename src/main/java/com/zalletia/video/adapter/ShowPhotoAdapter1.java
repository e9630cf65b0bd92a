/*
 * Registers two row layouts: type 1 uses recycler_take_photo_type_item and type 2 uses
 * recycler_show_photo_type_item. convert binds nothing, so each row shows only its layout's own
 * content.
 */
package com.zalletia.video.adapter;

import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ShowPhotoInfo;
import com.zalletia.video.R;

import java.util.List;

/**
 * 选择或者查看图片adapter
 */
public class ShowPhotoAdapter1 extends BaseMultiItemQuickAdapter<ShowPhotoInfo, BaseViewHolder> {


    public ShowPhotoAdapter1(List<ShowPhotoInfo> data) {
        super(data);
        addItemType(1, R.layout.recycler_take_photo_type_item);
        addItemType(2, R.layout.recycler_show_photo_type_item);


    }

    @Override
    protected void convert(BaseViewHolder helper, ShowPhotoInfo item) {

    }


}
