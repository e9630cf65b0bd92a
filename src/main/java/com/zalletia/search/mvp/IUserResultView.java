/*
 * Callbacks for user search: the result data, or the server's error message.
 */
package com.zalletia.search.mvp;

import com.zalletia.base.moduleInfo.UserResultInfo;

public interface IUserResultView {
    void onloadUserResult(UserResultInfo userInfo);
    void onloadFail(String errorMsg);
}
