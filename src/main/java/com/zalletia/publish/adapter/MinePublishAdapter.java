/*
 * Binds a grid of the user's published items for picking. Position 0 always draws an add tile that
 * opens the edit-dynamic route, and every other position shows a cover with a like count. Tapping
 * a cover toggles the item in listBeans, the selection list that callers read through getListBeans
 * or replace through setListBeans, and then reports the new state to
 * OnClickMinePbulishItemListener. At click time the "counts" preference is compared with 5. Below
 * 5, items toggle freely; at 5 or more, only deselection is allowed. On bind, a row is drawn
 * selected when its bean is flagged or listBeans holds its id.
 */
package com.zalletia.publish.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.Publishinfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.ArrayList;
import java.util.List;

public class MinePublishAdapter extends BaseQuickAdapter<Publishinfo.ListBean, BaseViewHolder> {

    /**
     * Starts empty. setListBeans replaces it with the caller's list object, which click handling
     * then adds to and removes from in place.
     */
    private List<Publishinfo.ListBean> listBeans = new ArrayList<>();
    private OnClickMinePbulishItemListener onClickMinePbulishItemListener;

    public MinePublishAdapter(int layoutResId, @Nullable List<Publishinfo.ListBean> data) {
        super(layoutResId, data);
    }

    public void setListBeans(List<Publishinfo.ListBean> listBeans) {
        this.listBeans = listBeans;
        // Rebinding every row makes each one re-check its selection against the new list.
        notifyDataSetChanged();
    }

    public List<Publishinfo.ListBean> getListBeans() {
        return listBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, Publishinfo.ListBean item) {
        // Position 0 becomes the add tile whatever its data item is, and the cover and count views
        // are hidden there.
        if (helper.getPosition() == 0) {
            helper.setVisible(R.id.rly_add, true);
            helper.setGone(R.id.tv_play_counts, false);
            helper.setGone(R.id.img_cover, false);

            RelativeLayout relativeLayout = helper.getView(R.id.rly_add);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/publish/edit_dynamic").navigation();
                }
            });
        } else {
            helper.setGone(R.id.rly_add, false);
            helper.setVisible(R.id.tv_play_counts, true);
            helper.setVisible(R.id.img_cover, true);
            ImageView imageView = helper.getView(R.id.img_cover);
            GlideUtils.loadImageview(imageView, item.getThumb());
            imageView.setOnClickListener(view -> {
                // counts is read on every click. When it is 5 or more, the else branch lets a
                // selected item be deselected but shows the limit toast for an unselected one.
                int counts = PreferencesUtils.getInt(mContext, "counts");
                if (counts < 5) {
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.setSelect(false);
                        helper.setGone(R.id.img_delect, false);
                        // Entries are matched by id rather than object identity, so a bean from a
                        // refreshed list still clears a stored selection.
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).getId().equals(item.getId())) {
                               listBeans.remove(i);
                            }
                        }
                    } else {
                        // The bean itself is appended without an id check; the bind loop below
                        // matches selection by id.
                        listBeans.add(item);
                        item.setSelect(true);
                        helper.setVisible(R.id.img_delect, true);
                        imageView.setSelected(true);
                    }
                    if (onClickMinePbulishItemListener != null)
                        onClickMinePbulishItemListener.onClick(imageView.isSelected(), item);
                } else {
                    if (imageView.isSelected()) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).getId().equals(item.getId())) {
                                listBeans.remove(i);
                            }
                        }
                        imageView.setSelected(false);
                        item.setSelect(false);
                        helper.setGone(R.id.img_delect, false);
                        if (onClickMinePbulishItemListener != null)
                            onClickMinePbulishItemListener.onClick(imageView.isSelected(), item);
                    } else {
                        Toast.makeText(mContext, "所选内容数量已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            TextView tv_play_counts = helper.getView(R.id.tv_play_counts);
            // The typeface is created from the asset file on every bind of a non-zero position.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
            tv_play_counts.setTypeface(typeface);
            tv_play_counts.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
            // Position 3 puts the like icon on the left of the count.
            changeDrawable(tv_play_counts, R.drawable.icon_show_un_zan, 3);

            // Marks the row selected when listBeans holds an item with the same id, so a selection
            // made earlier is shown again after recycling or a list refresh.
            if (listBeans != null && listBeans.size() > 0) {
                for (Publishinfo.ListBean listBean : listBeans) {
                    if (listBean.getId().equals(item.getId())) {
                        helper.setVisible(R.id.img_delect, true);
                        imageView.setSelected(true);
                        item.setSelect(true);
                    }
                }
            }
            // The final display follows item.isSelect(), which is true either from an earlier
            // click or from the id match just above. Otherwise the icon is unselected and the
            // delete marker is hidden.
            if (item.isSelect()) {
                item.setSelect(true);
                imageView.setSelected(true);
                helper.setVisible(R.id.img_delect, true);
            } else {
                item.setSelect(false);
                imageView.setSelected(false);
                helper.setGone(R.id.img_delect, false);
            }
        }
    }

    /**
     * Position 3 puts the drawable on the left and 1 puts it on top; any other value leaves the
     * view as is.
     */
    private void changeDrawable(TextView view, int resId, int position) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // 必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (position == 3) { // 左边
            view.setCompoundDrawables(drawable, null, null, null);
        } else if (position == 1) { // 上边
            view.setCompoundDrawables(null, drawable, null, null);
        }
    }

    public void setOnClickMinePbulishItemListener(OnClickMinePbulishItemListener onClickMinePbulishItemListener) {
        this.onClickMinePbulishItemListener = onClickMinePbulishItemListener;
    }

    /**
     * selected is the state after the click. Once the limit is reached, this is called only for
     * deselections.
     */
    public interface OnClickMinePbulishItemListener {
        void onClick(boolean selected, Publishinfo.ListBean listBean);
    }
}
