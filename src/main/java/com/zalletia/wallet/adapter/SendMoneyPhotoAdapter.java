/*
 * Binds the photo attachments of one sent entry into cells of a nested grid. It draws at most the
 * first three images and overlays the total photo count on the third cell; later attachments are
 * bound but collapsed out of view.
 */
package com.zalletia.wallet.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.SendMoneyInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.wallet.R;

import java.util.List;

public class SendMoneyPhotoAdapter extends BaseQuickAdapter<SendMoneyInfo.ListBean.AdjunctsBeans, BaseViewHolder> {

    /**
     * Counts holds the total attachment count from the caller and is used only in the overlay
     * text.
     */
    private int Counts = -1;

    public SendMoneyPhotoAdapter(int layoutResId, @Nullable List<SendMoneyInfo.ListBean.AdjunctsBeans> data, int size) {
        super(layoutResId, data);
        this.Counts = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendMoneyInfo.ListBean.AdjunctsBeans item) {
        // Positions 0 to 2 show their image with corner value 2, and position 3 onward is
        // collapsed. With seven attachments, three cells appear and the third reads "共7张图".
        if (helper.getPosition() <= 2) {
            helper.setVisible(R.id.rly_root_view, true);
            GlideUtils.loadRectImageViewNo(helper.getView(R.id.img_cover),
                    item.getAdjunctUrl(),
                    2,
                    R.drawable.default_round);

            // Only position 2 shows the overlay. The other visible cells hide it explicitly, so a
            // recycled cell does not keep an old overlay.
            if (helper.getPosition() == 2) {
                helper.setText(R.id.tv_counts_phont, "共" + Counts + "张图");
                helper.setVisible(R.id.rly_counts_photo, true);

            } else {
                helper.setVisible(R.id.rly_counts_photo, false);
            }

        } else {
            helper.setGone(R.id.rly_root_view, false);
        }
    }
}
