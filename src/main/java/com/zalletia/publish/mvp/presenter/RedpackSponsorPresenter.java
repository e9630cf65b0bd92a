/*
 * Serves one sponsor screen with two independent requests through the shared NetworkManager:
 * sponsorInfoApi loads SponsorInfo and attentionApi sends an attention request for that sponsor.
 * Both report to the same IRedpackSponsorView, each through its own success and failure callbacks,
 * and nothing in this class orders their replies.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.SponsorInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IRedpackSponsorView;

public class RedpackSponsorPresenter extends BasePresenter {

    private IRedpackSponsorView iRedpackSponsorView;

    public RedpackSponsorPresenter(IRedpackSponsorView iRedpackSponsorView){
        this.iRedpackSponsorView = iRedpackSponsorView;
    }

    /**
     * userId is passed through as given while sponsorId is converted, so sponsorId 88 goes out as
     * "88".
     */
    public void sponsorInfoApi(String userId,int sponsorId){
        NetworkManager.getNetworkManager().sponsorInfoApi(userId,String.valueOf(sponsorId),new HttpResultObserver<ResponseCustom<SponsorInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<SponsorInfo> response) {
                if (iRedpackSponsorView != null){
                    iRedpackSponsorView.loadSponsorInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRedpackSponsorView != null){
                    iRedpackSponsorView.loadSponsorInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * The reply body is typed as Object and never read; on success only the response message goes
     * to the view.
     */
    public void attentionApi(String userId,int sponsorId){
        NetworkManager.getNetworkManager().attentionApi(userId,String.valueOf(sponsorId),new HttpResultObserver<ResponseCustom<Object>>(){

            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if (iRedpackSponsorView != null){
                    iRedpackSponsorView.loadAttentionSuccess(response.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iRedpackSponsorView != null){
                    iRedpackSponsorView.loadAttentionFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Empty, so the view is never cleared by this class.
     */
    @Override
    public void unBindView() {

    }
}
