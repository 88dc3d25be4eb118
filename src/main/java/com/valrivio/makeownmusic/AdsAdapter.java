/*
 * Binds an array of names to a list of rows, one row per entry, and shows each name in the row's
 * text view of the ads_item layout. The holder also looks up an image and a row container, but
 * binding sets only the text. The url array passed to the constructor is kept next to the names,
 * and binding never reads it.
 */
package com.valrivio.makeownmusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsHolder> {
    String[] name;
    String[] url;
    Context mContext;
    int[] Images;
    private static final int CAMERA_REQUEST = 1888;
    private ProgressDialog pd;
    ArrayList<String> TitleList;
    private Intent intent;
    private String[] split1;
    int x = 0;

    public AdsAdapter(Context mContext, String[] name, String[] url) {
        this.mContext = mContext;
        this.name = name;
        this.url = url;
    }

    @Override
    public AdsAdapter.AdsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_item, parent, false);
        return new AdsAdapter.AdsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdsHolder holder, int position) {
        // Prefixing an empty string turns a null entry into the text "null" instead of passing
        // null to setText.
        holder.text.setText("" + name[position]);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the names array alone, and binding never indexes url, so the
        // two arrays may differ in length here.
        return name.length;
    }

    class AdsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        RelativeLayout rel_item;
        /**
         * Nothing plays through it, so no player is made for it.
         */
        MediaPlayer mediaPlayer;

        AdsHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            rel_item = view.findViewById(R.id.rel_item);
        }
    }
}
