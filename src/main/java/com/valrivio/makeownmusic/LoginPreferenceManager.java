/*
 * Each typed getter supplies its own default when a key is absent: null for strings, false for
 * booleans except GetbooleanAppNotify (true), 0 from GetIntData, and 1 from GetIntegerData and
 * both level getters. Writes use commit, so each one is written to disk before the method returns.
 */
package com.valrivio.makeownmusic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the private "mypref" preferences file. Each helper reopens the file from the
 * given context, so any context of the app reaches the same store. The level helpers, which take
 * no context, use the store opened by the constructor, which MyApplication calls.
 */
public class LoginPreferenceManager {

    public Context context;
    /**
     * Static and shared by every instance, so each constructor call replaces the store and editor
     * the level helpers use. Until one runs, both fields are null.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;


    /**
     * The instance matters only for this side effect. Putlevel_no, Getlevel_no, Putcurrent_Level
     * and Getcurrent_Level need it to have run once.
     */
    public LoginPreferenceManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
    }

    public static void SaveStringData(Context context, String KEY, String VALUE) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY, VALUE);
        // commit writes synchronously on the calling thread. Its boolean result is dropped, so a
        // failed write goes unreported.
        editor.commit();
    }

    public static String GetStringData(Context context, String KEY) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // A null result means the key was never saved. MainActivity relies on this to detect the
        // first run for the "level" key.
        return sp.getString(KEY, null);
    }

    public static void SavebooleanData(Context context, String KEY, boolean VALUE) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY, VALUE);
        editor.commit();
    }

    public static boolean GetbooleanData(Context context, String KEY) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sp.getBoolean(KEY, false);
    }

    public static boolean GetbooleanAppNotify(Context context, String KEY) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Unlike GetbooleanData, an unsaved key reads as true here, so a flag read through this
        // method starts out on.
        return sp.getBoolean(KEY, true);
    }

    public static void SaveIntgData(Context context, String KEY, int VALUE) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY, VALUE);
        editor.commit();
    }

    public static int GetIntData(Context context, String KEY) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // An absent key gives 0 here but 1 through GetIntegerData. The same key can therefore read
        // differently depending on which getter is used.
        return sp.getInt(KEY, 0);
    }

    /**
     * Writes through the editor kept from the constructor rather than reopening the file from a
     * context.
     */
    public static void Putlevel_no(int no){
        prefEditor.putInt("level_no",no);
        prefEditor.commit();
    }

    public static int Getlevel_no(){
        // Starts at 1 before anything has been saved, and so does Getcurrent_Level.
        return preferences.getInt("level_no",1);
    }

    public static void Putcurrent_Level(int current_level){
        prefEditor.putInt("current_level",current_level);
        prefEditor.commit();
    }

    public static int Getcurrent_Level(){
        return preferences.getInt("current_level",1);
    }

    public static void SaveIntegerData(Context context, String KEY, int VALUE) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY, VALUE);
        editor.commit();
    }

    public static int GetIntegerData(Context context, String KEY) {
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sp.getInt(KEY, 1);
    }

}
