/*
 * Binds SocietyCollaborationFragment's progressBar. bind finds the required progressBar view in
 * source and casts it into the field, and unbind sets the field to null so the fragment no longer
 * holds the view.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class SocietyCollaborationFragment$$ViewBinder<T extends SocietyCollaborationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override public void unbind(T target) {
        target.progressBar = null;
    }
}
