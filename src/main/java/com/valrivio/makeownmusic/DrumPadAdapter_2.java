/*
 * Shows a grid of drum pad tiles, one per sound file, each coloured by a drawable name stored for
 * its file and playing that file when tapped. A player here is released when its sound finishes
 * and is rebuilt on the next tap through the exception path, and an error also swaps in a new
 * player. Player listeners are attached on each tap to whichever player is current at that moment.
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

class DrumPadAdapter_2 extends RecyclerView.Adapter<DrumPadAdapter_2.DrumPadAdapter_2_Holder> {
    Context mContext;
    int[] Images;
    private static final int CAMERA_REQUEST = 1888;
    private ProgressDialog pd;
    ArrayList<String> TitleList;
    private Intent intent;
    private String[] split1;
    int x = 0;
    File files[];

    public DrumPadAdapter_2(Context mContext, File[] files) {
        this.mContext = mContext;
        this.files = files;
    }


    @Override
    public DrumPadAdapter_2.DrumPadAdapter_2_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drumpad_2_item, parent, false);

        return new DrumPadAdapter_2.DrumPadAdapter_2_Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull DrumPadAdapter_2.DrumPadAdapter_2_Holder holder, final int position) {
        // A new player is created on every bind; the holder's current one is released first.
        // MediaPlayer.create returns null when the file cannot be prepared.
        if (holder.mediaPlayer != null) {
            holder.mediaPlayer.release();
        }
        // The first bind releases the holder's initial unprepared player. Later binds of a
        // recycled holder release the player of the file it showed before.
        holder.mediaPlayer = MediaPlayer.create(mContext, Uri.parse(String.valueOf(files[position])));

        Resources resources = mContext.getResources();
        // pad colour drawable is looked up by the sound file's name
        final int resId = resources.getIdentifier(MainActivity.FileArraylist.get(files[position].getName()).getColor(), "drawable", mContext.getPackageName());

        // getIdentifier returns 0 for a drawable name that does not exist, and getDrawable(0)
        // throws Resources.NotFoundException.
        holder.image.setImageDrawable(resources.getDrawable(resId));


        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling start() on a player released by the completion listener throws
                // IllegalStateException. The catch builds a fresh player for this file and plays it.
                try {
                    // There is no rewind here, so a tap while the sound is playing does not
                    // restart it; start on a player that is already started has no effect.
                    holder.mediaPlayer.start();
                } catch (Exception e) {
                    holder.mediaPlayer = MediaPlayer.create(mContext, Uri.parse(String.valueOf(files[position])));
                    holder.mediaPlayer.start();
                    Log.d("ContentValues", "onClick: " + e.getMessage());
                }
                // This is set after start on the current player, so the listener also reaches a
                // player made in the catch block. Each tap replaces the previous listener.
                holder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (holder.mediaPlayer != null) {
                            holder.mediaPlayer.release();
                        }
                    }

                });
                holder.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // The player that reported the error is released and replaced by a fresh
                        // one for the same file.
                        mediaPlayer.release();
                        // Only the holder's field is replaced. Listeners are attached to the new
                        // player on the next tap.
                        holder.mediaPlayer = MediaPlayer.create(mContext, Uri.parse(String.valueOf(files[position])));
                        // Returning false tells MediaPlayer the error was not handled, which makes
                        // it call the completion listener as well.
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    class DrumPadAdapter_2_Holder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout rel_item;
        /**
         * Starts as an unprepared player, which the first bind releases.
         */
        MediaPlayer mediaPlayer = new MediaPlayer();

        DrumPadAdapter_2_Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            rel_item = view.findViewById(R.id.rel_item);
        }

    }
}
