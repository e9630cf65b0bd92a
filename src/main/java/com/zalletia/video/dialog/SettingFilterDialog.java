/*
 * A bottom-anchored, full-screen dialog shows a horizontal list of filter names above a strength
 * seek bar, and it reports selections and strength changes to one registered listener. Tapping an
 * entry looks up that position's preset strength in row 1 of a table and pushes it into the seek
 * bar. The seek bar's change callback then forwards every value to the listener. Position 0 is the
 * entry with no strength: it hides the seek bar and has no image. Callers pass the same list
 * positions to getFilterProgress and getFilterBitmapByIndex to get a filter's preset strength and
 * its decoded drawable.
 */
package com.zalletia.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.library_res.R;
import com.zalletia.video.adapter.SelectFilterAdapter;

import java.util.Arrays;

public class SettingFilterDialog extends Dialog {

    /**
     * Only one listener is held, so setting another replaces it; while it is null, taps and
     * progress changes go unreported.
     */
    private OnClickFilterListener onClickFilterListener;

    public SettingFilterDialog(@NonNull Context context) {
        super(context,R.style.DialogStyle);
        // Must run before initView, which looks up its views in this layout; if it ran later,
        // findViewById would return null.
        setContentView(R.layout.dialog_select_filter_view);
        initView(context);
        // Window settings are applied after the content view so the dialog fills the screen, sits
        // at the bottom and hides the status bar.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.mydialogstyle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final static int ITEM_TYPE_FILTTER = 1;
    /**
     * Preset strength for every list position that initSeekBarValue does not override.
     */
    private final int mFilterBasicLevel = 5;
    /**
     * Built lazily. Only row 1 is read, indexed by list position, and entry 0 stays 0.
     */
    private int[][] mSzSeekBarValue = null;
    private String[] mBeautyFilterTypeString = {"无", "标准", "樱红", "云裳", "纯真", "白兰", "元气", "超脱", "香氛", "美白", "浪漫", "清新", "唯美", "粉嫩", "怀旧", "蓝调", "清凉", "日系"};
    private int[] mSzSecondGradleIndex = new int[16];



    private void initView(Context context) {
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        TextView textSeekBarValue = findViewById(R.id.TextSeekBarValue);
        LinearLayout layoutSeekBar = findViewById(R.id.layoutSeekBar);
        initSeekBarValue();
        RecyclerView recyclerView = findViewById(R.id.recycler_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        SelectFilterAdapter selectFilterAdapter = new SelectFilterAdapter(R.layout.recycler_filter_item, Arrays.asList(mBeautyFilterTypeString));
        selectFilterAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position 0 hides the seek bar, since that entry has no strength to adjust.
            if (position == 0) {
                layoutSeekBar.setVisibility(View.GONE);
            } else {
                layoutSeekBar.setVisibility(View.VISIBLE);
                // When the value differs, setProgress fires onProgressChanged, so the listener
                // gets OnProgressClick with the preset before Onclick below; for example, position
                // 5 moves the bar to 10.
                seekBar.setProgress(mSzSeekBarValue[1][position]);
            }
            String resultName = (String) adapter.getItem(position);
            // Lets the adapter mark the chosen entry.
            selectFilterAdapter.setPosition(position);
            if (onClickFilterListener!=null){
                onClickFilterListener.Onclick(resultName,position);
            }
        });
        recyclerView.setAdapter(selectFilterAdapter);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so user drags and the programmatic setProgress above both
                // update the label and reach the listener.
                textSeekBarValue.setText(progress + "");
                if (onClickFilterListener != null) {
                    onClickFilterListener.OnProgressClick(progress);
                }
                Log.d("seekBar", "改变了");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("seekBar", "摸了");
            }
        });

    }

    private void initSeekBarValue() {
        if (mSzSeekBarValue == null) {
            mSzSeekBarValue = new int[16][32];
            // Starting at 1 leaves index 0, the no-strength position, at 0, while positions 1 to
            // 31 get the basic level of 5.
            for (int i = 1; i < mSzSeekBarValue[1].length; i++) {
                mSzSeekBarValue[1][i] = mFilterBasicLevel;
            }
            // Overrides apply to positions 1 to 8 only; position 9 and above keep 5, so position
            // 12 reads 5.
            mSzSeekBarValue[1][1] = 4;
            mSzSeekBarValue[1][2] = 8;
            mSzSeekBarValue[1][3] = 8;
            mSzSeekBarValue[1][4] = 8;
            mSzSeekBarValue[1][5] = 10;
            mSzSeekBarValue[1][6] = 8;
            mSzSeekBarValue[1][7] = 10;
            mSzSeekBarValue[1][8] = 5;
        }

    }

    /**
     * Returns the preset from row 1, not the seek bar's current value, with no bounds check: index
     * 0 gives 0 and 7 gives 10, while an index below 0 or above 31 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getFilterProgress(int index){
        return mSzSeekBarValue[1][index];
    }

    /**
     * Maps list positions 1 to 17 to one drawable each and decodes it again on every call; 0 or
     * any other index falls through the switch and returns null.
     */
    public Bitmap getFilterBitmapByIndex(int index){
        Bitmap srcBitmap = null;
        switch (index) {
            case 1:
                srcBitmap= decodeResource(getContext().getResources(), R.drawable.filter_biaozhun);
                break;
            case 2:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_yinghong);
                break;
            case 3:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_yunshang);
                break;
            case 4:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_chunzhen);
                break;
            case 5:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_bailan);
                break;
            case 6:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_yuanqi);
                break;
            case 7:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_chaotuo);
                break;
            case 8:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_xiangfen);
                break;
            case 9:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_white);
                break;
            case 10:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_langman);
                break;
            case 11:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_qingxin);
                break;
            case 12:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_weimei);
                break;
            case 13:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_fennen);
                break;
            case 14:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_huaijiu);
                break;
            case 15:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_landiao);
                break;
            case 16:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_qingliang);
                break;
            case 17:
                srcBitmap=decodeResource(getContext().getResources(), R.drawable.filter_rixi);
                break;
        }
        return srcBitmap;
    }

    /**
     * Uses the resource folder's density as the target density as well, so BitmapFactory does not
     * rescale to the screen; for example, a 320 dpi drawable on a 480 dpi device keeps its pixel
     * size instead of growing 1.5 times.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    public void setOnClickFilterListener(OnClickFilterListener onClickFilterListener) {
        this.onClickFilterListener = onClickFilterListener;
    }

    /**
     * OnProgressClick receives every seek bar value, whether from the user or from code; Onclick
     * receives the tapped name and its position, the same index that getFilterProgress and
     * getFilterBitmapByIndex take.
     */
    public interface OnClickFilterListener {
        void OnProgressClick(int progress);

        void Onclick(String resultName,int position);
    }
}
