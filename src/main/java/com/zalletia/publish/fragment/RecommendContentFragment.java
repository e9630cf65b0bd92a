/*
 * Shows content items from RecommendContentPresenter, with type argument 0, in a two-column grid
 * with pull-to-refresh and load-more paging. Every resume auto-refreshes. onRefresh resets the
 * shared page counter to 1, onLoadMore requests the current counter, and the presenter's
 * onloadContentInfo or onloadContentFail closes both indicators. An item decoration spaces the two
 * columns. Selecting or deselecting an item passes its id to the ContentFragment found in the same
 * fragment manager, and the adapter's selection list is saved in copyList.
 */
package com.zalletia.publish.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.ContentInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.RecommendContentAdapter;
import com.zalletia.publish.mvp.presenter.RecommendContentPresenter;
import com.zalletia.publish.mvp.view.IRecommendContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RecommendContentFragment  extends BaseFragment implements IRecommendContentView {
    private SmartRefreshLayout smartRefreshLayout;
    private RecommendContentAdapter recommendContentAdapter;
    private RecommendContentPresenter recommendContentPresenter;
    private List<ContentInfo.ListBean> listBeans=new ArrayList<>();
    private List<ContentInfo.ListBean> copyList=new ArrayList<>();
    /**
     * Static, so all instances of this class share the counter. It is the next page to request:
     * refresh resets it to 1 and every non-empty page adds one, so after a refresh loads page 1 a
     * load-more asks for page 2.
     */
    private static  int PAGE_NUM=1;
    private View emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publish_content_super;
    }

    @Override
    public void initView() {
        recommendContentPresenter=new RecommendContentPresenter(this);

        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_recommend_content);
        // Two spans with one item per span: even positions fall in the left column and odd ones in
        // the right.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2,RecyclerView.VERTICAL,false));
        //加个间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //上下左右边距
                outRect.top= AutoSizeUtils.dp2px(mActivity,11f);
                outRect.bottom=0;
                // Left column gets 15dp outside and 11dp toward the gap, right column 0dp toward
                // the gap and 15dp outside, so the gutter is 11dp and both edges are 15dp. E.g.
                // position 3 gives 3 % 2 == 1: left 0, right 15dp. A position of -1 gives -1 in
                // Java, matching no case, so left and right keep the zero that super sets.
                int position=parent.getChildLayoutPosition(view);
                switch (position%2){
                    case 0:
                        outRect.left= AutoSizeUtils.dp2px(mActivity,15f);
                        outRect.right= AutoSizeUtils.dp2px(mActivity,11f);
                        break;
                    case 1:
                        outRect.left=0;
                        outRect.right= AutoSizeUtils.dp2px(mActivity,15f);
                        break;
                }
            }
        });

        recommendContentAdapter = new RecommendContentAdapter(R.layout.recycler_search_dynamic_item,listBeans);
        recommendContentAdapter.setOnClickMinePbulishItemListener(new RecommendContentAdapter.OnClickMinePbulishItemListener() {
            @Override
            public void onClick(boolean isSelect, ContentInfo.ListBean data) {
                // true adds the item id through ContentFragment.setData and false removes it
                // through delectData; transferParent's result is used without a null check, so a
                // ContentFragment must be present when an item is clicked.
                if (isSelect){
                    ((ContentFragment)transferParent()).setData(data.getId());
                }else {
                    ((ContentFragment)transferParent()).delectData(data.getId());
                }
                // Taken after each click so the selection can be handed back to the adapter when
                // the next first page replaces the rows.
                copyList=recommendContentAdapter.getListBeans();
            }
        });
        recyclerView.setAdapter(recommendContentAdapter);
        smartRefreshLayout = (SmartRefreshLayout)mRoot.findViewById(R.id.smart_refresh);
        // Inflated with the list's parent for layout params but left unattached; it is set only
        // when the first page is empty.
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
                recommendContentPresenter.recommendContentInfoApi(0,PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM=1;
                recommendContentPresenter.recommendContentInfoApi(0,PAGE_NUM);
            }
        });
    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs onRefresh on each resume, reloading from page 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onloadContentInfo(ContentInfo contentInfo) {
        if (contentInfo.getList()!=null && contentInfo.getList().size()>0){
            // A first page replaces the rows, with copyList given to the adapter first; any later
            // page is appended.
            if (contentInfo.isIsFirstPage()){
                recommendContentAdapter.setListBeans(copyList);
                recommendContentAdapter.setNewData(contentInfo.getList());
            }else {
                recommendContentAdapter.addData(contentInfo.getList());
            }
            if (contentInfo.isIsLastPage()){
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        // Advanced only for a non-empty page, so an empty load-more repeats the same page number.
        PAGE_NUM++;
        }else if (PAGE_NUM==1){
            // A null or empty first page clears every row and shows the empty view; a later one
            // keeps the rows. PAGE_NUM is left unchanged.
            recommendContentAdapter.setNewData(null);
            recommendContentAdapter.setEmptyView(emptyView);
        }
        // Called on every path so the indicator of whichever action started the request stops.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadContentFail(String message) {
        // PAGE_NUM is untouched, so the next load-more asks for the same page again.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(message);
    }
    /**
     * Gives the last ContentFragment in this fragment's manager, or null if it holds none.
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
