/*
 * Binds the complaint form's labels, inputs, spinner and two buttons onto the activity's fields,
 * attaches click handlers to the attach and send buttons, and loads one string resource. unbind
 * later clears the view references. Both methods call the parent binder first, so the media
 * chooser's own members are bound, and later released, before these.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

public class WriteComplainActivity$$ViewBinder<T extends WriteComplainActivity> extends MediaChooserActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each field takes two steps. findRequiredView fails with the quoted description if the id is
    // not in the layout, and castView fails with it if the view cannot be cast to the field's
    // type.
    view = finder.findRequiredView(source, R.id.txtWriteName, "field 'txtWriteName'");
    target.txtWriteName = finder.castView(view, R.id.txtWriteName, "field 'txtWriteName'");
    view = finder.findRequiredView(source, R.id.write_name, "field 'writeName'");
    target.writeName = finder.castView(view, R.id.write_name, "field 'writeName'");
    // The complain type label is looked up under the txtAge id, so the layout must keep a view
    // with that id.
    view = finder.findRequiredView(source, R.id.txtAge, "field 'txtComplainType'");
    target.txtComplainType = finder.castView(view, R.id.txtAge, "field 'txtComplainType'");
    view = finder.findRequiredView(source, R.id.spinner_complain_type, "field 'spinnerComplainType'");
    target.spinnerComplainType = finder.castView(view, R.id.spinner_complain_type, "field 'spinnerComplainType'");
    view = finder.findRequiredView(source, R.id.txtWriteMobile, "field 'txtWriteMobile'");
    target.txtWriteMobile = finder.castView(view, R.id.txtWriteMobile, "field 'txtWriteMobile'");
    view = finder.findRequiredView(source, R.id.write_mobile, "field 'writeMobile'");
    target.writeMobile = finder.castView(view, R.id.write_mobile, "field 'writeMobile'");
    // The ID number fields are bound to the city ids.
    view = finder.findRequiredView(source, R.id.txtWriteCity, "field 'txtWriteIdNumber'");
    target.txtWriteIdNumber = finder.castView(view, R.id.txtWriteCity, "field 'txtWriteIdNumber'");
    view = finder.findRequiredView(source, R.id.write_city, "field 'writeIdNumber'");
    target.writeIdNumber = finder.castView(view, R.id.write_city, "field 'writeIdNumber'");
    view = finder.findRequiredView(source, R.id.txtWriteTitle, "field 'txtWriteTitle'");
    target.txtWriteTitle = finder.castView(view, R.id.txtWriteTitle, "field 'txtWriteTitle'");
    view = finder.findRequiredView(source, R.id.write_title, "field 'writeTitle'");
    target.writeTitle = finder.castView(view, R.id.write_title, "field 'writeTitle'");
    view = finder.findRequiredView(source, R.id.txtWriteBody, "field 'txtWriteBody'");
    target.txtWriteBody = finder.castView(view, R.id.txtWriteBody, "field 'txtWriteBody'");
    view = finder.findRequiredView(source, R.id.write_details, "field 'writeDetails'");
    target.writeDetails = finder.castView(view, R.id.write_details, "field 'writeDetails'");
    // The description names both the field and the click method, since a missing view would break
    // both.
    view = finder.findRequiredView(source, R.id.btn_attach, "field 'btnAttach' and method 'gotoMediaChooser'");
    target.btnAttach = finder.castView(view, R.id.btn_attach, "field 'btnAttach'");
    // The debouncing listener drops a repeat click that arrives before it has re-enabled itself
    // after the previous one, so a quick double tap does not open the chooser twice or send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passes the clicked view on to the activity's handler; the send handler below takes no
        // argument.
        target.gotoMediaChooser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onBtnSendClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnSendClick();
      }
    });
    // The string comes from the resources of the source's context at bind time and is not a view,
    // so unbind leaves it in place.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.yourComplain = res.getString(R.string.your_complain);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.txtWriteName = null;
    target.writeName = null;
    target.txtComplainType = null;
    target.spinnerComplainType = null;
    target.txtWriteMobile = null;
    target.writeMobile = null;
    target.txtWriteIdNumber = null;
    target.writeIdNumber = null;
    target.txtWriteTitle = null;
    target.writeTitle = null;
    target.txtWriteBody = null;
    target.writeDetails = null;
    target.btnAttach = null;
    target.btnSend = null;
  }
}
