/*
 * Requests pages of dynamics and sends like actions through the shared NetworkManager on behalf of
 * the IOnlineAttentionView given to the constructor. Each request uses an anonymous
 * HttpResultObserver. The list load unwraps the envelope on success and calls loadFail on failure,
 * after checking the view for null. The like request forwards nothing.
 */
package com.zalletia.attention.mvp.presenter;

import com.zalletia.attention.mvp.view.IOnlineAttentionView;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class OnlineAttentionPresenter extends BasePresenter {
    private IOnlineAttentionView iOnlineAttentionView;
    public OnlineAttentionPresenter(IOnlineAttentionView iOnlineAttentionView){
        this.iOnlineAttentionView=iOnlineAttentionView;
    }


    @Override
    public void unBindView() {

    }
    //获取动态列表
    public void loadRedpackDynamicApi(int page,int paseSize){
        // page and paseSize are sent as strings, so 2 and 15 become "2" and "15". Only the
        // DynamicTableInfo from getData() reaches the view.
        NetworkManager.getNetworkManager().loadDynamicApi(String.valueOf(page), String.valueOf(paseSize), new HttpResultObserver<ResponseCustom<DynamicTableInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicTableInfo> info) {
            if (iOnlineAttentionView != null){
                iOnlineAttentionView.loadInfoSuccess(info.getData());
            }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iOnlineAttentionView != null){
                    iOnlineAttentionView.loadFail();
                }
            }
        });
    }
    //点赞动态
    public void globalZanApi(String dynamicId,int upBtn){
        // upBtn is sent as a string, and neither callback calls the view.
        NetworkManager.getNetworkManager().globalZanApi(dynamicId, String.valueOf(upBtn), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> info) {
                if (iOnlineAttentionView != null){

                }
            }

            @Override
            protected void onFail(ApiException e) {
            }
        });

    }
}
