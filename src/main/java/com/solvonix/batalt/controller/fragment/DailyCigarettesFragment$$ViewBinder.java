/*
 * Assigns DailyCigarettesFragment's backContainer field from the back_container view when
 * ButterKnife binds the fragment, and clears it on unbind. The view is required and is cast to the
 * field's FrameLayout type.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class DailyCigarettesFragment$$ViewBinder<T extends com.solvonix.batalt.controller.fragment.DailyCigarettesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_container, "field 'backContainer'");
    target.backContainer = finder.castView(view, R.id.back_container, "field 'backContainer'");
  }

  @Override
  public void unbind(T target) {
    // Cleared so the fragment no longer references the view after unbinding.
    target.backContainer = null;
  }
}
