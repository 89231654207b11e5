/*
 * Fills MediaChooserActivity's four @BindString fields with strings from the finder's context.
 * setupDialogItem then reads them to label the menu. No views are bound, so unbind does nothing.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

/**
 * Reads MediaChooserActivity's menu strings; the subclasses' binders call this first.
 */
public class MediaChooserActivity$$ViewBinder<T extends MediaChooserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.cameraItem = res.getString(R.string.choose_image_camera);
    target.galleryItem = res.getString(R.string.choose_image_gallery);
    target.videoItem = res.getString(R.string.choose_video);
    target.attachTitle = res.getString(R.string.choose_media_type);
  }

  @Override public void unbind(T target) {
  }
}
