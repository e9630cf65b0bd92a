/*
 * Shows a checkable list of commodities and keeps a selection list, addList, capped at five
 * entries. When a row is bound, it is marked selected if its id appears in addList, and then the
 * check icon, cover, title and price are drawn. Tapping a row flips its selection flag, updates
 * addList and the icon, and reports the item to the registered listener. Once five items are held,
 * only deselection is allowed, and any other tap shows a toast.
 */
package com.zalletia.publish.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.SelectCommodityTopicInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.publish.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectTopicCommodityAdapter extends BaseQuickAdapter<SelectCommodityTopicInfo.ListBean, BaseViewHolder> {
    /**
     * Ids in this list decide which rows show as selected. setAddList replaces the reference
     * itself, so the caller and the adapter then share one list and each sees the other's changes.
     */
    private List<SelectCommodityTopicInfo.ListBean> addList = new ArrayList<>();
    private OnSelectCommodityListener onSelectCommodityListener;

    public SelectTopicCommodityAdapter(int layoutResId, @Nullable List<SelectCommodityTopicInfo.ListBean> data) {
        super(layoutResId, data);
    }

    public void setAddList(List<SelectCommodityTopicInfo.ListBean> addList) {
        this.addList = addList;
    }

    public List<SelectCommodityTopicInfo.ListBean> getAddList() {
        return addList;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCommodityTopicInfo.ListBean item) {
//        判断当前是否已添加过该商品
        if (addList != null && addList.size() > 0) {
            // Matching is by id through equals, so a different ListBean instance with an equal id
            // still shows as selected. This loop only sets the flag to true and never clears it.
            for (SelectCommodityTopicInfo.ListBean address : addList) {
                if (address.getId().equals(item.getId())) {
                    item.setiSelect(true);
                }
            }
        }

        if (item.isiSelect()) {
//            已选中
            helper.setImageDrawable(R.id.img_select, mContext.getResources().getDrawable(R.drawable.icon_select_location_press));
        } else {
//            未选中
            helper.setImageDrawable(R.id.img_select, mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));
        }
        GlideUtils.loadImageViewLoading(((ImageView) helper.getView(R.id.img_cover)), item.getCoverPic(), R.drawable.icon_loading_88);
        helper.setText(R.id.tv_commodity_title, item.getTitle());

        TextView tv_money=helper.getView(R.id.tv_money);

        Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
        tv_money.setTypeface(typeFace);

        // For a bottomPriceStr of "39.9" the text becomes "￥39.9". The span from index 0 to 1
        // shrinks only the currency sign, to 10sp converted to pixels.
        SpannableString spannablePriceStr = new SpannableString("￥"+item.getBottomPriceStr());
        spannablePriceStr.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money.setText(spannablePriceStr);

        ((RelativeLayout) helper.getView(R.id.rly_root_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                最多添加5件商品
                if (addList.size() < 5) {
                    if (item.isiSelect()) {
//                        已选中，点击取消
                        item.setiSelect(false);
                        helper.setImageDrawable(R.id.img_select, mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));

                        if (addList != null && addList.size() > 0) {
                            for (int i = 0; i < addList.size(); i++) {
                                // Removal matches by id rather than by object identity, because
                                // the stored bean may not be the same instance as the bound item.
                                if (addList.get(i).getId().equals(item.getId())) {
                                    addList.remove(i);
                                }
                            }
                        }
                    } else {
                        item.setiSelect(true);
                        addList.add(item);
                        helper.setImageDrawable(R.id.img_select, mContext.getResources().getDrawable(R.drawable.icon_select_location_press));
                    }
                    // The listener runs after both adding and removing, and it receives the item
                    // with isiSelect already set to its new state.
                    if (onSelectCommodityListener != null) {
                        onSelectCommodityListener.onClick(item);
                    }
                } else {
//                    判断当前是否是已选中的商品
                    if (item.isiSelect()) {
//                        已选中，点击取消
                        item.setiSelect(false);
//                        取消选中的List
                        helper.setImageDrawable(R.id.img_select, mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));

                        if (addList != null && addList.size() > 0) {
                            for (int i = 0; i < addList.size(); i++) {
                                if (addList.get(i).getId().equals(item.getId())) {
                                    addList.remove(i);
                                }
                            }
                        }
                        if (onSelectCommodityListener != null) {
                            onSelectCommodityListener.onClick(item);
                        }
                    } else {
                        // With five items held, tapping an unselected row changes no state and
                        // only shows a toast about the five-item limit.
                        Toast.makeText(mContext, "最多只能关联5件商品", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    public void setOnSelectCommodityListener(OnSelectCommodityListener onSelectCommodityListener) {
        this.onSelectCommodityListener = onSelectCommodityListener;
    }

    public interface OnSelectCommodityListener {
        void onClick(SelectCommodityTopicInfo.ListBean listBean);
    }
}
