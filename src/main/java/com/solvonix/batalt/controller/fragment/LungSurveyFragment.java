/*
 * Shows one step of a survey wizard, chosen by the integer "type" argument, and collects a single
 * answer for it. onCreateView binds the views, sets fonts, reads the type and lets prepareFragment
 * fill in the question text, add answer options through addOption and hide the navigation buttons
 * that step does not use. Clicking an option moves the one visible check mark through toggleCheck.
 * For types 4 and 6 it also stores a percentage in Settings, looked up by the option's number.
 * goNext asks the hosting activity's wizard to advance only after some option has been checked,
 * while goBack always steps back.
 */
package com.solvonix.batalt.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.LungSurveyActivity;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;

public class LungSurveyFragment extends Fragment {
    @Bind(R.id.txt_circle_title)
    TextView txtCircleTitle;
    @Bind(R.id.txt_question_title)
    TextView txtQuestionTitle;
    @Bind(R.id.txtBack)
    TextView txtBack;
    @Bind(R.id.txtResult)
    TextView txtResult;
    @Bind(R.id.txtNext)
    TextView txtNext;
    @Bind(R.id.innerOptionsContainer)
    LinearLayout innerOptionsContainer;
    /**
     * Step number taken from the arguments: 1 to 6 select a question, and any other value adds no
     * options. Option click listeners read this field when they fire, not when they are created.
     */
    private int type;
    private int answer;
    private ImageView imgLastSelected;

    /**
     * One value per duration option in case 4, indexed by option number minus one. For example,
     * option 3 (13 to 24 months) stores 18.
     */
    long periodPercents [] = {6,12,18,24,30,36,42,48,54};
    /**
     * Indexed by option number minus one for case 6. That case adds 13 options, so entries 0 to 12
     * are read, and option 13 stores 44.
     */
    long cigaretteNumPercents [] = {4,8,12,16,20,24,28,32,36,40,44,44,44,44};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lung_survey, null);
        // Binding must come before prepareUI and prepareFragment, because both write to the bound
        // fields.
        ButterKnife.bind(this, view);
        prepareUI();
        // The fragment needs an arguments bundle. A missing "type" key gives 0, which falls to the
        // default branch and shows a question with no options.
        type = getArguments().getInt("type", 0);

        prepareFragment(type);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void prepareUI() {

        // Only the fixed text views get the font here; addOption sets it on each answer label as
        // that label is created.
        UIHelper.setArabicNormalFont(getContext(), new View[]
                {
                        txtCircleTitle, txtQuestionTitle, txtBack, txtResult, txtNext

                });
    }

    /**
     * Keeps a single selection, so only one check mark is visible at a time. A non-null
     * imgLastSelected is what goNext takes as "an answer was chosen".
     */
    private void toggleCheck(ImageView imgCheck) {
        if (imgLastSelected != null) {
            imgLastSelected.setVisibility(View.INVISIBLE);
        }
        imgCheck.setVisibility(View.VISIBLE);
        imgLastSelected = imgCheck;
    }

    /**
     * INVISIBLE keeps each hidden button's space, so the remaining buttons stay in their layout
     * positions.
     */
    private void hideViews(View... views) {
        if (views != null) {
            for (View view : views) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The selection is held per fragment instance, so each wizard step needs its own choice before
     * moving forward. The cast requires the host to be a LungSurveyActivity.
     */
    @OnClick({R.id.txtResult, R.id.txtNext})
    public void goNext(View v) {
        if (imgLastSelected == null) {
            Toast.makeText(getContext(), getString(R.string.make_choice), Toast.LENGTH_LONG).show();
        } else {
            ((LungSurveyActivity) getActivity()).getWizard().navigateNext();
        }
    }

    @OnClick(R.id.txtBack)
    public void goBack(View v) {
        // Going back needs no answer on this question.
        ((LungSurveyActivity) getActivity()).getWizard().navigatePrevious();
    }

    /**
     * views collects the buttons to hide. The empty default, used by the default branch, hides
     * nothing.
     */
    private void prepareFragment(int type) {
        View[] views = {};
        // The circle shows the step number itself, for example "3" for the smoking question.
        txtCircleTitle.setText( "" + type);
        switch (type) {
            case 1: // gender
                txtQuestionTitle.setText(getString(R.string.lung_gender_qustion));
                // Step 1 hides back and next, leaving only txtResult, which is relabelled with the
                // "next" string.
                views = new View[]{txtNext, txtBack};
                txtResult.setText(getString(R.string.next));
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(R.string.male);
                ((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)).setText(R.string.female);
                break;
            case 2: // age
                txtQuestionTitle.setText(getString(R.string.lung_age_question));
                // Options are numbered from 1, so their backgrounds cycle from green_select1 in
                // the same way as every other step.
                int[] ages = getResources().getIntArray(R.array.ages);
                int optionNumber = 1;
                for (int age : ages) {
                    ((TextView) ButterKnife.findById(addOption(optionNumber++), R.id.txtAnswer)).setText("" + age);
                }
                // Steps 2 to 5 hide txtResult and keep back and next.
                views = new View[]{txtResult};
                break;
            case 3: // smoker? yes or no
                txtQuestionTitle.setText(getString(R.string.lung_qurrently_smoking_question));
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(R.string.yes);
                ((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)).setText(R.string.no);
                views = new View[]{txtResult};
                break;
            case 4: // how long?
                txtQuestionTitle.setText(getString(R.string.lung_smoking_duration_question));

                String months = getString(R.string.months);

                // Each label fills the from_to format with a range in months. For example, option
                // 4 reads 25 to 48 months and stores 24 from periodPercents.
                setFromTo(((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)), "1", "6", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)), "7", "12", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(3), R.id.txtAnswer)), "13", "24", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(4), R.id.txtAnswer)), "25", "48", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(5), R.id.txtAnswer)), "49", "72", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(6), R.id.txtAnswer)), "73", "120", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(7), R.id.txtAnswer)), "121", "180", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(8), R.id.txtAnswer)), "181", "240", months);
                setFromTo(((TextView) ButterKnife.findById(addOption(9), R.id.txtAnswer)), "241", "10000", months);
                views = new View[]{txtResult};
                break;
            case 5: //  type?
                txtQuestionTitle.setText(getString(R.string.lung_smoking_type_question));
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(getString(R.string.many_cigarettes));
                ((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)).setText(getString(R.string.e_cigarettes));
                ((TextView) ButterKnife.findById(addOption(3), R.id.txtAnswer)).setText(getString(R.string.shisha));
                ((TextView) ButterKnife.findById(addOption(4), R.id.txtAnswer)).setText(getString(R.string.non_smokable_tobacco));
                views = new View[]{txtResult};
                break;
            case 6: // how many cigarettes?
                // Step 6 is the reverse of step 1: back and next are hidden, and txtResult is the
                // only forward button left.
                views = new View[]{txtBack, txtNext};
                txtQuestionTitle.setText(getString(R.string.lung_cigarette_num_question));
                String cigars = getString(R.string.many_cigarettes);
                String cigar = getString(R.string.one_cigarette);
                int count = 1;

                // count starts at 1 and grows by 4, so option i covers 4i−3 to 4i. For example, i
                // = 3 gives 9 to 12.
                for (int i = 1; i < 14; i++) {
                    TextView txtAnswer = ((TextView) ButterKnife.findById(addOption(i), R.id.txtAnswer));
                    setFromTo(txtAnswer, "" + (count), "" + (count+3), i == 0 || i == 1 ? cigars : cigar);
                    count += 4;
                }
                break;
            default:
                break;
        }

        hideViews(views);
    }

    /**
     * The index drives both the background and the percentage lookup. It must be at least 1 and no
     * larger than the array used for the current type, or the click throws.
     */
    private FrameLayout addOption(int index) {
        FrameLayout option = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.survey_answer, null);
        int res;
        // Numbers cycle through four backgrounds: 1→select1, 2→select2, 3→select3, 4→select4,
        // 5→select1 again. A negative index gives a negative remainder and lands in default.
        switch (index % 4) {
            case 0:
                res = R.drawable.green_select4;
                break;
            case 1:
                res = R.drawable.green_select1;
                break;
            case 2:
                res = R.drawable.green_select2;
                break;
            case 3:
                res = R.drawable.green_select3;
                break;
            default:
                res = R.drawable.green_select1;
                break;
        }
        option.setBackgroundResource(res);
        final ImageView imgCheck = (ImageView) ButterKnife.findById(option, R.id.imgCheck);
        TextView txtAnswer = (TextView) ButterKnife.findById(option, R.id.txtAnswer);
        UIHelper.setArabicNormalFont(getContext(), txtAnswer);
        // The listener captures this option's check image and index, so each option updates the
        // shared selection with its own values.
        option.setOnClickListener(
                v -> {
                    toggleCheck(imgCheck);
                    // The percentage is saved on every click, so changing the answer overwrites
                    // the earlier value.
                    if(type == 6) {
                        Settings settings = Settings.getInstance(getContext());
                        settings.setCigaretteNumPercent(cigaretteNumPercents[index - 1]);
                    } else if (type == 4) {
                        Settings settings = Settings.getInstance(getContext());
                        settings.setSmokingPeriodPercent(periodPercents[index - 1]);
                    }
                }

        );
        // Options appear in the order they are added, which matches the numbering used for the
        // percentage arrays.
        innerOptionsContainer.addView(option);

        return option;
    }

    private void setFromTo(TextView txtView, String from, String to, String countable) {
        // The from_to resource takes three arguments in order: lower bound, upper bound and unit
        // word.
        txtView.setText(getString(R.string.from_to, from, to, countable));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone. Any later use of them, such as a late
        // click handler, would find null.
        ButterKnife.unbind(this);
    }
}
