/*
 * Copies the five views of a truffle list row into a ViewHolder's fields and clears them again,
 * following ButterKnife's ViewBinder contract. bind looks each view up by resource id and casts it
 * to the field's type, and unbind sets every field back to null.
 */
package com.solvonix.batalt.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvonix.batalt.R;

public class TrufflesItemAdapter$ViewHolder$$ViewBinder<T extends TrufflesItemAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.stats_icon, "field 'statsIcon'");
    target.statsIcon = finder.castView(view, R.id.stats_icon, "field 'statsIcon'");
    view = finder.findRequiredView(source, R.id.txt_stats_title, "field 'txtStatsTitle'");
    target.txtStatsTitle = finder.castView(view, R.id.txt_stats_title, "field 'txtStatsTitle'");
    view = finder.findRequiredView(source, R.id.txt_stats_date, "field 'txtStatsDate'");
    target.txtStatsDate = finder.castView(view, R.id.txt_stats_date, "field 'txtStatsDate'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'statsArrow'");
    target.statsArrow = finder.castView(view, R.id.arrow, "field 'statsArrow'");
    view = finder.findRequiredView(source, R.id.down_line, "field 'downLine'");
    target.downLine = finder.castView(view, R.id.down_line, "field 'downLine'");
  }

  /**
   * Drops all five view references, so the holder keeps none of the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.statsIcon = null;
    target.txtStatsTitle = null;
    target.txtStatsDate = null;
    target.statsArrow = null;
    target.downLine = null;
  }
}
