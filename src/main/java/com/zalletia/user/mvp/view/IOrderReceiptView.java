/*
 * Callbacks for the awaiting-receipt order list: list load and receive confirmation, each with a
 * success and a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.OrderListInfo;

public interface IOrderReceiptView {

    void onloadOrderReceiptInfoSuccess(OrderListInfo orderListInfo);

    void onloadOrderReceiptInfoFail(String msg);

    void onReceiveSuccess(String msg);

    void onReceiveFail(String msg);
}
