/*
 * Shows a paged list of type-2 messages with pull-to-refresh, load-more and a one-time bottom tip,
 * using the same PAGE flow as the chat list. Refresh resets PAGE to 1, and each success with rows
 * appends or replaces them and advances PAGE. Tapping a row's tv_look_more child reads that row's
 * linkType and targetId. The row then opens an ARouter path, passing targetId where needed, or for
 * type 9 opens targetId as a URL through an ACTION_VIEW intent.
 */
package com.zalletia.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.message.R;
import com.zalletia.message.adapter.LogisticsMessageAdapter;
import com.zalletia.message.mvp.presenter.LogisticsMessagePresenter;
import com.zalletia.message.mvp.view.ILogisticsMessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LogisticsMessageActivity extends BaseActivity implements ILogisticsMessageView {
    /**
     * Static, so the page counter is shared across instances and lives as long as the process;
     * onRefresh resets it to 1.
     */
    private static int PAGE = 1;

    private LogisticsMessagePresenter logisticsMessagePresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private List<AllMessageInfo.ListBean> listBeanList = new ArrayList<>();
    private LogisticsMessageAdapter logisticsMessageAdapter;
    private ImageView colseImg;
    private RelativeLayout bottomView;
    private View emptyView;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_logistics_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_logistics_message);

        logisticsMessagePresenter = new LogisticsMessagePresenter(this);
        colseImg = findViewById(R.id.img_close);
        bottomView = findViewById(R.id.rly_bottom);

        RecyclerView recyclerView = findViewById(R.id.recycler_logistics_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Rows use the recycler_system_message_item layout.
        logisticsMessageAdapter = new LogisticsMessageAdapter(R.layout.recycler_system_message_item, listBeanList);
        logisticsMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllMessageInfo.ListBean listBean = (AllMessageInfo.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_look_more) {    //跳转链接   0:红包详情 1:收入记录 5:订单详情 6:退款详情 7:首页 8:优惠券 9:网页
                    // An empty linkType does nothing. A non-numeric one makes parseInt throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(listBean.getLinkType())) {
                        int goType = Integer.parseInt(listBean.getLinkType());
                        // Codes 2, 3, 4 and any value not listed fall through without any action.
                        switch (goType) {
                            case 0:
                                // Opens the red packet screen with targetId as the packet id, the
                                // message_open flag and the sender id.
                                ARouter.getInstance().build("/publish/redpack_details").withString("redpack_id", listBean.getTargetId()).withBoolean("message_open", true).withString("sendId", listBean.getSendId()).navigation();
                                break;
                            case 1:
                                ARouter.getInstance().build("/wallet/income_record").navigation();
                                break;
                            case 5:
                                ARouter.getInstance().build("/user/order_details").withString("orderId", listBean.getTargetId()).navigation();
                                break;
                            case 6:
                                ARouter.getInstance().build("/user/refund_details").withString("refund_id", listBean.getTargetId()).navigation();
                                break;
                            case 7:
                                // removeAll runs before the main screen is opened with
                                // select_table set to 3.
                                removeAll();
                                ARouter.getInstance().build("/main/Main").withInt("select_table", 3).navigation();
                                break;
                            case 8:
                                ARouter.getInstance().build("/wallet/coupon_record").navigation();
                                break;
                            case 9:
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // For type 9, targetId carries the address to open, and any app
                                // that handles ACTION_VIEW for it receives the intent.
                                Uri content_url = Uri.parse(listBean.getTargetId());
                                intent.setData(content_url);
                                startActivity(intent);
                                break;
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(logisticsMessageAdapter);
        smartRefreshLayout = findViewById(R.id.smart_refresh);

        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item,(ViewGroup)recyclerView.getParent(),false);
    }

    @Override
    public void initData() {
        // autoRefresh fires onRefresh, which loads page 1.
        smartRefreshLayout.autoRefresh();
        // The tip shows only on the first visit, and the preference is set at once.
        if (!PreferencesUtils.getBoolean(mActivity, "logistics_message_tip", false)) {
            bottomView.setVisibility(View.VISIBLE);
            PreferencesUtils.putBoolean(mActivity, "logistics_message_tip", true);
        }
    }

    @Override
    public void initListener() {
        colseImg.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page the last success advanced to.
                logisticsMessagePresenter.messageListApi(2, PAGE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE = 1;
                logisticsMessagePresenter.messageListApi(2, PAGE);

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
            // The server's first-page flag chooses between replacing and appending rows.
            if (allMessageInfo.isIsFirstPage()) {
                logisticsMessageAdapter.setNewData(allMessageInfo.getList());
            } else {
                logisticsMessageAdapter.addData(allMessageInfo.getList());
            }
            // Stops further load-more once the server reports the last page.
            if (allMessageInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // PAGE only grows when rows arrive, so empty or failed loads retry the same page.
            PAGE++;
        } else {
            // An empty reply clears the list only on the first page; rows already loaded are kept.
            if (PAGE == 1) {
                logisticsMessageAdapter.setNewData(null);
            }
            // Unlike the clear above, the empty view is set for any empty reply, including an
            // empty load-more.
            logisticsMessageAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadAllMessageFail(String message) {
        showToast(message);
        // Passing false ends both spinners in the failed state.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        logisticsMessageAdapter.setEmptyView(emptyView);
    }
}
