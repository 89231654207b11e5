/*
 * Extends the stories binder for the complaints screen. bind calls the parent first so the
 * inherited fields are filled, then binds the empty-state frame, the progress bar and the
 * empty-title text. unbind clears the parent's fields and then these three.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class MyComplainsFragment$$ViewBinder<T extends MyComplainsFragment> extends StoriesFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.empty_complains, "field 'noComplains'");
    target.noComplains = finder.castView(view, R.id.empty_complains, "field 'noComplains'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'txtEmptyTitle'");
    target.txtEmptyTitle = finder.castView(view, R.id.empty_view, "field 'txtEmptyTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.noComplains = null;
    target.progressBar = null;
    target.txtEmptyTitle = null;
  }
}
