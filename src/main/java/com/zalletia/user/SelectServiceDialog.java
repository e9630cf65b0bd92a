/*
 * Full-screen dialog that shows one ServiceStatusInfo record (avatar, nickname, phone and
 * invitation code) with cancel and confirm buttons. Both buttons notify the optional
 * OnSelectServiceClick listener and then dismiss, so the caller learns the choice only through
 * that listener. The info is read once, in the constructor.
 */
package com.zalletia.user;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletia.base.moduleInfo.ServiceStatusInfo;
import com.zalletia.base.utils.GlideUtils;

/**
 *  选择客服弹窗
 */
public class SelectServiceDialog extends Dialog {
    /**
     * Null until setOnSelectServiceClick is called; while it is null, the buttons just dismiss.
     */
    private OnSelectServiceClick onSelectServiceClick;

    public SelectServiceDialog(Context context, ServiceStatusInfo serviceStatusInfo) {
        super(context, com.zalletia.library_res.R.style.DialogStyle);
        setContentView(com.zalletia.library_res.R.layout.dialog_select_service_view);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The back key can close the dialog too, and that path calls neither listener method.
        setCancelable(true);
        initView(context,serviceStatusInfo);
        getWindow().setWindowAnimations(com.zalletia.library_res.R.style.mydialogstyle);
    }

    private void initView(Context context, ServiceStatusInfo serviceStatusInfo) {
        TextView tvCancleService=findViewById(com.zalletia.library_res.R.id.tv_cancle_service);
        TextView tvSureService=findViewById(com.zalletia.library_res.R.id.tv_sure_service);
        TextView tvServiceName=findViewById(com.zalletia.library_res.R.id.tv_name_service);
        TextView tvServicePhone=findViewById(com.zalletia.library_res.R.id.tv_phone_service);
        TextView tvServiceCode=findViewById(com.zalletia.library_res.R.id.tv_code_service);
        // Requires a non-null serviceStatusInfo; its fields are read only here, at construction.
        tvServiceName.setText(serviceStatusInfo.getNickname());
        tvServicePhone.setText(serviceStatusInfo.getPhone());
        // The invitation code is shown after a fixed label prefix.
        tvServiceCode.setText("邀请码："+serviceStatusInfo.getInvitationCode());
        // Loads the head picture into the avatar view as a circle, passing this module's default
        // avatar drawable as the third argument.
        GlideUtils.loadImageViewCircle((ImageView) findViewById(com.zalletia.library_res.R.id.img_avatar_service),serviceStatusInfo.getHeadPic(),R.drawable.default_feed_avatar);
        tvCancleService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectServiceClick!=null){
                    onSelectServiceClick.onSelectServiceCanclClick();
                }
                dismiss();
            }
        });
        tvSureService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectServiceClick!=null){
                    onSelectServiceClick.OnSelectServiceClick();
                }
                dismiss();
            }
        });
    }

    /**
     * OnSelectServiceClick is the confirm button and onSelectServiceCanclClick is the cancel
     * button; each fires before the dialog dismisses.
     */
    public interface OnSelectServiceClick{
        void OnSelectServiceClick();
        void onSelectServiceCanclClick();
    }

    public void setOnSelectServiceClick(OnSelectServiceClick onSelectServiceClick) {
        this.onSelectServiceClick = onSelectServiceClick;
    }
}
