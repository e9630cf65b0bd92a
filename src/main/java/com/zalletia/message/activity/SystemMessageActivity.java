/*
 * Shows a paged, pull-to-refresh list of system messages, each of which can open a destination
 * chosen by its link type. The refresh layout asks the presenter for type 0 messages at the static
 * PAGE cursor. The presenter replies through onloadAllMessageSuccess or onloadAllMessageFail,
 * which update the adapter and finish the refresh or load-more. Refresh resets PAGE to 1 and each
 * non-empty page advances it. Clicking an item's look-more child reads its link type and routes to
 * red-packet details, income record, order details, refund details, the main screen, coupon record
 * or an external viewer. A bottom tip bar appears only on the first visit.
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
import com.zalletia.message.adapter.SystemMessageAdapter;
import com.zalletia.message.mvp.presenter.SystemMessagePresenter;
import com.zalletia.message.mvp.view.ISystemMessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements ISystemMessageView {

    private SmartRefreshLayout smartRefreshLayout;
    private SystemMessagePresenter systemMessagePresenter;
    private List<AllMessageInfo.ListBean> listBeans = new ArrayList<>();
    /**
     * Next page to fetch; it is static, so every instance of this activity shares it.
     */
    private static int PAGE = 1;
    private SystemMessageAdapter systemMessageAdapter;
    private RelativeLayout bottomView;
    private View emptyView;
    private ImageView closeView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        systemMessagePresenter = new SystemMessagePresenter(this);
        initToolBar(R.id.base_title_system_message);
        bottomView = findViewById(R.id.rly_bottom);
        closeView = findViewById(R.id.img_close);

        RecyclerView recyclerView = findViewById(R.id.recycler_system_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        systemMessageAdapter = new SystemMessageAdapter(R.layout.recycler_system_message_item, listBeans);
        systemMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter by position, so it matches what the user
                // tapped even after pages were appended.
                AllMessageInfo.ListBean listBean = (AllMessageInfo.ListBean) adapter.getItem(position);
                // Only the look-more child reacts; clicks on other children have no effect.
                if (view.getId() == R.id.tv_look_more) {
                    // A null or empty link type means the item has no destination, so nothing is
                    // opened.
                    if (TextUtils.isEmpty(listBean.getLinkType())) {
                        return;
                    }
                    // Link types outside 0, 1, 5, 6, 7, 8 and 9 match no case and do nothing. For
                    // example, a link type of "5" opens the order details route with the target id
                    // as orderId.
                    switch (Integer.parseInt(listBean.getLinkType())) {
                        case 0:
                            //红包详情
                            ARouter.getInstance().build("/publish/redpack_details")
                                    .withString("redpack_id", listBean.getTargetId())
                                    .withBoolean("message_open", true)
                                    .withString("sendId", listBean.getSendId())
                                    .navigation();
                            break;
                        case 1:
                            //跳转到收益记录
                            ARouter.getInstance().build("/wallet/income_record").navigation();
                            break;
                        case 5:
                            //订单详情
                            ARouter.getInstance().build("/user/order_details").
                                    withString("orderId", listBean.getTargetId())
                                    .navigation();
                            break;
                        case 6:
                            //售后详情
                            ARouter.getInstance().build("/user/refund_details")
                                    .withString("refund_id", listBean.getTargetId())
                                    .navigation();
                            break;
                        case 7:
                            //回到主页
                            removeAll();
                            ARouter.getInstance().build("/main/Main")
                                    .withInt("select_table", 3)
                                    .navigation();
                            break;
                        case 8:
                            //跳转到优惠券记录
                            ARouter.getInstance().build("/wallet/coupon_record").navigation();
                            break;
                        case 9:
                            // For link type 9 the target id is parsed as a URI and handed to any
                            // activity that handles the standard VIEW action.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(listBean.getTargetId());
                            intent.setData(content_url);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(systemMessageAdapter);

        smartRefreshLayout = findViewById(R.id.smart_refresh);
        // Requests the first refresh as soon as the layout is found; the listener that sends the
        // page-1 request is set in initListener.
        smartRefreshLayout.autoRefresh();
        emptyView = this.getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initData() {
        // The flag is stored as soon as the tip is shown. There is no else branch, so later visits
        // keep whatever visibility the layout gives the bar.
        if (!PreferencesUtils.getBoolean(mActivity, "system_message_tip", false)) {
            bottomView.setVisibility(View.VISIBLE);
            PreferencesUtils.putBoolean(mActivity, "system_message_tip", true);
        }
    }

    @Override
    public void initListener() {
        // Both the bar and its close icon are routed to onClick, but only the close icon's id
        // hides the bar.
        bottomView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for PAGE as it stands; only a non-empty reply moves it forward.
                systemMessagePresenter.messageListApi(0, PAGE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting first makes the reply count as page 1 for the empty-view check.
                PAGE = 1;
                systemMessagePresenter.messageListApi(0, PAGE);
            }
        });

    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.img_close) {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onloadAllMessageSuccess(AllMessageInfo allMessageInfo) {
        // Example: after refresh PAGE is 1; a first page of items replaces the list and PAGE
        // becomes 2. If that page is also the last, load-more is closed with no more data.
        if (allMessageInfo.getList() != null && allMessageInfo.getList().size() > 0) {
            if (allMessageInfo.isIsFirstPage()) {
                systemMessageAdapter.setNewData(allMessageInfo.getList());
            } else {
                systemMessageAdapter.addData(allMessageInfo.getList());
            }
            if (allMessageInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE++;
        } else if (PAGE == 1) {
            // An empty reply to page 1 clears the list and shows the empty view; an empty later
            // page only ends the animations.
            systemMessageAdapter.setNewData(null);
            systemMessageAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadAllMessageFail(String failMsg) {
        showToast(failMsg);
        // Failure shows the message, installs the empty view and ends both animations as failed.
        // PAGE is left unchanged, so the next load-more asks for the same page.
        systemMessageAdapter.setEmptyView(emptyView);
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }
}
