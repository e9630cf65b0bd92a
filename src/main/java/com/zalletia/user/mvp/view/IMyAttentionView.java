/*
 * Receives either a loaded attention list or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.MyAttentionListInfo;

public interface IMyAttentionView {

    void onloadAttentionSuccess(MyAttentionListInfo attentionListInfo);

    void onloadAttentionFail(String msg);

}
