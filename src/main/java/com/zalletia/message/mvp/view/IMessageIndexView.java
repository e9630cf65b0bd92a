/*
 * Callbacks for a message index screen: a total count, a page of more messages, the full
 * AllMessageInfo, failure texts and a read confirmation.
 */
package com.zalletia.message.mvp.view;

import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.moduleInfo.MessageIndexInfo;

public interface IMessageIndexView {
    void onloadAllMessageSuccess(int messageCounts);

    void onloadAllMessageFail(String msg);

    void onloadMessageMoreSuccess(MessageIndexInfo messageIndexInfo);

    void onloadMessageMoreFail(String msg);

    /**
     * This overloads the count-only onloadAllMessageSuccess, so an implementer must handle both
     * forms.
     */
    void onloadAllMessageSuccess(AllMessageInfo allMessageInfo);

    void onReadSuccess();
}
