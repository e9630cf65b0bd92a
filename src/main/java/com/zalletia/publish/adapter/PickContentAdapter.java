package com.zalletia.publish.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.publish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts SelectContentActivity offers for a red packet, with MinePublishAdapter's rule: a tap
 * on the cover picks or unpicks the post; the picked ones are kept in listBeans (matched by id)
 * and marked by img_delect; once the screen's "counts" preference reaches 5, only unpicking works.
 */
public abstract class PickContentAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private List<T> listBeans = new ArrayList<>();
    private OnPickListener<T> onPickListener;

    PickContentAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    abstract String idOf(T item);

    public void setListBeans(List<T> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public List<T> getListBeans() {
        return listBeans;
    }

    public void setOnClickMinePbulishItemListener(OnPickListener<T> onPickListener) {
        this.onPickListener = onPickListener;
    }

    /** Shows whether item is picked and lets a tap on cover change it. */
    void bindPick(BaseViewHolder helper, T item, int coverId) {
        View cover = helper.getView(coverId);
        boolean picked = indexOf(item) >= 0;
        cover.setSelected(picked);
        helper.setGone(R.id.img_delect, picked);
        cover.setOnClickListener(v -> {
            int index = indexOf(item);
            if (index < 0 && PreferencesUtils.getInt(mContext, "counts") >= 5) {
                Toast.makeText(mContext, "所选内容数量已达上限", Toast.LENGTH_SHORT).show();
                return;
            }
            if (index >= 0) {
                listBeans.remove(index);
            } else {
                listBeans.add(item);
            }
            cover.setSelected(index < 0);
            helper.setGone(R.id.img_delect, index < 0);
            if (onPickListener != null) {
                onPickListener.onClick(index < 0, item);
            }
        });
    }

    private int indexOf(T item) {
        for (int i = 0; i < listBeans.size(); i++) {
            if (idOf(listBeans.get(i)).equals(idOf(item))) {
                return i;
            }
        }
        return -1;
    }

    /** selected is the state after the tap. */
    public interface OnPickListener<T> {
        void onClick(boolean selected, T item);
    }
}
