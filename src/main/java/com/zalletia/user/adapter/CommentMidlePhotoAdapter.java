/*
 * Binds the attachments of an appended review into a grid that shows at most three cells.
 * Positions 0 and 1 show the attachment image, with a video icon when adjunctType is 0. Position 2
 * also overlays the total count held in Counts and hides the video icon, and positions from 3 on
 * remove their root view. CommentOrderAdapter creates it with the size of the attachment list.
 */
package com.zalletia.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.OrderCommentInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

public class CommentMidlePhotoAdapter extends BaseQuickAdapter<OrderCommentInfo.ListBean.EstimateAppendBean.AdjunctsBean, BaseViewHolder> {
    /**
     * Total number of attachments, shown in the "共N张" label; it is -1 until the constructor sets
     * it.
     */
    private int Counts = -1;

    public CommentMidlePhotoAdapter(int layoutResId, @Nullable List<OrderCommentInfo.ListBean.EstimateAppendBean.AdjunctsBean> data, int count) {
        super(layoutResId, data);
        Counts = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCommentInfo.ListBean.EstimateAppendBean.AdjunctsBean item) {
        // With 5 attachments, rows 0 and 1 bind normally, row 2 shows "共5张", and rows 3 and 4 are
        // gone.
        if (helper.getPosition() <= 2) {
            helper.setVisible(R.id.rly_root_view, true);
            // Video cells load the separately stored videoThumbUrl, which CommentOrderAdapter
            // fills in for the first attachment; other cells load adjunctUrl. Both use corner
            // radius 10.
            if (item.getAdjunctType() == 0) {
                helper.setVisible(R.id.img_video, true);
                //视频
                GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_cover)), item.getVideoThumbUrl(), 10);
            } else {
                helper.setGone(R.id.img_video, false);
                GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_cover)), item.getAdjunctUrl(), 10);
            }

            // Other positions turn the count label off again, because their views may be recycled
            // from position 2.
            if (helper.getPosition() == 2) {
                helper.setGone(R.id.img_video, false);
                helper.setText(R.id.tv_counts_phont, "共" + Counts + "张");
                helper.setVisible(R.id.tv_counts_phont, true);
            } else {
                helper.setVisible(R.id.tv_counts_phont, false);
            }
            // Only the cover image is a click target; CommentOrderAdapter turns it into
            // onClickPhoto with isMidel true.
            helper.addOnClickListener(R.id.img_cover);
        } else {
            helper.setGone(R.id.rly_root_view, false);
        }

    }


}
