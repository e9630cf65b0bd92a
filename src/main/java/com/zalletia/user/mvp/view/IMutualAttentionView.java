/*
 * Declares the same three callbacks as the fans index view: fans load, mutual load and one
 * message-only failure.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.MineFansInfo;

public interface IMutualAttentionView {


    void onloadFansInfoSuccess(MineFansInfo fansInfo);

    void onloadFansInfoFail(String msg);

    void onloadMutualInfoSuccess(MineFansInfo fansInfo);
}
