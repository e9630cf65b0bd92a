/*
 * Loads the photo Uri from the intent data with a loading placeholder. Keeping the photo posts the
 * Uri as text on EventBus and closes both TakePhotoActivity and this screen. Retaking deletes the
 * entry through the ContentResolver and closes only this screen, which leaves the camera open
 * underneath.
 */
package com.zalletia.video.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.ReturnEvents;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.video.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the photo TakePhotoActivity just saved (the intent's data). Keeping it tells the photo
 * picker to reload and select it (ReturnEvents 100) and closes the camera; retaking deletes it.
 */
public class LookPhotoActivity extends BaseActivity {

    private Uri photoUri;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_video_look_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        photoUri = getIntent().getData();
        GlideUtils.loadImageViewLoading((ImageView) findViewById(R.id.img_look_photo), photoUri, R.drawable.icon_loading_88);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_retake).setOnClickListener(this);
        findViewById(R.id.tv_use_photo).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_use_photo) {
            // The Uri is sent in its string form, so the receiver has to parse it back.
            EventBus.getDefault().post(new ReturnEvents(100, String.valueOf(photoUri)));
            // Closes the camera as well, so keeping the photo returns past both screens.
            finishActivity(TakePhotoActivity.class);
            finishActivity(mActivity);
        } else if (id == R.id.tv_retake) {
            // Removes the saved photo so a retake does not leave an unused picture behind.
            getContentResolver().delete(photoUri, null, null);
            finishActivity(mActivity);
        }
    }
}
