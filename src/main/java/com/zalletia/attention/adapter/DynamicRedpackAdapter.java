/*
 * Shows the gift-money sponsors of a dynamic in two row kinds: type 0 rows for a sponsor's avatar
 * and nickname, and a type 1 footer row with a count. Sponsor rows navigate to the red-pack detail
 * route themselves, whereas footer taps go out through the base adapter's child-click callback.
 */
package com.zalletia.attention.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.utils.GlideUtils;

import java.util.List;

/**
 * 动态信息中的红包 适配器
 */
public class DynamicRedpackAdapter extends BaseMultiItemQuickAdapter<DynamicTableInfo.ListBean.FwDynamicGiftMoneysBean, BaseViewHolder> {

    private String sendId;

    /**
     * Each bean's item type picks the layout: 0 maps to the sponsor layout and 1 to the footer
     * layout registered below.
     */
    public DynamicRedpackAdapter(@Nullable List<DynamicTableInfo.ListBean.FwDynamicGiftMoneysBean> data, String sendId) {
        super(data);
        this.sendId = sendId;
        addItemType(0, R.layout.recycler_dynamic_redpack_item);
        addItemType(1, R.layout.recycler_dynamic_redpack_footview_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicTableInfo.ListBean.FwDynamicGiftMoneysBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // A null sponsor bean leaves the recycled row's click listener and texts from its
                // last bind.
                if (item != null) {
                   ConstraintLayout rlyRootLayout = helper.getView(R.id.rly_root_view);
                    rlyRootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // String.valueOf on a null sendId yields the text "null", which the
                            // extra then carries.
                            ARouter.getInstance().build("/publish/redpack_details")
                                    .withBoolean("message_open", true)
                                    .withString("sendId", String.valueOf(sendId))
                                    .withString("redpack_id", item.getId())
                                    .navigation();
                        }
                    });

                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_cover), item.getHeadPic(), R.drawable.default_feed_avatar);

                    helper.setText(R.id.tv_sponsor_name, item.getNickname());
                }
                break;
            case 1:
                // Footer text is the count followed by a times suffix, so a count of 3 shows "3次".
                helper.setText(R.id.tv_zanzhu_counts, item.getCounts() + "次");
                helper.addOnClickListener(R.id.lly_root_view);
                break;
        }

    }
}
