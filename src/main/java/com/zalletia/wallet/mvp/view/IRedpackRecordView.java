/*
 * Callbacks for red packet records: one delivers the loaded RedpackRecordInfo, the other a failure
 * message.
 */
package com.zalletia.wallet.mvp.view;

import com.zalletia.base.moduleInfo.RedpackRecordInfo;

/**
 * Red packet totals callbacks.
 */
public interface IRedpackRecordView {

    void onloadRedpackRecordInfo(RedpackRecordInfo info);

    void onloadRedpackRecordFail(String msg);
}
