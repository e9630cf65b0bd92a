/*
 * Backs an address-list screen by asking NetworkManager to fetch a page of addresses, delete one
 * address, or set an address's default flag, and handing each result to the ILookAddressView
 * passed to the constructor. Each request is asynchronous, and the view is called from the
 * observer's onSuccess or onFail only after a null check on the view field. All three failure
 * paths report through the same onloadAddressFail method, so that callback carries only the error
 * message and not which request failed.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.ILookAddressView;

/**
 * 查看地址
 */
public class LookAddressPresenter extends BasePresenter {

    /**
     * Set once by the constructor and read by every callback; if it is null, each result is
     * dropped without notice.
     */
    private ILookAddressView iLookAddressView;

    public LookAddressPresenter(ILookAddressView iLookAddressView) {
        this.iLookAddressView = iLookAddressView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * The page number is sent as its decimal string, so 3 becomes "3"; the whole
     * LookAddressListInfo from the response data goes to the view unchanged.
     */
    public void loadAddressApi(int pageIndex){
        NetworkManager.getNetworkManager().addressApi(String.valueOf(pageIndex), new HttpResultObserver<ResponseCustom<LookAddressListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<LookAddressListInfo> response) {
                if(iLookAddressView!=null){
                    iLookAddressView.onloadAddressListSuccess(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iLookAddressView!=null){
                    iLookAddressView.onloadAddressFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * position is not sent to the server; the callback captures it and hands it back unchanged
     * with the server message, so the view can match the result to the row it came from.
     */
    public void delectAddressApi(String addressId,int position){
        NetworkManager.getNetworkManager().delectAddressApi(addressId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if(iLookAddressView!=null){
                    iLookAddressView.onDelectSuccess(response.getMsg(),position);
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iLookAddressView!=null){
                    iLookAddressView.onloadAddressFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /**
     * isDefault is sent as a string, so 1 becomes "1"; on success only the server message reaches
     * the view, not an updated address.
     */
    public void defaultAddressApi(String addressId,int isDefault){
        NetworkManager.getNetworkManager().defaultAddressApi(addressId, String.valueOf(isDefault), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> response) {
                if(iLookAddressView!=null){
                    iLookAddressView.onSettingSuceess(response.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if(iLookAddressView!=null){
                    iLookAddressView.onloadAddressFail(apiException.getErrorMsg());
                }
            }
        });
    }
}
