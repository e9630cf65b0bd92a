/*
 * Requests pages of dynamics and sends like actions through the shared NetworkManager for the
 * IRedpackAttentionView passed to the constructor. The list request unwraps the response envelope
 * and forwards the data, or calls loadFail, each only when the view is non-null. The like request
 * passes nothing to the view. The view field is the only state.
 */
package com.zalletia.attention.mvp.presenter;

import com.zalletia.attention.mvp.view.IRedpackAttentionView;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class RedpackAttentionPresenter extends BasePresenter {
    private IRedpackAttentionView redpackAttentionView;
    public RedpackAttentionPresenter(IRedpackAttentionView redpackAttentionView){
        this.redpackAttentionView=redpackAttentionView;
    }


    @Override
    public void unBindView() {

    }

    //获取动态列表
    public void loadRedpackDynamicApi(int page,int paseSize){
        // page and paseSize are sent as decimal strings, for example 4 and 20 become "4" and "20".
        // A failure reaches the view with no error detail.
        NetworkManager.getNetworkManager().loadDynamicApi(String.valueOf(page), String.valueOf(paseSize), new HttpResultObserver<ResponseCustom<DynamicTableInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicTableInfo> info) {
                if (redpackAttentionView != null){
                    redpackAttentionView.loadInfoSuccess(info.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (redpackAttentionView != null){
                    redpackAttentionView.loadFail();
                }
            }
        });
    }


    //点赞动态
    public void globalZanApi(String dynamicId,int upBtn){
        // upBtn goes out as a string, and neither callback calls the view.
        NetworkManager.getNetworkManager().globalZanApi(dynamicId, String.valueOf(upBtn), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> info) {
                if (redpackAttentionView != null){

                }
            }

            @Override
            protected void onFail(ApiException e) {
            }
        });

    }

}
