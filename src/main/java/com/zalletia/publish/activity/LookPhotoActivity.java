/*
 * Shows one image, given by the "photo_url" intent extra, full screen in a zoomable PhotoView.
 */
package com.zalletia.publish.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bm.library.PhotoView;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.publish.R;

public class LookPhotoActivity extends BaseActivity{

    private PhotoView photoView;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_look_commodity_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The full-screen window flag is set while the view is built, so the image is shown
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        photoView =findViewById(R.id.phtotview);
        // enable() turns on the PhotoView's zoom gestures.
        photoView.enable();
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("photo_url");
        GlideUtils.loadImageview(photoView,url);
    }
    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v, int id) {

    }
}
