// Stand-in for Android-PickerView (not served by the registry): the date the wheels show, after each turn.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
