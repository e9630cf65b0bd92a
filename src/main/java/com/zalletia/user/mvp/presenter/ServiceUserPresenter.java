/*
 * Handles the customer-service link for the current user: it reads the service binding and message
 * status, and binds the user to a chosen service account. Results go to the view through observers
 * passed to the NetworkManager singleton. Success delivers data or message, and failure delivers
 * the error text.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ServiceStatusInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IServiceUserView;

public class ServiceUserPresenter extends BasePresenter {
    /**
     * Sole receiver of results; set once in the constructor.
     */
    private IServiceUserView iServiceUserView;

    public ServiceUserPresenter(IServiceUserView iServiceUserView) {
        this.iServiceUserView = iServiceUserView;
    }

    @Override
    public void unBindView() {

    }
    /**
     * 客服绑定和消息
     */
    public void serviceStatusApi(String token) {
        // Needs the user token. The ServiceStatusInfo payload is handed to the view unchanged.
        NetworkManager.getNetworkManager().serviceStatusApi(token, new HttpResultObserver<ResponseCustom<ServiceStatusInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ServiceStatusInfo> serviceStatusInfoResponseCustom) {
                // The observer fires after the request; with a null view the result is dropped.
                if (iServiceUserView != null) {
                    iServiceUserView.loadServiceStatusInfo(serviceStatusInfoResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iServiceUserView != null) {
                    iServiceUserView.loadServiceStatusFail(e.getErrorMsg());
                }
            }
        });
    }
    /**
     * 绑定客服
     */
    public void bindServiceApi(String serviceId) {
        // Sends only serviceId and no token. The untyped response contributes just its message.
        NetworkManager.getNetworkManager().bindServiceApi(serviceId, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> serviceStatusInfoResponseCustom) {
                if (iServiceUserView != null) {
                    iServiceUserView.bindServiceSuccess(serviceStatusInfoResponseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iServiceUserView != null) {
                    iServiceUserView.bindServiceFail(e.getErrorMsg());
                }
            }
        });
    }
}
