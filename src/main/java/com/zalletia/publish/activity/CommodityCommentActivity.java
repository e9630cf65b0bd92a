/*
 * Shows paged reviews of one commodity, named by the commodityId extra, with pull-to-refresh,
 * load-more, likes, replies and a full-screen viewer for attached photos or video. The refresh
 * listener passes commodityId and PAGE_NUM to commodityCommentInfoApi. The presenter answers
 * through onloadCommentInfo or onloadCommentInfoFail. Like and reply requests from the adapter go
 * through the same presenter.
 */
package com.zalletia.publish.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.CommodityCommentInfo;
import com.zalletia.base.moduleInfo.LookCommentVideoImgInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.CommoidtyCommentAdapter;
import com.zalletia.publish.mvp.presenter.CommoidtyCommentPresenter;
import com.zalletia.publish.mvp.view.ICommoidtyCommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//商品点评
public class CommodityCommentActivity extends BaseActivity implements ICommoidtyCommentView {

    private SmartRefreshLayout smartRefreshLayout;
    private CommoidtyCommentAdapter commoidtyCommentAdapter;

    /**
     * Each screen keeps its own page number. Only onRefresh resets it to
     * 1.
     */
    private int PAGE_NUM = 1;
    private List<CommodityCommentInfo.ListBean> listBeans = new ArrayList<>();

    private String commodityId;

    private TextView commentCountsTv;
    private View emptyView;

    private CommoidtyCommentPresenter commoidtyCommentPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commodity_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter is created before the adapter listener below, which calls into it for
        // likes, replies and further pages.
        commoidtyCommentPresenter = new CommoidtyCommentPresenter(this);
        initToolBar(R.id.base_title_commodity_comment);
        RecyclerView recycler_comment = findViewById(R.id.recycler_comment);
        recycler_comment.setLayoutManager(new LinearLayoutManager(mActivity));
        commoidtyCommentAdapter = new CommoidtyCommentAdapter(R.layout.recycler_commodity_comment_item, listBeans);
        commoidtyCommentAdapter.setOnFullScreenListener(new CommoidtyCommentAdapter.OnFullScreenListener() {
            @Override
            public void OnZanClickListener(String commentId, boolean isZan) {
                // isZan is the current liked state: true sends 0 to globalZanApi, and false sends
                // 1, as on the topic screen.
                if (isZan)
                    commoidtyCommentPresenter.globalZanApi(commentId, 0);
                else
                    commoidtyCommentPresenter.globalZanApi(commentId, 1);
            }

            @Override
            public void OnNewCommentClickListener(String dynamicId, int pos, String commentId) {
                // The reply request is keyed by the clicked comment, the dynamic and its row
                // position, with an empty second argument.
                commoidtyCommentPresenter.commentInfoApi(commentId, "", dynamicId, pos);
            }

            @Override
            public void onClickPhoto(CommodityCommentInfo.ListBean listBean, int position) {
                LookCommentVideoImgInfo lookCommentVideoImgInfo = new LookCommentVideoImgInfo();
                List<String> stringList = new ArrayList<>();
                // Category 2 opens only the first attachment, as a video. Any other category lists
                // every attachment URL as images. With no attachments the viewer gets an empty
                // list and the video flag is never set.
                if (listBean.getFwDynamicAdjuncts() != null && listBean.getFwDynamicAdjuncts().size() > 0) {
                    if (listBean.getCategory() == 2) { //视频
                        stringList.add(listBean.getFwDynamicAdjuncts().get(0).getAdjunctUrl());
                        lookCommentVideoImgInfo.setVideo(true);
                    } else {
                        for (CommodityCommentInfo.ListBean.FwDynamicAdjunctsBean fwDynamicAdjunctsBean : listBean.getFwDynamicAdjuncts()) {
                            stringList.add(fwDynamicAdjunctsBean.getAdjunctUrl());
                        }
                        lookCommentVideoImgInfo.setVideo(false);
                    }
                }
                lookCommentVideoImgInfo.setSelectPosition(position);
                lookCommentVideoImgInfo.setStringList(stringList);
                // The viewer receives the whole LookCommentVideoImgInfo, serialized under the key
                // string_photo.
                ARouter.getInstance().build("/user/look_video").withSerializable("string_photo", lookCommentVideoImgInfo).navigation();
            }
        });
        recycler_comment.setAdapter(commoidtyCommentAdapter);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        commentCountsTv = findViewById(R.id.comment_counts);
        // The view is inflated against the list's parent for layout params but not attached. It
        // appears only through setEmptyView when the first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recycler_comment.getParent(), false);
        // autoRefresh is requested here, but the refresh listener that sends the request is
        // registered in initListener, and commodityId is read in initData.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // commodityId comes from the intent in initData and is null if the extra is
                // missing.
                commoidtyCommentPresenter.commodityCommentInfoApi(commodityId, PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                commoidtyCommentPresenter.commodityCommentInfoApi(commodityId, PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        commodityId = getIntent().getStringExtra("commodityId");
    }

    @Override
    public void onClick(View view, int id) {

    }

    @Override
    public void onloadCommentInfo(CommodityCommentInfo listBeans) {
        // A null or empty first page clears the adapter and shows the empty view. An empty
        // load-more page keeps the rows already shown. The counter only advances on a non-empty
        // page.
        if (listBeans.getList() != null && listBeans.getList().size() > 0) {
            if (listBeans.isIsFirstPage()) {
                // The total is written only from a non-empty first page, so an empty result leaves
                // the label's previous text in place.
                commentCountsTv.setText("全部评价 " + listBeans.getTotal());
                commoidtyCommentAdapter.setNewData(listBeans.getList());
            } else {
                commoidtyCommentAdapter.addData(listBeans.getList());
            }
            if (listBeans.isIsLastPage())
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            commoidtyCommentAdapter.setNewData(null);
            commoidtyCommentAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadCommentInfoFail(String msg) {
        showToast(msg);
        // Unlike the topic screen, a failure closes both states without the failed flag.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadDynamicCommentInfoSuccess(String dynamicId, int position) {
        // This only shows a toast; the list is not reloaded after a reply.
        showToast("评论成功");
    }

    @Override
    public void loadDynamicCommentFail(String msg) {
        showToast(msg);
    }


}
