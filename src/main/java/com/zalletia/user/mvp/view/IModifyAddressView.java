/*
 * Callbacks for address editing: an added address entry, a city list tagged by a type string, or
 * the full city list.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.AreaAddressList;
import com.zalletia.base.moduleInfo.LookAddressListInfo;

import java.util.List;

public interface IModifyAddressView {

    /**
     * Add success passes the new entry as a LookAddressListInfo.ListBean along with the message.
     */
    void onAddSuccess(String msg, LookAddressListInfo.ListBean listBean);

    /**
     * The type string accompanies the list, and onloadCityInfoFail is the only failure callback
     * here.
     */
    void onloadCityInfoSuccess(List<AreaAddressList> list, String type);

    void onloadCityInfoFail(String msg);

    void onloadAllCityInfoSuccess(List<AllAddressInfo> list);
}
