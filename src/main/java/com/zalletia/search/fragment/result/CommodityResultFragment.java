/*
 * Shows paged commodity search results in a two-column grid. When the hosting ResultActivity
 * reports a store search with a non-empty shop id, searchStoreApi limits the query to that shop;
 * otherwise commodityResultApi searches all commodities. Either reply arrives in
 * onloadCommodityResult or onloadFail. PAGE_NUM is the shared page cursor: refresh resets it and
 * each non-empty reply advances it. initView must run before initListener and initData, which use
 * the refresh layout it finds.
 */
package com.zalletia.search.fragment.result;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.CommodityResultInfo;
import com.zalletia.base.utils.CommodityItemDecoration;
import com.zalletia.search.R;
import com.zalletia.search.activity.ResultActivity;
import com.zalletia.search.adapter.CommodityResultAdapter;
import com.zalletia.search.mvp.CommodityResultPresenter;
import com.zalletia.search.mvp.ICommodityResultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommodityResultFragment extends BaseFragment implements ICommodityResultView {


    private CommodityResultPresenter commodityResultPresenter;

    /**
     * Next page to request. A refresh resets it to 1 and each non-empty reply adds one. A failed
     * request leaves it unchanged, so a retry asks for the same page.
     */
    private int PAGE_NUM = 1;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Kept as a field because onloadCommodityResult adds the grid decoration to it when a first
     * page arrives.
     */
    private RecyclerView recyclerView;

    private   CommodityResultAdapter commodityResultAdapter;

    private List<CommodityResultInfo.ListBean> listBeans = new ArrayList<>();

    private View emptyView;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_result_commodit;
    }

    @Override
    public void initView() {
        commodityResultPresenter = new CommodityResultPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_commodity_result);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        commodityResultAdapter = new CommodityResultAdapter(R.layout.recycler_look_commodiy_item, listBeans);
        commodityResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommodityResultInfo.ListBean listBean = (CommodityResultInfo.ListBean) adapter.getItem(position);
                // The clicked item is cast to the commodity bean, and its id goes to the details
                // route as the "commodity_id" extra.
                ARouter.getInstance().build("/publish/commodity_details").withString("commodity_id", listBean.getId()).navigation();

            }
        });
        recyclerView.setAdapter(commodityResultAdapter);
        // Inflated with the list's parent for layout params only, not attached. The adapter
        // receives it only when a first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);

    }

    @Override
    public void initListener() {

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //是否店铺
                if (((ResultActivity) getActivity()).isStore()&&!TextUtils.isEmpty(((ResultActivity)getActivity()).getShopId())){
                    // Store mode alone is not enough: with an empty shop id the request falls
                    // through to the global commodity search.
                    commodityResultPresenter.searchStoreApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM, ((ResultActivity)getActivity()).getShopId());
                }else{
                    commodityResultPresenter.commodityResultApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and picks store or global search with the same test
                // as load-more, so both gestures page through one result set.
                PAGE_NUM = 1;
                Log.d("onRefresh","页码==》"+PAGE_NUM);
                //是否店铺
                if (((ResultActivity) getActivity()).isStore()&&!TextUtils.isEmpty(((ResultActivity)getActivity()).getShopId())){
                    commodityResultPresenter.searchStoreApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM, ((ResultActivity)getActivity()).getShopId());
                }else{
                    commodityResultPresenter.commodityResultApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM);
                }
            }
        });
    }

    @Override
    public void initData() {
       // Runs a refresh through the onRefresh listener set in initListener, so the first page
       // loads with PAGE_NUM at 1.
       smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view, int id) {

    }



    @Override
    public void onloadCommodityResult(CommodityResultInfo info) {
        if (info.getList() != null && info.getList().size() > 0) {
            if (info.isFirstPage()) {
                // addItemDecoration adds another decoration on every call. The count check keeps a
                // single spacing decoration across repeated refreshes.
                if (recyclerView.getItemDecorationCount()==0){
                    recyclerView.addItemDecoration(new CommodityItemDecoration(mActivity));
                }
                commodityResultAdapter.setNewData(info.getList());
            } else {
                // A page after the first is appended below the rows already shown.
                commodityResultAdapter.addData(info.getList());
            }
            if (info.isLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Advanced only when rows arrived. For example, page 1 with rows leaves 2 here, and
            // the next load-more asks for page 2.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // A null or empty reply for the first page clears every row and swaps in the empty
            // view; on a later page the rows already shown are kept.
            commodityResultAdapter.setNewData(null);
            commodityResultAdapter.setEmptyView(emptyView);
        }
        // One callback serves both refresh and load-more replies, so both indicators are closed
        // whichever gesture started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadFail(String msg) {
        // Passing false marks the gesture as failed, and the message is shown to the user.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        showToast(msg);
    }
}
