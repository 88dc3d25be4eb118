/*
 * Keeps game progress and settings in a private SharedPreferences file. The file is opened once in
 * onCreate and held in static fields together with one shared editor. Each Put method writes one
 * integer key and commits it synchronously before returning, and each Get method reads the same
 * key with its own default. The statics are set only in onCreate, so the static accessors work
 * only after the application object has been created.
 */
package com.valrivio.makeownmusic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application {

    private static App mInstance;
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        mInstance = this;
    }



    public static String timeString;
    private static final String BASE_URL = "http://api.example/app/onewordfourpic/index.php/api_onewordfourpic";
    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }
    /**
     * Both level keys read back 1 when they were never written.
     */
    public static void Putcurrent_Level(int value) {
        prefEditor.putInt("current_Level", value);
        prefEditor.commit();
    }

    public static int Getcurrent_Level() {
        return preferences.getInt("current_Level", 1);
    }
    public static void Putlevel_no(int value) {
        prefEditor.putInt("level_no", value);
        prefEditor.commit();
    }

    public  static  int Getlevel_no() {
        return preferences.getInt("level_no", 1);
    }

    public static void put_rate(int value) {
        prefEditor.putInt("p_rate", value);
        prefEditor.commit();
    }

    /**
     * p_rate and rate are separate keys, so writing one leaves the other unchanged.
     */
    public static int get_rate() {
        return preferences.getInt("p_rate", 0);
    }

    public static void putRate(int value) {
        prefEditor.putInt("rate", value);
        prefEditor.commit();
    }

    public static int getRate() {
        return preferences.getInt("rate", 0);
    }

    public static void putcancle(int value) {
        prefEditor.putInt("cancle", value);
        prefEditor.commit();
    }

    public static int getcancle() {
        return preferences.getInt("cancle", 0);
    }

    public static void Put_Coin(int value) {
        prefEditor.putInt("Coin", value);
        prefEditor.commit();
    }
    public static int Get_Coin() {
        // A coin balance that was never written reads as 30.
        return preferences.getInt("Coin", 30);
    }

    public static void Put_Leaderboard_value(int value) {
        prefEditor.putInt("Leaderboard_value", value);
        prefEditor.commit();
    }

    public static int Get_Leaderboard_value() {
        return preferences.getInt("Leaderboard_value", 0);
    }
}
