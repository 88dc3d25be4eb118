/*
 * First pager page: a three-column grid of pads built from SecoundActivity.files1 through
 * DrumPadAdapter_2. When SecoundActivity has set isfinish, the next resume rebinds the grid.
 */
package com.valrivio.makeownmusic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Tab1 extends Fragment {
    private RecyclerView recyclerview1;
    DrumPadAdapter_2 drumPadAdapter_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab1, container, false);
        recyclerview1 = v.findViewById(R.id.recycler_view1);
        recyclerview1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        drumPadAdapter_2 = new DrumPadAdapter_2(getActivity(), SecoundActivity.files1);
        recyclerview1.setAdapter(drumPadAdapter_2);
        return v;
    }

    @Override
    public void onResume() {
        // The flag is cleared only when an adapter exists to refresh. If the view was never
        // created, the flag stays set for a later resume.
        if (SecoundActivity.isfinish) {
            if (drumPadAdapter_2 != null) {
                SecoundActivity.isfinish = false;
                drumPadAdapter_2.notifyDataSetChanged();
            }
        }
        super.onResume();
    }



}
