/*
 * Connects an InfoDetailsActivity to its layout and resources for ButterKnife.bind: bind finds the
 * image view, share button and toolbar by id, requiring each to exist and casting it to its field
 * type, then reads the back icon and three strings from the context's resources.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class InfoDetailsActivity$$ViewBinder<T extends InfoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field in the error raised when a required view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgDetails, "field 'imgDetails'");
    target.imgDetails = finder.castView(view, R.id.imgDetails, "field 'imgDetails'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    Resources res = finder.getContext(source).getResources();
    target.backIcon = res.getDrawable(R.drawable.back_icon);
    target.packageName = res.getString(R.string.app_package);
    target.shareTitle = res.getString(R.string.share_title);
    target.shareErrorMessage = res.getString(R.string.share_error);
  }

  /**
   * Clears only the three view fields; the drawable and string fields stay set.
   */
  @Override public void unbind(T target) {
    target.imgDetails = null;
    target.btnShare = null;
    target.toolbar = null;
  }
}
