/*
 * Connects CommitteeActivity's annotated fields to its inflated layout. bind looks up each
 * required view by id, casts it to the field's type and stores it, then loads the back arrow
 * drawable, and unbind clears the view fields afterwards.
 */
package com.solvonix.batalt.controller.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class CommitteeActivity$$ViewBinder<T extends com.solvonix.batalt.controller.activity.CommitteeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    // The drawable is read from the context's resources rather than from the view tree, and unbind
    // leaves it set.
    target.backIcon = finder.getContext(source).getResources().getDrawable(R.drawable.back_icon);
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.webView = null;
    target.txtError = null;
  }
}
