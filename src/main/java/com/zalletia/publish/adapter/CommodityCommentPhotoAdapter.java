/*
 * Shows a comment's attachments in a three-column grid, limited to the first three cells, and
 * collapses every later cell. The third cell is overlaid with the total attachment count. Video
 * attachments, those with adjunct type 0, show a play marker and load their cover from
 * getVideoUrl.
 */
package com.zalletia.publish.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.CommodityCommentInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.publish.R;

import java.util.List;

public class CommodityCommentPhotoAdapter extends BaseQuickAdapter<CommodityCommentInfo.ListBean.FwDynamicAdjunctsBean, BaseViewHolder> {
    /**
     * Total number of attachments, supplied by the caller for the overlay on the third cell.
     */
    private int Counts = -1;

    public CommodityCommentPhotoAdapter(int layoutResId, @Nullable List<CommodityCommentInfo.ListBean.FwDynamicAdjunctsBean> data,int Counts) {
        super(layoutResId, data);
        this.Counts = Counts;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityCommentInfo.ListBean.FwDynamicAdjunctsBean item) {
        // Only positions 0 to 2 are shown. With five attachments, positions 3 and 4 are collapsed,
        // and the third cell reads a total of five.
        if (helper.getPosition() <= 2) {
            if(item.getAdjunctType()==0){
                helper.setVisible(R.id.img_video,true);
            }else{
                helper.setGone(R.id.img_video,false);
            }
            // The root is shown again because a recycled holder may have been collapsed at a later
            // position.
            helper.setVisible(R.id.rly_root_view,true);
            if (helper.getPosition() == 2) {
                // On the third cell the video marker is hidden so that only the count overlay is
                // drawn there.
                helper.setGone(R.id.img_video,false);
                helper.setText(R.id.tv_counts_phont,"共" + Counts + "张");
                helper.setVisible(R.id.tv_counts_phont, true);
            } else {
                helper.setVisible(R.id.tv_counts_phont, false);
            }
            if(item.getAdjunctType()==0){
                GlideUtils.loadRectImageViewNo((ImageView) helper.getView(R.id.img_cover),item.getVideoUrl() ,10, R.drawable.default_banner);
            }else{
                GlideUtils.loadRectImageViewNo((ImageView) helper.getView(R.id.img_cover),item.getAdjunctUrl() ,10, R.drawable.default_banner);
            }

            // Cover taps go to the adapter's item-child click listener, which
            // CommoidtyCommentAdapter uses to open a photo.
            helper.addOnClickListener(R.id.img_cover);

        } else {
            helper.setGone(R.id.rly_root_view, false);
        }

    }
}
