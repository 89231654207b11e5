/*
 * Links the four annotated fields of StatisticsItemAdapter.ViewHolder to their views. bind runs
 * when ButterKnife.bind is called on a holder, and unbind clears those same fields.
 */
package com.solvonix.batalt.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class StatisticsItemAdapter$ViewHolder$$ViewBinder<T extends StatisticsItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the row layout; findRequiredView fails with a message naming the
    // field if it is missing.
    view = finder.findRequiredView(source, R.id.stats_icon, "field 'statsIcon'");
    target.statsIcon = finder.castView(view, R.id.stats_icon, "field 'statsIcon'");
    view = finder.findRequiredView(source, R.id.txt_stats_title, "field 'txtStatsTitle'");
    target.txtStatsTitle = finder.castView(view, R.id.txt_stats_title, "field 'txtStatsTitle'");
    view = finder.findRequiredView(source, R.id.txt_stats_date, "field 'txtStatsDate'");
    target.txtStatsDate = finder.castView(view, R.id.txt_stats_date, "field 'txtStatsDate'");
    view = finder.findRequiredView(source, R.id.stats_holder, "field 'statsHolder'");
    target.statsHolder = finder.castView(view, R.id.stats_holder, "field 'statsHolder'");
  }

  @Override public void unbind(T target) {
    // Dropping these references keeps the holder from holding on to the row's views after
    // unbinding.
    target.statsIcon = null;
    target.txtStatsTitle = null;
    target.txtStatsDate = null;
    target.statsHolder = null;
  }
}
