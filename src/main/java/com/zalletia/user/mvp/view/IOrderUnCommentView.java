/*
 * Receives either loaded UnOrderCommentInfo or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.UnOrderCommentInfo;

public interface IOrderUnCommentView {

    void onloadCommentSuccess(UnOrderCommentInfo orderInfo);

    void onloadCommentFail(String msg);
}
