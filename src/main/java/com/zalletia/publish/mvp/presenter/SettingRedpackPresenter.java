/*
 * Loads a list of AllAddressInfo entries from the shared NetworkManager and passes the list, or
 * the error message, to the ISettingRedpackView held from construction.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.ISettingRedpackView;

import java.util.List;

public class SettingRedpackPresenter extends BasePresenter {

    private ISettingRedpackView iSettingRedpackView;

    public SettingRedpackPresenter(ISettingRedpackView iSettingRedpackView){
        this.iSettingRedpackView = iSettingRedpackView;
    }

    /**
     * Takes no input: the request always carries the fixed string "2", so every call sends the
     * identical request.
     */
    public void loadAllCityApi(){
        NetworkManager.getNetworkManager().loadAllCityApi("2",new HttpResultObserver<ResponseCustom<List<AllAddressInfo>>>(){

            @Override
            protected void onSuccess(ResponseCustom<List<AllAddressInfo>> response) {
                if (iSettingRedpackView != null){
                    // The list goes to the view as returned; any null or empty handling is left to
                    // onloadAllCityInfoSuccess.
                    iSettingRedpackView.onloadAllCityInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iSettingRedpackView != null){
                    iSettingRedpackView.onloadCityInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
