/*
 * Shows a list of SimpleSpinnerItem, such as ComplainType items, in a spinner. The closed spinner
 * and each dropdown row go through one method, which puts the item's value into spinner_title in
 * the normal Arabic font. The items are copied into the adapter's own list, so later changes to
 * the caller's list do not reach the spinner.
 */
package com.solvonix.batalt.controller.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.model.SimpleSpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter that inflates the given row layout and shows each item's value in its
 * spinner_title, both in the closed spinner and in the dropdown.
 */
public class SpinnerAdapter extends ArrayAdapter<SimpleSpinnerItem> {

    private final int rowLayout;
    private final LayoutInflater inflater;

    public SpinnerAdapter(Context context, int rowLayout, List<? extends SimpleSpinnerItem> items, Resources res) {
        // Copying into an ArrayList of the base type lets a list of any subclass be passed and
        // gives ArrayAdapter its own list to change.
        super(context, rowLayout, new ArrayList<SimpleSpinnerItem>(items));
        this.rowLayout = rowLayout;
        this.inflater = LayoutInflater.from(context);
    }

    public SimpleSpinnerItem getObject(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    private View getRow(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the row layout must contain a TextView with the id
        // spinner_title.
        View row = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
        TextView title = (TextView) row.findViewById(R.id.spinner_title);
        title.setText(getItem(position).getValue());
        // The font is set on every bind, so reused rows get it too.
        UIHelper.setArabicNormalFont(getContext(), title);
        return row;
    }
}
