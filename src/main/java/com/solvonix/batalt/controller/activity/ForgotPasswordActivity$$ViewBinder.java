/*
 * Extends the base verification binder, and bind first lets the parent bind its own fields. It
 * then finds this screen's email field, title, send button and back container, hooks the back
 * container's click to onBtnBack, and reads five strings from resources. unbind calls the parent's
 * unbind and then nulls the four views here.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

public class ForgotPasswordActivity$$ViewBinder<T extends com.solvonix.batalt.controller.activity.ForgotPasswordActivity> extends BaseVerificationActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txtEmail, "field 'txtEmail'");
    // The title field is found under the generic id textView, not under an id named after the
    // field.
    view = finder.findRequiredView(source, R.id.textView, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.textView, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.back_container, "field 'back' and method 'onBtnBack'");
    target.back = finder.castView(view, R.id.back_container, "field 'back'");
    // The debouncing listener ignores a repeat click until the first has been handled, so a rapid
    // double tap calls onBtnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnBack();
      }
    });
    // The strings are read once at bind time, and unbind leaves them in place.
    Resources res = finder.getContext(source).getResources();
    target.emailNotFound = res.getString(R.string.email_not_found);
    target.recheckEmail = res.getString(R.string.recheck_email);
    target.passwordMailSentTitle = res.getString(R.string.email_sent_title);
    target.passwordMailSentMessage = res.getString(R.string.email_sent_message);
    target.loading = res.getString(R.string.loading);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.txtEmail = null;
    target.txtTitle = null;
    target.btnSend = null;
    target.back = null;
  }
}
