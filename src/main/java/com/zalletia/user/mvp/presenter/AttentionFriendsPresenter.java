/*
 * Loads the user's mutual-follow list one page at a time and shares an article with chosen users,
 * forwarding each outcome to IAttentionFriendsView. Each callback checks the view for null before
 * calling it, so a reply that arrives after the reference is null is ignored. Failures pass on
 * only the error message from ApiException.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IAttentionFriendsView;

public class AttentionFriendsPresenter extends BasePresenter {
    private IAttentionFriendsView iAttentionFriendsView;

    public AttentionFriendsPresenter( IAttentionFriendsView iAttentionFriendsView) {
        this.iAttentionFriendsView=iAttentionFriendsView;
    }
    /**
     * pageNum goes to the request as an int, unchanged. On success the view gets the MineFansInfo
     * for that page through onFriendsInfo.
     */
    public void loadMutualInfoApi( int pageNum){
        NetworkManager.getNetworkManager().loadMutualInfoApi(pageNum, new HttpResultObserver<ResponseCustom<MineFansInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MineFansInfo> responseCustom) {
                if (iAttentionFriendsView!=null){
                    iAttentionFriendsView.onFriendsInfo(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iAttentionFriendsView!=null){
                    iAttentionFriendsView.onFirendsFail(apiException.getErrorMsg());
                }
            }
        });
    }
    /**
     * The recipients arrive as the single toUserIds string and are passed through as given. A
     * successful share carries no data, so the view only learns that it succeeded.
     */
    public void shareInfoApi(String articleId, String toUserIds, String content){
        NetworkManager.getNetworkManager().shareInfoApi(articleId, toUserIds, content, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> responseCustom) {
                if (iAttentionFriendsView!=null){
                    iAttentionFriendsView.onSelectSuccess();
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iAttentionFriendsView!=null){
                    iAttentionFriendsView.onSelectFail(apiException.getErrorMsg());
                }
            }
        });

    }
    @Override
    public void unBindView() {

    }
}
