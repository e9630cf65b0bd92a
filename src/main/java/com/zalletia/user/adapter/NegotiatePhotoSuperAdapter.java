/*
 * Loads each picture URL of a negotiation history record into one cell of
 * NegotiateHistoryAdapter's three-column grid as a rounded image, with a default drawable passed
 * as the placeholder.
 */
package com.zalletia.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

public class NegotiatePhotoSuperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NegotiatePhotoSuperAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.loadRectImageViewNo((ImageView)helper.getView(R.id.img_video_cover), item, 10, R.drawable.default_round);
    }
}
