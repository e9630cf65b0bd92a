/*
 * Dialog for typing a short text message with an emoji panel. The panel is a 7-column grid of 105
 * entries; tapping one appends its tag to the input and re-renders the text through EmojiUtils.
 * The emoji button switches between the keyboard and the panel, hiding one at once and showing the
 * other 200 ms later. A send comes from the confirm button, the confirm area, or the IME
 * Done/Enter action: the trimmed text, if not empty, goes to OnTextSendListener together with
 * mDanmuOpen, then the field is cleared and the dialog dismissed; empty text shows a toast
 * instead. setmOnTextSendListener must be called before any send, because the handlers call the
 * listener without a null check.
 */
package com.zalletia.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.EmojiShowInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TextMsgInputDialog extends Dialog {

    private RelativeLayout rlDlg;
    private RelativeLayout rlyView;//最外层布局
    private TextView confirmBtn;//发布按钮
    private EditText messageTextView;//输入框
    private int mLastDiff = 0;
    private InputMethodManager imm;
    private Context mContext;
    /**
     * Passed to the listener with every send; nothing in this class changes it, so it stays false.
     */
    private boolean mDanmuOpen = false;

    private LinearLayout mBarrageArea;
    private LinearLayout mConfirmArea;


    /**
     * Filled once by initEmojiData and handed straight to the adapter as its data.
     */
    private List<EmojiShowInfo> emojiShowInfos=new ArrayList<>();
    public void setHint(String hint){
        // Only works after the constructor has run, because messageTextView is assigned there.
        messageTextView.setHint(hint);
    }
    public TextMsgInputDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext=context;
        setContentView(R.layout.dialog_input_text);
        RecyclerView emojiRecyclerView=findViewById(R.id.recycler_emoji);
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(mContext,7));
        // Runs before the adapter is built, so the adapter is given a filled list.
        initEmojiData();
        EmojiAdapter adapter=new EmojiAdapter(R.layout.recycler_emoji_item,emojiShowInfos);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EmojiShowInfo showInfo=(EmojiShowInfo)adapter.getItem(position);
                String s = messageTextView.getText().toString();
                // The tag is appended to the field's plain text, and then the whole text is
                // replaced by EmojiUtils' parsed result with 17dp by 17dp images.
                String  sendString=s+showInfo.getEmojiTag();
                messageTextView.setText(EmojiUtils.get(context).parse(sendString,0,
                        AutoSizeUtils.dp2px(context,17),
                        AutoSizeUtils.dp2px(context,17)));
                // The cursor is placed after the last character of the unparsed string.
                messageTextView.setSelection(sendString .length());
            }
        });
        emojiRecyclerView.setAdapter(adapter);
        ImageView imgEmojiClick=findViewById(R.id.img_emoji_click);
        imgEmojiClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state marks the panel as open: if it is open, the panel hides now;
                // otherwise the keyboard hides now.
                if(imgEmojiClick.isSelected()){
                    emojiRecyclerView.setVisibility(View.GONE);
                }else{
                    hideSoftKeyboard(messageTextView,context);
                }
                // The second half of the switch runs 200 ms later, so the keyboard and the panel
                // are not both on screen: the keyboard is shown and the state cleared, or the
                // panel is shown and the state set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(imgEmojiClick.isSelected()){
                            showInput(messageTextView,context);
                            imgEmojiClick.setSelected(false);
                        }else{
                            emojiRecyclerView.setVisibility(View.VISIBLE);
                            imgEmojiClick.setSelected(true);
                        }
                    }
                },200);
            }
        });

        messageTextView = (EditText) findViewById(R.id.et_input_message);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        messageTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input closes the emoji panel and clears the button state; returning
                // false lets the EditText still handle the touch, placing the caret and raising
                // the keyboard.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    emojiRecyclerView.setVisibility(View.GONE);
                    imgEmojiClick.setSelected(false);
                }
                return false;
            }
        });
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // Whitespace-only text trims to empty and is rejected with a toast.
                            String content = messageTextView.getText().toString().trim();

                            if (!TextUtils.isEmpty(content)) {
                                mOnTextSendListener.onTextSend(content, mDanmuOpen);
                                //隐藏软键盘
                                imm.showSoftInput(messageTextView,
                                        InputMethodManager.SHOW_FORCED);
                                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(),
                                        0);
                                // 清空内容
                                messageTextView.setText("");
                                // 关闭dialog
                                dismiss();
                            } else {
                                Toast.makeText(mContext, "输入的评价不能空", Toast.LENGTH_LONG)
                                        .show();
                            }

                        // This runs in both branches, so a rejected send also leaves the field
                        // empty.
                        messageTextView.setText(null);
                    }
                });
        // The editor action sends like confirmBtn: trimmed text, then the dialog closes.
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for a plain IME action, so it is checked before being used; Enter
                // only counts on ACTION_DOWN, so the key-up of the same press does not trigger it.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    if (messageTextView.getText().toString().trim().length() > 0 ) {
                        mOnTextSendListener.onTextSend(messageTextView.getText().toString().trim(), mDanmuOpen);
                        messageTextView.setText("");
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        // 关闭dialog
                        dismiss();
                    }
                    else {
                        Toast.makeText(mContext, "输入的评价不能空", Toast.LENGTH_LONG)
                                .show();
                    }

                    // Returning true consumes the action, so the IME does not apply its own
                    // default handling.
                    return true;
                }
                else if(actionId == KeyEvent.KEYCODE_BACK){
                    //返回键盘
                    dismiss();
                    return false;
                }
                return false;
            }
        });

        // The confirm area handles a click the same way as confirmBtn, so a tap anywhere in it
        // sends the message.
        mConfirmArea = (LinearLayout)findViewById(R.id.confirm_area);

        mConfirmArea
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                            String content = messageTextView.getText().toString().trim();

                            if (!TextUtils.isEmpty(content)) {
                                mOnTextSendListener.onTextSend(content, mDanmuOpen);
                                //隐藏软键盘
                                imm.showSoftInput(messageTextView,
                                        InputMethodManager.SHOW_FORCED);
                                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(),
                                        0);
                                // 清空内容
                                messageTextView.setText("");
                                // 关闭dialog
                                dismiss();
                            } else {
                                Toast.makeText(mContext, "输入的评价不能空", Toast.LENGTH_LONG)
                                        .show();
                            }

                        messageTextView.setText(null);
                    }

                });

        // Only logs; returning false lets every key reach the EditText as usual.
        messageTextView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test","onKey " + event.getCharacters());
                return false;
            }

        });


        // A tap on the outer view hides the keyboard and closes the dialog.
        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                hideSoftKeyboard(messageTextView,context);
                dismiss();
            }
        });

        rlyView  = (RelativeLayout)findViewById(R.id.rly_view);

        // The empty listener makes this view clickable, so taps on it are consumed and do nothing.
        rlyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //输入框获取焦点
        messageTextView.requestFocus();
    }


    /**
     * Reads the first 105 entries of EmojiUtils' drawable ids and emotion tags by index, so both
     * arrays need at least 105 entries or get throws IndexOutOfBoundsException. Each call appends
     * to the list, so it is only called once, from the constructor.
     */
    private void initEmojiData(){
        List<Integer> resIds= Arrays.asList(EmojiUtils.DEF_DRAWABLE_IDS);
        List<String> emotions= Arrays.asList(EmojiUtils.emotions);
        for(int i=0;i<105;i++){
            EmojiShowInfo info=new EmojiShowInfo();
            info.setEmojiResId(resIds.get(i));
            info.setEmojiTag(emotions.get(i));
            emojiShowInfos.add(info);
        }
    }

    public void showInput(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the IME to show even without an explicit user request.
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftKeyboard(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    private OnTextSendListener mOnTextSendListener;

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener){
        this.mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener{
        public void onTextSend(String msg, boolean danmuOpen);
    }

    @Override
    public void dismiss() {
        // The dialog is closed first, and then the keyboard is told to hide. imm is set in the
        // constructor, so it is never null here.
        super.dismiss();
        mLastDiff = 0;
        imm.showSoftInput(messageTextView,InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        hideSoftKeyboard(messageTextView,mContext);
    }

    @Override
    public void show() {
        super.show();
    }
}
