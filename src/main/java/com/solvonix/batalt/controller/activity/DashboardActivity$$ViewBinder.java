/*
 * Wires DashboardActivity's annotated fields to its layout. bind resolves each required view by
 * id, casts it to the field's type and assigns it, then loads the back arrow drawable. unbind
 * nulls the six view fields but keeps the drawable.
 */
package com.solvonix.batalt.controller.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class DashboardActivity$$ViewBinder<T extends com.solvonix.batalt.controller.activity.DashboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txtAdvice, "field 'txtAdvice'");
    target.txtAdvice = finder.castView(view, R.id.txtAdvice, "field 'txtAdvice'");
    view = finder.findRequiredView(source, R.id.fragment_stories, "field 'fragmentStories'");
    target.fragmentStories = finder.castView(view, R.id.fragment_stories, "field 'fragmentStories'");
    view = finder.findRequiredView(source, R.id.dashBoardTop, "field 'dashBoardTop'");
    target.dashBoardTop = finder.castView(view, R.id.dashBoardTop, "field 'dashBoardTop'");
    // The id txtToolbarTitle maps to the field spelled txtToolbalTitle, and the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.txtToolbarTitle, "field 'txtToolbalTitle'");
    target.txtToolbalTitle = finder.castView(view, R.id.txtToolbarTitle, "field 'txtToolbalTitle'");
    target.backIcon = finder.getContext(source).getResources().getDrawable(R.drawable.back_icon);
  }

  @Override public void unbind(T target) {
    target.mainContent = null;
    target.toolbar = null;
    target.txtAdvice = null;
    target.fragmentStories = null;
    target.dashBoardTop = null;
    target.txtToolbalTitle = null;
  }
}
