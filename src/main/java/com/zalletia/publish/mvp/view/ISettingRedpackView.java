/*
 * View callbacks delivering a list of AllAddressInfo city entries, or a failure message.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.AllAddressInfo;

import java.util.List;

public interface ISettingRedpackView {


    void onloadAllCityInfoSuccess(List<AllAddressInfo> data);

    void onloadCityInfoFail(String message);
}
