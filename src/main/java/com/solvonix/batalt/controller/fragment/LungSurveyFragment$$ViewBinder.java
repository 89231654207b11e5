/*
 * Connects the survey question fragment to the views of its inflated layout and wires its three
 * buttons to click handlers. bind looks up each required id in source, casts the view into the
 * matching field of the target, and gives the back, result and next buttons a debouncing listener;
 * result and next both call goNext. unbind clears the same six fields, so it pairs with an earlier
 * bind.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

public class LungSurveyFragment$$ViewBinder<T extends LungSurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted field name
    // appears in that error message.
    view = (View) finder.findRequiredView(source, R.id.txt_circle_title, "field 'txtCircleTitle'");
    target.txtCircleTitle = finder.castView(view, R.id.txt_circle_title, "field 'txtCircleTitle'");
    view = (View) finder.findRequiredView(source, R.id.txt_question_title, "field 'txtQuestionTitle'");
    target.txtQuestionTitle = finder.castView(view, R.id.txt_question_title, "field 'txtQuestionTitle'");
    view = (View) finder.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'goBack'");
    target.txtBack = finder.castView(view, R.id.txtBack, "field 'txtBack'");
    // A DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not move the wizard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBack(p0);
      }
    });
    // txtResult and txtNext share goNext; prepareFragment hides one or the other depending on the
    // question, so whichever stays visible acts as the forward button.
    view = (View) finder.findRequiredView(source, R.id.txtResult, "field 'txtResult' and method 'goNext'");
    target.txtResult = finder.castView(view, R.id.txtResult, "field 'txtResult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goNext(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'goNext'");
    target.txtNext = finder.castView(view, R.id.txtNext, "field 'txtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goNext(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.innerOptionsContainer, "field 'innerOptionsContainer'");
    target.innerOptionsContainer = finder.castView(view, R.id.innerOptionsContainer, "field 'innerOptionsContainer'");
  }

  /**
   * Nulling the fields lets the fragment outlive its view without holding references to destroyed
   * widgets.
   */
  @Override public void unbind(T target) {
    target.txtCircleTitle = null;
    target.txtQuestionTitle = null;
    target.txtBack = null;
    target.txtResult = null;
    target.txtNext = null;
    target.innerOptionsContainer = null;
  }
}
