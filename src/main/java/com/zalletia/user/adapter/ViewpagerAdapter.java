/*
 * Pages through a fixed set of image URLs, building one center-cropped ImageView per URL up front
 * in the constructor. The same views are added to and removed from the container instead of being
 * recreated, so later changes to the passed list do not change the pages.
 */
package com.zalletia.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    private List<String> list;
    private List<View> viewList;

    public ViewpagerAdapter(List<String> list, Context context) {
        // The list must be non-null because its size is read right away. An empty list gives zero
        // pages.
        this.list = list;
        viewList = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImageview(imageView, this.list.get(i), R.drawable.default_rectangle_no_round);
            viewList.add(imageView);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same prebuilt view that instantiateItem added and keeps it for reuse when
        // the page returns.
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return viewList.get(position);
    }

    @Override
    public int getCount() {
        return viewList != null && viewList.size() > 0 ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
