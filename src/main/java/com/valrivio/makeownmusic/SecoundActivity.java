/*
 * Drum-pad screen: a ViewPager with two pages from Pager, a looping backing track on rel_three, a
 * microphone recorder on rel_two, and links to the recordings list and settings. It sometimes
 * shows an interstitial ad on open. The recorder follows a fixed cycle: create a MediaRecorder,
 * configure it in recoder(), then prepare and start on one tap. The next tap stops and releases
 * it, and a fresh one is created and configured for the next take. tempmp is released and
 * recreated in onStop, so the track can be started again after the screen comes back.
 */
package com.valrivio.makeownmusic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class SecoundActivity extends AppCompatActivity implements View.OnTouchListener {


    /**
     * Set just before this screen finishes through rel_one. Tab1.onResume reads it and clears it.
     */
    public static boolean isfinish = false;
    public static File[] files1;
    public static File[] files2;
    ImageView i_3;
    ImageView i_2;
    RecyclerView recyclerview;

    private ViewPager viewPager;
    private Pager adapter;
    ImageView imageButton1;
    ImageView imageButton2;
    ImageView imageButton3;
    ImageView imageButton4;
    ImageView imageButton5;
    ImageView imageButton6;
    ImageView imageButton7;
    ImageView imageButton8;
    ImageView imageButton9;
    ImageView imageButton10;
    ImageView imageButton11;
    ImageView imageButton12;
    RelativeLayout rel_1_1, rel_1_2;
    RelativeLayout rel_one, rel_two, rel_three, rel_four, rel_five;

    File jsonFile;
    ProgressDialog pd;

    String fileName = "230.zip";
    Random random;


    MediaPlayer tempmp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secound);
        // The field's initial player is released before being replaced by one for R.raw.temp.
        // MediaPlayer.create returns null if it fails, which is why rel_three's listener checks
        // tempmp for null.
        tempmp.release();
        tempmp = MediaPlayer.create(getApplicationContext(), R.raw.temp);


        random = new Random();
        // nextInt(3) returns 0, 1 or 2, so the ad path runs on about one opening in three.
        if (random.nextInt(3) == 1)
            ShowAds();
        // The recorder has to exist before recoder() at the end of setup calls its setters.
        myAudioRecorder = new MediaRecorder();
        i_2 = findViewById(R.id.i_2);
        viewPager = findViewById(R.id.pager);
        i_3 = findViewById(R.id.i_3);


        rel_one = findViewById(R.id.rel_one);
        rel_two = findViewById(R.id.rel_two);
        rel_three = findViewById(R.id.rel_three);
        rel_four = findViewById(R.id.rel_four);
        rel_five = findViewById(R.id.rel_five);
        rel_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isfinish = true;
                finish();
            }
        });

        rel_three.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {

                try {
                    if (tempmp != null) {
                        // A stopped MediaPlayer would need prepare() before start(). Releasing it
                        // and creating a new one makes the next tap start from the beginning. The
                        // icon and tint are also reset to show it is off.
                        if (tempmp.isPlaying()) {
                            tempmp.stop();
                            tempmp.release();
                            tempmp = MediaPlayer.create(getApplicationContext(), R.raw.temp);
                            rel_three.setBackgroundTintList(null);
                            i_3.setBackgroundResource(R.drawable.temp);
                        } else {

                            // Looping is switched on after start, so the track repeats until the
                            // next tap stops it.
                            tempmp.start();
                            tempmp.setLooping(true);
                            i_3.setBackgroundResource(R.drawable.temptint);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the player calls is caught here, so a failing tap only
                    // logs a message.
                    Log.d("", "onClick: " + e.getMessage());
                }

            }
        });

        rel_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        rel_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });


        // Both arrays are public static with 12 empty slots. Each new instance of this screen
        // replaces them.
        mediaPlayer0 = new MediaPlayer[12];
        mediaPlayer1 = new MediaPlayer[12];
        adapter = new Pager(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Configures the first take only after the recorder exists, giving it a timestamped output
        // path.
        recoder();

        // Toggles recording. isRecording decides whether this tap starts a take or ends it.
        rel_two.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                if (!isRecording) {

                    i_2.setBackgroundResource(R.drawable.recording);

                    isRecording = true;
                    try {
                        // prepare() must come after every setter in recoder() and before start().
                        // On a failure the flag and icon switch back, so the next tap does not stop
                        // a take that never started.
                        myAudioRecorder.prepare();
                        myAudioRecorder.start();

                    } catch (Exception e) {
                        Log.e("AsyncHttpClient", "prepare() failed");
                        isRecording = false;
                        i_2.setBackgroundResource(R.drawable.record);
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Recording Started",
                            Toast.LENGTH_LONG).show();
                } else {

                    i_2.setBackgroundResource(R.drawable.record);

                    isRecording = false;
                    // After stop and release this recorder cannot be used again, so a new one is
                    // built and configured below.
                    myAudioRecorder.stop();
                    myAudioRecorder.release();
                    Toast.makeText(getApplicationContext(), "Recording Stopped",
                            Toast.LENGTH_LONG).show();
                    // outputFile still holds the path of the take that just ended, because
                    // recoder() replaces it only on the next line.
                    Toast.makeText(getApplicationContext(), "File Save SuccessFully to" + outputFile,
                            Toast.LENGTH_LONG).show();
                    myAudioRecorder = new MediaRecorder();
                    // Calling recoder() here gives the next take a fresh timestamp, so takes do
                    // not overwrite each other.
                    recoder();
                }

            }
        });
        imageButton1 = findViewById(R.id.imageButton1);
        imageButton2 = findViewById(R.id.imageButton2);
        imageButton3 = findViewById(R.id.imageButton3);
        imageButton4 = findViewById(R.id.imageButton4);
        imageButton5 = findViewById(R.id.imageButton5);
        imageButton6 = findViewById(R.id.imageButton6);
        imageButton7 = findViewById(R.id.imageButton7);
        imageButton8 = findViewById(R.id.imageButton8);
        imageButton9 = findViewById(R.id.imageButton9);
        imageButton10 = findViewById(R.id.imageButton10);
        imageButton11 = findViewById(R.id.imageButton11);

        rel_1_1 = findViewById(R.id.rel_1_1);
        rel_1_2 = findViewById(R.id.rel_1_2);
        rel_1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the list of takes saved in the same folder recoder() writes into.
                startActivity(new Intent(getApplicationContext(), MyRecordingActivity.class));

            }
        });
        rel_1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));

            }
        });


    }

    String url = "http://cloudflare-content-dpm.easybrain.com/shared/files/dpm/presets/id/223.zip";


    /**
     * Reads assets/dpm.json into a buffer of available() bytes and decodes it as UTF-8. It returns
     * null if opening or reading throws an IOException.
     */
    public String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("dpm.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }

    public static MediaPlayer[] mediaPlayer0;
    public static MediaPlayer[] mediaPlayer1;
    private MediaRecorder myAudioRecorder;
    /**
     * Path of the current or next take. Only recoder() assigns it.
     */
    private String outputFile = null;


    /**
     * Setter order follows MediaRecorder's rules: the audio source comes before the output format,
     * and the encoder, bit rate, sampling rate and output file come after the format. All of them
     * must be set before prepare(). Example: if the current time in milliseconds is 1234567, the
     * take is written to Recodingfilepath/Drumpad_1234567.3gp.
     */
    public void recoder() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Unmutes the microphone before every take is configured, so a mute left by an earlier
        // take does not carry over.
        audioManager.setMicrophoneMute(false);
        outputFile = MainActivity.Recodingfilepath + "/Drumpad_" + System.currentTimeMillis() + ".3gp";


        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        myAudioRecorder.setAudioEncodingBitRate(256000);
        myAudioRecorder.setAudioSamplingRate(44100);
        myAudioRecorder.setOutputFile(outputFile);

    }

    /**
     * True between a successful start and the next tap on rel_two.
     */
    boolean isRecording = false;

    /**
     * Shows the cached interstitial only if one has finished loading, then always asks for a new
     * one for a later call.
     */
    public void ShowAds() {
        InterstitialAd ad = AdManager.getInstance().getAd();
        if (ad != null && ad.isLoaded()) {
            ad.show();
        }
        Preload();
    }

    public void Preload() {
        // Passes this activity to AdManager to load the next ad.
        AdManager.getInstance().createAd(this);
    }

    /**
     * Frees the backing-track player and the recorder still held when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tempmp.release();
        myAudioRecorder.release();
    }

    /**
     * Releasing here stops the backing track as soon as the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        tempmp.release();
        // a released player cannot start again, so rel_three gets a new one for the return
        tempmp = MediaPlayer.create(getApplicationContext(), R.raw.temp);
    }
}
