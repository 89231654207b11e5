/*
 * Wires the fragment's two required views, the spinner container and progress bar, into its fields
 * through a ButterKnife Finder, and clears them on unbind; bind must run before those fields are
 * read.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solvonix.batalt.R;

public class InformationFragment$$ViewBinder<T extends com.solvonix.batalt.controller.fragment.InformationFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.spinner_container, "field 'spinnerContainer'");
    target.spinnerContainer = finder.castView(view, R.id.spinner_container, "field 'spinnerContainer'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls both fields so the fragment keeps no views once its layout is gone.
   */
  @Override public void unbind(T target) {
    target.spinnerContainer = null;
    target.progressBar = null;
  }
}
