/*
 * Sets and clears BoxPriceFragment's backContainer field for ButterKnife. bind finds the required
 * back_container view by id and casts it, and unbind sets the field to null.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class BoxPriceFragment$$ViewBinder<T extends BoxPriceFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_container, "field 'backContainer'");
    target.backContainer = finder.castView(view, R.id.back_container, "field 'backContainer'");
  }

  @Override public void unbind(T target) {
    target.backContainer = null;
  }
}
