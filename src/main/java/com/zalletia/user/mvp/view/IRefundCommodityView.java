/*
 * Callbacks for loading logistics companies as a list and for submitting the return, each with a
 * failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.LogisticsCompyInfo;

import java.util.List;

public interface IRefundCommodityView {

    void onloadLogisticsInfo(List<LogisticsCompyInfo> list);

    void onloadLogisticsFail(String msg);

    void onSubmitSuccess(String msg);

    void onSubmitFail(String msg);
}
