package com.solvonix.batalt.controller.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

/**
 * View binder for NicotineSurveyActivity.
 */
public class NicotineSurveyActivity$$ViewBinder<T extends NicotineSurveyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds the required views and casts them to their field types.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView fails the bind when the layout has no R.id.toolbar, rather than leaving
      // the field null.
      View toolbarY = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = (Toolbar) finder.castView(toolbarY, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears the view references set in bind, to prevent leaks.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
