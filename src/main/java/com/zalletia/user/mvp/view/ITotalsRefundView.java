/*
 * Receives either a loaded RefundListInfo or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.RefundListInfo;

public interface ITotalsRefundView {

    void onloadAllRefundSuccess(RefundListInfo info);

    void onloadAllRefundFail(String msg);
}
