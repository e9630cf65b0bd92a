/*
 * Shows a paged, pull-to-refresh list of red-packet notification messages and opens a red-packet's
 * details when an item's mark is clicked. The refresh layout's listener asks the presenter for a
 * page of type 3 messages. The presenter answers through onloadRedpackNotifyInfo or
 * onloadRedpackNotifyFail, which fill the adapter and end the refresh or load-more animation. The
 * static PAGE_NUM is the cursor these calls share: refresh resets it to 1 and each non-empty page
 * advances it. A bottom tip bar is shown only on the first visit, tracked by a stored preference
 * flag.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.message.R;
import com.zalletia.message.adapter.RedpackNotifyAdapter;
import com.zalletia.message.mvp.presenter.RedpackNotifyPresenter;
import com.zalletia.message.mvp.view.IRedpackNotifyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RedpackNotifyActivity extends BaseActivity implements IRedpackNotifyView {

    private SmartRefreshLayout smartRefreshLayout;
    private ImageView closeClcik;
    private RedpackNotifyPresenter redpackNotifyPresenter;
    /**
     * Backing list handed to the adapter at construction; later pages reach the screen through
     * setNewData and addData.
     */
    private List<AllMessageInfo.ListBean> publishInfoList = new ArrayList<>();
    private RedpackNotifyAdapter redpackNotifyAdapter;

    /**
     * Next page to request. It is static, so every instance of this activity shares the value;
     * onRefresh resets it to 1 and each non-empty result adds 1.
     */
    private static int PAGE_NUM = 1;
    private RelativeLayout bottomView;
    private View emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_redpack_notify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        redpackNotifyPresenter = new RedpackNotifyPresenter(this);
        initToolBar(R.id.base_title_base_redpack_notify);
        bottomView = findViewById(R.id.rly_bottom);
        closeClcik = findViewById(R.id.img_close);
        RecyclerView redpackNotifyRV = findViewById(R.id.recycler_redpack_notify);
        redpackNotifyRV.setLayoutManager(new LinearLayoutManager(mActivity));
        redpackNotifyAdapter = new RedpackNotifyAdapter(R.layout.recycler_message_index_item, publishInfoList);
        redpackNotifyAdapter.setOnClikMarkListener(new RedpackNotifyAdapter.OnClikMarkListener() {
            @Override
            public void onClick(String messageId, AllMessageInfo.ListBean listBean) {
                // Reports the message as read through the presenter, then opens the red-packet
                // details route with the item's target id and sender id; message_open is always
                // true from here.
                redpackNotifyPresenter.readMessageApi(messageId);
                ARouter.getInstance().build("/publish/redpack_details")
                        .withString("redpack_id", listBean.getTargetId())
                        .withBoolean("message_open", true)
                        .withString("sendId", listBean.getSendId())
                        .navigation();
            }
        });
        redpackNotifyRV.setAdapter(redpackNotifyAdapter);

        smartRefreshLayout = findViewById(R.id.smart_refresh);
        // Inflated against the list's parent without attaching it, so it can later be installed as
        // the adapter's empty view.
        emptyView = this.getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) redpackNotifyRV.getParent(), false);
    }

    @Override
    public void initListener() {
        closeClcik.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current PAGE_NUM without changing it; only the success callback
                // advances it.
                redpackNotifyPresenter.messageListApi(3, PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request so the reply counts as page 1 and the empty-view branch
                // can apply.
                PAGE_NUM = 1;
                redpackNotifyPresenter.messageListApi(3, PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the refresh animation, which fires onRefresh and loads page 1.
        smartRefreshLayout.autoRefresh();
        // The flag is written as soon as the tip is shown, so only the first visit ever sees the
        // bottom bar.
        if (!PreferencesUtils.getBoolean(mActivity, "redpack_notify_tip", false)) {
            bottomView.setVisibility(View.VISIBLE);
            PreferencesUtils.putBoolean(mActivity, "redpack_notify_tip", true);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.img_close) {
            bottomView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onloadRedpackNotifyInfo(AllMessageInfo allMessageInfo) {
        // Example: refresh sets PAGE_NUM to 1; a first page of 10 items replaces the list and
        // makes PAGE_NUM 2; the next load-more asks for page 2 and its items are appended.
        if (allMessageInfo.getList() != null && allMessageInfo.getList().size() > 0) {
            if (allMessageInfo.isIsFirstPage()) {
                redpackNotifyAdapter.setNewData(allMessageInfo.getList());
            } else {
                redpackNotifyAdapter.addData(allMessageInfo.getList());
            }
            PAGE_NUM++;
            // On the last page further load-more is disabled; a later refresh starts again from
            // page 1.
            if (allMessageInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (PAGE_NUM == 1) {
            // An empty reply to page 1 clears the list and shows the empty view; an empty later
            // page changes nothing but ends the animations.
            redpackNotifyAdapter.setNewData(null);
            redpackNotifyAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadRedpackNotifyFail(String msg) {
        showToast(msg);
        // On failure the empty view is installed and both animations end marked as failed.
        // PAGE_NUM is left unchanged, so the next load-more asks for the same page.
        redpackNotifyAdapter.setEmptyView(emptyView);
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }
}
