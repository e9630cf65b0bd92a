/*
 * Shows a two-column grid of commodities for one id, loaded page by page from the network, and
 * keeps track of which one is selected. changeView resets paging and selection, then requests page
 * 1. The load-more listener requests PAGE_NUM for the same id. Each response goes from the
 * observer in selectCommoditykApi into setCommodityInfo, which fills the adapter and switches
 * between the list and the empty view. The selected item lives in listBean: a tap sets it, or the
 * first item of a first page is preselected. getCommodityId reads it back. A header link opens a
 * confirmation dialog whose confirm sets isSkipMini.
 */
package com.zalletia.publish.activity.video;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.ShowCommodityInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.SelectCommodityAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Describe 选择商品列表view
 */
public class SelectCommodityView extends RelativeLayout {
    private RecyclerView recyclerView;
    private SelectCommodityAdapter selectCommodityAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private List<ShowCommodityInfo.ListBean> commodityInfos = new ArrayList<>();
    /**
     * Selected item; null after changeView until a first page with items arrives or the user taps
     * a cell, and getCommodityId returns "" while it is null.
     */
    private ShowCommodityInfo.ListBean listBean;
    /**
     * Per instance, so each view keeps its own page counter. changeView resets it
     * to 1, and each non-empty page moves it on by one.
     */
    private int PAGE_NUM = 1;

    /**
     * Set true only by confirming the dialog; only setSkipMini clears it.
     */
    private boolean isSkipMini;
    /**
     * Id from the last changeView call, reused by load-more so later pages query the same id (it
     * is sent as the shopId argument).
     */
    private String commodityIdStr;
    private TextView emptyDataTv;
    private ConstraintLayout constraintLayout;
    private ImageView showImage;

    public boolean isSkipMini() {
        return isSkipMini;
    }

    public void setSkipMini(boolean skipMini) {
        isSkipMini = skipMini;
    }

    /**
     * PAGE_NUM is reset before the request so page 1 is fetched. setPosition(0) moves the adapter
     * highlight to the first cell, matching the first-item preselect in onSuccess. resetNoMoreData
     * re-enables load-more after an earlier id reached its last page.
     */
    public void changeView(String commodityIdStrIn) {
        PAGE_NUM = 1;
        listBean = null;
        selectCommodityAdapter.setPosition(0);
        smartRefreshLayout.resetNoMoreData();
        this.commodityIdStr = commodityIdStrIn;
        selectCommoditykApi(PAGE_NUM, commodityIdStrIn);
    }

    public String getCommodityId() {
        return listBean != null ? listBean.getId() : "";
    }

    /**
     * A non-empty first page replaces the adapter data, and later pages are appended. Only a
     * non-empty page advances PAGE_NUM. An empty or null list leaves the next request on the same
     * page; on the first page it shows the empty view instead of the list.
     */
    public void setCommodityInfo(ShowCommodityInfo info) {
        // Example: a first page of 10 items calls setNewData and moves PAGE_NUM from 1 to 2, so
        // the next load-more asks for page 2; a page flagged last also disables further load-more.
        if (info.getList() != null && info.getList().size() > 0) {
            if (info.isIsFirstPage()) {
                selectCommodityAdapter.setNewData(info.getList());
            } else {
                selectCommodityAdapter.addData(info.getList());
            }
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
            constraintLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        } else if (PAGE_NUM == 1) {
            recyclerView.setVisibility(GONE);
            constraintLayout.setVisibility(VISIBLE);
        }

        // Runs in every branch, so the load-more indicator stops even when a later page comes back
        // empty.
        smartRefreshLayout.finishLoadMore();
    }


    public SelectCommodityView(Context context) {
        super(context);
        init(context, null);
    }

    public SelectCommodityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectCommodityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_select_commodity_view, this, true);
        TextView goWebchatTv = findViewById(R.id.tv_go_wechat);
        goWebchatTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click; its confirm sets isSkipMini before handing
                // the context to ShareUtils.skipMiniProgram.
                String str = context.getString(R.string.red_text_go_mimi);
                final CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(context, str, "允许");
                coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        isSkipMini = true;
                        ShareUtils.getShareUtils().skipMiniProgram(context);
                    }
                });
                coustomAttentionDialog.show();
            }
        });

        recyclerView = findViewById(R.id.recycler_select_commodity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //设置偏移量
                outRect.top = 0;
                outRect.bottom = 0;
                int position = parent.getChildLayoutPosition(view);
                // Offsets by column. Even positions (left column) get 15dp left and 11dp right;
                // odd positions get 0 left and 15dp right. Both outer edges are 15dp and the gap
                // is 11dp. A position of -1 matches no case and keeps the zero offsets left by
                // super.
                switch (position % 2) {
                    case 0:
                        outRect.left = AutoSizeUtils.dp2px(context, 15);
                        outRect.right = AutoSizeUtils.dp2px(context, 11);
                        break;
                    case 1:
                        outRect.left = 0;
                        outRect.right = AutoSizeUtils.dp2px(context, 15);
                        break;
                }
            }
        });
        selectCommodityAdapter = new SelectCommodityAdapter(R.layout.recycler_select_commodiy_item, commodityInfos);
        selectCommodityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on any child view of a cell selects that cell's item and tells the adapter
                // the position to highlight.
                listBean = (ShowCommodityInfo.ListBean) adapter.getItem(position);
                selectCommodityAdapter.setPosition(position);
            }
        });
        recyclerView.setAdapter(selectCommodityAdapter);

        constraintLayout = findViewById(R.id.empty);
        showImage = findViewById(R.id.img_data);
        emptyDataTv = findViewById(R.id.tv_empty_data);
        emptyDataTv.setText("暂无商品，请前往商家端发布");

        smartRefreshLayout = findViewById(R.id.smart_refresh);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the current PAGE_NUM, which only advances on a non-empty response, so a
                // page that failed or came back empty is asked for again on the next pull.
                selectCommoditykApi(PAGE_NUM, commodityIdStr);

            }
        });
    }


    /***
     * 选择商品接口
     */
    public void selectCommoditykApi(int pageNum, String shopId) {
        // The page number is sent as a string. Success passes the data to setCommodityInfo, and
        // failure ends the load-more as failed.
        NetworkManager.getNetworkManager().selectCommoditykApi(String.valueOf(pageNum), shopId, new HttpResultObserver<ResponseCustom<ShowCommodityInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ShowCommodityInfo> responseCustom) {
                if (responseCustom.getData().isIsFirstPage() && responseCustom.getData().getList() != null && responseCustom.getData().getList().size() > 0) {
                    // The first item of a non-empty first page is preselected, so getCommodityId has
                    // an id even if the user taps nothing. Later pages keep the current selection.
                    listBean = responseCustom.getData().getList().get(0);
                }
                setCommodityInfo(responseCustom.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                // Ends the load-more as failed; on the first page shows the empty view in place of the list.
                smartRefreshLayout.finishLoadMore(false);
                // Checks the pageNum argument rather than PAGE_NUM, so a failed later page leaves
                // the already loaded list on screen.
                if (pageNum == 1) {
                    recyclerView.setVisibility(GONE);
                    constraintLayout.setVisibility(VISIBLE);
                }
            }
        });
    }


}
