/*
 * Loads a page of comments for a shop item, sends likes, and posts comments or replies, reporting
 * results to the view given to the constructor. Each request goes through the NetworkManager
 * singleton with an observer whose callbacks check the view for null. Like results are reported in
 * neither case. Posting a comment does not pass the server's returned comment to the view. It
 * returns the dynamicId and list position the caller supplied, so the view works out which row to
 * refresh.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.CommodityCommentInfo;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.ICommoidtyCommentView;

public class CommoidtyCommentPresenter extends BasePresenter {
    private ICommoidtyCommentView iCommoidtyCommentView;

    public CommoidtyCommentPresenter(ICommoidtyCommentView iCommoidtyCommentView) {
        this.iCommoidtyCommentView = iCommoidtyCommentView;
    }

    /**
     * 展示商品评论页面信息
     *
     * @param shopId
     * @param page
     */
    public void commodityCommentInfoApi(String shopId, int page) {
        // The page number travels as text, so page 3 is sent as "3".
        NetworkManager.getNetworkManager().commodityCommentInfoApi(shopId, String.valueOf(page), new HttpResultObserver<ResponseCustom<CommodityCommentInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CommodityCommentInfo> commodityCommentInfoResponseCustom) {
                // Only the data part of the response reaches the view, so any status fields in the
                // wrapper stop here.
                if (iCommoidtyCommentView != null) {
                    iCommoidtyCommentView.onloadCommentInfo(commodityCommentInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (iCommoidtyCommentView != null) {
                    iCommoidtyCommentView.onloadCommentInfoFail(t.getErrorMsg());
                }
            }
        });
    }


    /**
     * 点赞
     *
     * @param tragetId
     * @param showType
     */
    public void globalZanApi(String tragetId, int showType) {
        // Both callbacks are empty, so the view gets no signal when the like succeeds or fails.
        NetworkManager.getNetworkManager().globalZanApi(tragetId, String.valueOf(showType), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {

            }

            @Override
            protected void onFail(ApiException t) {

            }
        });
    }


    /**
     * The position is never sent to the server. The callback captures it and hands it back
     * unchanged, along with the dynamicId.
     */
    public void commentInfoApi(String dynamicId, String parentId, String content, int position) {
        NetworkManager.getNetworkManager().commentInfoApi(dynamicId, parentId, content, new HttpResultObserver<ResponseCustom<DynamicCommentInfo.ListBean>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo.ListBean> listBeanResponseCustom) {
                if (iCommoidtyCommentView != null) {
                    // The ListBean returned by the server is ignored here. The view gets only the
                    // identifiers it needs to reload or update that entry.
                    iCommoidtyCommentView.loadDynamicCommentInfoSuccess(dynamicId, position);
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (iCommoidtyCommentView != null) {
                    // Only the message reaches the view, and the error code is dropped.
                    iCommoidtyCommentView.loadDynamicCommentFail(t.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
