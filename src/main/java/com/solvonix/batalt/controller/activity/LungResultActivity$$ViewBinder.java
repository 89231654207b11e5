/*
 * Wires LungResultActivity's fields for ButterKnife: bind looks up the required lung_result view
 * in the source and casts it to RelativeLayout, then reads three string resources through the
 * source's context into the activity.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class LungResultActivity$$ViewBinder<T extends LungResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lung_result, "field 'lungResult'");
    target.lungResult = (RelativeLayout) finder.castView(view, R.id.lung_result, "field 'lungResult'");
    Resources res = finder.getContext(source).getResources();
    target.packageName = res.getString(R.string.app_package);
    target.shareTitle = res.getString(R.string.share_title);
    target.shareErrorMessage = res.getString(R.string.share_error);
  }

  @Override
  public void unbind(T target) {
    // Only the view reference is released; the three strings keep their values.
    target.lungResult = null;
  }
}
