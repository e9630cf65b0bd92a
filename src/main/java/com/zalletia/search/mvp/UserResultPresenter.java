/*
 * Searches users by keyword, page by page, and forwards the data or the error message to an
 * IUserResultView. attentionApi sends a request with the same keyword and page arguments but
 * handles neither outcome, so nothing from it reaches the view.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.UserResultInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class UserResultPresenter extends BasePresenter{
    private IUserResultView iUserResultView;

    public UserResultPresenter(IUserResultView iUserResultView) {
        this.iUserResultView = iUserResultView;
    }

    /**
     * The page goes out as a string, so 4 is sent as "4". On success, getData is passed to the
     * view without any check.
     */
    public void userResultApi(String keyword, int page){
        NetworkManager.getNetworkManager().userResultApi(keyword, String.valueOf(page), new HttpResultObserver<ResponseCustom<UserResultInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<UserResultInfo> httpResultInfo) {
                if(iUserResultView!=null)iUserResultView.onloadUserResult(httpResultInfo.getData());
            }

            @Override
            protected void onFail(ApiException e) {
                if(iUserResultView!=null)iUserResultView.onloadFail(e.getErrorMsg());
            }
        });
    }

    /**
     * Both callbacks are empty, so success and failure look the same to the caller.
     */
    public void attentionApi(String keyword, int page){
        NetworkManager.getNetworkManager().attentionApi(keyword, String.valueOf(page), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> httpResultInfo) {

            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    @Override
    public void unBindView() {

    }
}
