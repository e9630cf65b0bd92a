/*
 * A popup menu dropped below an anchor view that offers five sort or filter options and reports
 * the chosen position, 0 to 4, to an optional listener. The constructor first inflates the layout
 * and wires every option in init, then configures the popup in setPopView; that order matters
 * because setPopView installs the view that init creates. Picking an option highlights it through
 * changeTextColor, notifies, and dismisses. show and the dismiss override toggle the shared spacer
 * view, so callers should open it through show rather than showAsDropDown.
 */
package com.zalletia.library_res.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletia.library_res.R;

/**
 * Description 选择条件弹窗
 */

public class SelectConditionPop extends PopupWindow {

    /**
     * Used both for inflation and for resolving colors in changeTextColor.
     */
    private Context mContext;
    private OnClickListener onClickListener;
    /**
     * Assigned once in init; the dismiss override dereferences viewspace, so init must run before
     * any dismiss.
     */
    private View view,viewspace;
    private TextView selectAllClick;
    private TextView downSaleClick;
    private TextView downPriceClick;
    private TextView upPriceClick;
    private TextView onlineClick;

    public SelectConditionPop(Context context) {
        super(context);
        this.mContext = context;
        init();
        setPopView();
    }

    /**
     * Focusable, touchable outside and a non-null background together let touches outside the
     * popup close it; it spans the full width and wraps its content height.
     */
    private void setPopView() {
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init() {
        // The null check means a repeat call does not re-inflate or rewire the views.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_select_condition_pop, null);
            // Tapping the spacer view dismisses the popup. It is made visible here at
            // inflation and on every show, and every dismiss hides it.
            viewspace=view.findViewById(R.id.view);
            viewspace.setVisibility(View.VISIBLE);
            viewspace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            selectAllClick = (TextView) view.findViewById(R.id.tv_select_all);
            downPriceClick = (TextView) view.findViewById(R.id.tv_select_price_down);
            upPriceClick = (TextView) view.findViewById(R.id.tv_select_price_up);
            downSaleClick = (TextView) view.findViewById(R.id.tv_select_down);
            onlineClick = (TextView) view.findViewById(R.id.tv_select_online);
            // The options map to positions 0 to 4; each handler highlights its own view first,
            // then notifies, then dismisses, so the highlight persists the next time the popup is
            // shown.
            selectAllClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTextColor(selectAllClick, downPriceClick, upPriceClick, downSaleClick, onlineClick);
                    if (onClickListener != null) {
                        onClickListener.onClick(0);
                    }
                    dismiss();
                }
            });
            downPriceClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTextColor(downPriceClick, upPriceClick, downSaleClick, onlineClick, selectAllClick);
                    if (onClickListener != null) {
                        onClickListener.onClick(1);
                    }
                    dismiss();
                }
            });
            upPriceClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTextColor(upPriceClick, downPriceClick, downSaleClick, onlineClick, selectAllClick);
                    if (onClickListener != null) {
                        onClickListener.onClick(2);
                    }
                    dismiss();
                }
            });
            downSaleClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTextColor(downSaleClick, downPriceClick, upPriceClick, onlineClick, selectAllClick);
                    if (onClickListener != null) {
                        onClickListener.onClick(3);
                    }
                    dismiss();
                }
            });
            onlineClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTextColor(onlineClick, downPriceClick, upPriceClick, downSaleClick, selectAllClick);
                    if (onClickListener != null) {
                        onClickListener.onClick(4);
                    }
                    dismiss();
                }
            });

        }
    }

    /**
     * Only the first argument gets the highlight color and the other four are reset to the normal
     * color, so the order of the last four does not matter.
     */
    private void changeTextColor(TextView tvOne, TextView tvTow, TextView tvThree, TextView tvFour, TextView tvFive) {
        tvOne.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
        tvTow.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        tvThree.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        tvFour.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        tvFive.setTextColor(mContext.getResources().getColor(R.color.color_222222));
    }


    /**
     * Shows the popup directly below the parent view, anchored at its bottom-left corner.
     */
    public void show(View parent) {
        viewspace.setVisibility(View.VISIBLE);
        showAsDropDown(parent);
    }

    @Override
    public void dismiss() {
        // The popup is closed first, then the spacer is hidden, so the spacer stays hidden until
        // the next show.
        super.dismiss();
        viewspace.setVisibility(View.GONE);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the position of the option tapped, from 0 to 4.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
