/*
 * Lists the user's product comments with pull-to-refresh and load-more paging, plus two row
 * actions. A row's main button either opens the comment editor for the commodity, when no
 * follow-up comment exists, or calls aginOrderApi and, on success, routes to order confirmation
 * with the returned settle id. Tapping a picture gathers the comment's media URLs into a
 * LookCommentVideoImgInfo and opens the viewer. Paging uses a static counter that refresh resets
 * to 1 and each non-empty page advances.
 */
package com.zalletia.user.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.LookCommentVideoImgInfo;
import com.zalletia.base.moduleInfo.OrderCommentInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.UnOrderCommentInfo;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookCommentImgVideoActivity;
import com.zalletia.user.adapter.CommentOrderAdapter;
import com.zalletia.user.mvp.presenter.OrderCommentPresenter;
import com.zalletia.user.mvp.view.IOrderCommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentOrderFragment extends BaseFragment implements IOrderCommentView {

    private OrderCommentPresenter orderCommentPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private CommentOrderAdapter commentOrderAdapter;
    private List<OrderCommentInfo.ListBean> listBeans = new ArrayList<>();
    /**
     * Static, so all instances of this fragment share the counter; it is the next page to request.
     */
    private static int PAGE_NUM = 1;
    private View emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_comment_order;
    }

    @Override
    public void initView() {
        orderCommentPresenter = new OrderCommentPresenter(this);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        commentOrderAdapter = new CommentOrderAdapter(R.layout.recycler_order_comment_item, listBeans);
        commentOrderAdapter.setOnClickListener(new CommentOrderAdapter.OnClickListener() {
            @Override
            public void onClick(OrderCommentInfo.ListBean bean) {
                // No follow-up comment yet: the commodity's id, picture and record id are copied
                // into an UnOrderCommentInfo.ListBean and sent to the edit route as a Serializable
                // extra.
                if (bean.getEstimateAppend() == null) {
                    UnOrderCommentInfo.ListBean info = new UnOrderCommentInfo.ListBean();
                    info.setCommodityId(bean.getEstimateCommodity().getCommodityId());
                    info.setCommodityPic(bean.getEstimateCommodity().getCommodityPic());
                    info.setId(bean.getEstimateCommodity().getId());
                    ARouter.getInstance()
                            .build("/publish/edit_dynamic")
                            .withSerializable("orderCommodity_info", info)
                            .navigation();
                } else {
                    // With a follow-up present, the order id goes to aginOrderApi; the answer
                    // arrives in onloadOrderTempIdSuccess or onloadOrderTempIdFail.
                    orderCommentPresenter.aginOrderApi(bean.getEstimateCommodity().getOrderId());
                }
            }

            @Override
            public void onClickPhoto(OrderCommentInfo.ListBean bean, boolean isVideo, int position) {
                Intent intent = new Intent(mActivity, LookCommentImgVideoActivity.class);
                LookCommentVideoImgInfo lookCommentVideoImgInfo = new LookCommentVideoImgInfo();
                List<String> stringList = new ArrayList<>();
                // isVideo picks the source: true reads the follow-up comment's adjuncts, false the
                // main comment's. In both, category 2 (the string "2" on the follow-up, the int 2
                // on the main comment) passes just the first adjunct URL with the video flag set;
                // any other category passes every URL in order with the flag cleared.
                if (isVideo) {
                    if (bean.getEstimateAppend().getCategory().equals("2")) {
                        stringList.add(bean.getEstimateAppend().getAdjuncts().get(0).getAdjunctUrl());
                        lookCommentVideoImgInfo.setVideo(true);
                    } else {
                        for (OrderCommentInfo.ListBean.EstimateAppendBean.AdjunctsBean listBean : bean.getEstimateAppend().getAdjuncts()) {
                            stringList.add(listBean.getAdjunctUrl());
                        }
                        lookCommentVideoImgInfo.setVideo(false);
                    }
                } else {
                    if (bean.getCategory() == 2) {
                        stringList.add(bean.getAdjuncts().get(0).getAdjunctUrl());
                        lookCommentVideoImgInfo.setVideo(true);
                    } else {
                        for (OrderCommentInfo.ListBean.AdjunctsBeanX listBean : bean.getAdjuncts()) {
                            stringList.add(listBean.getAdjunctUrl());
                        }
                        lookCommentVideoImgInfo.setVideo(false);
                    }
                }
                // The tapped position goes along as the selected index, so with three images the
                // viewer receives all three URLs plus the tapped position.
                lookCommentVideoImgInfo.setSelectPosition(position);
                lookCommentVideoImgInfo.setStringList(stringList);
                intent.putExtra("string_photo", lookCommentVideoImgInfo);
                startActivity(intent);
            }//查看评论图片或视频
        });

        recyclerView.setAdapter(commentOrderAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params without being added; it is handed to the adapter only when an empty answer
        // comes while the counter is 1.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
        TextView describe = emptyView.findViewById(R.id.tv_empty_tip);

        describe.setText("还未评价过商品哦~");
        // initData is empty, so page loading goes through the refresh listener registered in
        // initListener, which resets the counter and requests page 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests whatever page the counter holds; only the success callback advances it.
                orderCommentPresenter.commentApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                orderCommentPresenter.commentApi(PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onloadCommentSuccess(OrderCommentInfo info) {
        // A null or empty first page clears the adapter and shows the empty view with the tip text.
        if (info.getList() != null && info.getList().size() > 0) {
            if (info.isIsFirstPage()) {
                commentOrderAdapter.setNewData(info.getList());
            } else {
                commentOrderAdapter.addData(info.getList());
            }
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Advancing here makes the next load-more ask for the following page; an empty later
            // page skips this branch and the loaded rows stay.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            commentOrderAdapter.setNewData(null);
            commentOrderAdapter.setEmptyView(emptyView);
        }
        // Both are closed because the same callback answers refresh and load-more requests.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadCommentFail(String msg) {
        showToast(msg);
        // Passing false marks whichever of refresh or load-more was running as failed; the counter
        // is left as it was.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onloadOrderTempIdSuccess(SkuIdTempInfo info) {
        ARouter.getInstance()
                .build("/cart/confirm_order")
                .withString("orderIdTemp", info.getSettleId())
                .navigation();
    }

    @Override
    public void onloadOrderTempIdFail(String msg) {
        showToast(msg);
    }
}
