/*
 * Renders the menu tabs and highlights the one whose own position field equals the adapter's
 * selected position.
 */
package com.zalletia.attention.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AttentionTableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单类型的 适配器
 */
public class AttentionTableAdapter extends BaseQuickAdapter<AttentionTableInfo, BaseViewHolder> {
    /**
     * Selected tab, matched against each item's getPosition() rather than its adapter index; the
     * item whose position is 0 is highlighted until this is changed.
     */
    private int position =0;
    private List<AttentionTableInfo> data = new ArrayList<>();

    public AttentionTableAdapter(int layoutResId, @Nullable List<AttentionTableInfo> data) {
        super(layoutResId, data);
        this.data=data;
    }

    /**
     * Only stores the value; rows change highlight the next time they are bound, so the caller
     * must refresh the adapter afterwards.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionTableInfo item) {
        if(item != null){
            TextView textView = helper.getView(R.id.tv_all_type);
            textView.setText(item.getTableName());
            if(position == item.getPosition()){
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
            }else{
                textView.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
            }

            // Taps on the row root are reported through the base adapter's child-click mechanism
            // rather than handled here.
            helper.addOnClickListener(R.id.rly_root_view);

        }
    }
}
