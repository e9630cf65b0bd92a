/*
 * The cells share one selection index, position, and one listener. A tap on tv_number goes to the
 * item child click listener, which is expected to call setPosition. setPosition clears the typed
 * value, and a rebind writes the empty text into the input. A payload refresh skips convert and
 * only clears a selection.
 */
package com.zalletia.publish.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.SelectNumberTypeInfo;
import com.zalletia.publish.R;

import java.util.List;

/**
 * The red packet's head counts: type 1 cells are preset counts (tv_number, one of them selected at
 * position), the type 0 cell is typed in (edit_number). Touching the input tells the listener, which
 * then refreshes the selected cell with a payload: that only deselects it.
 */
public class SelectMoreUserAdapter extends BaseQuickAdapter<SelectNumberTypeInfo, BaseViewHolder> {

    /**
     * Adapter position of the selected preset cell; -1 means no preset cell is selected.
     */
    private int position = -1;
    private OnTouchEditTextListener onTouchEditTextListener;

    public SelectMoreUserAdapter(int layoutResId, @Nullable List<SelectNumberTypeInfo> data) {
        super(layoutResId, data);
    }

    public int getPosition() {
        return position;
    }

    /** Selects the preset cell at position and empties the input cell. */
    public void setPosition(int position) {
        this.position = position;
        for (SelectNumberTypeInfo info : getData()) {
            // Clearing the flag makes the next convert write "" into the input cell, which in turn
            // reports "" to onInputNumberClick.
            if (info.getType() == 0) {
                info.setSelectLastPosition(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnTouchEditTextListener(OnTouchEditTextListener onTouchEditTextListener) {
        this.onTouchEditTextListener = onTouchEditTextListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload skips convert for this row. The row's tv_number is deselected and
        // the index is reset to -1, whatever row the payload was aimed at.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.getView(R.id.tv_number).setSelected(false);
            this.position = -1;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, SelectNumberTypeInfo item) {
        EditText editText = helper.getView(R.id.edit_number);
        // Only type 1 is a preset cell; every other type is bound as the input cell.
        if (item.getType() == 1) {
            helper.setVisible(R.id.tv_number, true).setGone(R.id.edit_number, false);
            helper.setText(R.id.tv_number, item.getNumber() + "人");
            // Compares against the current adapter position, so the mark follows the row and not
            // the data item.
            helper.getView(R.id.tv_number).setSelected(helper.getAdapterPosition() == position);
            helper.addOnClickListener(R.id.tv_number);
            return;
        }
        helper.setGone(R.id.tv_number, false).setVisible(R.id.edit_number, true);
        // The tag marks an EditText that already has its touch listener and watcher. A recycled
        // holder therefore does not stack a second watcher that would report each change twice.
        if (editText.getTag() == null) {
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && onTouchEditTextListener != null) {
                    onTouchEditTextListener.onTouchEditTextClick();
                }
                // Returning false lets the EditText still take focus and show its cursor after the
                // listener is told.
                return false;
            });
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (onTouchEditTextListener != null) {
                        // Also fires for the setText below, so a rebind that changes the text
                        // reports the new value.
                        onTouchEditTextListener.onInputNumberClick(s.toString().trim());
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(watcher);
        }
        String text = item.isSelectLastPosition() ? String.valueOf(item.getNumber()) : "";
        // Skipping an equal setText avoids a second report and keeps the cursor where it is while
        // the user types.
        if (!text.equals(editText.getText().toString())) {
            editText.setText(text);
        }
    }

    public interface OnTouchEditTextListener {
        void onTouchEditTextClick();

        void onInputNumberClick(String inputNumber);
    }
}
