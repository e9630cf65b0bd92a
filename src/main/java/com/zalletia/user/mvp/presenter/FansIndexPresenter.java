/*
 * Serves the fans screen: it loads pages of fans and of mutual follows and sends follow and
 * unfollow requests through NetworkManager. Fan and mutual-follow loads report success through
 * separate view callbacks, but both report failure through onloadFansInfoFail, so that callback
 * has to handle errors from either list. Each forwarding callback checks the view for null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IFansIndexView;

public class FansIndexPresenter extends BasePresenter {
    private IFansIndexView iFansIndexView;

    public FansIndexPresenter( IFansIndexView iFansIndexView) {
        this.iFansIndexView=iFansIndexView;
    }
    /*获取我的粉丝*/
    public void loadFansInfoApi(int pageNum){
         // pageNum is passed through as an int. On success onloadFansInfoSuccess gets the
         // MineFansInfo for that page.
         NetworkManager.getNetworkManager().loadFansInfoApi(pageNum, new HttpResultObserver<ResponseCustom<MineFansInfo>>() {
             @Override
             protected void onSuccess(ResponseCustom<MineFansInfo> responseCustom) {
                 if (iFansIndexView!=null){
                     iFansIndexView.onloadFansInfoSuccess(responseCustom.getData());
                 }
             }

             @Override
             protected void onFail(ApiException apiException) {
                if (iFansIndexView!=null){
                    iFansIndexView.onloadFansInfoFail(apiException.getErrorMsg());
                }
             }
         });
    }

    /*获取我的互关*/
    public void loadMutualInfoApi(int pageNum){
        // Uses the same MineFansInfo type as the fans list, but success goes to
        // onloadMutualInfoSuccess so the view can tell the two lists apart.
        NetworkManager.getNetworkManager().loadMutualInfoApi(pageNum, new HttpResultObserver<ResponseCustom<MineFansInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MineFansInfo> responseCustom) {
                if (iFansIndexView!=null){
                    iFansIndexView.onloadMutualInfoSuccess(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iFansIndexView!=null){
                    iFansIndexView.onloadFansInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }
    /*关注, 取关用户*/
    public void attentionApi(String beFollowId,int option){
        // option is sent as a decimal string, for example 1 becomes "1", together with the id of
        // the user being followed or unfollowed.
        NetworkManager.getNetworkManager().attentionApi(beFollowId, String.valueOf(option), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> responseCustom) {

            }

            @Override
            protected void onFail(ApiException apiException) {

            }
        });
    }

    @Override
    public void unBindView() {

    }
}
