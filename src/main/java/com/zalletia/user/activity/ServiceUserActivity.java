/*
 * Shows whether the user is bound to a service contact and lets them bind one by invitation code.
 * All network work goes through ServiceUserPresenter, which reports back through the
 * IServiceUserView callbacks. initData asks for the status with a null code, and
 * loadServiceStatusInfo then shows either the bound panel or the unbound panel. Submitting a code
 * sets isBindingFlag and asks for the status of that code, so an unbound reply opens a
 * confirmation dialog instead of the unbound panel. Confirming calls bindServiceApi, and
 * bindServiceSuccess clears the flag and reloads the status.
 */
package com.zalletia.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.ServiceStatusInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;
import com.zalletia.user.SelectServiceDialog;
import com.zalletia.user.mvp.presenter.ServiceUserPresenter;
import com.zalletia.user.mvp.view.IServiceUserView;

public class ServiceUserActivity extends BaseActivity implements IServiceUserView {

    private EditText inputEd;
    private TextView bindNameTv;
    private TextView bindCodeTv;
    private TextView bindPhoneTv;
    private ImageView bindImg;
    private ServiceUserPresenter serviceUserPresenter;


    private RelativeLayout bindServiceRly;
    private RelativeLayout unBindServiceRly;
    private RelativeLayout bindClick;

    /**
     * True from the moment a code is submitted until a bind succeeds; while it is true, an unbound
     * status reply opens the confirmation dialog rather than showing the unbound panel.
     */
    private boolean isBindingFlag;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_service_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        serviceUserPresenter=new ServiceUserPresenter(this);

        initToolBar(R.id.base_title_service);
        initLoading(R.id.base_loadingview);

        bindServiceRly = findViewById(R.id.rly_bind_service);
        unBindServiceRly = findViewById(R.id.rly_unbind_service);

        bindNameTv = findViewById(R.id.tv_name);
        bindCodeTv = findViewById(R.id.tv_code);
        bindPhoneTv = findViewById(R.id.tv_tell_phone);
        bindImg = findViewById(R.id.img_avatar);
        inputEd = findViewById(R.id.edit_input_code);
        bindClick = findViewById(R.id.rly_bottom);
    }

    @Override
    public void initListener() {
        bindPhoneTv.setOnClickListener(this);
        bindClick.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Passing null instead of a code is what separates the first load from a code lookup;
        // isBindingFlag is still false here, so an unbound reply only switches to the unbound
        // panel.
        serviceUserPresenter.serviceStatusApi(null);
    }


    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_tell_phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer prefilled with the number shown in the bound panel
            // rather than placing the call.
            Uri data = Uri.parse("tel:" + bindPhoneTv.getText().toString().trim());
            intent.setData(data);
            startActivity(intent);
        } else if (id == R.id.rly_bottom) {

            String code = inputEd.getText().toString().trim();
            // An empty or whitespace-only code stops here with a toast, before any request is sent
            // or the flag changes.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入邀请码");
                return;
            }
            // Must be set before the request so that the response handler treats an unbound reply
            // as the result of a code lookup.
            isBindingFlag=true;
            serviceUserPresenter.serviceStatusApi(code);
        }
    }


    @Override
    public void loadServiceStatusInfo(ServiceStatusInfo statusInfo) {
        // A bound status fills the bound panel whatever the value of isBindingFlag.
        if (statusInfo.isBinding()) {
            bindServiceRly.setVisibility(View.VISIBLE);
            unBindServiceRly.setVisibility(View.GONE);

            bindNameTv.setText(statusInfo.getNickname());
            bindCodeTv.setText("邀请码：" + statusInfo.getInvitationCode());
            bindPhoneTv.setText(statusInfo.getPhone());
            GlideUtils.loadImageViewCircle(bindImg, statusInfo.getHeadPic(), R.drawable.default_feed_avatar);
        } else {
            if (isBindingFlag){
                SelectServiceDialog dialog=new SelectServiceDialog(mActivity,statusInfo);
                dialog.setOnSelectServiceClick(new SelectServiceDialog.OnSelectServiceClick() {
                    @Override
                    public void OnSelectServiceClick() {
                       // The code is re-read from the input field when the dialog is confirmed, so
                       // it is whatever the field holds at that moment.
                       serviceUserPresenter.bindServiceApi(inputEd.getText().toString().trim());
                    }

                    @Override
                    public void onSelectServiceCanclClick() {

                    }
                });
                dialog.show();
            }else {
                bindServiceRly.setVisibility(View.GONE);
                unBindServiceRly.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every branch, including when the dialog is shown, so the loading view stops
        // before the user answers the dialog.
        onPauseloading();
    }

    @Override
    public void loadServiceStatusFail(String message) {
        showToast(message);
        onPauseloading();
    }

    @Override
    public void bindServiceSuccess(String message) {
        showToast(message);
        isBindingFlag=false;
        // Reloading with null shows the new bound state; onPauseloading is not called here because
        // the reload's loadServiceStatusInfo callback calls it.
        serviceUserPresenter.serviceStatusApi(null);
    }

    @Override
    public void bindServiceFail(String message) {
        showToast(message);
        onPauseloading();
    }
}
