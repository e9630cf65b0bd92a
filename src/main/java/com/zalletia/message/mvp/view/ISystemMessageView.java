/*
 * Callbacks that deliver a loaded AllMessageInfo, or a failure text, to a system message screen.
 */
package com.zalletia.message.mvp.view;

import com.zalletia.base.moduleInfo.AllMessageInfo;

public interface ISystemMessageView {
    void onloadAllMessageSuccess(AllMessageInfo allMessageInfo);

    void onloadAllMessageFail(String msg);
}
