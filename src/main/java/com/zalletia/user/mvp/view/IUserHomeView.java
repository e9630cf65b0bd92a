/*
 * Callbacks for the user home: a home info load with success and failure, plus config list and
 * message info deliveries that have no failure callbacks.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.HomeConfigInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.UserHomeInfo;

import java.util.List;

public interface IUserHomeView {

    void onloadUserHomeInfoSuccess(UserHomeInfo userHomeInfo);

    void onloadUserHomeInfoFail(String msg);

    /**
     * The config arrives as a list of HomeConfigInfo entries.
     */
    void onloadConfigInfo(List<HomeConfigInfo> lists);

    void loadMessageInfoSuccess(HomeMessageInfo messageInfo);
}
