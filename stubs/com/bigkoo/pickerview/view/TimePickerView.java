// Stand-in for Android-PickerView (not served by the registry): date/time wheels (year .. second, as set by type) kept inside the allowed range; returnData() reports the chosen Date.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final int[] mValues = new int[6];
    private final int[] mMins = new int[6];
    private final WheelView[] mWheels = new WheelView[6];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : calendar(1900, 0, 1, 0, 0, 0);
        mEnd = options.endDate != null ? options.endDate : calendar(2100, 11, 31, 23, 59, 59);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(mStart)) {
            date = mStart;
        } else if (date.after(mEnd)) {
            date = mEnd;
        }
        int column = 0;
        for (int i = 0; i < FIELDS.length; i++) {
            mValues[i] = date.get(FIELDS[i]);
            if (options.type[i]) {
                final int field = i;
                mWheels[i] = wheelAt(column++);
                mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        mValues[field] = mMins[field] + newVal;
                        refresh(field + 1);
                        if (mPickerOptions.timeSelectChangeListener != null) {
                            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getDate());
                        }
                    }
                });
            }
        }
        hideWheelsFrom(column);
        refresh(0);
    }

    /** Calls the select listener with the date the wheels show. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // v is the custom layout here, whereas the library passes the view that was clicked.
            mPickerOptions.timeSelectListener.onTimeSelect(getDate(), mCustomView);
        }
    }

    private Date getDate() {
        return calendar(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]).getTime();
    }

    /** Bounds each field by the range (where the fields before it sit on the range's ends) and refills the wheels from the given field on. */
    private void refresh(int fromField) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int lo = atStart ? mStart.get(FIELDS[i]) : (i == 2 ? 1 : 0);
            int hi = atEnd ? mEnd.get(FIELDS[i]) : naturalMax(i);
            hi = Math.max(lo, Math.min(hi, naturalMax(i)));
            mValues[i] = Math.max(lo, Math.min(mValues[i], hi));
            if (i >= fromField && mWheels[i] != null) {
                mMins[i] = lo;
                List<String> items = new ArrayList<>();
                for (int v = lo; v <= hi; v++) {
                    int shown = i == 1 ? v + 1 : v;
                    items.add((i >= 3 ? String.format(Locale.US, "%02d", shown) : String.valueOf(shown))
                            + mPickerOptions.labels[i]);
                }
                mWheels[i].setItems(items, mValues[i] - lo);
            }
            atStart &= mValues[i] == mStart.get(FIELDS[i]);
            atEnd &= mValues[i] == mEnd.get(FIELDS[i]);
        }
    }

    private int naturalMax(int field) {
        switch (field) {
            case 0:
                return Integer.MAX_VALUE;
            case 1:
                return 11;
            case 2:
                return calendar(mValues[0], mValues[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
