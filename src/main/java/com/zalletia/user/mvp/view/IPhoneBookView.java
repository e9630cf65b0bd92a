/*
 * Reports the phone book result: a list of PhoneBookInfo on success or a message on failure.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.PhoneBookInfo;

import java.util.List;

public interface IPhoneBookView {

    void onUpPhoneSuccess(List<PhoneBookInfo> phoneBookInfos);

    void onUpPhoneFail(String msg);
}
