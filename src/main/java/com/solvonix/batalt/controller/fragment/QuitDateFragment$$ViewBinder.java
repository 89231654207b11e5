/*
 * Binds QuitDateFragment's backContainer. bind finds the required back_container view in source
 * and casts it into the field, and unbind sets the field to null so the fragment stops holding
 * that view.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class QuitDateFragment$$ViewBinder<T extends QuitDateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_container, "field 'backContainer'");
        target.backContainer = finder.castView(view, R.id.back_container, "field 'backContainer'");
    }

    @Override public void unbind(T target) {
        target.backContainer = null;
    }
}
