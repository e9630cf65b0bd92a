/*
 * Callbacks for loading order comments and for obtaining a SkuIdTempInfo, each paired with a
 * failure that receives a message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.OrderCommentInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;

public interface IOrderCommentView {

    void onloadCommentSuccess(OrderCommentInfo orderInfo);

    void onloadCommentFail(String msg);

    void onloadOrderTempIdSuccess(SkuIdTempInfo orderSkuIdTempInfo);

    void onloadOrderTempIdFail(String msg);
}
