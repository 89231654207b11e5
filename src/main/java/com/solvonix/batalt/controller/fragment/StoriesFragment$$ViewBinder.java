/*
 * Puts the view with id progressBar into a StoriesFragment's progressBar field on bind, and clears
 * it to null on unbind.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class StoriesFragment$$ViewBinder<T extends StoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(final T target) {
    target.progressBar = null;
  }
}
