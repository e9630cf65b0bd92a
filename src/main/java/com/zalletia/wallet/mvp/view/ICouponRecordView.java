/*
 * Callbacks the coupon records presenter calls: one gets the loaded records, the other the failure
 * message.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.CouponRecordInfo;

/**
 * Coupon records page callbacks.
 */
public interface ICouponRecordView {

    void onloadCouponRecordInfo(CouponRecordInfo couponRecordInfo);

    void onloadCouponRecordFail(String msg);
}
