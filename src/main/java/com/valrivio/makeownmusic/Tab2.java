/*
 * Second pager page: a three-column grid of pads built from SecoundActivity.files2 through
 * DrumPadAdapter_2.
 */
package com.valrivio.makeownmusic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Tab2 extends Fragment {
    private RecyclerView recyclerview2;
    private DrumPadAdapter_2 drumPadAdapter_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab2, container, false);
        recyclerview2=v.findViewById(R.id.recycler_view2);
        recyclerview2.setLayoutManager(new GridLayoutManager(getContext(),3));
        drumPadAdapter_2 =new DrumPadAdapter_2(getActivity(),SecoundActivity.files2);
        recyclerview2.setAdapter(drumPadAdapter_2);
        return  v;

    }

    /**
     * Unlike Tab1, this page does not check SecoundActivity.isfinish, so its grid is not refreshed
     * on resume.
     */
    @Override
    public void onResume() {

        super.onResume();
    }

}
