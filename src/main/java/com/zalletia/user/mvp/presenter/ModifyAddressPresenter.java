/*
 * Serves an address edit form by loading region lists for picking a city, then creating or
 * updating an address through NetworkManager, and reporting back to one IModifyAddressView. Region
 * data comes either one level at a time from loadCityApi with a parent id, or all at once from
 * loadAllCityApi. Adding and modifying share onAddSuccess, which receives the server message and
 * the saved address entry. Every failure, including a failed save, is reported through
 * onloadCityInfoFail, and each callback skips the view when the field is null.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.AreaAddressList;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IModifyAddressView;

import java.util.List;

public class ModifyAddressPresenter extends BasePresenter {

    /**
     * Set once by the constructor; read by all four request callbacks.
     */
    private IModifyAddressView iModifyAddressView;

    public ModifyAddressPresenter(IModifyAddressView iModifyAddressView) {
        this.iModifyAddressView = iModifyAddressView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * Loads the children of one region; the callback captures parentId and returns it with the
     * list, so the view knows which parent the reply belongs to when several requests are in
     * flight.
     */
    public void loadCityApi(String parentId){
        NetworkManager.getNetworkManager().loadCityApi(parentId, new HttpResultObserver<ResponseCustom<List<AreaAddressList>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<AreaAddressList>> response) {
                if(iModifyAddressView!=null){
                    iModifyAddressView.onloadCityInfoSuccess(response.getData(),parentId);
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iModifyAddressView!=null){
                    iModifyAddressView.onloadCityInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Passes null as the endpoint's parameter and delivers the full list of AllAddressInfo in a
     * single callback.
     */
    public void loadAllCityApi(){
        NetworkManager.getNetworkManager().loadAllCityApi(null, new HttpResultObserver<ResponseCustom<List<AllAddressInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<AllAddressInfo>> response) {
                if(iModifyAddressView!=null){
                    iModifyAddressView.onloadAllCityInfoSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iModifyAddressView!=null){
                    iModifyAddressView.onloadCityInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * name, phone, cityId and detail are forwarded unchanged; none of them is checked here for
     * null or emptiness.
     */
    public void addAddressApi(String name,String phone, String cityId, String detail){
        NetworkManager.getNetworkManager().addAddressApi(name, phone, cityId, detail, new HttpResultObserver<ResponseCustom<LookAddressListInfo.ListBean>>() {
            @Override
            protected void onSuccess(ResponseCustom<LookAddressListInfo.ListBean> response) {
                if(iModifyAddressView!=null){
                    // The ListBean is the address entry as the server returns it after saving,
                    // delivered together with the message.
                    iModifyAddressView.onAddSuccess(response.getMsg(),response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iModifyAddressView!=null){
                    iModifyAddressView.onloadCityInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * Works like addAddressApi but also carries the addressId of the entry to change; it reuses
     * onAddSuccess, so the view handles new and edited addresses through one callback.
     */
    public void modifyAddressApi(String addressId,String name,String phone, String cityId, String detail){
        NetworkManager.getNetworkManager().modifyAddressApi(addressId,name, phone, cityId, detail, new HttpResultObserver<ResponseCustom<LookAddressListInfo.ListBean>>() {
            @Override
            protected void onSuccess(ResponseCustom<LookAddressListInfo.ListBean> response) {
                if(iModifyAddressView!=null){
                    iModifyAddressView.onAddSuccess(response.getMsg(),response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                // Save errors go to the same failure callback as region-loading errors, so the
                // view receives only the message text.
                if(iModifyAddressView!=null){
                    iModifyAddressView.onloadCityInfoFail(apiException.getErrorMsg());
                }
            }
        });
    }

}
