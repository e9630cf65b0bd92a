/*
 * Shows a full-screen dialog with four cancellation-reason rows, a confirm button and a dismiss
 * button, and hands the chosen reason text to a listener. initView wires each row to
 * changeDrawable so that exactly one row's icon shows the pressed image, and records that row's
 * fixed text in reasonTempStr. The confirm button reads that shared field: while it is still
 * empty, confirm only shows a toast; otherwise the listener gets the text and the dialog closes.
 * The listener may be set any time before confirm is tapped, because it is read at click time.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletia.library_res.R;

/**
 * Description 取消订单弹窗
 */

public class OrderCancleDialog extends Dialog {

    /**
     * Read only when confirm is tapped; if it is still null, a valid confirm just closes the
     * dialog with no one notified.
     */
    private OnCancleOrderClickListener onCancleOrderClickListener;
    /**
     * Starts empty and is set only by the four row taps, so an empty value means no row was chosen
     * yet; the last row tapped wins.
     */
    private String reasonTempStr = "";

    public OrderCancleDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_cancle_order_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout rlyReasonOne = findViewById(R.id.rly_reason_one);
        RelativeLayout rlyReasonTwo = findViewById(R.id.rly_reason_two);
        RelativeLayout rlyReasonThree = findViewById(R.id.rly_reason_three);
        RelativeLayout rlyReasonFour = findViewById(R.id.rly_reason_four);

        ImageView imgOne = findViewById(R.id.img_one);
        ImageView imgTwo = findViewById(R.id.img_two);
        ImageView imgThree = findViewById(R.id.img_three);
        ImageView imgFour = findViewById(R.id.img_four);

        // Each row handler sets its own icon to the pressed image and resets the other three, e.g.
        // tapping row two then row four leaves only imgFour pressed and the reason set to row
        // four's text.
        rlyReasonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDrawable(imgOne, R.drawable.icon_select_location_press);
                changeDrawable(imgTwo, R.drawable.icon_select_location_normal);
                changeDrawable(imgThree, R.drawable.icon_select_location_normal);
                changeDrawable(imgFour, R.drawable.icon_select_location_normal);
                reasonTempStr = "我不想买了";
            }
        });
        rlyReasonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDrawable(imgOne, R.drawable.icon_select_location_normal);
                changeDrawable(imgTwo, R.drawable.icon_select_location_press);
                changeDrawable(imgThree, R.drawable.icon_select_location_normal);
                changeDrawable(imgFour, R.drawable.icon_select_location_normal);
                reasonTempStr = "信息填写错误,重新拍";
            }
        });
        rlyReasonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDrawable(imgOne, R.drawable.icon_select_location_normal);
                changeDrawable(imgTwo, R.drawable.icon_select_location_normal);
                changeDrawable(imgThree, R.drawable.icon_select_location_press);
                changeDrawable(imgFour, R.drawable.icon_select_location_normal);
                reasonTempStr = "同城见面交易";
            }
        });
        rlyReasonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDrawable(imgOne, R.drawable.icon_select_location_normal);
                changeDrawable(imgTwo, R.drawable.icon_select_location_normal);
                changeDrawable(imgThree, R.drawable.icon_select_location_normal);
                changeDrawable(imgFour, R.drawable.icon_select_location_press);
                reasonTempStr = "其他原因";
            }
        });
        // Closes without calling the listener, as a back press does, since the dialog is
        // cancelable.
        findViewById(R.id.tv_not_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvSureCancle = findViewById(R.id.tv_sure_cancle);
        tvSureCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against confirming before any row is picked; the early return keeps the
                // dialog open so the user can still choose.
                if (TextUtils.isEmpty(reasonTempStr)) {
                    Toast.makeText(getContext(), "请选择取消订单原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (onCancleOrderClickListener != null) {
                    onCancleOrderClickListener.onSelectListener(reasonTempStr);
                }
                dismiss();
            }
        });
    }

    public void setOnCancleOrderClickListener(OnCancleOrderClickListener onCancleOrderClickListener) {
        this.onCancleOrderClickListener = onCancleOrderClickListener;
    }

    /**
     * Loads the image through the dialog's own context resources, then replaces the view's current
     * drawable.
     */
    private void changeDrawable(ImageView imageView, int res) {
        Drawable drawable = getContext().getResources().getDrawable(res);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Receives the stored reason text, never an empty one, because the confirm guard runs first.
     */
    public interface OnCancleOrderClickListener {
        void onSelectListener(String reason);
    }
}
