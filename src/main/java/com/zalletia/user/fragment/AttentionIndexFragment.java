/*
 * Shows a paged list of followed entries with an invite link. initData resets the page counter to
 * 1 and asks the presenter for page one. Each load-more pull asks for the current counter, and a
 * successful non-empty page replaces or appends rows and advances the counter. Tapping the invite
 * text opens the phone book screen.
 */
package com.zalletia.user.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.MyAttentionListInfo;
import com.zalletia.user.R;
import com.zalletia.user.activity.PhoneBookActivity;
import com.zalletia.user.adapter.AttentionIndexAdapter;
import com.zalletia.user.mvp.presenter.MyAttentionPresenter;
import com.zalletia.user.mvp.view.IMyAttentionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AttentionIndexFragment extends BaseFragment implements IMyAttentionView {

    private MyAttentionPresenter myAttentionPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private AttentionIndexAdapter attentionIndexAdapter;
    private List<MyAttentionListInfo.ListBean> showPublishInfos = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares one counter; it holds the next page to
     * request.
     */
    private static int PAGE_NUM = 1;
    private TextView inviteFriednClick;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_attention_index;
    }

    @Override
    public void initView() {
        myAttentionPresenter = new MyAttentionPresenter(this);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_attention_index);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        attentionIndexAdapter = new AttentionIndexAdapter(R.layout.recycler_user_attention_item, showPublishInfos);
        recyclerView.setAdapter(attentionIndexAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        inviteFriednClick = mRoot.findViewById(R.id.tv_invite_friend);
    }

    @Override
    public void initListener() {
        inviteFriednClick.setOnClickListener(this);
        // Uses whatever PAGE_NUM holds at the moment of the pull, so it relies on the success
        // callback having advanced it.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> myAttentionPresenter.loadAttentionInfoApi(PAGE_NUM));
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        myAttentionPresenter.loadAttentionInfoApi(PAGE_NUM);
    }

    @Override
    public void onClick(View v, int position) {
        if (v.getId() == R.id.tv_invite_friend) {
            startActivity(PhoneBookActivity.class);
        }
    }

    @Override
    public void onloadAttentionSuccess(MyAttentionListInfo info) {
        // A non-empty page replaces the rows when the server marks it first and appends otherwise;
        // an empty page changes neither the rows nor the counter.
        if (info != null && info.getList().size() > 0) {
            if (info.isIsFirstPage()) {
                attentionIndexAdapter.setNewData(info.getList());
            } else {
                attentionIndexAdapter.addData(info.getList());
            }
            // With isLastPage set, load-more is closed off; the counter still advances.
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        }
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadAttentionFail(String msg) {
        // The counter is not advanced on failure, so the next pull asks for the same page again.
        smartRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
