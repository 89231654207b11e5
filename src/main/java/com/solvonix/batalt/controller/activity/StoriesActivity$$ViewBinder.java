/*
 * Links the activity's tabTitle field to the view with id tab_title. bind finds that view through
 * the Finder, which requires it to exist, then casts it; unbind clears the field again.
 */
package com.solvonix.batalt.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class StoriesActivity$$ViewBinder<T extends com.solvonix.batalt.controller.activity.StoriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_title, "field 'tabTitle'");
    target.tabTitle = finder.castView(view, R.id.tab_title, "field 'tabTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tabTitle = null;
  }
}
