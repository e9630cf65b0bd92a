/*
 * Requests one dynamic item's ContentInfo via the shared NetworkManager and reports the data or
 * the error message to the IZanContentView given at construction, until unBindView detaches it.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ContentInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IZanContentView;

public class ZanContentPresenter extends BasePresenter {

    private IZanContentView iZanContentView;

    public ZanContentPresenter(IZanContentView iZanContentView){
        this.iZanContentView = iZanContentView;
    }

    /**
     * userId and dynamicId are sent as decimal strings, e.g. 9 and 40 become "9" and "40".
     */
    public void recommendContentInfoApi(int userId,int dynamicId){
        NetworkManager.getNetworkManager().contentInfoApi(String.valueOf(userId),String.valueOf(dynamicId),new HttpResultObserver<ResponseCustom<ContentInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<ContentInfo> response) {
                // This check is what makes unBindView effective: once the field is null, a late
                // reply is ignored instead of reaching a detached view.
                if (iZanContentView != null){
                    iZanContentView.onloadContentInfo(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iZanContentView != null){
                    iZanContentView.onloadContentFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {
        iZanContentView = null;
    }
}
