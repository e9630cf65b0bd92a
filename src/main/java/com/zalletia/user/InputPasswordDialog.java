/*
 * Full-screen six-digit PIN entry dialog driven by its own on-screen keypad. A three-column grid
 * of keys 1 to 9, plus a separate zero key, appends digits to psw. Each digit is shown in the box
 * whose index equals the string's length before the append, and deletion blanks the last filled
 * box and shortens the string. When the sixth digit arrives, the listener's OnClick receives the
 * full string and the dialog dismisses. The close icon and the back key call OnCancleClick
 * instead.
 */
package com.zalletia.user;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.utils.GridDivider;
import com.zalletia.user.adapter.KeyBoardAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 输入密码弹窗
 */
public class InputPasswordDialog extends Dialog {
    /**
     * The six display boxes, filled left to right by inputNum and cleared right to left by
     * deleteNum.
     */
    private TextView firstNumberTv,secondNumberTv,thirdNumberTv,fourthNumberTv,fifthNumberTv,sixthNumberTv;
    private OnInputPasswordClicklistener onInputPasswordClicklistener;
    /**
     * Digits entered so far. Its length picks which box the next digit goes into and which box
     * deleteNum clears.
     */
    private String psw="";

    public InputPasswordDialog(Context context) {
        super(context, com.zalletia.library_res.R.style.DialogStyle);
        setContentView(com.zalletia.library_res.R.layout.dialog_input_password_view);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView(context);
        getWindow().setWindowAnimations(com.zalletia.library_res.R.style.mydialogstyle);

    }

    private void initView(Context context) {
        RecyclerView rvKeyboard=findViewById(com.zalletia.library_res.R.id.rv_keyboard);
        rvKeyboard.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter gets the strings "1" to "9" from initData, which the three-column grid lays
        // out as three rows of three keys.
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(com.zalletia.library_res.R.layout.recycler_keyboard_item,initData());
        keyBoardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The digit comes from the key's position, not from the adapter data: position 0
                // gives "1" and position 8 gives "9". This holds only while initData lists the
                // digits in order starting from 1.
                inputNum((position+1)+"");
            }
        });
        rvKeyboard.addItemDecoration(new GridDivider(context, AutoSizeUtils.dp2px(context,1),context.getResources().getColor(com.zalletia.library_res.R.color.color_F0F0F0)));
        rvKeyboard.setAdapter(keyBoardAdapter);
        firstNumberTv = findViewById(com.zalletia.library_res.R.id.tv_first_num);
        secondNumberTv = findViewById(com.zalletia.library_res.R.id.tv_second_num);
        thirdNumberTv = findViewById(com.zalletia.library_res.R.id.tv_third_num);
        fourthNumberTv = findViewById(com.zalletia.library_res.R.id.tv_fourth_num);
        fifthNumberTv = findViewById(com.zalletia.library_res.R.id.tv_fifth_num);
        sixthNumberTv = findViewById(com.zalletia.library_res.R.id.tv_sixth_num);

        findViewById(com.zalletia.library_res.R.id.tv_zero).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //输入数字
                inputNum("0");
            }
        });

        findViewById(com.zalletia.library_res.R.id.rl_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除数字
                deleteNum();
            }
        });
        // The cancel callback runs before dismiss, so the listener is called while the dialog is
        // still showing.
        findViewById(com.zalletia.library_res.R.id.iv_close_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用取消事件
                if (onInputPasswordClicklistener!=null){
                    onInputPasswordClicklistener.OnCancleClick();
                }
                dismiss();
            }
        });
    }

    /**
     * 输入数字
     * @param num
     */
    private void inputNum(String num) {
        // The length is read before appending so that it points at the empty box. For example,
        // with "12" entered, length 2 writes the new digit into the third box, and then psw
        // becomes three characters.
        int length=psw.length();
        switch (length){
            case 0:
                firstNumberTv.setText(num);
                break;
            case 1:
                secondNumberTv.setText(num);
                break;
            case 2:
                thirdNumberTv.setText(num);
                break;
            case 3:
                fourthNumberTv.setText(num);
                break;
            case 4:
                fifthNumberTv.setText(num);
                break;
            case 5:
                sixthNumberTv.setText(num);
                break;
        }
        psw+=num;
        // Reaching exactly six triggers completion; the listener gets the full string before the
        // dialog is dismissed.
        if (psw.length()==6){
            //调用输入完毕事件
            if (onInputPasswordClicklistener!=null){
                onInputPasswordClicklistener.OnClick(psw);
            }
            dismiss();
        }
    }

    /**
     * 删除数字
     */
    private void deleteNum() {
        //删除当前的TextView显示值
        int length=psw.length();
        // Each case blanks the box that holds the last digit: length 3 clears the third box and
        // trims "123" to "12". Length 0 matches no case, so deleting with nothing entered does
        // nothing.
        switch (length){
            case 1:
                firstNumberTv.setText("");
                psw="";
                break;
            case 2:
                secondNumberTv.setText("");
                psw=psw.substring(0,psw.length()-1);
                break;
            case 3:
                thirdNumberTv.setText("");
                psw=psw.substring(0,psw.length()-1);
                break;
            case 4:
                fourthNumberTv.setText("");
                psw=psw.substring(0,psw.length()-1);
                break;
            case 5:
                fifthNumberTv.setText("");
                psw=psw.substring(0,psw.length()-1);
                break;
        }
    }

    /**
     * Builds the labels "1" through "9"; the loop stops before 10, giving nine keys.
     */
    private List<String> initData(){
        List<String> list=new ArrayList<>();
        for (int i = 1; i <10 ; i++) {
            list.add(i+"");
        }
        return list;
    }

    public void setOnInputPasswordClicklistener(OnInputPasswordClicklistener onInputPasswordClicklistener) {
        this.onInputPasswordClicklistener = onInputPasswordClicklistener;
    }

    /**
     * OnClick receives the six-digit string once entry is complete; OnCancleClick fires on the
     * close icon or the back key.
     */
    public interface OnInputPasswordClicklistener{
        void OnClick(String psw);
        void OnCancleClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key notifies the listener. Every key, back included, is still passed on to
        // the default Dialog handling afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (onInputPasswordClicklistener!=null){
                    onInputPasswordClicklistener.OnCancleClick();
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
