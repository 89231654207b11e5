/*
 * Connects AskDoctorActivity's annotated fields to its layout using ButterKnife. bind first lets
 * the BaseVerificationActivity binder fill the inherited fields. It then looks up each required
 * view by id, casts it to its field's type and reads the ask_doctor_email string into toEmail.
 * unbind clears the view fields after the parent's unbind has run.
 */
package com.solvonix.batalt.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class AskDoctorActivity$$ViewBinder<T extends AskDoctorActivity> extends BaseVerificationActivity$$ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, and castView throws when the view is not of the field's type. Any layout change must
    // therefore keep these ids and widget types.
    view = (View) finder.findRequiredView(source, R.id.txtAge, "field 'txtAge'");
    target.txtAge = (TextView) finder.castView(view, R.id.txtAge, "field 'txtAge'");
    view = (View) finder.findRequiredView(source, R.id.txtWriteTitle, "field 'txtWriteTitle'");
    target.txtWriteTitle = (TextView) finder.castView(view, R.id.txtWriteTitle, "field 'txtWriteTitle'");
    view = (View) finder.findRequiredView(source, R.id.write_title, "field 'writeTitle'");
    target.writeTitle = (EditText) finder.castView(view, R.id.write_title, "field 'writeTitle'");
    view = (View) finder.findRequiredView(source, R.id.txtWriteBody, "field 'txtWriteBody'");
    target.txtWriteBody = (TextView) finder.castView(view, R.id.txtWriteBody, "field 'txtWriteBody'");
    view = (View) finder.findRequiredView(source, R.id.write_details, "field 'writeDetails'");
    target.writeDetails = (EditText) finder.castView(view, R.id.write_details, "field 'writeDetails'");
    view = (View) finder.findRequiredView(source, R.id.spinner_complain_type, "field 'agesSpinner'");
    target.agesSpinner = (Spinner) finder.castView(view, R.id.spinner_complain_type, "field 'agesSpinner'");
    view = (View) finder.findRequiredView(source, R.id.spinner_arrow, "field 'spinnerArrow'");
    target.spinnerArrow = (FrameLayout) finder.castView(view, R.id.spinner_arrow, "field 'spinnerArrow'");
    view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = (Button) finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // toEmail comes from a string resource rather than a view, so unbind leaves it set.
    target.toEmail = finder.getContext(source).getResources().getString(R.string.ask_doctor_email);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.txtAge = null;
    target.txtWriteTitle = null;
    target.writeTitle = null;
    target.txtWriteBody = null;
    target.writeDetails = null;
    target.agesSpinner = null;
    target.spinnerArrow = null;
    target.btnSend = null;
  }
}
