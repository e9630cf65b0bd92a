/*
 * Loads one page of UnOrderCommentInfo through NetworkManager. It relays the data, or the failure
 * message, to the IOrderUnCommentView passed to the constructor, and checks that view for null
 * before each callback.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.UnOrderCommentInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IOrderUnCommentView;

public class UnOrderCommentPresenter extends BasePresenter {

    private IOrderUnCommentView iOrderUnCommentView;

    public UnOrderCommentPresenter(IOrderUnCommentView iOrderUnCommentView) {
        this.iOrderUnCommentView = iOrderUnCommentView;
    }

    public void unCommentApi(int page){
        // page is the only request argument and is sent as a decimal string, so page 1 becomes
        // "1".
        NetworkManager.getNetworkManager().unCommentApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<UnOrderCommentInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<UnOrderCommentInfo> data) {
                if (iOrderUnCommentView!=null){
                    iOrderUnCommentView.onloadCommentSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOrderUnCommentView!=null){
                    iOrderUnCommentView.onloadCommentFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
