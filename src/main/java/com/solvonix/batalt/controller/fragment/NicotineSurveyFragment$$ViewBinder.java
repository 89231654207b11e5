/*
 * Binds the nicotine survey fragment's annotated fields to views found in a given source and wires
 * their click handlers. bind looks up each view by id, casts it into the target's field and, for
 * the three buttons, attaches a listener that forwards to goBack or goNext. Both txtResult and
 * txtNext forward to goNext. unbind sets the same six fields back to null, so the fragment keeps
 * no view references after teardown.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

// Generated code from Butter Knife. Do not modify!
public class NicotineSurveyFragment$$ViewBinder<T extends com.solvonix.batalt.controller.fragment.NicotineSurveyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws if the id is absent from source, so the
   * layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_circle_title, "field 'txtCircleTitle'");
    target.txtCircleTitle = finder.castView(view, R.id.txt_circle_title, "field 'txtCircleTitle'");
    view = finder.findRequiredView(source, R.id.txt_question_title, "field 'txtQuestionTitle'");
    target.txtQuestionTitle = finder.castView(view, R.id.txt_question_title, "field 'txtQuestionTitle'");
    view = finder.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'goBack'");
    target.txtBack = finder.castView(view, R.id.txtBack, "field 'txtBack'");
    // Butter Knife's debouncing listener ignores a repeat click until the current one has been
    // handled, so a double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtResult, "field 'txtResult' and method 'goNext'");
    target.txtResult = finder.castView(view, R.id.txtResult, "field 'txtResult'");
    // txtResult and txtNext share goNext; which of them is visible for a given question is decided
    // by the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goNext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'goNext'");
    target.txtNext = finder.castView(view, R.id.txtNext, "field 'txtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goNext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.innerOptionsContainer, "field 'innerOptionsContainer'");
    target.innerOptionsContainer = finder.castView(view, R.id.innerOptionsContainer, "field 'innerOptionsContainer'");
  }

  /**
   * The fields are only cleared here; the click listeners stay on the views, which go away with
   * the view hierarchy.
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
