/*
 * Shows a grid of drum pad tiles, one per sound file. Each tile is coloured by a drawable name
 * stored for its file and plays that file when tapped. Every bind gives the holder its own
 * MediaPlayer for the bound file. A tap rewinds and starts it, and completion rewinds it again, so
 * each tap plays the sound from its beginning.
 */
package com.valrivio.makeownmusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

class DrumPadAdapter_1 extends RecyclerView.Adapter<DrumPadAdapter_1.DrumPadAdapter_1_Holder> {
    Context mContext;
    int[] Images;
    private static final int CAMERA_REQUEST = 1888;
    private ProgressDialog pd;
    ArrayList<String> TitleList;
    private Intent intent;
    private String[] split1;
    int x = 0;
    /**
     * Sound files, one per tile in position order. Each file's name is also the key used to look
     * up its colour.
     */
    File files[];

    public DrumPadAdapter_1(Context mContext, File[] files) {
        this.mContext = mContext;
        this.files = files;
    }

    @Override
    public DrumPadAdapter_1_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drumpad_1_item, parent, false);
        return new DrumPadAdapter_1.DrumPadAdapter_1_Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull DrumPadAdapter_1_Holder holder, final int position) {
        // A new player is created on every bind and replaces the holder's current one, which is
        // released first. MediaPlayer.create returns null when the file cannot be prepared.
        if (holder.mediaPlayer != null) {
            holder.mediaPlayer.release();
        }
        holder.mediaPlayer = MediaPlayer.create(mContext, Uri.parse(String.valueOf(files[position])));

        Resources resources = mContext.getResources();
        // pad colour drawable is looked up by the sound file's name
        final int resId = resources.getIdentifier(MainActivity.FileArraylist.get(files[position].getName()).getColor(), "drawable", mContext.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
        // Resources.NotFoundException.
        holder.image.setImageDrawable(resources.getDrawable(resId));


        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ContentValues", "onClick: " + position);
                // Rewinding before start makes a tap during playback restart the sound from its
                // beginning.
                holder.mediaPlayer.seekTo(0);
                holder.mediaPlayer.start();

            }
        });

        holder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A completed player keeps its data source, so rewinding it is enough for the next
                // tap to play it again.
                holder.mediaPlayer.seekTo(0);
            }

        });

    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    class DrumPadAdapter_1_Holder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout rel_item;
        /**
         * Each holder starts with an unprepared player. The first bind releases it and replaces it
         * with one made for the bound file.
         */
        MediaPlayer mediaPlayer = new MediaPlayer();

        DrumPadAdapter_1_Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            rel_item = view.findViewById(R.id.rel_item);
            // At construction the holder is not bound yet, so getAdapterPosition here returns
            // RecyclerView.NO_POSITION, which is -1.
            Log.d("ContentValues", "onClick: " + getAdapterPosition());
        }
    }

}
