/*
 * Requests one page of coupon records and hands the result to the view given at construction.
 * couponMoneyApi passes the page to NetworkManager as a string and registers an observer whose two
 * callbacks forward either the response data or the error message to the view.
 */
package com.zalletia.wallet.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.CouponRecordInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.wallet.mvp.view.ICouponRecordView;

public class CouponRecordPresenter extends BasePresenter {

    private ICouponRecordView iCouponRecordView;

    public CouponRecordPresenter(ICouponRecordView iCouponRecordView) {
        this.iCouponRecordView = iCouponRecordView;
    }

    public void couponMoneyApi(int page) {
        // The int page is sent as its decimal string, so page 2 becomes "2".
        NetworkManager.getNetworkManager().couponMoneyApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<CouponRecordInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CouponRecordInfo> responseCustom) {
                if (iCouponRecordView != null) {
                    iCouponRecordView.onloadCouponRecordInfo(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                // On failure only the error message from the ApiException reaches the view, not
                // its code.
                if (iCouponRecordView != null) {
                    iCouponRecordView.onloadCouponRecordFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }
}
