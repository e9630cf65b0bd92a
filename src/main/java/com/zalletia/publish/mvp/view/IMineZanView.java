/*
 * View callbacks delivering MineZanInfo content on success or a failure message.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.MineZanInfo;

public interface IMineZanView {


    void onloadContentInfo(MineZanInfo contentInfo);

    void onloadContentFail(String message);

}
