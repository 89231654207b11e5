/*
 * Wires the details screen's views and strings into a TruffleDetailsActivity: bind looks up each
 * view by ID in the source, casts it to the field's type and assigns it, then reads three string
 * resources through the source's Context. unbind clears only the six view fields, so the string
 * fields keep their values afterwards.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class TruffleDetailsActivity$$ViewBinder<T extends TruffleDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when no view has this ID, so every
    // bound ID must exist in the content view set before binding.
    view = finder.findRequiredView(source, R.id.imgDetails, "field 'imgDetails'");
    target.imgDetails = finder.castView(view, R.id.imgDetails, "field \'imgDetails\'");
    view = finder.findRequiredView(source, R.id.truffle_title, "field 'truffleTitle'");
    target.truffleTitle = finder.castView(view, R.id.truffle_title, "field \'truffleTitle\'");
    view = finder.findRequiredView(source, R.id.truffle_details, "field 'truffleDetails'");
    target.truffleDetails = finder.castView(view, R.id.truffle_details, "field \'truffleDetails\'");
    view = finder.findRequiredView(source, R.id.imgShare, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.imgShare, "field \'imgShare\'");
    view = finder.findRequiredView(source, R.id.dialog_container, "field 'dialogContainer'");
    target.dialogContainer = finder.castView(view, R.id.dialog_container, "field \'dialogContainer\'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field \'layoutRoot\'");
    // The Context comes from the same source the views were found in, which is the activity itself
    // when ButterKnife.bind(this) is used.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.packageName = res.getString(R.string.app_package);
    target.shareTitle = res.getString(R.string.share_title);
    target.shareErrorMessage = res.getString(R.string.share_error);
  }

  @Override
  public void unbind(T target) {
    target.imgDetails = null;
    target.truffleTitle = null;
    target.truffleDetails = null;
    target.imgShare = null;
    target.dialogContainer = null;
    target.layoutRoot = null;
  }
}
