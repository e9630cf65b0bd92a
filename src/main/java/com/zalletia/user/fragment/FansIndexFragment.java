/*
 * Shows the user's fans as a paged list, with a header that previews up to five mutual follows and
 * links to the full mutual list. initView inflates the header first, since the fans adapter takes
 * it as its header view. initData resets the static counter to 1 and loads both the first fans
 * page and the first mutual page; load-more then pulls further fans pages only. A follow tap in a
 * fans row forwards the target id and row position to the presenter's attentionApi.
 */
package com.zalletia.user.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.user.R;
import com.zalletia.user.activity.MutualAttentionActivity;
import com.zalletia.user.adapter.CommonAttentionAdapter;
import com.zalletia.user.adapter.FansIndexAdapter;
import com.zalletia.user.mvp.presenter.FansIndexPresenter;
import com.zalletia.user.mvp.view.IFansIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FansIndexFragment extends BaseFragment implements IFansIndexView {

    private FansIndexPresenter fansIndexPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private FansIndexAdapter fansIndexAdapter;
    private CommonAttentionAdapter commonAttentionAdapter;
    private List<MineFansInfo.ListBean> homeInfos = new ArrayList<>();
    /**
     * Static, so all instances share it; it counts fans pages, and the mutual request reads it
     * only once in initData, while it is 1.
     */
    private static int PAGE_NUM = 1;
    private View headerView;
    private TextView allFansClick;
    private RecyclerView headerRecycler;
    private RelativeLayout allTypeRly;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_fans_index;
    }

    @Override
    public void initView() {
        fansIndexPresenter = new FansIndexPresenter(this);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_fans_index);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Must run before setHeaderView below, because it creates headerView, and before
        // initListener, which uses allFansClick.
        initHeardView();
        fansIndexAdapter = new FansIndexAdapter(R.layout.recycler_user_fans_item, homeInfos);
        fansIndexAdapter.setOnAttentionClickListener((targetId, position) -> fansIndexPresenter.attentionApi(targetId, position));
        fansIndexAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(fansIndexAdapter);

        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
    }

    private void initHeardView() {
        // An already inflated header is reused, but the nested list's layout manager, its adapter
        // and the view lookups are redone on each call.
        if (headerView == null) {
            headerView = View.inflate(mActivity, R.layout.recycler_user_comment_attention_item, null);
        }
        headerRecycler = headerView.findViewById(R.id.recycler_comment_attention);
        headerRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        commonAttentionAdapter = new CommonAttentionAdapter(R.layout.recycler_user_fans_item, homeInfos);
        headerRecycler.setAdapter(commonAttentionAdapter);
        allFansClick = headerView.findViewById(R.id.tv_all_type);
        allTypeRly = headerView.findViewById(R.id.rly_all);

    }

    @Override
    public void initListener() {
        allFansClick.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> fansIndexPresenter.loadFansInfoApi(PAGE_NUM));
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        fansIndexPresenter.loadFansInfoApi(PAGE_NUM);
        fansIndexPresenter.loadMutualInfoApi(PAGE_NUM);
    }

    @Override
    public void onClick(View v, int position) {
        if (v.getId() == R.id.tv_all_type) {
            startActivity(MutualAttentionActivity.class);
        }
    }

    @Override
    public void onloadFansInfoSuccess(MineFansInfo info) {
        // Same paging rule as the other lists: a first page replaces, others append, a last page
        // closes load-more, and the counter advances on any non-empty page.
        if (info != null && info.getList().size() > 0) {
            if (info.isIsFirstPage()) {
                fansIndexAdapter.setNewData(info.getList());
            } else {
                fansIndexAdapter.addData(info.getList());
            }
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        }
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadMutualInfoSuccess(MineFansInfo info) {
        // An empty or null answer leaves the header's title row and nested list as they were.
        if (info != null && info.getList().size() > 0) {
            allTypeRly.setVisibility(View.VISIBLE);
            headerRecycler.setVisibility(View.VISIBLE);
            // Caps the preview at five: a list of 8 shows entries 0 to 4, while 5 or fewer pass
            // through as they are.
            if (info.getList().size() > 5) {
                List<MineFansInfo.ListBean> listBeans = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    listBeans.add(info.getList().get(i));
                }
                commonAttentionAdapter.setNewData(listBeans);
            } else {
                commonAttentionAdapter.setNewData(info.getList());
            }
        }
    }

    @Override
    public void onloadFansInfoFail(String msg) {
        // The counter is not advanced on failure, so the next pull retries the same fans page.
        smartRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
