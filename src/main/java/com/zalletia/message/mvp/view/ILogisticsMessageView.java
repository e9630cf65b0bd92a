/*
 * Callbacks that deliver a loaded AllMessageInfo, or a failure text, to a logistics message
 * screen.
 */
package com.zalletia.message.mvp.view;

import com.zalletia.base.moduleInfo.AllMessageInfo;

public interface ILogisticsMessageView {
    void onloadAllMessageSuccess(AllMessageInfo allMessageInfo);

    void onloadAllMessageFail(String msg);
}
