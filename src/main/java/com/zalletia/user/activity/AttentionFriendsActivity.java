/*
 * Shows the user's mutual-follow friends in a paged list and lets the user share an item to one of
 * them. initView builds the presenter, the adapter over showPublishInfos, the empty view and the
 * header. initData resets the page counter, asks the presenter for page 1 and reads the share
 * payload from the "share_info" intent extra. Results come back through onFriendsInfo, which fills
 * or extends the adapter and advances PAGE_NUM; load-more requests reuse that counter. Tapping a
 * child view in a row opens a confirmation dialog, and confirming sends the friend's id and the
 * share payload to the presenter.
 */
package com.zalletia.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.user.R;
import com.zalletia.user.SharefriendsDialog;
import com.zalletia.user.adapter.AttentionFriendsAdapter;
import com.zalletia.user.mvp.presenter.AttentionFriendsPresenter;
import com.zalletia.user.mvp.view.IAttentionFriendsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/attention_friend")
public class AttentionFriendsActivity extends BaseActivity implements IAttentionFriendsView {

    private SmartRefreshLayout smartRefreshLayout;
    private AttentionFriendsAdapter attentionFriendsAdapter;
    private List<MineFansInfo.ListBean> showPublishInfos = new ArrayList<>();
    /**
     * Next page to request. It is static, so its value is shared by every instance of this class
     * and outlives any one of them, which is why initData sets it back to 1.
     */
    private static int PAGE_NUM = 1;

    private AttentionFriendsPresenter attentionFriendsPresenter;
    private View headView;
    private View emptyView;

    private ShareWeChatInfo shareWeChatInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_attention_friends;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_attention_friend);

        attentionFriendsPresenter = new AttentionFriendsPresenter(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_attention_index);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        attentionFriendsAdapter = new AttentionFriendsAdapter(R.layout.recycler_user_fans_item, showPublishInfos);
        // Each child click fetches that row's friend from the adapter. shareWeChatInfo is read
        // only when the dialog is confirmed, so the value set in initData at that moment is the
        // one sent.
        attentionFriendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MineFansInfo.ListBean listBean = (MineFansInfo.ListBean) baseQuickAdapter.getItem(position);
                SharefriendsDialog dialog = new SharefriendsDialog(mActivity, listBean);
                dialog.setOnClickSubmitListener(new SharefriendsDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        attentionFriendsPresenter.shareInfoApi(listBean.getId(),
                                shareWeChatInfo.getReportObje(), shareWeChatInfo.getTargetId());
                    }
                });
                dialog.show();
            }
        });
        recyclerView.setAdapter(attentionFriendsAdapter);

        smartRefreshLayout = findViewById(R.id.smart_refresh);


        // Inflated against the list's parent without being attached, so layout params come from
        // that parent. It is installed only when page 1 comes back with no rows.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
        TextView tvEmptyText = emptyView.findViewById(R.id.tv_empty_tip);
        tvEmptyText.setText("暂无互关好友，赶紧去关注一波吧~");

        headView = View.inflate(mActivity, R.layout.recycler_select_friend_header, null);
        attentionFriendsAdapter.setHeaderView(headView);
    }

    @Override
    public void initListener() {
        // Only load-more is wired here. Each pull asks for whatever page PAGE_NUM holds, which
        // onFriendsInfo advanced after the previous successful page.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> attentionFriendsPresenter.loadMutualInfoApi(PAGE_NUM));
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        attentionFriendsPresenter.loadMutualInfoApi(PAGE_NUM);

        shareWeChatInfo = (ShareWeChatInfo) getIntent().getSerializableExtra("share_info");
    }

    @Override
    public void onClick(View v, int clickId) {

    }

    @Override
    public void onFriendsInfo(MineFansInfo mineFansInfo) {
        // A null or empty list on the first page replaces the data with the empty view, and
        // PAGE_NUM stays the same.
        if (mineFansInfo.getList() != null && mineFansInfo.getList().size() > 0) {
            // Example: a request for page 1 returns a first page, which replaces the rows and
            // moves PAGE_NUM to 2. The next load-more asks for page 2, and its rows are appended.
            // If that is the last page, further load-more is switched off.
            if (mineFansInfo.isIsFirstPage()) {
                attentionFriendsAdapter.setNewData(mineFansInfo.getList());
            } else {
                attentionFriendsAdapter.addData(mineFansInfo.getList());
            }
            if (mineFansInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            attentionFriendsAdapter.setNewData(null);
            attentionFriendsAdapter.setEmptyView(emptyView);
        }
        // Both finish calls run on every outcome, so the indicator stops even when an empty later
        // page left the rows untouched.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onFirendsFail(String error) {
        showToast(error);
        // Passing false marks the load as failed. PAGE_NUM is not advanced, so the next pull asks
        // for the same page again.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onSelectSuccess() {
        finishActivity(mActivity);
    }

    @Override
    public void onSelectFail(String error) {
        showToast(error);
    }
}
