/*
 * Fetches SelectTopicInfo keyed by a dynamic id rather than a user id through the shared
 * NetworkManager, and reports the data or the error message to the ISelectTopicDynamicView from
 * the constructor.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.SelectTopicInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.ISelectTopicDynamicView;

public class SelectTopicDynamicPresenter extends BasePresenter {

    private ISelectTopicDynamicView iSelectTopicDynamicView;

    public SelectTopicDynamicPresenter(ISelectTopicDynamicView iSelectTopicDynamicView){
        this.iSelectTopicDynamicView = iSelectTopicDynamicView;
    }

    /**
     * dynamicId is the only parameter and is sent as text, e.g. 1024 becomes "1024"; the view is
     * called back later instead of a value being returned.
     */
    public void selectTopicApi(int dynamicId){
        NetworkManager.getNetworkManager().selectTopicApi(String.valueOf(dynamicId),new HttpResultObserver<ResponseCustom<SelectTopicInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<SelectTopicInfo> response) {
                if (iSelectTopicDynamicView != null){
                    iSelectTopicDynamicView.onloadSelectTopicSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iSelectTopicDynamicView != null){
                    iSelectTopicDynamicView.onloadSelectTopicFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Nothing is released here; the view stays attached.
     */
    @Override
    public void unBindView() {

    }
}
