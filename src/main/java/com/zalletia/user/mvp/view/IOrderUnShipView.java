/*
 * Callbacks for the unshipped order list: list load and remind, each with a success and a failure
 * message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.OrderListInfo;

public interface IOrderUnShipView {

    void onloadOrderUnShipInfoSuccess(OrderListInfo orderListInfo);

    void onloadOrderUnShipInfoFail(String msg);

    void onRemindOrderSuccess(String msg);

    void onRemindOrderFail(String msg);
}
