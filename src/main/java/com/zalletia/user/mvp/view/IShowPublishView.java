/*
 * Receives either loaded ShowPublishInfo or a failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.ShowPublishInfo;

public interface IShowPublishView {

    void onloadPublishInfoSuccess(ShowPublishInfo showPublishInfo);

    void onloadPublishInfoFail(String msg);
}
