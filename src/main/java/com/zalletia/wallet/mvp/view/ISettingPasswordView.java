package com.zalletia.wallet.mvp.view;

/**
 * Payment password callbacks: the server's message on success or failure.
 */
public interface ISettingPasswordView {

    void loadSettingPasswordSuccess(String msg);

    void loadSettingPasswordFail(String msg);
}
