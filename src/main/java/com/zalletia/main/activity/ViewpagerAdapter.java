/*
 * Shows a fixed set of drawable resource ids as stretched full-page images in a ViewPager. The
 * constructor builds one FIT_XY ImageView per id up front. instantiateItem and destroyItem only
 * attach and detach those prebuilt views, which is why isViewFromObject can compare by identity.
 */
package com.zalletia.main.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    private List<View> viewList;
    private List<Integer> list;

    public ViewpagerAdapter(List<Integer> imageList,Context context) {
        list = imageList;
        viewList = new ArrayList<>();
        // Views are built once, in order, so page i always shows list entry i. Later changes to
        // the id list do not reach the pages.
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(context.getResources().getDrawable(list.get(i)));
            viewList.add(imageView);
        }
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public int getCount() {
        // An empty id list gives 0 pages. viewList is assigned in the constructor and is not null
        // afterwards.
        return viewList != null && viewList.size() > 0 ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
