package com.zalletia.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.moduleInfo.MessageIndexInfo;
import com.zalletia.library_res.CountMessageView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.message.R;
import com.zalletia.message.adapter.MessageIndexAdapter;
import com.zalletia.message.mvp.presenter.MessageIndexPresenter;
import com.zalletia.message.mvp.view.IMessageIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/message/message_index")
public class MessageIndexActivity extends BaseActivity implements IMessageIndexView {

    private MessageIndexPresenter messageIndexPresenter;
    private TextView finishTv;

    private RelativeLayout systemMessageClick, chatlineClick, chargeClick;
    private CountMessageView systemCMV, chatlineCMV, chargeCMV, gifCountsTv;
    private MessageIndexAdapter messageIndexAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private List<AllMessageInfo.ListBean> listBeans = new ArrayList<>();
    private static int PAGE = 1;
    private int positions;
    private View headView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_message_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        messageIndexPresenter = new MessageIndexPresenter(this);

        View spaceView = findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, spaceView);
        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
        finishTv = findViewById(R.id.img_return);
        RecyclerView messageChantRecyclerView = findViewById(R.id.recycler_message_index);
        messageChantRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        //头布局
        initHeaderView();

        messageIndexAdapter = new MessageIndexAdapter(R.layout.recycler_message_index_item, listBeans);
        messageIndexAdapter.setOnClikMarkListener(new MessageIndexAdapter.OnClikMarkListener() {
            @Override
            public void onClick(String messageId, AllMessageInfo.ListBean listBean) {
                //标记已读
                messageIndexPresenter.readMessageApi(String.valueOf(messageId));

                //跳转
                if (TextUtils.isEmpty(listBean.getContentType())) {
                    showToast("消息已失效");
                    return;
                }
                switch (Integer.parseInt(listBean.getContentType())) {
                    case 0:
                        //红包详情
                        ARouter.getInstance().build("/publish/redpack_details")
                                .withString("redpack_id", listBean.getTargetId())
                                .withBoolean("message_open", true)
                                .withString("sendId", listBean.getSendId())
                                .navigation();
                        break;
                    case 1:
                        //动态列表
                        ARouter.getInstance().build("/publish/dynamic")
                                .withString("dynamicid", listBean.getTargetId())
                                .withInt("dynamicType", 6)
                                .navigation();

                        break;
                    case 2:
                        //商品详情
                        ARouter.getInstance().build("/publish/commodity_details")
                                .withString("commodity_id", listBean.getTargetId())
                                .withBoolean("message_open", true)
                                .withString("sendId", listBean.getSendId())
                                .navigation();
                        break;
                    case 3:
                        //话题详情
                        ARouter.getInstance().build("/publish/topic_details")
                                .withString("id", listBean.getTargetId())
                                .navigation();
                        break;
                }
            }
        });
        messageIndexAdapter.setHeaderView(headView);
        messageChantRecyclerView.setAdapter(messageIndexAdapter);

        systemMessageClick = findViewById(R.id.rly_message_system);
        chatlineClick = findViewById(R.id.rly_chatline);
        chargeClick = findViewById(R.id.rly_charge);

        systemCMV = findViewById(R.id.cmv_system);
        chatlineCMV = findViewById(R.id.cmv_chatline);
        chargeCMV = findViewById(R.id.cmv_charge);

        smartRefreshLayout = findViewById(R.id.smart_refresh);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 礼物布局
     */
    private void initHeaderView() {
        if (headView == null) {
            headView = View.inflate(mActivity, R.layout.recycler_message_index_header_item, null);
        }
        LinearLayout relativeLayout = headView.findViewById(R.id.rly_root_view);
        gifCountsTv = headView.findViewById(R.id.cmv_counts);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标记已读
                messageIndexPresenter.markAllMessageApi("3");

                //跳转
                skipActivity(RedpackNotifyActivity.class);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        finishTv.setOnClickListener(this);
        systemMessageClick.setOnClickListener(this);
        chatlineClick.setOnClickListener(this);
        chargeClick.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                messageIndexPresenter.messageListApi(4, PAGE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                messageIndexPresenter.messageInfoApi();

                PAGE = 1;
                messageIndexPresenter.messageListApi(4, PAGE);
            }
        });
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.img_return) {
            finishActivity(mActivity);
        } else if (id == R.id.rly_message_system) {
            messageIndexPresenter.markAllMessageApi("0");
            skipActivity(SystemMessageActivity.class);
        } else if (id == R.id.rly_chatline) {
            messageIndexPresenter.markAllMessageApi("1");
            skipActivity(ChatlineMessageActivity.class);
        } else if (id == R.id.rly_charge) {
            messageIndexPresenter.markAllMessageApi("2");
            skipActivity(LogisticsMessageActivity.class);
        }
    }

    @Override
    public void onloadMessageMoreSuccess(MessageIndexInfo messageIndexInfo) {
        if (messageIndexInfo != null) {
            //系统消息
            systemCMV.setSingleTv(messageIndexInfo.getSysCount(), true);
            //聊天框消息
            chatlineCMV.setSingleTv(messageIndexInfo.getInteractiveCount(), true);
            //交易
            chargeCMV.setSingleTv(messageIndexInfo.getTradeCount(), true);
            //礼物消息
            if (messageIndexInfo.getGiftCount() > 0) {
                gifCountsTv.setSingleTv(messageIndexInfo.getGiftCount(), true);
                gifCountsTv.setVisibility(View.VISIBLE);
            } else {
                gifCountsTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onloadMessageMoreFail(String failMsg) {
        showToast(failMsg);
    }

    @Override
    public void onloadAllMessageSuccess(AllMessageInfo allMessageInfo) {
        if (allMessageInfo.getList() != null && allMessageInfo.getList().size() > 0) {
            if (allMessageInfo.isIsFirstPage()) {
                messageIndexAdapter.setNewData(allMessageInfo.getList());
            } else {
                messageIndexAdapter.addData(allMessageInfo.getList());
            }
            if (allMessageInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE++;
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadAllMessageFail(String failMsg) {
        showToast(failMsg);
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onloadAllMessageSuccess(int position) {
        if (position == 0) {
            systemCMV.setVisibility(View.GONE);
        } else if (position == 1) {
            chatlineCMV.setVisibility(View.GONE);
        } else if (position == 2) {
            chargeCMV.setVisibility(View.GONE);
        } else if (position == 3) {
            gifCountsTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReadSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageIndexPresenter.unBindView();
    }
}
