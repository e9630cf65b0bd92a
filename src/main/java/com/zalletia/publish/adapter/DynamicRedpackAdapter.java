/*
 * Shows sponsor red-packet entries as a two-type list. View type 0 draws a sponsor avatar and
 * nickname, and a tap opens the red-packet details route. View type 1 is a footer that shows a
 * count. Each bean's item type picks one of the two layouts registered in the constructor, and the
 * category given at construction is passed to the details screen as sendId.
 */
package com.zalletia.publish.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.publish.R;

import java.util.List;

public class DynamicRedpackAdapter extends BaseMultiItemQuickAdapter<DynamicListInfo.FwDynamicGiftMoneysBean, BaseViewHolder> {

    /**
     * Passed on as the sendId extra. Because it is a String, String.valueOf turns a null category
     * into the text "null".
     */
    private String category;

    public DynamicRedpackAdapter(@Nullable List<DynamicListInfo.FwDynamicGiftMoneysBean> data, String category) {
        super(data);
        this.category = category;
        // Type 0 maps to the sponsor row layout and type 1 to the footer layout; a bean's item
        // type must be one of these for convert to draw anything.
        addItemType(0, R.layout.recycler_dynamic_redpack_item);
        addItemType(1, R.layout.recycler_dynamic_redpack_footview_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListInfo.FwDynamicGiftMoneysBean item) {
        // The view type follows the layout chosen for this position, so each case only touches
        // views that exist in its own layout.
        switch (helper.getItemViewType()) {
            case 0:
                if (item != null) {
                    ((ConstraintLayout) helper.getView(R.id.rly_root_view)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the details route with the packet id, message_open set to true
                            // and the category as sendId.
                            ARouter.getInstance().build("/publish/redpack_details")
                                    .withString("redpack_id", item.getId())
                                    .withBoolean("message_open", true)
                                    .withString("sendId", String.valueOf(category))
                                    .navigation();
                        }
                    });
                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_cover), item.getHeadPic(),R.drawable.default_feed_avatar);
                    helper.setText(R.id.tv_sponsor_name, item.getNickname());
                }
                break;
            case 1:
                // The footer shows the count followed by '次', so a count of 12 becomes '12次'.
                helper.setText(R.id.tv_zanzhu_counts, item.getCounts() + "次");
                // The footer's click is left to the adapter's item-child click listener.
                helper.addOnClickListener(R.id.lly_root_view);
                break;
        }
    }
}
