/*
 * Displays the static fragment_visit_us layout; it loads no data and wires no listeners, so all of
 * its content comes from the layout file.
 */
package com.norletra.chemistrynotes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletra.chemistrynotes.R;

public class VisitUsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visit_us, container, false);
    }

}
