/*
 * Full-screen dialog that collects a six-digit numeric password from an on-screen keypad. Digits 1
 * to 9 come from a three-column RecyclerView grid, while 0, undo and close are separate views.
 * Each digit is appended to psw and shown in the next of six slot TextViews, chosen by psw's
 * current length. When the sixth digit arrives, the listener receives the whole string and the
 * dialog dismisses itself; the close button and the back key notify the cancel callback instead.
 */
package com.zalletia.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.utils.GridDivider;
import com.zalletia.library_res.R;
import com.zalletia.shoppingcart.adapter.KeyBoardAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * @description 输入密码dialog
 */
public class InputPasswordDialog extends Dialog {

    /**
     * Slots one to six, filled left to right; a slot's index equals psw's length at the moment its
     * digit was typed.
     */
    private TextView firstNumberTv;
    private TextView secondNumberTv;
    private TextView thirdNumberTv;
    private TextView fourthNumberTv;
    private TextView fifthNumberTv;
    private TextView sixthNumberTv;

    /**
     * Digits typed so far; its length picks which slot the next digit or deletion touches.
     */
    private String psw = "";

    /**
     * Optional; every call site checks it for null, so with no listener set the entered password
     * and cancel events go nowhere.
     */
    private OnInputPasswordClicklistener onInputPasswordClicklistener;

    public InputPasswordDialog(Context context) {
        super(context, R.style.DialogStyle);
        // The layout must be set before initView, because findViewById can only find views in the
        // inflated content.
        setContentView(R.layout.dialog_input_password_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView(context);
        getWindow().setWindowAnimations(R.style.mydialogstyle);


    }

    private void initView(Context context) {


        RecyclerView rvKeyboard = (RecyclerView) findViewById(R.id.rv_keyboard);
        // Three columns lay the nine keys out as rows 1-2-3, 4-5-6 and 7-8-9.
        rvKeyboard.setLayoutManager(new GridLayoutManager(context, 3));
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(R.layout.recycler_keyboard_item, initData());
        keyBoardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps the tapped cell to its digit: position 0 gives "1" and position 8 gives
                // "9". This holds only while initData lists 1 to 9 in order.
                inputNum((position + 1) + "");

            }
        });
        // 设置分割线
        rvKeyboard.addItemDecoration(new GridDivider(context, AutoSizeUtils.dp2px(context, 1), context.getResources().getColor(R.color.color_F0F0F0)));
        rvKeyboard.setAdapter(keyBoardAdapter);

        firstNumberTv = (TextView) findViewById(R.id.tv_first_num);
        secondNumberTv = (TextView) findViewById(R.id.tv_second_num);
        thirdNumberTv = (TextView) findViewById(R.id.tv_third_num);
        fourthNumberTv = (TextView) findViewById(R.id.tv_fourth_num);
        fifthNumberTv = (TextView) findViewById(R.id.tv_fifth_num);
        sixthNumberTv = (TextView) findViewById(R.id.tv_sixth_num);

        TextView zeroTv = (TextView) findViewById(R.id.tv_zero);
        RelativeLayout undoRelativelayout = (RelativeLayout) findViewById(R.id.rl_undo);

        zeroTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputNum("0");
            }
        });


        undoRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteNum();
            }
        });
        View closeBtn = findViewById(R.id.iv_close_key);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInputPasswordClicklistener != null) {
                    // Cancel is reported before dismissing, so the listener runs while the dialog
                    // is still showing.
                    onInputPasswordClicklistener.OnCancleClick();
                }
                InputPasswordDialog.this.dismiss();
            }
        });
    }


    /**
     * 输入密码
     */
    private void inputNum(String num) {
        // Chooses the slot by how many digits already exist; with psw "12", for example, the new
        // digit goes to the third slot. Lengths of 6 or more match no slot.
        switch (psw.length()) {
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
            default:
                break;
        }

        // Appending after the switch keeps the slot lookup based on the old length; "12" plus "7"
        // becomes "127".
        psw = psw + num;
        // Exactly six digits complete the entry: the listener receives the full string, and then
        // the dialog closes.
        if (psw.length() == 6) {
            if (onInputPasswordClicklistener != null) {
                onInputPasswordClicklistener.OnClick(psw);
            }
            InputPasswordDialog.this.dismiss();
        }

    }


    /**
     * 删除密码
     */
    private void deleteNum() {
        // Clears the slot of the last digit and drops that digit, so "1234" clears the fourth slot
        // and leaves "123". An empty psw falls to default and nothing changes.
        switch (psw.length()) {
            case 1:
                firstNumberTv.setText("");
                psw = "";
                break;
            case 2:
                secondNumberTv.setText("");
                psw = psw.substring(0, 1);
                break;
            case 3:
                thirdNumberTv.setText("");
                psw = psw.substring(0, 2);
                break;
            case 4:
                fourthNumberTv.setText("");
                psw = psw.substring(0, 3);
                break;
            case 5:
                fifthNumberTv.setText("");
                psw = psw.substring(0, 4);
                break;
            default:
                break;
        }
    }

    /**
     * 输入密码事件
     */
    public interface OnInputPasswordClicklistener {
        /**
         * @param pw 密码
         */
        void OnClick(String pw);

        /**
         * 点击取消键
         */
        void OnCancleClick();
    }


    /**
     * Returns "1" through "9" in that order; the keypad's click mapping depends on this order.
     */
    private List<String> initData() {
        List<String> keyListValue = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            keyListValue.add(i + "");
        }
        return keyListValue;
    }


    public void setOnInputPasswordClicklistener(OnInputPasswordClicklistener onInputPasswordClicklistener) {
        this.onInputPasswordClicklistener = onInputPasswordClicklistener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key notifies cancel first, and the event still goes on to Dialog's own handling
        // through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onInputPasswordClicklistener != null) {
                onInputPasswordClicklistener.OnCancleClick();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
