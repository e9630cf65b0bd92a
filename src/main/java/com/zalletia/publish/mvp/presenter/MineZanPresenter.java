/*
 * Asks the shared NetworkManager for one user's MineZanInfo and passes the outcome to the
 * IMineZanView held from construction: the response data on success, the error message on failure.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.MineZanInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IMineZanView;

public class MineZanPresenter extends BasePresenter {

    private IMineZanView iMineZanView;

    public MineZanPresenter(IMineZanView iMineZanView){
        this.iMineZanView = iMineZanView;
    }

    /**
     * The id is sent as text, so userId 42 goes out as "42"; results come back later through the
     * observer, not as a return value.
     */
    public void mineZanInfoApi(int userId){
        NetworkManager.getNetworkManager().mineZanInfoApi(String.valueOf(userId),new HttpResultObserver<ResponseCustom<MineZanInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<MineZanInfo> response) {
                if (iMineZanView != null){
                    iMineZanView.onloadContentInfo(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iMineZanView != null){
                    iMineZanView.onloadContentFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Empty, so the view stays referenced and late responses still reach it.
     */
    @Override
    public void unBindView() {

    }
}
