/*
 * Sets up app-wide services when the process starts: crash reporting, a static handle to the
 * application, and a separate "myGamePreferences" store holding a single boolean flag. It also
 * prepares the static preference store that LoginPreferenceManager uses.
 */
package com.valrivio.makeownmusic;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends MultiDexApplication {

    public static MyApplication instances;
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instances = this;
        MultiDex.install(this);
        preferences = getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        // The new instance is discarded; only the static preference store it sets matters here.
        new LoginPreferenceManager(this);

    }

    /**
     * Stores the single flag under key "t", committing synchronously. getbool reads it back as
     * false until it is first saved.
     */
    public static void putbool( boolean t){
            prefEditor.putBoolean("t",t);
            prefEditor.commit();
        }

        public static boolean getbool(){
            return preferences.getBoolean("t",false);
       }

}
