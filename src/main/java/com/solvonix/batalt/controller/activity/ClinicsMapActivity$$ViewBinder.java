/*
 * Binds the clinics map screen's views to the activity's fields and connects the reserve button's
 * click to openForm, then clears those fields on unbind. Each view is looked up as required, so a
 * missing id fails binding with the given description instead of leaving a field null.
 */
package com.solvonix.batalt.controller.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

public class ClinicsMapActivity$$ViewBinder<T extends com.solvonix.batalt.controller.activity.ClinicsMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type. The quoted description is used
   * in the error message if the view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserveLayout, "field 'reserveLayout'");
    target.reserveLayout = finder.castView(view, R.id.reserveLayout, "field 'reserveLayout'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'clinicTitle'");
    target.clinicTitle = finder.castView(view, R.id.txtName, "field 'clinicTitle'");
    view = finder.findRequiredView(source, R.id.txtDescription, "field 'clinicDescription'");
    target.clinicDescription = finder.castView(view, R.id.txtDescription, "field 'clinicDescription'");
    // The reserve button is both a field and a click source, so the listener is attached to this
    // found view before the variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.btnReserve, "field 'btnReserve' and method 'openForm'");
    target.btnReserve = finder.castView(view, R.id.btnReserve, "field 'btnReserve'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls openForm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.openForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall'");
    target.imgCall = finder.castView(view, R.id.imgCall, "field 'imgCall'");
    view = finder.findRequiredView(source, R.id.imgNav, "field 'imgNav'");
    target.imgNav = finder.castView(view, R.id.imgNav, "field 'imgNav'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only the fields are cleared here. The click listener set in bind stays attached to the button
   * view.
   */
  @Override public void unbind(T target) {
    target.reserveLayout = null;
    target.clinicTitle = null;
    target.clinicDescription = null;
    target.btnReserve = null;
    target.imgCall = null;
    target.imgNav = null;
    target.toolbar = null;
  }
}
