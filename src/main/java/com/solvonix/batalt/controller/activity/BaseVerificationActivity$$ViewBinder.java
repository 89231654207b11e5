/*
 * Connects the btn_send view of any BaseVerificationActivity subclass to its onSendClick.
 * findRequiredView fails when the layout has no view with that id. The debouncing listener drops
 * rapid repeat taps, and unbind has nothing to release.
 */
package com.solvonix.batalt.controller.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

/**
 * Binds the send button of BaseVerificationActivity to its validation; the subclasses' binders
 * call this first.
 */
public class BaseVerificationActivity$$ViewBinder<T extends BaseVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
