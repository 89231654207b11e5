/*
 * Binds DetailsActivity's title text, body text and toolbar by id, casting each found view to its
 * field type, and loads the back arrow drawable. unbind clears the three view fields.
 */
package com.solvonix.batalt.controller.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class DetailsActivity$$ViewBinder<T extends com.solvonix.batalt.controller.activity.DetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids differ from the field names: txt_details_title feeds txtTitle and txt_details_body
    // feeds txtDetails.
    view = finder.findRequiredView(source, R.id.txt_details_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_details_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_details_body, "field 'txtDetails'");
    target.txtDetails = finder.castView(view, R.id.txt_details_body, "field 'txtDetails'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    target.backIcon = finder.getContext(source).getResources().getDrawable(R.drawable.back_icon);
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtDetails = null;
    target.toolbar = null;
  }
}
