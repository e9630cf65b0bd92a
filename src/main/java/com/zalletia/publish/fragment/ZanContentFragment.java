/*
 * Lists content items from ZanContentPresenter, with type argument 2, in a single column with
 * pull-to-refresh and load-more paging. Each resume auto-refreshes. onRefresh resets the shared
 * page counter and asks for page 1, and onLoadMore asks for the current counter. onloadContentInfo
 * and onloadContentFail both end the indicators. Item selection changes are sent by id to the
 * ContentFragment in the same fragment manager, and the adapter's selection list is kept in
 * copyList.
 */
package com.zalletia.publish.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.ContentInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.RecommendContentAdapter;
import com.zalletia.publish.mvp.presenter.ZanContentPresenter;
import com.zalletia.publish.mvp.view.IZanContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ZanContentFragment extends BaseFragment implements IZanContentView {
    private SmartRefreshLayout smartRefreshLayout;
    private RecommendContentAdapter recommendContentAdapter;
    private ZanContentPresenter zanContentPresenter;
    private List<ContentInfo.ListBean> listBeans=new ArrayList<>();
    private List<ContentInfo.ListBean> copyList=new ArrayList<>();
    /**
     * Static and therefore shared by every instance of this class. It names the next page: refresh
     * sets 1 and each non-empty page adds one, so page 1 loaded leaves 2 for the next load-more.
     */
    private static  int PAGE_NUM=1;
    private View emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publish_content_super;
    }

    @Override
    public void initView() {
        zanContentPresenter=new ZanContentPresenter(this);

        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_recommend_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendContentAdapter = new RecommendContentAdapter(R.layout.recycler_search_dynamic_item,listBeans);
        recommendContentAdapter.setOnClickMinePbulishItemListener(new RecommendContentAdapter.OnClickMinePbulishItemListener() {
            @Override
            public void onClick(boolean isSelect, ContentInfo.ListBean data) {
                // true goes to ContentFragment.setData and false to delectData with the item id;
                // transferParent's result is cast and called directly, so a ContentFragment must
                // be in the same fragment manager at click time.
                if (isSelect){
                    ((ContentFragment)transferParent()).setData(data.getId());
                }else {
                    ((ContentFragment)transferParent()).delectData(data.getId());
                }
                copyList=recommendContentAdapter.getListBeans();
            }
        });
        recyclerView.setAdapter(recommendContentAdapter);
        smartRefreshLayout = (SmartRefreshLayout)mRoot.findViewById(R.id.smart_refresh);
        // Gets layout params from the list's parent without being attached, and is shown only for
        // an empty first page.
        emptyView=getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                zanContentPresenter.recommendContentInfoApi(2,PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM=1;
                zanContentPresenter.recommendContentInfoApi(2,PAGE_NUM);
            }
        });
    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh, which runs onRefresh and reloads page 1 on each resume.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onloadContentInfo(ContentInfo contentInfo) {
        if (contentInfo.getList()!=null && contentInfo.getList().size()>0){
            // The first page replaces the rows after the saved selection is given to the adapter;
            // other pages are appended.
            if (contentInfo.isIsFirstPage()){
                recommendContentAdapter.setListBeans(copyList);
                recommendContentAdapter.setNewData(contentInfo.getList());
            }else {
                recommendContentAdapter.addData(contentInfo.getList());
            }
            if (contentInfo.isIsLastPage()){
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Only moves on for a non-empty page, so an empty load-more requests the same page
            // again.
            PAGE_NUM++;
        }else if (PAGE_NUM==1){
            // A null or empty first page clears every row and shows the empty view; a later one
            // keeps the rows. PAGE_NUM stays unchanged.
            recommendContentAdapter.setNewData(null);
            recommendContentAdapter.setEmptyView(emptyView);
        }
        // Both run on every path so either indicator that started the request is stopped.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadContentFail(String message) {
        // The counter stays put, so a later load-more retries the failed page.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(message);
    }
    /**
     * Returns the last ContentFragment this fragment's manager holds, or null if none.
     */
    private Fragment transferParent(){
        Fragment expect=null;
        for (Fragment fragment:getFragmentManager().getFragments()){
            if (fragment!=null && fragment instanceof ContentFragment){
                expect=fragment;
            }
        }
        return expect;
    }
}
