/*
 * Callbacks for a selection result and a loaded friend list; each failure receives an error text.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.MineFansInfo;

public interface IAttentionFriendsView {

    /**
     * Selection success carries no data.
     */
    void onSelectSuccess();

    void onSelectFail(String errInfo);

    void onFriendsInfo(MineFansInfo fansInfo);

    void onFirendsFail(String errInfo);
}
