/*
 * Feeds a ViewPager from a list of TableInfo entries, where entry i supplies both the fragment and
 * the tab title of page i.
 */
package com.zalletia.base.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalletia.base.moduleInfo.TableInfo;

import java.util.List;

public class OrderStatusAdapter extends FragmentStatePagerAdapter {

    private List<TableInfo> tableInfoList;

    private Context mContext;

    public OrderStatusAdapter(FragmentManager fragmentManager, List<TableInfo> tableInfoList, Context mContext) {
        super(fragmentManager);
        this.tableInfoList = tableInfoList;
        this.mContext = mContext;
    }


    @Override
    public Fragment getItem(int position) {

        // Returns the fragment instance stored in the list rather than creating one;
        // FragmentStatePagerAdapter calls this again to recreate pages it has destroyed.
        return tableInfoList == null ? null : tableInfoList.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return tableInfoList == null ? 0 : tableInfoList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tableInfoList.get(position).tableName;
    }


}
