/*
 * Shows a paged, pull-to-refresh list of recommended stores and routes taps to brand, store and
 * collection actions. SmartRefreshLayout gestures call StoreRecommendPresenter.loadAllStoreInfoApi
 * with the current page number. The presenter answers through the IStoreRecommendView callbacks,
 * which fill StoreRecommendAdapter and end the refresh or load-more. Row taps open brand or store
 * details through ARouter. Collection taps that the adapter has already applied on screen are
 * passed on to the presenter.
 */
package com.zalletia.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.AllStoreInfo;
import com.zalletia.base.moduleInfo.H5Info;
import com.zalletia.home.R;
import com.zalletia.home.mvp.presenter.StoreRecommendPresenter;
import com.zalletia.home.mvp.view.IStoreRecommendView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/homepage/store_recommend")
public class StoreRecommendActivity extends BaseActivity implements IStoreRecommendView {
    @Override
    public void onClick(@NonNull View v, int position) {

    }

    private StoreRecommendPresenter storeRecommendPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private StoreRecommendAdapter storeRecommendAdapter;
    private List<AllStoreInfo.ListBean> storeRecommendInfoList = new ArrayList<>();

    /**
     * Next page to request. onRefresh resets it to 1 and each non-empty response adds one. Because
     * it is static, every instance of this activity in the process shares the same value.
     */
    private static int PAGE_NUM = 1;

    @Override
    public int getLayoutRes () {
        return R.layout.activity_store_recommend;
    }

    @Override
    public void initView (@Nullable Bundle savedInstanceState) {
        storeRecommendPresenter = new StoreRecommendPresenter(this);
        initToolBar(R.id.base_title_store_recommend);

        RecyclerView recyclerStoreRecommend = findViewById(R.id.recycler_store_recommend);
        recyclerStoreRecommend.setLayoutManager(new LinearLayoutManager(mActivity));

        storeRecommendAdapter = new StoreRecommendAdapter(R.layout.recycler_store_recommend_item, storeRecommendInfoList);
        // convert registers the shop-introduction view, the store name and the avatar as
        // child-click targets. The introduction opens brand details with an H5Info built from the
        // row's brand id, shop name, picture and store id. The name or avatar opens store details
        // keyed by the store id.
        storeRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoreInfo.ListBean bean = (AllStoreInfo.ListBean) adapter.getItem(position);

                if (view.getId() == R.id.tv_introduction_shop){
                    H5Info h5Info = new H5Info();
                    h5Info.setId(bean.getBrandId());
                    h5Info.setShopName(bean.getShopName());
                    h5Info.setShopPic(bean.getShopPic());
                    h5Info.setStoreId(bean.getId());
                    ARouter.getInstance().build("/publish/brand_details")
                            .withBoolean("isApp",true)
                            .withSerializable("h5info",h5Info)
                            .navigation();
                }else if (view.getId() == R.id.tv_store_name||view.getId() == R.id.img_store_avatar){
                    ARouter.getInstance().build("/user/store_details")
                            .withString("stroeId", bean.getId())
                            .navigation();
                }
            }
        });

        // The adapter has already flipped the row's collected flag and count before this fires.
        // Only the store id and the mark reach the presenter: 0 when the store is now collected, 1
        // when it is not.
        storeRecommendAdapter.setOnCollectionClickListener(new StoreRecommendAdapter.OnCollectionClickListener() {
            @Override
            public void onClick(String id, int mark) {
                storeRecommendPresenter.globalCollectionStoreApi(id ,mark);
            }
        });

        recyclerStoreRecommend.setAdapter(storeRecommendAdapter);


        // The refresh layout is looked up here because initListener and initData use it, so
        // initView must run before either of them.
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    @Override
    public void initListener () {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the current PAGE_NUM without changing it. Only a non-empty
                // response advances it, so a failed load-more asks for the same page again.
                storeRecommendPresenter.loadAllStoreInfoApi(String.valueOf(PAGE_NUM));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                storeRecommendPresenter.loadAllStoreInfoApi(String.valueOf(PAGE_NUM));
            }
        });
    }

    @Override
    public void initData () {
        // autoRefresh triggers onRefresh, so the first load goes through the same reset-to-page-1
        // path as pull-to-refresh.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onloadStoreListInfo(AllStoreInfo allStoreInfo) {
        // Only a non-empty list changes the adapter and PAGE_NUM. A null or empty list leaves them
        // as they were; the refresh and load-more still end.
        if (allStoreInfo.getList() != null && allStoreInfo.getList().size() > 0){
            // The response's first-page flag, not PAGE_NUM, decides whether the list is replaced
            // or appended to. A page-1 refresh replaces stale rows, and later pages are added
            // after them.
            if (allStoreInfo.isIsFirstPage()) {
                storeRecommendAdapter.setNewData(allStoreInfo.getList());
            } else {
                storeRecommendAdapter.addData(allStoreInfo.getList());
            }

            // Once the server flags the last page, further load-more gestures are disabled.
            if (allStoreInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Example: refresh requests "1", a non-empty reply makes PAGE_NUM 2, and the next
            // load-more requests "2".
            PAGE_NUM++;
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadStoreListInfoFail(String message) {
        showToast(message);
        // Passing false ends both indicators as failed. PAGE_NUM and the adapter data stay as they
        // were.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onCollectionSuccess(String message) {
        showToast(message);
    }
}
