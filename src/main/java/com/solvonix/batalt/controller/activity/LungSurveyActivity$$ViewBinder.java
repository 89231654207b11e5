/*
 * Wires LungSurveyActivity's toolbar for ButterKnife: bind finds the required toolbar view in the
 * source and casts it to Toolbar, and unbind sets the field back to null.
 */
package com.solvonix.batalt.controller.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class LungSurveyActivity$$ViewBinder<T extends LungSurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
