/*
 * Holds a URL text field and keeps its bottom bar above the soft keyboard. init inflates the
 * layout and registers a keyboard listener on the host activity. When the keyboard shows, the
 * bar's bottom margin becomes the keyboard height, and when it hides the margin goes back to 0.
 * getURL returns the trimmed text, and setURL sets the text and returns the view so calls can be
 * chained.
 */
package com.zalletia.publish.activity.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletia.base.utils.SoftKeyBoardListener;
import com.zalletia.publish.R;

/**
 * Describe 输入url
 */
public class SelectURLView extends RelativeLayout {
    private int keyBoardHight;
    private RelativeLayout.LayoutParams relayLayoutParams;
    private EditText editText;

    public SelectURLView(Context context) {
        super(context);
        init(context, null);

    }

    public SelectURLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectURLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public String getURL(){
        String str = editText.getText().toString().trim();
        // Whitespace-only input trims to empty and comes back as "".
        return TextUtils.isEmpty(str)?"":str;
    }

    public SelectURLView setURL(String str){
        editText.setText(str);
        return SelectURLView.this;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_select_url_view, this, true);

        RelativeLayout  inputBottomView = findViewById(R.id.lly_bottom);
        editText = findViewById(R.id.edit_input);

        // The context is cast to AppCompatActivity, so building this view with any other kind of
        // context throws ClassCastException.
        SoftKeyBoardListener.setListener((AppCompatActivity) context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Keeps the last reported keyboard height; the margin below uses the height
                // argument directly.
                keyBoardHight = height;
                relayLayoutParams = (RelativeLayout.LayoutParams) inputBottomView.getLayoutParams();
                relayLayoutParams.setMargins(0, 0, 0, height);
                inputBottomView.setLayoutParams(relayLayoutParams);
            }

            @Override
            public void keyBoardHide(int height) {
                relayLayoutParams = (RelativeLayout.LayoutParams) inputBottomView.getLayoutParams();
                relayLayoutParams.setMargins(0, 0, 0, 0);
                inputBottomView.setLayoutParams(relayLayoutParams);
            }
        });

    }

}
