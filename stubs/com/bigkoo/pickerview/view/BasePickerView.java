// Stand-in for Android-PickerView (not served by the registry): the picker panel (the app's custom layout, then its wheels) shown at the bottom of the activity over a mask, or in a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BasePickerView {

    protected final PickerOptions mPickerOptions;
    /** The inflated custom layout (given to CustomListener and to the select listeners). */
    protected final View mCustomView;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final List<WheelView> mWheels = new ArrayList<>();
    private LinearLayout mWheelRow;
    private Dialog mDialog;
    private boolean mShowing;
    private boolean mKeyBackCancelable = true;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        mContentContainer = new LinearLayout(options.context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(options.bgColorWheel);
        mContentContainer.setClickable(true);
        // With no layoutRes this stub shows only its wheels, with no title bar and no submit or
        // cancel buttons, whereas the library inflates its own layout that has them; here nothing
        // calls returnData unless the app does.
        if (options.layoutRes != 0) {
            mCustomView = LayoutInflater.from(options.context).inflate(options.layoutRes, mContentContainer, false);
            mContentContainer.addView(mCustomView);
            // Wheels are taken from the custom layout in tree order, whatever their ids, whereas
            // the library finds them by its own view ids.
            collectWheels(mCustomView);
        } else {
            mCustomView = mContentContainer;
        }
        mRootView = new FrameLayout(options.context);
        if (!options.isDialog) {
            mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            }
        });
        mRootView.setFocusableInTouchMode(true);
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mShowing && mKeyBackCancelable) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        if (options.customListener != null) {
            options.customListener.customLayout(mCustomView);
        }
    }

    /**
     * The picker appears and disappears at once, with none of the slide animation the library
     * plays.
     */
    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        if (mPickerOptions.isDialog) {
            if (mDialog == null) {
                mDialog = new Dialog(mPickerOptions.context);
                mDialog.setContentView(mContentContainer);
                mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
                mDialog.setCancelable(mKeyBackCancelable);
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mShowing = false;
                    }
                });
            }
            mDialog.show();
        } else {
            // The picker is added to the activity's content view rather than to the window's decor
            // view, which the library uses by default.
            ViewGroup content = ((Activity) mPickerOptions.context).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            mRootView.setBackgroundColor(mPickerOptions.outSideColor);
            content.addView(mRootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRootView.requestFocus();
        }
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /** false: the back key leaves the picker open. */
    public void setKeyBackCancelable(boolean cancelable) {
        mKeyBackCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    /** Column k is the k-th WheelView of the custom layout, else a wheel added below that layout. */
    protected WheelView wheelAt(int column) {
        while (mWheels.size() <= column) {
            if (mWheelRow == null) {
                mWheelRow = new LinearLayout(mPickerOptions.context);
                mWheelRow.setOrientation(LinearLayout.HORIZONTAL);
                mContentContainer.addView(mWheelRow, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            WheelView wheel = new WheelView(mPickerOptions.context);
            mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mWheels.add(wheel);
        }
        WheelView wheel = mWheels.get(column);
        wheel.setVisibility(View.VISIBLE);
        wheel.setTextColor(mPickerOptions.textColorCenter);
        wheel.setTextSize(mPickerOptions.textSizeContent
                * mPickerOptions.context.getResources().getDisplayMetrics().density);
        return wheel;
    }

    /** Hides the custom layout's wheels that no column uses. */
    protected void hideWheelsFrom(int column) {
        for (int i = column; i < mWheels.size(); i++) {
            mWheels.get(i).setVisibility(View.GONE);
        }
    }

    /** An item's text: its getPickerViewText() when it has one, else toString(). */
    protected static String pickerText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Any item with a public getPickerViewText method is read by reflection, whereas the
            // library only asks items that implement its IPickerViewData interface.
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            mWheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }
}
