/*
 * A compound view that shows one name value either as a read-only label or as an editable field,
 * with its children inflated from a layout. changeUI switches between the two modes and copies the
 * trimmed text in the direction of the switch, hiding or showing the soft keyboard as it goes.
 * After each edit of the field, the new text goes to one optional listener. A clear icon empties
 * the field, and the listener then receives an empty string. The setters return this so that calls
 * can be chained.
 */
package com.zalletia.library_res;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ModifyNameView extends RelativeLayout {

    /**
     * These are the only two mode values changeUI acts on; any other value leaves the view as it
     * is and still returns this.
     */
    public static final int MODIFY_TV = 1;
    public static final int MODIFY_ED = 2;
    private EditText editName;
    private ImageView delectImg;
    private TextView leftTitleTv;
    private TextView tvName;
    private Context mContext;
    /**
     * Holds one listener at most; setting a new one replaces the old one, and null stops the
     * callbacks.
     */
    private AddTextChangeAfterClick addTextChangeAfterClick;


    public interface AddTextChangeAfterClick {
        void loadAfterContent(String content);
    }


    public ModifyNameView(Context context) {
        super(context);
        init(context, null);
    }

    public ModifyNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ModifyNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor before any setter can be called, because the setters and
     * changeUI use these child views without null checks.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_modify_wallet_name, this, true);
        tvName = findViewById(R.id.tv_show_name);
        leftTitleTv = findViewById(R.id.tv_left_title);
        delectImg = findViewById(R.id.img_delect);
        editName = findViewById(R.id.edit_name);
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Also fires when the text changes in code, so the setText calls in changeUI and in
            // the clear icon's handler reach the listener too.
            @Override
            public void afterTextChanged(Editable s) {
                if (addTextChangeAfterClick!=null){
                    addTextChangeAfterClick.loadAfterContent(String.valueOf(s));
                }
            }
        });
        delectImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the text watcher, so the listener is told the text is now "".
                editName.setText("");
            }
        });

    }


    public ModifyNameView setTvNameMsg(String title) {
        tvName.setText(title);
        return this;
    }

    public ModifyNameView setLeftTitle(String leftTitle) {
        leftTitleTv.setText(leftTitle);
        return this;
    }


    /**
     * For example, if the field holds "  Alice  ", switching to MODIFY_TV sets the label to
     * "Alice". If the field is blank, the label keeps its previous text. Switching back copies the
     * label's trimmed text into the field in the same way.
     */
    public ModifyNameView changeUI(int modify) {
        if (modify == MODIFY_TV) {
            // Touch focus is turned off and focus is dropped before the keyboard is hidden, so the
            // field stops taking input while it is gone.
            editName.setFocusableInTouchMode(false);
            editName.clearFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
            String editStr = editName.getText().toString().trim();
            delectImg.setVisibility(GONE);
            editName.setVisibility(GONE);
            tvName.setVisibility(VISIBLE);
            if (!editStr.equals("")) {
                tvName.setText(editStr);
            }


        } else if (modify == MODIFY_ED) {
            String tvStr = tvName.getText().toString().trim();
            delectImg.setVisibility(VISIBLE);
            editName.setVisibility(VISIBLE);
            editName.setFocusable(true);
            editName.setFocusableInTouchMode(true);
            editName.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editName,InputMethodManager.SHOW_FORCED);
            tvName.setVisibility(GONE);
            if (!tvStr.equals("")) {
                // This setText also fires the watcher, so the listener receives the copied label
                // text.
                editName.setText(tvStr);
            }


        }

        return this;
    }
    public void setAddTextChangeAfterClick(AddTextChangeAfterClick addTextChangeAfterClick){
        this.addTextChangeAfterClick=addTextChangeAfterClick;
    }
}
