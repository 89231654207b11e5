/*
 * Shows one question of a nicotine survey inside a wizard and stores the chosen answer as a score
 * in Settings. The question is picked by the integer "type" argument, from 1 to 6. onCreateView
 * inflates and binds the layout, sets fonts, then reads type and calls prepareFragment.
 * prepareFragment writes the question, adds answer rows through addOption and hides the buttons
 * that question does not use. Clicking a row moves the single check mark and saves a score under
 * "nicotine_<type>". goNext and goBack delegate to the hosting NicotineSurveyActivity's wizard,
 * and goNext moves only after a row has been picked.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.activity.NicotineSurveyActivity;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.controller.utils.UIHelper;

public class NicotineSurveyFragment extends Fragment {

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
     * Question number, read from the arguments. The option click handlers read this field when
     * clicked to choose the scoring rule.
     */
    private int type;
    /**
     * Check mark of the chosen option. It stays null until the user picks one, and goNext refuses
     * to move while it is null.
     */
    private ImageView imgLastSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_nicotine_survey, null);
        // Binding must come before prepareUI and prepareFragment, which both dereference the bound
        // fields.
        ButterKnife.bind(this, rootView);
        prepareUI();
        // getArguments() must be non-null. If "type" is missing it yields 0, which matches no case
        // in prepareFragment, so no options are added and no button is hidden.
        type = getArguments().getInt("type", 0);
        prepareFragment(type);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void prepareUI() {
        UIHelper.setArabicNormalFont(getContext(), txtCircleTitle, txtQuestionTitle, txtBack, txtResult,
                txtNext);
    }

    /**
     * Keeps at most one check mark visible. Clicking the row that is already checked hides and
     * then reshows the same image, so it stays checked.
     */
    private void toggleCheck(ImageView imgCheck) {
        if (imgLastSelected != null) {
            imgLastSelected.setVisibility(View.INVISIBLE);
        }

        imgCheck.setVisibility(View.VISIBLE);
        imgLastSelected = imgCheck;
    }

    /**
     * INVISIBLE keeps each hidden button's space in the layout. A null array is skipped, but every
     * element must be non-null.
     */
    private void hideViews(View... views) {
        if (views != null) {
            for (View view : views) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.txtResult, R.id.txtNext})
    public void goNext(View view) {
        // imgLastSelected is set only by toggleCheck from a row click, so a question with no click
        // so far shows the toast and stays put.
        if (imgLastSelected == null) {
            Toast.makeText(getContext(), getString(R.string.make_choice), Toast.LENGTH_LONG).show();
        } else {
            ((NicotineSurveyActivity) getActivity()).getWizard().navigateNext();
        }
    }

    @OnClick(R.id.txtBack)
    public void goBack(View view) {
        // Going back needs no answer on this question.
        ((NicotineSurveyActivity) getActivity()).getWizard().navigatePrevious();
    }

    /**
     * views starts empty so an unmatched type hides nothing.
     */
    private void prepareFragment(int type) {
        View[] views = new View[] {};
        // The circle shows the question number as text, e.g. type 3 displays "3".
        txtCircleTitle.setText("" + type);
        switch (type) {
            case 1:
                // The first and last questions (1 and 6) hide Back and Next and keep txtResult as
                // their only button, labelled "next" here and "result" in case 6. Questions 2 to 5
                // hide txtResult and keep Back and Next.
                views = new View[] {txtNext, txtBack};
                txtResult.setText(getString(R.string.next));
                txtQuestionTitle.setText(getString(R.string.lung_cigarette_num_question));
                String cigar = getString(R.string.one_cigarette);

                // addOption has already appended the row to the container; findById only fetches
                // its answer label. Index 1 to 4 sets both the row background and the stored
                // score.
                TextView txtAnswer1 = (TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer);
                txtAnswer1.setText(getString(R.string.ten_or_less));
                // Passing "" as the unit leaves the range labels of this question without a unit
                // word.
                setFromTo((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer), "11", "20", "");
                setFromTo((TextView) ButterKnife.findById(addOption(3), R.id.txtAnswer), "21", "30", "");
                TextView txtAnswerLast = (TextView) ButterKnife.findById(addOption(4), R.id.txtAnswer);
                txtAnswerLast.setText(getString(R.string.more_than) + " 31" + cigar);
                break;
            case 2:
                txtQuestionTitle.setText(getString(R.string.nicotine_early_question));
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(R.string.yes);
                ((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)).setText(R.string.no);
                views = new View[] {txtResult};
                break;
            case 3:
                txtQuestionTitle.setText(getString(R.string.nicotine_smoke_with_disease_question));
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(R.string.yes);
                ((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)).setText(R.string.no);
                views = new View[] {txtResult};
                break;
            case 4:
                txtQuestionTitle.setText(getString(R.string.nicotine_time_pass_question));
                String minutes = getString(R.string.minutes);
                String oneMinute = getString(R.string.one_minute);
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(getString(R.string.within)
                        + " " + 5 + " " + minutes);
                // Here the unit string is appended to each range, unlike case 1.
                setFromTo((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer), "6", "30", oneMinute);
                setFromTo((TextView) ButterKnife.findById(addOption(3), R.id.txtAnswer), "31", "60", oneMinute);
                ((TextView) ButterKnife.findById(addOption(4), R.id.txtAnswer)).setText(getString(R.string.more_than)
                        + " " + 60 + " " + oneMinute);
                views = new View[] {txtResult};
                break;
            case 5:
                txtQuestionTitle.setText(getString(R.string.nicotine_open_places_question));
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(R.string.yes);
                ((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)).setText(R.string.no);
                views = new View[] {txtResult};
                break;
            case 6:
                views = new View[] {txtNext, txtBack};
                txtResult.setText(getString(R.string.result));
                txtQuestionTitle.setText(getString(R.string.nicotine_which_cigarette));
                ((TextView) ButterKnife.findById(addOption(1), R.id.txtAnswer)).setText(R.string.first_cigarette);
                ((TextView) ButterKnife.findById(addOption(2), R.id.txtAnswer)).setText(R.string.any_other_cigarette);
                break;
        }
        // Runs after the switch so only the buttons that the chosen case listed are hidden.
        hideViews(views);
    }

    /**
     * The background cycles through four drawables by index % 4: 1 gives select1, 2 gives select2,
     * 3 gives select3, 4 gives select4, and 5 would wrap to select1. The default case is reached
     * only for negative indexes, since in Java -1 % 4 is -1.
     */
    private FrameLayout addOption(int index) {
        FrameLayout option = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.survey_answer, null);
        int res;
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
        ImageView imgCheck = (ImageView) ButterKnife.findById(option, R.id.imgCheck);
        TextView txtAnswer = (TextView) ButterKnife.findById(option, R.id.txtAnswer);
        UIHelper.setArabicNormalFont(getContext(), txtAnswer);
        // The Settings instance is fetched once per row and captured by its click handler.
        Settings settings = Settings.getInstance(getContext().getApplicationContext());
        option.setOnClickListener((v) -> {
            toggleCheck(imgCheck);
            // The type checks come before the text checks, so questions 4 and 6 are scored by
            // position and never by label. Type 6: index 1 gives 1, index 2 gives 0. Type 4: index
            // 1 (within 5 minutes) gives 3 and index 4 gives 0.
            if (type == 6) {
                settings.setNicotineAnswer("nicotine_" + type, 2 - index);
            } else if (type == 4) {
                settings.setNicotineAnswer("nicotine_" + type, 4 - index);
            } else if (txtAnswer.getText().equals(getString(R.string.yes))) {
                settings.setNicotineAnswer("nicotine_" + type, 1);
            } else if (txtAnswer.getText().equals(getString(R.string.no))) {
                settings.setNicotineAnswer("nicotine_" + type, 0);
            } else {
                // The remaining question, type 1, scores by position minus one, so its four rows
                // give 0 to 3.
                settings.setNicotineAnswer("nicotine_" + type, index - 1);
            }
        });
        // Rows are appended in call order, so they appear in index order from top to bottom.
        innerOptionsContainer.addView(option);
        return option;
    }

    /**
     * Fills the from_to format string with from, to and countable as its three arguments.
     */
    private void setFromTo(TextView txtView, String from, String to, String countable) {
        txtView.setText(getString(R.string.from_to, from, to, countable));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so no method that touches them may run after this until the
        // view is created again.
        ButterKnife.unbind(this);
    }
}
