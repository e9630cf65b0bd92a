/*
 * A full-screen, cancelable dialog that shows the loading layout. The class adds no behavior of
 * its own: initView does nothing and dismiss only calls the base class.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.zalletia.library_res.R;

public class LoadingDialog extends Dialog {


    private LottieAnimationView lottieAnimationView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_loading_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initView(Context context) {
    }
}
