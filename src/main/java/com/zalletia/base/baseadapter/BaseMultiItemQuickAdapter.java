package com.zalletia.base.baseadapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose rows take their layout from each item's type: addItemType(type, layout) in the
 * subclass constructor, getItemType() on the item. In convert, helper.getItemViewType() is that
 * type. An item whose type has no layout (or a null item) gets an empty row of no size, which
 * convert is not called for.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int TYPE_NO_LAYOUT = Integer.MIN_VALUE;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item == null ? TYPE_NO_LAYOUT : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            View blank = new View(parent.getContext());
            blank.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return createBaseViewHolder(blank);
        }
        return createBaseViewHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (!isSpecialType(viewType) && layouts.get(viewType, 0) == 0) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
