/*
 * A wizard step that records a daily cigarette count. A horizontal picker offers the numbers from
 * the cigarettes_number string array, and selecting or clicking an entry stores that entry parsed
 * as an int. The Next text writes the value to Settings and then asks the host activity's wizard
 * to move on. The back container ends the whole activity. Until the user picks an entry, the first
 * array entry is the value saved.
 */
package com.solvonix.batalt.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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

public class DailyCigarettesFragment extends Fragment implements HorizontalPicker.OnItemSelected, HorizontalPicker.OnItemClicked {
    private OnPreviousNextListener onPreviousNextListener;

    public void setOnPreviousNextListener(OnPreviousNextListener onPreviousNextListener) {
        this.onPreviousNextListener = onPreviousNextListener;
    }
    private HorizontalPicker picker;
    private TextView txtNext;
    private String[] dailyCigarettesArray;
    /**
     * The count that Next saves. It is only ever set from an entry of dailyCigarettesArray, so
     * each entry must parse as an int or parseInt throws NumberFormatException.
     */
    private int dailyCigarettes;
    /**
     * ButterKnife assigns this through the ViewBinder when bind runs, which is why the field is
     * not private.
     */
    @Bind(R.id.back_container)
    FrameLayout backContainer;
    private LinearLayout actionBar;
    private ImageView backButton;
    private Toolbar toolbar;

    public DailyCigarettesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_daily_cigarettes, container, false);
        // This must run before backContainer is used below, because the binder is what assigns it.
        ButterKnife.bind(this,v);

        actionBar = (LinearLayout) v.findViewById(R.id.actionBarContainer);
        backButton = (ImageView) actionBar.findViewById(R.id.back);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Ends the hosting activity rather than stepping back within the wizard.
               getActivity().finish();
            }
        });




        //Initialization
        dailyCigarettesArray = getResources().getStringArray(R.array.cigarettes_number);
        picker = (HorizontalPicker) v.findViewById(R.id.picker);
        picker.setOnItemClickedListener(this);
        picker.setOnItemSelectedListener(this);
        // The default is the first entry, so Next saves it if the picker is never touched.
        dailyCigarettes = Integer.parseInt(dailyCigarettesArray[0]);

        txtNext = (TextView) v.findViewById(R.id.txtNext);
        UIHelper.setArabicNormalFont(getContext(), txtNext);

        TextView txtQuestion = (TextView) v.findViewById(R.id.txtQuestion);
        UIHelper.setArabicNormalFont(getContext(), txtQuestion);

        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is written to Settings before the wizard moves on. The cast means this
                // fragment only works when hosted by CigaretteInfoActivity; any other host throws
                // ClassCastException.
                Settings.getInstance(getActivity()).updateDailyCigarettes(dailyCigarettes);
                ((CigaretteInfoActivity) getActivity()).getWizard().navigateNext();

            }
        });

        return v;
    }



    @Override
    public void onItemSelected(int index) {
        // Selection and click set the same value, so either picker event changes what Next saves.
        // The index must fall within dailyCigarettesArray.
        dailyCigarettes = Integer.parseInt(dailyCigarettesArray[index]);

    }

    @Override
    public void onItemClicked(int index) {
        dailyCigarettes = Integer.parseInt(dailyCigarettesArray[index]);
    }

}
