/*
 * Binds the reservation form's six labels, four input fields, two spinner containers and toolbar
 * onto a ReserveClinicActivity, after the base binder has set its own fields, and loads the male
 * and female strings from resources. Every view goes through findRequiredView and castView, so a
 * missing id or a view of another type fails the bind. unbind clears the same thirteen view fields
 * after the base fields and leaves the two strings as they are.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

/**
 * View binder for ReserveClinicActivity.
 */
public class ReserveClinicActivity$$ViewBinder<T extends ReserveClinicActivity> extends BaseVerificationActivity$$ViewBinder<T> {
  /**
   * Finds the required views and casts them to their field types, then binds the string resources.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // Runs first, so the fields of BaseVerificationActivity are bound before this class's own.
      super.bind(finder, target, source);

      View txtWriteNameS = finder.findRequiredView(source, R.id.txtWriteName, "field 'txtWriteName'");
      target.txtWriteName = (TextView) finder.castView(txtWriteNameS, R.id.txtWriteName, "field 'txtWriteName'");


      View txtWriteEmailS = finder.findRequiredView(source, R.id.txtWriteEmail, "field 'txtWriteEmail'");
      target.txtWriteEmail = (TextView) finder.castView(txtWriteEmailS, R.id.txtWriteEmail, "field 'txtWriteEmail'");


      View txtWriteCityS = finder.findRequiredView(source, R.id.txtWriteCity, "field 'txtWriteCity'");
      target.txtWriteCity = (TextView) finder.castView(txtWriteCityS, R.id.txtWriteCity, "field 'txtWriteCity'");


      View txtAgeS = finder.findRequiredView(source, R.id.txtAge, "field 'txtAge'");
      target.txtAge = (TextView) finder.castView(txtAgeS, R.id.txtAge, "field 'txtAge'");


      View txtSexS = finder.findRequiredView(source, R.id.txtSex, "field 'txtSex'");
      target.txtSex = (TextView) finder.castView(txtSexS, R.id.txtSex, "field 'txtSex'");


      View txtWriteMobileS = finder.findRequiredView(source, R.id.txtWriteMobile, "field 'txtWriteMobile'");
      target.txtWriteMobile = (TextView) finder.castView(txtWriteMobileS, R.id.txtWriteMobile, "field 'txtWriteMobile'");


      // The input ids use the write_ prefix while the fields use patient; for example, write_name
      // fills patientName.
      View patientNameS = finder.findRequiredView(source, R.id.write_name, "field 'patientName'");
      target.patientName = (EditText) finder.castView(patientNameS, R.id.write_name, "field 'patientName'");


      View patientCityS = finder.findRequiredView(source, R.id.write_city, "field 'patientCity'");
      target.patientCity = (EditText) finder.castView(patientCityS, R.id.write_city, "field 'patientCity'");


      View patientMobileS = finder.findRequiredView(source, R.id.write_mobile, "field 'patientMobile'");
      target.patientMobile = (EditText) finder.castView(patientMobileS, R.id.write_mobile, "field 'patientMobile'");


      View patientEmailS = finder.findRequiredView(source, R.id.write_email, "field 'patientEmail'");
      target.patientEmail = (EditText) finder.castView(patientEmailS, R.id.write_email, "field 'patientEmail'");


      // These ids name LinearLayout containers, not spinners; the activity finds each Spinner
      // inside its container in setupUI.
      View spinnerAgeContainerS = finder.findRequiredView(source, R.id.spinner_age, "field 'spinnerAgeContainer'");
      target.spinnerAgeContainer = (LinearLayout) finder.castView(spinnerAgeContainerS, R.id.spinner_age, "field 'spinnerAgeContainer'");


      View spinnerGenderContainerS = finder.findRequiredView(source, R.id.spinner_gender, "field 'spinnerGenderContainer'");
      target.spinnerGenderContainer = (LinearLayout) finder.castView(spinnerGenderContainerS, R.id.spinner_gender, "field 'spinnerGenderContainer'");


      // The activity's setupUI also looks up this toolbar by the same id and assigns it again.
      View toolbarY = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = (Toolbar) finder.castView(toolbarY, R.id.toolbar, "field 'toolbar'");

      // The strings are read through the context of the bound source, so they come from that
      // context's current resources.
      Resources res = finder.getContext(source).getResources();
      target.male = res.getString(R.string.male);
      target.female = res.getString(R.string.female);
  }

  /**
   * Clears the view references set in bind, to prevent leaks.
   */
  @Override public void unbind(T target) {
      // Base fields are cleared first, in the same order as bind.
      super.unbind(target);
      target.txtWriteName = null;
      target.txtWriteEmail = null;
      target.txtWriteCity = null;
      target.txtAge = null;
      target.txtSex = null;
      target.txtWriteMobile = null;
      target.patientName = null;
      target.patientCity = null;
      target.patientMobile = null;
      target.patientEmail = null;
      target.spinnerAgeContainer = null;
      target.spinnerGenderContainer = null;
      target.toolbar = null;
  }
}
