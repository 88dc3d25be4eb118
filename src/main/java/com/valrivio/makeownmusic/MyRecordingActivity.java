/*
 * Lists the files in MainActivity.Recodingfilepath, the folder SecoundActivity records into, as a
 * vertical list through MyRecodingAdapter. Each row's player goes into the static
 * mediaPlayerslist. The activity stops those players when back is pressed and releases them when
 * it is destroyed.
 */
package com.valrivio.makeownmusic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class MyRecordingActivity extends AppCompatActivity {

    ImageView back;
    File[] files;
    RecyclerView recyclerview;
    MyRecodingAdapter myRecodingAdapter;

    /**
     * Static and shared with MyRecodingAdapter: the players of the bound rows. Emptied when the
     * screen opens, released and emptied when it is destroyed.
     */
    public static ArrayList<MediaPlayer> mediaPlayerslist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recording);
        // The list is static, so it outlives one visit. Without this, players left from an earlier
        // visit would still be stopped and released here.
        mediaPlayerslist.clear();
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter keeps this array as is, so a file recorded after this point shows up only
        // when the screen is opened again.
        files = MainActivity.Recodingfilepath.listFiles();



        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL
                , false);

        recyclerview.setLayoutManager(linearLayoutManager);
        myRecodingAdapter = new MyRecodingAdapter(this, files);
        recyclerview.setAdapter(myRecodingAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() runs first, so the players are stopped while the activity is
        // already finishing. onDestroy then releases them.
        for (int i =0; i<mediaPlayerslist.size() ;i++){
            mediaPlayerslist.get(i).stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each player is released before the list is cleared, because the list is the only place
        // this activity can reach them.
        for (int i = 0; i < mediaPlayerslist.size(); i++) {
            mediaPlayerslist.get(i).release();
        }
        mediaPlayerslist.clear();
    }


}
