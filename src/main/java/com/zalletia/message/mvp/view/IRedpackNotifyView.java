/*
 * Callbacks that deliver red-packet notification messages as AllMessageInfo, or a failure text.
 */
package com.zalletia.message.mvp.view;

import com.zalletia.base.moduleInfo.AllMessageInfo;

public interface IRedpackNotifyView {
    void onloadRedpackNotifyInfo(AllMessageInfo allMessageInfo);

    void onloadRedpackNotifyFail(String msg);
}
