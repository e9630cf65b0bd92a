/*
 * Receives either loaded ShowZanInfo or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.ShowZanInfo;

public interface IShowZanView {

    void onloadZanInfo(ShowZanInfo showZanInfo);

    void onloadZanFail(String msg);
}
