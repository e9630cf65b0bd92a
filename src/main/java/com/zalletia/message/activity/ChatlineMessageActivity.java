/*
 * Shows a paged list of type-1 messages with pull-to-refresh and load-more. A refresh resets PAGE
 * to 1 and asks the presenter for that page, while load-more asks for the current PAGE. The
 * presenter answers through onloadAllMessageSuccess or onloadAllMessageFail, which fill the
 * adapter, advance PAGE and stop the spinners. A bottom tip appears on the first visit only,
 * tracked by a preference, and the close icon hides it.
 */
package com.zalletia.message.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.message.R;
import com.zalletia.message.adapter.ChatlineMessageAdapter;
import com.zalletia.message.mvp.presenter.ChatlineMessagePresenter;
import com.zalletia.message.mvp.view.IChatlineMessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChatlineMessageActivity extends BaseActivity implements IChatlineMessageView {
    /**
     * Static, so every instance of this activity shares one counter for as long as the process
     * lives. onRefresh resets it to 1.
     */
    private static int PAGE = 1;

    private ChatlineMessagePresenter chatlineMessagePresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private List<AllMessageInfo.ListBean> messageInfos = new ArrayList<>();
    private ChatlineMessageAdapter chatlineMessageAdapter;
    private RelativeLayout bottomView;
    private ImageView closeClick;
    private View emptyView;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_chatline_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_chatline);

        chatlineMessagePresenter = new ChatlineMessagePresenter(this);
        smartRefreshLayout = findViewById(R.id.smart_refresh);

        RecyclerView recyclerView = findViewById(R.id.recycler_chatline_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        chatlineMessageAdapter = new ChatlineMessageAdapter(R.layout.recycler_message_chatline_item, messageInfos);
        recyclerView.setAdapter(chatlineMessageAdapter);
        bottomView = findViewById(R.id.rly_bottom);
        closeClick = findViewById(R.id.img_close);

        // Inflated against the RecyclerView's parent only for layout params and left unattached,
        // so the adapter can use it as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item,(ViewGroup)recyclerView.getParent(),false);
    }

    @Override
    public void initData() {
        // autoRefresh fires onRefresh, which loads page 1 through the presenter.
        smartRefreshLayout.autoRefresh();
        // The tip shows once, and the preference is written immediately, so later visits skip it.
        if (!PreferencesUtils.getBoolean(mActivity, "chatline_message_tip", false)) {
            bottomView.setVisibility(View.VISIBLE);
            PreferencesUtils.putBoolean(mActivity, "chatline_message_tip", true);
        }
    }

    @Override
    public void initListener() {
        closeClick.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for whatever page the last success advanced to; after pages 1 and 2 have
                // loaded, PAGE is 3.
                chatlineMessagePresenter.messageListApi(1,PAGE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE = 1;
                chatlineMessagePresenter.messageListApi(1,PAGE);

            }
        });
    }

    @Override
    public void onClick(View view, int id) {
        if (id == R.id.img_close) {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onloadAllMessageSuccess(AllMessageInfo allMessageInfo) {
        if (allMessageInfo.getList() != null && allMessageInfo.getList().size() > 0) {
            // The server's first-page flag, not the local PAGE, decides whether rows are replaced
            // or appended.
            if (allMessageInfo.isIsFirstPage()) {
                chatlineMessageAdapter.setNewData(allMessageInfo.getList());
            } else {
                chatlineMessageAdapter.addData(allMessageInfo.getList());
            }
            // On the last page, further load-more is turned off.
            if (allMessageInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // PAGE advances only when rows arrive, so an empty or failed load-more asks for the
            // same page next time.
            PAGE++;
        } else if (PAGE == 1) {
            // An empty first page clears the adapter; an empty load-more keeps rows already
            // shown.
            chatlineMessageAdapter.setNewData(null);
            chatlineMessageAdapter.setEmptyView(emptyView);
        }
        // Both are finished because a success may be answering either a refresh or a load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadAllMessageFail(String message) {
        showToast(message);
        chatlineMessageAdapter.setEmptyView(emptyView);
        // Passing false ends the spinners in the failed state; PAGE is left unchanged.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }
}
