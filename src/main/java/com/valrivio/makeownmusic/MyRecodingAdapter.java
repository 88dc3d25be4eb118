package com.valrivio.makeownmusic;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rexprog.audiowaveseekbar.AudioWaveSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Lists recording files. Binding a row creates a MediaPlayer for that file, which replaces and
 * releases the row's earlier one in MyRecordingActivity.mediaPlayerslist. Play, pause and seek act
 * on the row's own player.
 */
class MyRecodingAdapter extends RecyclerView.Adapter<MyRecodingAdapter.MyRecodingHolder> {

    File[] files;
    private Context mContext;
    ArrayList<DataModel> categoryList;
    private Handler handler;
    private Runnable runnable;

    public MyRecodingAdapter(Context mContext, File[] files) {
        this.mContext = mContext;
        this.files = files;
    }

    @Override
    public MyRecodingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mywork_list, parent, false);
        return new MyRecodingHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecodingHolder myRecodingHolder, final int position) {
        myRecodingHolder.text.setText(files[position].getName());
        // The waveform is drawn from the bytes of a random UUID string, so its shape does not come
        // from the audio and changes on every bind.
        myRecodingHolder.waveSeekBar.setWaveform(UUID.randomUUID().toString().getBytes());
        handler = new Handler();

        MyRecordingActivity.mediaPlayerslist.remove(myRecodingHolder.mp);
        if (myRecodingHolder.mp != null) {
            myRecodingHolder.mp.release();
        }
        myRecodingHolder.mp = MediaPlayer.create(mContext, Uri.fromFile(files[position]));
        myRecodingHolder.isPlaying = false;
        // The shared list holds the players of the bound rows, for the activity to stop and
        // release. A file that cannot be played gets no player, and its row does nothing.
        if (myRecodingHolder.mp != null) {
            MyRecordingActivity.mediaPlayerslist.add(myRecodingHolder.mp);
        }

        myRecodingHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myRecodingHolder.mp == null) {
                    return;
                }
                if (!myRecodingHolder.isPlaying) {

                    myRecodingHolder.image.setBackgroundResource(R.drawable.pause);
                    play(myRecodingHolder.mp, myRecodingHolder.waveSeekBar, position);
                    playCycle(myRecodingHolder.mp, position);
                    myRecodingHolder.isPlaying = true;
                } else {
                    myRecodingHolder.isPlaying = false;
                    myRecodingHolder.image.setBackgroundResource(R.drawable.play);
                    myRecodingHolder.mp.pause();
                }

            }
        });
        System.out.println("myRecodingHolder.mp=>>>>>>>>>>" + myRecodingHolder.mp);
    }

    /**
     * Starts the row's player mp, sets the seek bar duration in milliseconds, and resets progress
     * to 0. Seeking is routed to that same player.
     */
    public void play(final MediaPlayer mp, AudioWaveSeekBar waveSeekBar, final int position) {
        mp.start();
        System.out.println("mediaPlayerslist.get(position)===>>>>>" + mp.getDuration());
        waveSeekBar.setDuration(mp.getDuration());

        waveSeekBar.setProgress(0);

        waveSeekBar.setOnSeekBarChangeListener(new AudioWaveSeekBar.SeekBarChangeListener() {
            @Override
            public void OnSeekBarChangeListener(final int progress) {

                System.out.println("progress-==>>>>>>" + progress);
                // seekTo takes milliseconds, so the seek bar's progress must use the same scale as
                // the duration set above.
                mp.seekTo(progress);
            }
        });
    }


    /**
     * Re-posts itself every 1000 ms while the row's player mp is playing, and stops once it is
     * not, or once mp has left the shared list and been released. Only the most recent Runnable is
     * kept in runnable.
     */
    public void playCycle(final MediaPlayer mp, final int position) {
        if (MyRecordingActivity.mediaPlayerslist.contains(mp) && mp.isPlaying()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    playCycle(mp, position);
                }
            };
            handler.postDelayed(runnable, 1000);
        }
    }


    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss when hours are above zero. Example: 3725000 ms
     * gives 1 h, 2 min, 5 s, so "01:02:05". 65000 ms gives "01:05".
     */
    public static String setDuration(long duration) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hoursString = "";

        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) ((duration % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((duration % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        // Zero hours leaves the hour field out entirely. Ten or more hours print without padding.
        if (hours < 10 && hours != 0) {
            hoursString = "0" + hours + ":";
        } else if (hours >= 10) {
            hoursString = hours + ":";
        }

        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = hoursString + minutesString + ":" + secondsString;
        return finalTimerString;
    }


    @Override
    public int getItemCount() {
        return files.length;
    }

    /**
     * mp's initial value is released and replaced in onBindViewHolder with a player created for
     * the bound file.
     */
    public static class MyRecodingHolder extends RecyclerView.ViewHolder {
        /**
         * Kept per row, so each row's play/pause toggle is its own.
         */
        Boolean isPlaying = false;
        RelativeLayout rel_item;
        LinearLayout lin_root;
        ImageView image;
        MediaPlayer mp = new MediaPlayer();
        TextView text, time;
        AudioWaveSeekBar waveSeekBar;


        public MyRecodingHolder(View itemView) {
            super(itemView);
            rel_item = itemView.findViewById(R.id.rel_item);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            time = itemView.findViewById(R.id.time);
            waveSeekBar = itemView.findViewById(R.id.audioWaveSeekBar);
            itemView.setTag(itemView);
        }
    }


}
