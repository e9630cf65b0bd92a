// Stand-in for Android-PickerView's WheelView (not served by the registry): one picker column, a NumberPicker showing a list of texts.
package com.contrarywind.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    /** How the divider lines are drawn in the original; this plain wheel draws its own. */
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows these texts and selects the given index (clamped to the list). */
    public void setItems(List<String> items, int selected) {
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, Math.min(selected, values.length - 1)));
        setWrapSelectorWheel(false);
        setEnabled(!items.isEmpty());
    }
}
