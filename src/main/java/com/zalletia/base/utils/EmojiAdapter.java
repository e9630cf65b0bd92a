/*
 * Binds each EmojiShowInfo to a list row. It loads the drawable named by the item's resource id
 * into the img_emoji image and registers that image for child click events.
 */
package com.zalletia.base.utils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.EmojiShowInfo;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiShowInfo, BaseViewHolder> {

    public EmojiAdapter(int layoutResId, @Nullable List<EmojiShowInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiShowInfo item) {
        ImageView emojiImage = helper.getView(R.id.img_emoji);
        // Resources.getDrawable throws if the id isn't a drawable resource.
        emojiImage.setImageDrawable(mContext.getResources().getDrawable(item.getEmojiResId()));
        helper.addOnClickListener(R.id.img_emoji);
    }
}
