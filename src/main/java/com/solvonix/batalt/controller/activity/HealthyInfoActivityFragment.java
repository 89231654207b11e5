/*
 * Fragment that only inflates fragment_healthy_info without attaching it itself (attachToRoot
 * false) and holds no state; the empty public constructor lets the framework recreate it.
 */
package com.solvonix.batalt.controller.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvonix.batalt.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class HealthyInfoActivityFragment extends Fragment {

    public HealthyInfoActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_healthy_info, container, false);
    }
}
