/*
 * Wraps three phone-book server calls: fetching the user list for the uploaded contacts, following
 * a user, and sending an invitation. All three go through the NetworkManager singleton. Only the
 * list fetch reports back to the view. The follow and invite observers have empty success and
 * failure handlers, so those two calls never reach the view.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.PhoneBookInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IPhoneBookView;

import java.util.List;

public class PhoneBookPresenter extends BasePresenter {
    /**
     * Receives only the contact-list results; the follow and invite calls never touch it.
     */
    private IPhoneBookView iPhoneBookView;

    public PhoneBookPresenter(IPhoneBookView iPhoneBookView) {
        this.iPhoneBookView = iPhoneBookView;
    }

    @Override
    public void unBindView() {

    }

    /**
     * 上传手机列表
     *
     * @param token
     */
    public void upPhoneApi(String token) {
        // Only the token is passed. The List<PhoneBookInfo> payload goes to onUpPhoneSuccess, and
        // the error text goes to onUpPhoneFail.
        NetworkManager.getNetworkManager().upPhoneApi(token, new HttpResultObserver<ResponseCustom<List<PhoneBookInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<PhoneBookInfo>> listResponseCustom) {
                // Delivery is skipped when no view was supplied, because the observer fires after
                // the request returns.
                if (iPhoneBookView != null) {
                    iPhoneBookView.onUpPhoneSuccess(listResponseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iPhoneBookView != null) {
                    iPhoneBookView.onUpPhoneFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param token
     * @param userId
     */
    public void attentionApi(String token, int userId) {
        // userId is sent as a decimal string, so 42 becomes "42". Neither outcome is forwarded, so
        // callers get no confirmation from this presenter.
        NetworkManager.getNetworkManager().attentionApi(token, String.valueOf(userId), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {

            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }
    /**
     * 邀请
     *
     * @param token
     */
    public void inviteApi(String token) {
        // Sends only the token and discards both outcomes, the same as attentionApi.
        NetworkManager.getNetworkManager().inviteApi(token, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {

            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

}
