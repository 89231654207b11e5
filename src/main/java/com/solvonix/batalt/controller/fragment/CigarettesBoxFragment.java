/*
 * Wizard step for how many cigarettes a box holds. One horizontal picker sends both its click and
 * selection events to this fragment, and each sets selectedNumber from the cigarettes_number
 * array. The field and the picker both start at index 19. Next saves the number through Settings
 * and advances CigaretteInfoActivity's wizard, and back returns to the previous step; both cast
 * getActivity() to that activity.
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
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.wefika.horizontalpicker.HorizontalPicker;

public class CigarettesBoxFragment extends Fragment implements HorizontalPicker.OnItemSelected, HorizontalPicker.OnItemClicked {
    private TextView txtNext;
    private LinearLayout actionBar;
    private ImageView backButton;
    private String[] cigarettesArray;
    private CigaretteInfoActivity onPreviousNextListener;
    private int selectedNumber;
    @Bind(R.id.back_container)
    FrameLayout backContainer;

    public void setOnPreviousNextListener(CigaretteInfoActivity onPreviousNextListener) {
        this.onPreviousNextListener = onPreviousNextListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cigarette_box, container, false);
        ButterKnife.bind(this, v);

        final HorizontalPicker picker = (HorizontalPicker) v.findViewById(R.id.picker);
        picker.setOnItemClickedListener(this);
        picker.setOnItemSelectedListener(this);
        cigarettesArray = getResources().getStringArray(R.array.cigarettes_number);
        // Index 19 requires cigarettes_number to hold at least 20 entries, or
        // ArrayIndexOutOfBoundsException is thrown.
        selectedNumber = Integer.parseInt(cigarettesArray[19]);
        actionBar = (LinearLayout) v.findViewById(R.id.actionBarContainer);
        backButton = (ImageView) actionBar.findViewById(R.id.back);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((CigaretteInfoActivity) getActivity()).getWizard().navigatePrevious();
            }
        });
        // Shows the same index 19 that selectedNumber was set from, so the displayed and stored
        // values agree before any pick.
        picker.setSelectedItem(19);
        txtNext = (TextView) v.findViewById(R.id.txtNext);
        UIHelper.setArabicNormalFont(getContext(), txtNext);
        TextView txtQuestion = (TextView) v.findViewById(R.id.txtQuestion);
        UIHelper.setArabicNormalFont(getContext(), txtQuestion);

        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing Next without touching the picker saves the entry at index 19.
                Settings.getInstance(getActivity()).updateCigarettesPerBox(selectedNumber);
                ((CigaretteInfoActivity) getActivity()).getWizard().navigateNext();
            }
        });

        return v;
    }

    /**
     * The picker index maps straight into cigarettesArray, so the picker must list the same
     * entries in the same order.
     */
    @Override
    public void onItemSelected(int index) {
        selectedNumber = Integer.parseInt(cigarettesArray[index]);
    }

    @Override
    public void onItemClicked(int index) {
        selectedNumber = Integer.parseInt(cigarettesArray[index]);
    }
}
