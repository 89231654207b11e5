/*
 * Assigns GiftsFragment's progressBar field from the progressBar view id when ButterKnife binds
 * the fragment, and nulls it on unbind. The view is required and is cast to ProgressBar.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class GiftsFragment$$ViewBinder<T extends com.solvonix.batalt.controller.fragment.GiftsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
  }
}
