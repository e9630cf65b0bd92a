/*
 * Full-screen dialog that takes its theme and layout from this module's own R class and applies
 * the shared window animation. initView is empty, so the layout gets no data or listeners.
 */
package com.zalletia.user;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * 选择地址弹窗
 */
public class SelectAddressDialog extends Dialog {


    public SelectAddressDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_select_address_view);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView(context);
        getWindow().setWindowAnimations(com.zalletia.library_res.R.style.mydialogstyle);

    }

    private void initView(Context context) {

    }


}
