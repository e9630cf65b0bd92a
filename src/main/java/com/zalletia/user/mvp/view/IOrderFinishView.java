/*
 * Callbacks for the finished-order list: list load and SkuIdTempInfo creation, each with a success
 * that carries data and a failure that carries a message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;

public interface IOrderFinishView {

    void onloadOrderFinishInfoSuccess(OrderListInfo orderListInfo);

    void onloadOrderFinishInfoFail(String msg);



    void onloadOrderTempIdSuccess(SkuIdTempInfo orderSkuIdTempInfo);

    void onloadOrderTempIdFail(String msg);
}
