/*
 * List adapter for ReportContentInfo rows that marks one row as selected. The selected row shows
 * the pressed icon and every other row shows the normal icon.
 */
package com.zalletia.sign.activity;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ReportContentInfo;
import com.zalletia.sign.R;

import java.util.List;

public class ReportAdapter  extends BaseQuickAdapter<ReportContentInfo, BaseViewHolder> {

    /**
     * -1 means no row is selected, since no row position is negative.
     */
    private  int position=-1;

    public ReportAdapter(int layoutResId,@Nullable List<ReportContentInfo> data) {
        super(layoutResId, data);
    }
    /**
     * Redraws all rows so the previously selected row switches back to the normal icon.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportContentInfo item) {
        if(item!=null){
            // Each bound item's id is overwritten with its row position as text; for example, the
            // third row gets "2".
            item.setId(String.valueOf(helper.getPosition()));
            helper.setText(R.id.tv_content,item.getContent());
            // Registers rly_root_view with the adapter's child-click handling, so taps are
            // reported through the adapter.
            helper.addOnClickListener(R.id.rly_root_view);
            if(position==helper.getPosition()){
                helper.setImageDrawable(R.id.img_select_icon,mContext.getResources().getDrawable(R.drawable.icon_select_location_press));
            }
            else {
                helper.setImageDrawable(R.id.img_select_icon,mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));
            }
        }
    }
}
