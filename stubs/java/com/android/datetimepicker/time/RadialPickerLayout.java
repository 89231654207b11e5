// Stand-in for the com.android.datetimepicker library (written for this app): the time picker view
// that TimePickerDialog holds and hands to OnTimeSetListener.
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {
    public RadialPickerLayout(Context context) {
        super(context);
    }
}
