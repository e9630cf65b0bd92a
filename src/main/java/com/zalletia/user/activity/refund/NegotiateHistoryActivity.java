/*
 * Shows the negotiation history of one after-sales record, whose id arrives in the "asId" intent
 * extra, as a vertical list. initData requests it through NetworkManager.refundHistoryApi. A
 * non-empty result replaces the adapter's data. An empty or null result, or a failed request,
 * clears the list and shows the inflated empty view.
 */
package com.zalletia.user.activity.refund;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.NegotiateHistoryInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.R;
import com.zalletia.user.adapter.NegotiateHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 协商历史
 */
public class NegotiateHistoryActivity extends BaseActivity {
    private NegotiateHistoryAdapter negotiateHistoryAdapter;
    /**
     * Starts empty and is handed to the adapter; later results replace the data through
     * setNewData.
     */
    private List<NegotiateHistoryInfo> negotiateHistoryInfos=new ArrayList<>();
    private View emptyView;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_negotiate_history_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_history);
        RecyclerView recyclerView=findViewById(R.id.recycler_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        negotiateHistoryAdapter=new NegotiateHistoryAdapter(R.layout.recycler_negotiate_history_item,negotiateHistoryInfos);
        recyclerView.setAdapter(negotiateHistoryAdapter);
     // Inflated against the list's parent without attaching it, so the adapter can show it as its
     // empty view later.
     emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initData() {
        String asId=getIntent().getStringExtra("asId");
        NetworkManager.getNetworkManager().refundHistoryApi(asId, new HttpResultObserver<ResponseCustom<List<NegotiateHistoryInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<NegotiateHistoryInfo>> listResponse) {
                // This local list shadows the field of the same name; only the adapter receives
                // it.
                List<NegotiateHistoryInfo> negotiateHistoryInfos=listResponse.getData();
                if (negotiateHistoryInfos!=null&&negotiateHistoryInfos.size()>0){
                    negotiateHistoryAdapter.setNewData(negotiateHistoryInfos);
                }else {
                    // Clearing the data first leaves the empty view as the only thing shown.
                    negotiateHistoryAdapter.setNewData(null);
                    negotiateHistoryAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                showToast(e.getErrorMsg());
                // A failed request is shown like an empty history, after the error toast.
                negotiateHistoryAdapter.setNewData(null);
                negotiateHistoryAdapter.setEmptyView(emptyView);
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view, int viewid) {

    }
}
