/*
 * The fans load and the mutual load both deliver MineFansInfo, and the interface declares one
 * failure callback.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.MineFansInfo;

public interface IFansIndexView {

    void onloadFansInfoSuccess(MineFansInfo fansInfo);

    void onloadFansInfoFail(String msg);

    void onloadMutualInfoSuccess(MineFansInfo fansInfo);
}
