/*
 * Wizard step for the price of a cigarette box. Three horizontal pickers choose currency, whole
 * price and cents, and each pick, by click or by selection, updates the matching field. Next
 * stores the price plus cents divided by 100 through Settings and advances the wizard. Back moves
 * the wizard to the previous step. Both handlers cast getActivity() to CigaretteInfoActivity, so
 * the fragment must be hosted there.
 */
package com.solvonix.batalt.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.interfaces.OnPreviousNextListener;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.wefika.horizontalpicker.HorizontalPicker;

public class BoxPriceFragment extends Fragment {
    private TextView txtNext;
    private LinearLayout actionBar;
    private ImageView backButton;
    /**
     * Picker indexes are used directly as indexes into these arrays, so each array must list the
     * same entries, in the same order, as its picker.
     */
    private String[] pricesArray;
    private String[] centsArray;
    private String[] currenciesArray;
    private OnPreviousNextListener onPreviousNextListener;
    private int selectedPrice;
    private int selectedCents;
    private String selectedCurrency;
    @Bind(R.id.back_container)
    FrameLayout backContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_box_price, container, false);
        ButterKnife.bind(this, v);
        // Whole prices reuse the cigarettes_number array, so each entry must parse as an int, or
        // parseInt throws NumberFormatException.
        pricesArray = getResources().getStringArray(R.array.cigarettes_number);
        centsArray = getResources().getStringArray(R.array.cents);
        currenciesArray = getResources().getStringArray(R.array.currencies);
        // Price and currency start at the first entry of each array until a pick arrives, and
        // cents start at 0 as an int field.
        selectedPrice = Integer.parseInt(pricesArray[0]);
        selectedCurrency = currenciesArray[0];
        final HorizontalPicker pickerCurrency = (HorizontalPicker) v.findViewById(R.id.picker_currency);
        final HorizontalPicker pickerPrice1 = (HorizontalPicker) v.findViewById(R.id.picker_price1);
        final HorizontalPicker pickerPriceCent = (HorizontalPicker) v.findViewById(R.id.picker_price_cent);
        // Both the click and the selection callbacks are wired, so either picker event updates the
        // choice.
        pickerCurrency.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {
            @Override
            public void onItemClicked(int index) {
                selectedCurrency = currenciesArray[index];
            }
        });
        pickerCurrency.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int index) {
                selectedCurrency = currenciesArray[index];
            }
        });
        pickerPrice1.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {
            @Override
            public void onItemClicked(int index) {
                selectedPrice = Integer.parseInt(pricesArray[index]);
            }
        });
        pickerPrice1.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int index) {
                selectedPrice = Integer.parseInt(pricesArray[index]);
            }
        });
        pickerPriceCent.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {
            @Override
            public void onItemClicked(int index) {
                selectedCents = Integer.parseInt(centsArray[index]);
            }
        });
        pickerPriceCent.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int index) {
                selectedCents = Integer.parseInt(centsArray[index]);
            }
        });
        actionBar = (LinearLayout) v.findViewById(R.id.actionBarContainer);
        backButton = (ImageView) actionBar.findViewById(R.id.back);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((CigaretteInfoActivity) getActivity()).getWizard().navigatePrevious();
            }
        });
        txtNext = (TextView) v.findViewById(R.id.txtNext);
        // The Next and question labels use the Arabic normal font from UIHelper.
        UIHelper.setArabicNormalFont(getContext(), txtNext);
        TextView txtQuestion = (TextView) v.findViewById(R.id.txtQuestion);
        UIHelper.setArabicNormalFont(getContext(), txtQuestion);

        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, price 5 and cents 50 give 5.5, and cents 5 give 5.05. selectedCents
                // is 0 until the cents picker reports a pick, which gives 5.0.
                Settings.getInstance(getActivity()).updatePricePerBox(selectedPrice + selectedCents / 100.0);
                ((CigaretteInfoActivity) getActivity()).getWizard().navigateNext();
            }
        });

        return v;
    }

    public void setOnPreviousNextListener(OnPreviousNextListener onPreviousNextListener) {
        this.onPreviousNextListener = onPreviousNextListener;
    }
}
