/*
 * Connects the suggestion screen's layout to its activity. bind looks up three label views, three
 * input views and the send button by id in the given source and stores each in the matching
 * activity field. The send button gets a click handler that calls onBtnSendClick, and two resource
 * strings are copied into the activity's loading and yourSuggestion fields. unbind later clears
 * the seven view fields but leaves both strings in place.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

public class WriteSuggestionActivity$$ViewBinder<T extends com.solvonix.batalt.controller
        .activity.WriteSuggestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is looked up in the source's view tree, and castView turns the result into the
        // field's declared type, failing with an error that names the quoted field if the view's
        // class does not match.
        view = finder.findRequiredView(source, R.id.txtWriteMobile, "field 'txtWriteMobile'");
        target.txtWriteMobile = finder.castView(view, R.id.txtWriteMobile, "field 'txtWriteMobile'");
        view = finder.findRequiredView(source, R.id.write_mobile, "field 'writeMobile'");
        target.writeMobile = finder.castView(view, R.id.write_mobile, "field 'writeMobile'");
        view = finder.findRequiredView(source, R.id.txtWriteTitle, "field 'txtWriteTitle'");
        target.txtWriteTitle = finder.castView(view, R.id.txtWriteTitle, "field 'txtWriteTitle'");
        view = finder.findRequiredView(source, R.id.write_title, "field 'writeTitle'");
        target.writeTitle = finder.castView(view, R.id.write_title, "field 'writeTitle'");
        view = finder.findRequiredView(source, R.id.txtWriteBody, "field 'txtWriteBody'");
        target.txtWriteBody = finder.castView(view, R.id.txtWriteBody, "field 'txtWriteBody'");
        view = finder.findRequiredView(source, R.id.write_details, "field 'writeDetails'");
        target.writeDetails = finder.castView(view, R.id.write_details, "field 'writeDetails'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onBtnSendClick'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        // The debouncing listener ignores taps that follow an earlier one too closely, so a fast
        // double tap does not start two validations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSendClick();
            }
        });
        // Strings are read through the source's context, so they match its current locale.
        Resources res =
                finder.getContext(source).getResources();
        target.loading = res.getString(R.string.loading);
        target.yourSuggestion = res.getString(R.string.your_suggestion);
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the two strings read in bind stay set.
        target.txtWriteMobile = null;
        target.writeMobile = null;
        target.txtWriteTitle = null;
        target.writeTitle = null;
        target.txtWriteBody = null;
        target.writeDetails = null;
        target.btnSend = null;
    }
}
