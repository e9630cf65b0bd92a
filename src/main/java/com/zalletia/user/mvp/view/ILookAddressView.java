/*
 * Callbacks for the address list covering load, setting and deletion, with one shared failure
 * callback.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.LookAddressListInfo;

public interface ILookAddressView {

    void onloadAddressListSuccess(LookAddressListInfo info);

    void onSettingSuceess(String msg);

    /**
     * Deletion also passes back an int position along with the message.
     */
    void onDelectSuccess(String msg,int position);

    void onloadAddressFail(String msg);
}
