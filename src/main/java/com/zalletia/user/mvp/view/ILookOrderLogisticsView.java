/*
 * Receives either loaded order logistics data or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.LogisticsInfo;

public interface ILookOrderLogisticsView {

    void onloadLogisticInfoSuccess(LogisticsInfo logisticsInfo);

    void onloadLogisticInfoFail(String msg);

}
