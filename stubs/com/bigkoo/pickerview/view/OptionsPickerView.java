// Stand-in for Android-PickerView (not served by the registry): one to three linked option wheels (a column's list depends on the choices to its left); returnData() reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private final int[] mSelected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mSelected[0] = options.option1;
        mSelected[1] = options.option2;
        mSelected[2] = options.option3;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        mOptions2 = options2Items;
        mOptions3 = options2Items == null ? null : options3Items;
        int columns = mOptions3 != null ? 3 : mOptions2 != null ? 2 : 1;
        for (int c = 0; c < columns; c++) {
            final int column = c;
            wheelAt(c).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mSelected[column] = newVal;
                    for (int i = column + 1; i < mSelected.length; i++) {
                        mSelected[i] = 0;
                    }
                    refresh(column + 1);
                }
            });
        }
        hideWheelsFrom(columns);
        refresh(0);
    }

    /** Calls the select listener with the wheels' current indexes (0 for columns not shown). */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // v is the custom layout here, whereas the library passes the view that was clicked.
            mPickerOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], mCustomView);
        }
    }

    /** Refills the columns from the given one on, keeping each choice inside its list. */
    private void refresh(int fromColumn) {
        List<T> column1 = mOptions1;
        mSelected[0] = clamp(mSelected[0], column1.size());
        if (fromColumn <= 0) {
            wheelAt(0).setItems(texts(column1), mSelected[0]);
        }
        if (mOptions2 == null) {
            return;
        }
        List<T> column2 = itemAt(mOptions2, mSelected[0]);
        mSelected[1] = clamp(mSelected[1], column2.size());
        if (fromColumn <= 1) {
            wheelAt(1).setItems(texts(column2), mSelected[1]);
        }
        if (mOptions3 == null) {
            return;
        }
        List<T> column3 = itemAt(itemAt(mOptions3, mSelected[0]), mSelected[1]);
        mSelected[2] = clamp(mSelected[2], column3.size());
        wheelAt(2).setItems(texts(column3), mSelected[2]);
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        if (lists == null || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(pickerText(item));
        }
        return texts;
    }
}
