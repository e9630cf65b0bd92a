/*
 * Callbacks for loading refund details and for cancelling the refund, each with a success and a
 * failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.RefundDetailsInfo;

public interface IRefundDetailsView {

    void onloadRefundSuccess(RefundDetailsInfo refundDetailsInfo);

    void onloadRefundfAIL(String info);

    void onCancleRefundSuccess(String msg);

    void onCancleRefundFail(String msg);
}
