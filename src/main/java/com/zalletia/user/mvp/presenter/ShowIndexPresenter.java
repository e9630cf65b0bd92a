/*
 * Presenter for profile requests. Each public method calls the shared NetworkManager singleton and
 * passes an anonymous HttpResultObserver. On success the observer unwraps ResponseCustom, using
 * getData() or getMsg(); on failure it takes ApiException.getErrorMsg(). It then forwards the
 * result to the IShowIndexView given at construction, after a null check on that view. The methods
 * share no state beyond the view reference, so they can be called in any order.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.LookIndexInfo;
import com.zalletia.base.moduleInfo.MineIndexInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IShowIndexView;

/**
 * 用户管理
 */
public class ShowIndexPresenter extends BasePresenter {

    /**
     * Target of every callback in this class. It is assigned only in the constructor, so it is
     * null only if null was passed in.
     */
    private IShowIndexView iShowIndexView;

    public ShowIndexPresenter(IShowIndexView iShowIndexView) {
        this.iShowIndexView = iShowIndexView;
    }

    //我的数据
    public void loadMineIndexInfoApi(){
        NetworkManager.getNetworkManager().loadMineIndexInfoApi(new HttpResultObserver<ResponseCustom<MineIndexInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<MineIndexInfo> data) {
                if (iShowIndexView!=null){
                    iShowIndexView.onloadMineInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iShowIndexView!=null){
                    iShowIndexView.onloadMineInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    //查看他人
    public void lookIndexInfoApi(String userId){
        // userId is passed through unchanged, and the result comes back later through the observer
        // rather than as a return value.
        NetworkManager.getNetworkManager().lookIndexInfoApi(userId, new HttpResultObserver<ResponseCustom<LookIndexInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<LookIndexInfo> data) {
                if (iShowIndexView!=null){
                    iShowIndexView.onlookMineInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iShowIndexView!=null){
                    // The false flag marks this as a lookup failure; attentionApi reports through
                    // the same callback with true.
                    iShowIndexView.onlookMineInfoFail(e.getErrorMsg(),false);
                }
            }
        });
    }

    //关注
    public void attentionApi(String attentionId,int data,boolean isCancle){
        // data is sent as its decimal string, so 1 becomes "1". isCancle is captured by the
        // observer and read only when the request succeeds.
        NetworkManager.getNetworkManager().attentionApi(attentionId, String.valueOf(data), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                // A success reaches the view only when isCancle is true, as onlookMineInfoFail
                // with the server message from getMsg() and true. When isCancle is false, nothing
                // is reported.
                if (isCancle){
                    if (iShowIndexView!=null){
                        iShowIndexView.onlookMineInfoFail(data.getMsg(),true);
                    }
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }


    @Override
    public void unBindView() {

    }
}
