/*
 * Connects the story-writing screen's layout to its activity. bind looks up five views by id in
 * the given source and stores them in the activity's fields. It also gives the send button a click
 * handler that calls the activity's validate method, and copies five strings from the app
 * resources into the activity's string fields. unbind clears only the view fields, so the string
 * fields keep their values after it runs.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

public class WriteStoryActivity$$ViewBinder<T extends com.solvonix.batalt.controller
        .activity.WriteStoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the inflated layout, so bind has to run after the layout is set.
        view = finder.findRequiredView(source, R.id.write_title, "field 'editTitle'");
        target.editTitle = finder.castView(view, R.id.write_title, "field 'editTitle'");
        view = finder.findRequiredView(source, R.id.write_details, "field 'editBody'");
        target.editBody = finder.castView(view, R.id.write_details, "field 'editBody'");
        view = finder.findRequiredView(source, R.id.txtWriteBody, "field 'txtBody'");
        target.txtBody = finder.castView(view, R.id.txtWriteBody, "field 'txtBody'");
        view = finder.findRequiredView(source, R.id.txtWriteTitle, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txtWriteTitle, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'validate'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        // The debouncing listener drops taps that follow too quickly on an earlier one, so a rapid
        // double tap does not call validate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validate();
            }
        });
        // The strings are resolved through the source's context, so they follow its current locale
        // and configuration.
        Resources res =
                finder.getContext(source).getResources();
        target.required = res.getString(R.string.required);
        target.activityTitle = res.getString(R.string.share_us_story);
        target.yourStory = res.getString(R.string.your_story);
        target.dialogMessage = res.getString(R.string.sure_to_complete);
        target.loading = res.getString(R.string.loading);
    }

    @Override
    public void unbind(T target) {
        target.editTitle = null;
        target.editBody = null;
        target.txtBody = null;
        target.txtTitle = null;
        target.btnSend = null;
    }
}
