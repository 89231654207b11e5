/*
 * Lets the user pick a quit date and saves it before moving the wizard forward. Three horizontal
 * pickers display the chosen day, month and year. Touching or scrolling any of them opens a date
 * dialog seeded from calendar, and the dialog's onDateSet writes back into calendar and calls
 * update to refresh the selected fields and picker positions. The start button stores the date
 * through Settings, marks the cigarette questions as asked and calls navigateNext, while the back
 * container calls navigatePrevious. Both casts assume the host activity is a
 * CigaretteInfoActivity.
 */
package com.solvonix.batalt.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.interfaces.OnPreviousNextListener;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.wefika.horizontalpicker.HorizontalPicker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class QuitDateFragment extends Fragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    private View v;
    private HorizontalPicker pickerDay;
    private HorizontalPicker pickerMonth;
    private HorizontalPicker pickerYear;
    private int selectedDay;
    private int selectedMonth;
    private int selectedyear;
    private String[] monthsArray;
    private String[] yearsArray;
    private String[] daysArray;
    /**
     * Holds the chosen date, which seeds the dialog and which update copies into the selected
     * fields. It is set to the current time in onCreate and again in onCreateView, so each new
     * view starts at today.
     */
    private Calendar calendar;
    private OnPreviousNextListener onPreviousNextListener;
    private SimpleDateFormat timeFormat;
    private DateFormat dateFormat;
    private LinearLayout actionBar;
    private ImageView backButton;
    private Button btnStart;
    CharSequence[] years;
    @Bind(R.id.back_container)
    FrameLayout backContainer;

    public QuitDateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_quit_date, container, false);
        // Must run before backContainer is used below, because the bound field is null until then.
        ButterKnife.bind(this, v);

        // prepareUI fills the picker fields that update needs, and the arrays are loaded before
        // update because update searches yearsArray.
        prepareUI(v);
        monthsArray = getResources().getStringArray(R.array.months);
        yearsArray = getResources().getStringArray(R.array.years);
        daysArray = getResources().getStringArray(R.array.days_31);

        calendar = Calendar.getInstance();
        update();
        actionBar = (LinearLayout) v.findViewById(R.id.actionBarContainer);
        backButton = (ImageView) actionBar.findViewById(R.id.back);
        backContainer.setOnClickListener(v1 -> {
            ((CigaretteInfoActivity) getActivity()).getWizard().navigatePrevious();
        });
        btnStart = (Button) v.findViewById(R.id.btnStart);
        UIHelper.setArabicNormalFont(getContext(), btnStart);
        TextView txtQuestion = (TextView) v.findViewById(R.id.txtQuestion);
        UIHelper.setArabicNormalFont(getContext(), txtQuestion);
        btnStart.setOnClickListener(v1 -> {
            // Calendar months are zero-based, hence the +1: day 5 with month index 2 in year Y is
            // stored as "5.3.Y", with no zero padding.
            Settings.getInstance(getActivity()).updateStopDate(selectedDay + "." + (selectedMonth + 1) + "." + selectedyear);
            Settings.getInstance(getActivity()).setAskedCigaretteQuestions(true);
            Log.i("AskedQuestions", "onClick: " + Settings.getInstance(getActivity()).getUser());
            ((CigaretteInfoActivity) getActivity()).getWizard().navigateNext();
        });
        this.v = v;
        return v;
    }


    private void prepareUI(View v) {
        pickerDay = (HorizontalPicker) v.findViewById(R.id.picker_day);
        pickerMonth = (HorizontalPicker) v.findViewById(R.id.picker_month);
        pickerYear = (HorizontalPicker) v.findViewById(R.id.picker_year);

        // Both a click and a selection on any picker open the date dialog, so the pickers serve as
        // display and entry point rather than as direct input.
        pickerDay.setOnItemClickedListener(index -> viewPicker());
        pickerDay.setOnItemSelectedListener(index -> viewPicker());
        pickerMonth.setOnItemClickedListener(index -> viewPicker());
        pickerMonth.setOnItemSelectedListener(index -> viewPicker());
        pickerYear.setOnItemClickedListener(index -> viewPicker());
        pickerYear.setOnItemSelectedListener(index -> viewPicker());
    }


    private void viewPicker() {
        // Seeds the dialog with calendar's year, zero-based month and day, and the chosen date
        // comes back through onDateSet.
        DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "datePicker");
    }


    private void update() {
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedyear = calendar.get(Calendar.YEAR);

        // Picker items are zero-indexed: day 15 selects item 14, and month index 2 selects item 2
        // directly. The year is located by its text in yearsArray, which yields -1 when the year
        // is not listed.
        pickerDay.setSelectedItem(selectedDay - 1);
        pickerMonth.setSelectedItem(selectedMonth);
        pickerYear.setSelectedItem(Arrays.asList(yearsArray).indexOf("" + selectedyear));
    }


    private int findYearIndex(CharSequence[] years, int selectedyear) {
        for (int i = 0; i < years.length; i++) {
            if (Integer.parseInt("" + years[i]) == selectedyear) {
                return i;
            }
        }
        return 0;
    }

    private CharSequence[] getNextYears(int selectedyear) {
        CharSequence[] years = new CharSequence[100];
        for (int i = selectedyear; i < years.length; i++) {
            years[i] = "" + (i);
        }

        return new CharSequence[0];
    }

    private CharSequence[] getPickerValues(int maximum) {
        CharSequence[] days = new CharSequence[maximum];

        // Indices 0 and 1 are left unset
        for (int i = days.length - 1; i >  1; i--) {
            days[i] = "" + (i - 1);
        }

        return days;
    }

    public void setOnPreviousNextListener(OnPreviousNextListener onPreviousNextListener) {
        this.onPreviousNextListener = onPreviousNextListener;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change here, and the time of day from Calendar.getInstance
        // stays. update then syncs the selected fields and the pickers.
        calendar.set(year, monthOfYear, dayOfMonth);
        update();
    }
}
