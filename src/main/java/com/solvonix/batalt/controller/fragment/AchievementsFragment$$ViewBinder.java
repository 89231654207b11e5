/*
 * Sets and clears AchievementsFragment's progressBar field for ButterKnife. bind finds the
 * required view by id and casts it, and unbind sets the field back to null.
 */
package com.solvonix.batalt.controller.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class AchievementsFragment$$ViewBinder<T extends AchievementsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.progressBar = null;
    }
}
