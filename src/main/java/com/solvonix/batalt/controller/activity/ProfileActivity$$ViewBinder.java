/*
 * Connects each annotated field of a ProfileActivity to its view and string resources. bind looks
 * up each field's view by resource id in the given source and casts it to the field's type. It
 * then fills the three string fields from the source's resources. unbind clears only the view
 * fields, so it should run once the views are no longer used.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, which ButterKnife uses in its error if a
   * required view is missing from the layout. The cast then converts the view to the declared
   * field type. Fields are filled in layout order, and every one is required, so the layout must
   * contain all seventeen ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtEditAvatar, "field 'txtEditAvatar'");
    target.txtEditAvatar = finder.castView(view, R.id.txtEditAvatar, "field 'txtEditAvatar'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txtWriteName, "field 'txtWriteName'");
    target.txtWriteName = finder.castView(view, R.id.txtWriteName, "field 'txtWriteName'");
    view = finder.findRequiredView(source, R.id.write_name, "field 'writeName'");
    target.writeName = finder.castView(view, R.id.write_name, "field 'writeName'");
    view = finder.findRequiredView(source, R.id.txtReminderValue, "field 'txtReminderValue'");
    target.txtReminderValue = finder.castView(view, R.id.txtReminderValue, "field 'txtReminderValue'");
    view = finder.findRequiredView(source, R.id.txtReminderTitle, "field 'txtReminderTitle'");
    target.txtReminderTitle = finder.castView(view, R.id.txtReminderTitle, "field 'txtReminderTitle'");
    view = finder.findRequiredView(source, R.id.txtWriteLanguageTitle, "field 'txtWriteLanguageTitle'");
    target.txtWriteLanguageTitle = finder.castView(view, R.id.txtWriteLanguageTitle, "field 'txtWriteLanguageTitle'");
    view = finder.findRequiredView(source, R.id.write_language, "field 'writeLanguage'");
    target.writeLanguage = finder.castView(view, R.id.write_language, "field 'writeLanguage'");
    view = finder.findRequiredView(source, R.id.txtCigaretteNum, "field 'txtCigaretteNum'");
    target.txtCigaretteNum = finder.castView(view, R.id.txtCigaretteNum, "field 'txtCigaretteNum'");
    view = finder.findRequiredView(source, R.id.txtDailyCigarette, "field 'txtDailyCigarette'");
    target.txtDailyCigarette = finder.castView(view, R.id.txtDailyCigarette, "field 'txtDailyCigarette'");
    view = finder.findRequiredView(source, R.id.txtCigaretteInBox, "field 'txtCigaretteInBox'");
    target.txtCigaretteInBox = finder.castView(view, R.id.txtCigaretteInBox, "field 'txtCigaretteInBox'");
    view = finder.findRequiredView(source, R.id.txtBoxCigarette, "field 'txtBoxCigarette'");
    target.txtBoxCigarette = finder.castView(view, R.id.txtBoxCigarette, "field 'txtBoxCigarette'");
    view = finder.findRequiredView(source, R.id.txtQuitDate, "field 'txtQuitDate'");
    target.txtQuitDate = finder.castView(view, R.id.txtQuitDate, "field 'txtQuitDate'");
    view = finder.findRequiredView(source, R.id.txtDateOfQuit, "field 'txtDateOfQuit'");
    target.txtDateOfQuit = finder.castView(view, R.id.txtDateOfQuit, "field 'txtDateOfQuit'");
    view = finder.findRequiredView(source, R.id.txtPrice, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txtPrice, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txtBoxPrice, "field 'txtBoxPrice'");
    target.txtBoxPrice = finder.castView(view, R.id.txtBoxPrice, "field 'txtBoxPrice'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    // Reads the strings through the resources of the source's context, so they follow that
    // context's current locale. ProfileActivity builds its image-source menu from these three
    // values, so they must be set before that menu is created.
    Resources res = finder.getContext(source).getResources();
    target.imageCamera = res.getString(R.string.choose_image_camera);
    target.gallery = res.getString(R.string.choose_image_gallery);
    target.chooseAttachType = res.getString(R.string.choose_attachment_type);
  }

  /**
   * Sets all seventeen view fields to null so the target stops holding views. The string fields
   * are left as they are.
   */
  @Override public void unbind(T target) {
    target.txtEditAvatar = null;
    target.imgAvatar = null;
    target.txtWriteName = null;
    target.writeName = null;
    target.txtReminderValue = null;
    target.txtReminderTitle = null;
    target.txtWriteLanguageTitle = null;
    target.writeLanguage = null;
    target.txtCigaretteNum = null;
    target.txtDailyCigarette = null;
    target.txtCigaretteInBox = null;
    target.txtBoxCigarette = null;
    target.txtQuitDate = null;
    target.txtDateOfQuit = null;
    target.txtPrice = null;
    target.txtBoxPrice = null;
    target.pBar = null;
  }
}
