/*
 * Loads paged comments for a post and posts new comments or replies, reporting both to the view
 * given to the constructor. Both paths end in loadDynamicCommentInfoSuccess. A posted comment is
 * wrapped in a new DynamicCommentInfo whose list holds just that one item, and the list position
 * is added, so the view handles a single new comment with the same model as a full page. Failures
 * from both requests go to the same fail callback with the message and the error code as text, so
 * that callback alone does not show which request failed.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IDynamicCommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态信息详情presenter
 */
public class DynamicCommentPresenter extends BasePresenter {
    private IDynamicCommentView dynamicCommentView;

    public DynamicCommentPresenter(IDynamicCommentView dynamicCommentView) {
        this.dynamicCommentView = dynamicCommentView;
    }

    /**
     * 评论详情
     *
     * @param dynamicId
     */
    public void dynamicCommentInfoApi(String dynamicId, int page) {
        // Here the page is passed as an int rather than converted to text.
        NetworkManager.getNetworkManager().dynamicCommentInfoApi(dynamicId, page, new HttpResultObserver<ResponseCustom<DynamicCommentInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo> dynamicCommentInfoResponseCustom) {
                if (dynamicCommentView != null) {
                    dynamicCommentView.loadDynamicCommentInfoSuccess(dynamicCommentInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (dynamicCommentView != null) {
                    // The numeric error code is converted to its decimal text, so a code of 401
                    // arrives as "401".
                    dynamicCommentView.loadDynamicCommentInfoFail(t.getErrorMsg(), String.valueOf(t.getErrorCode()));
                }
            }
        });
    }

    /**
     * @param dynamicId
     * @param parentId
     * @param content
     */
    public void commentInfoApi(String dynamicId, String parentId, String content, int position) {
        // The position is never sent to the server. It is captured here and returned with the
        // wrapped result.
        NetworkManager.getNetworkManager().commentInfoApi(dynamicId, parentId, content, new HttpResultObserver<ResponseCustom<DynamicCommentInfo.ListBean>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo.ListBean> listBeanResponseCustom) {
                if (dynamicCommentView != null) {
                    // The wrapper carries only the list. Any other DynamicCommentInfo fields stay
                    // at their default values, so the view must not read page data from this
                    // object.
                    DynamicCommentInfo dynamicCommentInfo = new DynamicCommentInfo();
                    List<DynamicCommentInfo.ListBean> beanList = new ArrayList<>();
                    beanList.add(listBeanResponseCustom.getData());
                    dynamicCommentInfo.setList(beanList);
                    // This overload with a position lets the view tell a single new comment at
                    // that index apart from a full page load.
                    dynamicCommentView.loadDynamicCommentInfoSuccess(dynamicCommentInfo, position);
                }
            }

            @Override
            protected void onFail(ApiException t) {
                if (dynamicCommentView != null) {
                    // This is the same fail callback the page load uses.
                    dynamicCommentView.loadDynamicCommentInfoFail(t.getErrorMsg(), String.valueOf(t.getErrorCode()));
                }
            }
        });
    }


    @Override
    public void unBindView() {

    }
}
