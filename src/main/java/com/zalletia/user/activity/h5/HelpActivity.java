/*
 * Help-center list. initView sets up a vertical RecyclerView with a HelpAdapter over the list
 * field, and initData fetches entries through NetworkManager.loadHelpInfoApi. A successful,
 * non-empty response replaces the adapter data. An empty or null response, or a failure, clears
 * the data and shows an inflated empty view; a failure also shows the error message as a toast.
 * Tapping a child view in a row opens HelpDetailsH5Activity and passes the chosen HelpDetailsInfo
 * as a serializable extra.
 */
package com.zalletia.user.activity.h5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.HelpDetailsInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.R;
import com.zalletia.user.adapter.HelpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 帮助中心
 */
public class HelpActivity extends BaseActivity {
    /**
     * Starts empty and is handed to the adapter at construction. Fetched results arrive through
     * setNewData rather than being added here.
     */
    private List<HelpDetailsInfo> list = new ArrayList<>();
    private HelpAdapter helpAdapter;
    private View emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_help);
        RecyclerView recyclerView = findViewById(R.id.recycler_help);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        helpAdapter = new HelpAdapter(R.layout.recycler_help_item, list);
        helpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the item is read from the
                // adapter and not from the list field.
                HelpDetailsInfo helpDetailsInfo = (HelpDetailsInfo) adapter.getItem(position);
                Intent intent = new Intent(mActivity, HelpDetailsH5Activity.class);
                // This key must match the one HelpDetailsH5Activity reads in its initView.
                intent.putExtra("helpDetailsInfo", helpDetailsInfo);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(helpAdapter);
        // Inflated against the RecyclerView's parent with attach set to false. Layout params
        // resolve from that parent, but the view is not added to the hierarchy here; the adapter
        // receives it later through setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        NetworkManager.getNetworkManager().loadHelpInfoApi(new HttpResultObserver<ResponseCustom<List<HelpDetailsInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<HelpDetailsInfo>> dataResponseCustom) {
                // A null list and a zero-size list both fall through to the empty branch.
                if (dataResponseCustom.getData() != null && dataResponseCustom.getData().size() > 0) {
                    helpAdapter.setNewData(dataResponseCustom.getData());
                } else {
                    // The data is cleared before the empty view is set, so no rows from earlier
                    // data stay beside it.
                    helpAdapter.setNewData(null);
                    helpAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                // The failure path clears the data and shows the empty view just like an empty
                // result, but it toasts first.
                showToast(e.getErrorMsg());
                helpAdapter.setNewData(null);
                helpAdapter.setEmptyView(emptyView);
            }
        });
    }

    @Override
    public void onClick(View v, int m) {

    }
}
