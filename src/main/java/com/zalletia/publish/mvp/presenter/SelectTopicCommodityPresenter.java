/*
 * Loads the SelectCommodityTopicInfo for one user from the shared NetworkManager and delivers it,
 * or the failure message, to the ISelectTopicCommodityView supplied at construction.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.SelectCommodityTopicInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.ISelectTopicCommodityView;

public class SelectTopicCommodityPresenter extends BasePresenter {

    private ISelectTopicCommodityView iSelectTopicCommodityView;

    public SelectTopicCommodityPresenter(ISelectTopicCommodityView iSelectTopicCommodityView){
        this.iSelectTopicCommodityView = iSelectTopicCommodityView;
    }

    /**
     * userId is sent as its decimal string, e.g. 3 becomes "3"; nothing is returned, and the
     * outcome reaches the view through onloadCommoditySuccess or onloadCommodityFail.
     */
    public void selectTopicCommodityApi(int userId){
        NetworkManager.getNetworkManager().selectTopicCommodityApi(String.valueOf(userId),new HttpResultObserver<ResponseCustom<SelectCommodityTopicInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<SelectCommodityTopicInfo> response) {
                if (iSelectTopicCommodityView != null){
                    iSelectTopicCommodityView.onloadCommoditySuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iSelectTopicCommodityView != null){
                    iSelectTopicCommodityView.onloadCommodityFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * The view field is kept after this call, so it stays the receiver of later replies.
     */
    @Override
    public void unBindView() {

    }
}
