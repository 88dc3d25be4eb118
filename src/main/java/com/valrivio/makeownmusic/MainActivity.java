/*
 * Shows a three-column grid of drum-pad presets once storage and audio permissions are granted.
 * onCreate calls init directly if all three are already held; otherwise the permission result
 * callback calls init once all are accepted. init shows a cached interstitial ad, prepares the
 * "Drum Pad" folder and, when a network is connected, runs ReadAcynstask. That task parses the
 * bundled preset JSON on a worker thread into CategoryArray and the static FileArraylist, then
 * binds CategoryAdapter and seeds per-category level counters on first run. Call performs the same
 * parsing from a downloaded copy, and the back key opens a rating dialog instead of leaving.
 */
package com.valrivio.makeownmusic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chibde.visualizer.LineBarVisualizer;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.rexprog.audiowaveseekbar.AudioWaveSeekBar;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerview;
    private ProgressDialog pd;
    Runnable runnable;
    private Handler handler;
    /**
     * Source URL fetched only by Call; readFile reads the bundled asset instead.
     */
    String Dmplink = "https://downloads.example/dpm.json";
    /**
     * One DataModel per preset, in the order the "presets" array lists them. That index also names
     * the seeded counters "level0", "level1" and so on.
     */
    private ArrayList<DataModel> CategoryArray;
    MediaPlayer mp;
    /**
     * Rebuilt by readFile or Call and keyed by file name across all presets, so a later preset's
     * file with the same name replaces an earlier entry.
     */
    public static HashMap<String, FileModel> FileArraylist;
    TextView next;
    ImageView playorpause;
    CategoryAdapter categoryAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Set in init to the "Drum Pad" folder directly under external storage.
     */
    public static File  Recodingfilepath;
    private MediaRecorder myAudioRecorder;
    boolean isRecording = false;
    HashMap<String, Boolean> hashmap = new HashMap<>();
    private static final String LOG_TAG = "lllllll";
    private LineBarVisualizer lineBarVisualizer;
    private AudioWaveSeekBar waveSeekBar;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] to [2] as read, write
     * and record in exactly this order.
     */
    String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    /**
     * The only request code onRequestPermissionsResult acts on. Requests made with code 1
     * elsewhere fall through its switch.
     */
    private static final int permsRequestCode = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Nothing loads until init runs, either here or from the permission callback after all
        // three permissions are granted.
        if (!checkPermission()) {
            requestPermission();
        } else {
            init();
        }
    }


    /**
     * True only when all three permissions in perms are granted; any single denial means the
     * request is shown again.
     */
    private boolean checkPermission() {
        int perm1 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int perm2 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int perm3 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO");
        return perm1 == PackageManager.PERMISSION_GRANTED && perm2 == PackageManager.PERMISSION_GRANTED && perm3 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permsRequestCode: {
                // An empty result array means the request was interrupted, so nothing is decided
                // and no dialog appears.
                if (grantResults.length <= 0) {
                    break;
                }
                // The indexes line up with perms because that same array was passed to the
                // request.
                boolean readAccepted = (grantResults[0]==PackageManager.PERMISSION_GRANTED);
                boolean writeAccepted  = (grantResults[1]==PackageManager.PERMISSION_GRANTED);
                boolean audioAccepted = (grantResults[2]==PackageManager.PERMISSION_GRANTED);
                if (readAccepted && writeAccepted && audioAccepted){
                    init();
                } else {
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                        // The explanation dialog shows when a rationale applies to all three
                        // permissions, or when one was denied for good (denied with no rationale):
                        // asking again would be refused at once, over and over. Otherwise the
                        // request is repeated at once.
                        boolean deniedForGood = false;
                        for (int i = 0; i < grantResults.length; i++) {
                            deniedForGood |= grantResults[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permissions[i]);
                        }
                        if (deniedForGood || shouldShowRequestPermissionRationale(
                                "android.permission.READ_EXTERNAL_STORAGE") &&
                                shouldShowRequestPermissionRationale(
                                        "android.permission.WRITE_EXTERNAL_STORAGE") &&
                                shouldShowRequestPermissionRationale(
                                        "android.permission.RECORD_AUDIO")) {
                            showMessageOKCancel("You need to allow access all the permissions");
                            return;
                        }
                        // Reached only when every permission still allows a rationale request, so
                        // asking again immediately can still show the system prompt.
                        requestPermissions(perms, permsRequestCode);
                    }
                }
            }
            break;
        }
    }

    /**
     * OK asks for the same three permissions again, which brings the callback back here; Cancel
     * closes the activity.
     */
    private void showMessageOKCancel(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                            requestPermissions(perms, permsRequestCode);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Reads the first line of the remote quote for the pair, parses it as a rate and multiplies it
     * by amount. For example, a line "1.1" with amount 1000 gives 1100.0. It returns null on an
     * empty line or on any exception, including network and parse errors.
     */
    private static Double findExchangeRateAndConvert(String CurrencyOne,String CurrencyTwo,int amount) {
        try {
            // Calculate exchange rate between a currency pair
            URL url = new URL("http://finance.yahoo.com/d/quotes.csv?f=l1&s=" +
                    CurrencyOne + CurrencyTwo + "=X");

            System.out.println("");
            BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));

            String line = br.readLine();
            double rate = 0;
            // A null first line, meaning an empty response, throws here and is caught below, so
            // the method returns null.
            if(line.length() > 0) {
                rate = Double.parseDouble(line);
                // Calculate exchange rate and convert
                Double result = rate * amount;
                br.close();
                return result;
            }
            br.close();
        } catch(Exception ex) {
            System.out.println(ex.getMessage());
        }

        return null;
    }

    private void init() {
        ShowAds();

        // Only prints the result, which reads "null" whenever the fetch fails; the value is not
        // used anywhere.
        System.out.println("Euro/US Dollar: "+ findExchangeRateAndConvert("EUR", "USD",1000));

        // The folder is created if missing. mkdirs inside the log call already creates it, so the
        // second call finds it present.
        Recodingfilepath = new File(Environment.getExternalStorageDirectory()+"/Drum Pad");
        if (!Recodingfilepath.exists()) {
            Log.d("dirrrrrr", "" + Recodingfilepath.mkdirs());
            Recodingfilepath.mkdirs();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Without an active connection the task never starts, so the grid stays empty and only the
        // toast appears.
        if (networkInfo != null && networkInfo.isConnected()) {
            new ReadAcynstask().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Turn On Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The progress dialog opens on the UI thread before parsing and closes in onPostExecute. The
     * fields CategoryArray and FileArraylist carry the parsed data from the worker thread back to
     * the UI thread.
     */
    public class ReadAcynstask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the pd field so onPostExecute, and Call's success handler, can dismiss it.
            pd = new ProgressDialog(MainActivity.this);
            pd.setMessage("Please Wait,Loading a Data....");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread and fills CategoryArray and FileArraylist, which are read
            // only after it returns, in onPostExecute.
            readFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            recyclerview = findViewById(R.id.recyclerview);
            // Three columns: seven presets, for example, fill rows of 3, 3 and 1.
            GridLayoutManager rec = new GridLayoutManager(getApplicationContext(), 3);
            recyclerview.setLayoutManager(rec);
            categoryAdapter = new CategoryAdapter(MainActivity.this, CategoryArray);
            recyclerview.setAdapter(categoryAdapter);
            Log.e("size==>>>", String.valueOf(CategoryArray.size()));

            pd.dismiss();

            // First run only: an absent "level" key seeds a JSON map of per-category counters, all
            // set to 0, one a category: 3 categories give level0 to level2.
            if (LoginPreferenceManager.GetStringData(getApplicationContext(), "level") == null) {
                HashMap<String, Integer> levels = new HashMap<>();
                for (int i = 0; i < CategoryArray.size(); i++) {

                    levels.put("level" + i, 0);
                }
                Gson gson = new Gson();

                String hashMapString = gson.toJson(levels);
                LoginPreferenceManager.SaveStringData(getApplicationContext(), "level", hashMapString);
            }
        }
    }

    /**
     * Each preset supplies name, icon and ShareUrl, plus a "files" object whose values are
     * themselves JSON strings; each of these strings is parsed again for its filename and color.
     * Any missing key raises JSONException and ends the loop.
     */
    private void readFile() {

        // Both collections are replaced rather than cleared, so a second run drops the previous
        // results entirely.
        FileArraylist = new HashMap<>();
        CategoryArray = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(readJSONFromAsset());
            JSONArray jsonarray = jsonObject.getJSONArray("presets");

            for (int i = 0; i < jsonarray.length(); i++) {
                DataModel dataModel = new DataModel();

                jsonObject = jsonarray.getJSONObject(i);

                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String shareurl = jsonObject.getString("ShareUrl");
                JSONObject jsonObject2 = jsonObject.getJSONObject("files");
                Map<String, String> map = new HashMap<String, String>();

                Iterator keys = jsonObject2.keys();

                while (keys.hasNext()) {
                    String currentKey = (String) keys.next();
                    map.put(currentKey, jsonObject2.getString(currentKey));
                    //------------------------------------------------------------------
                    FileModel fm = new FileModel();
                    String value2 = map.get(currentKey);
                    System.out.println("value2===>>>>>>>>" + value2);
                    // The value held in "files" must be a JSON text string, not a nested object;
                    // getString above yields that text for parsing here.
                    JSONObject jsonObject3 = new JSONObject(value2);
                    String filename = jsonObject3.getString("filename");
                    String color = jsonObject3.getString("color");
                    fm.setFilename(filename);
                    fm.setColor(color);
                    FileArraylist.put(filename, fm);
                    System.out.println("filename)===>>>>>>>>>" + filename);
                    //---------------------------------------------------------------------------------------

                }

                System.out.println("map===>>>>>>" + map.size());
                dataModel.setName(name);
                dataModel.setIcon(icon);
                dataModel.setShareUrl(shareurl);
                Log.d("", "readFile: " + icon);
                // For a preset named "Rock", this gives ZipDownloadRock under external storage.
                // The extract folder resolves to the sibling ZipExtrecterRock, because the parent
                // of zipfolderpath is the external storage root.
                String zipfolderpath = Environment.getExternalStorageDirectory().getPath() + "/ZipDownload" + name;
                File extractFolder = new File(new File(zipfolderpath).getParentFile(), "ZipExtrecter" + name);
                if (new File(zipfolderpath).exists()) {
                    if (extractFolder.exists()) {
                        int count = extractFolder.listFiles().length;
                        // A preset counts as downloaded only if the extract folder holds exactly
                        // 24 entries. With 23 or 25 entries, it is marked not downloaded.
                        if (count == 24) {
                            dataModel.setIsdownloaded(true);

                        } else {
                            dataModel.setIsdownloaded(false);
                        }
                    } else {
                        dataModel.setIsdownloaded(false);
                    }
                } else {
                    dataModel.setIsdownloaded(false);
                }
                CategoryArray.add(dataModel);

            }
        } catch (JSONException e) {
            // A malformed preset stops parsing. Presets added before it stay in CategoryArray and
            // still appear in the grid.
            e.printStackTrace();
        }

        System.out.println("CategoryArray.size()===>>>>>>>>>" + CategoryArray.size());
        ArrayList<String> Name = new ArrayList<>();
        ArrayList<String> ShareUrl = new ArrayList<>();

        // Builds only a log line of share URLs, each followed by a comma, so "a" and "b" give
        // "a,b,".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < CategoryArray.size(); i++) {
            stringBuilder.append(CategoryArray.get(i).getShareUrl() + ",");
        }
        System.out.println("Name===>>>>" + Name);

        System.out.println("ShareUrl===>>>>" + ShareUrl);
        System.out.println("stringBuilder===>>>>" + stringBuilder.toString());
    }

    /**
     * Moves the wave seek bar to the player's position and repeats every 1000 ms through handler.
     * The loop ends on the first tick that finds the player stopped.
     */
    public void playCycle() {
        System.out.println("mp.getCurrentPosition()====>>>>>>" + mp.getCurrentPosition());

        waveSeekBar.setProgress(mp.getCurrentPosition());

        if(mp.isPlaying()){
            runnable = new Runnable() {
                @Override
                public void run() {

                    playCycle();
                }
            };
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * On Android 6.0 and later, this returns true and calls init only when WRITE_SETTINGS and
     * RECORD_AUDIO are both granted. Otherwise it requests permissions and returns false. On older
     * versions it returns true without calling init.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
            {
                init();
                return true;
            } else {

                Get_AudioAndStorage_Permission();

                return false;
            }
        } else {

            return true;
        }
    }

    /**
     * addPermission collects the missing permissions, and a false result adds an entry to
     * permissionsNeeded. Both branches below end up issuing the same request.
     */
    private void Get_AudioAndStorage_Permission() {
        List<String> permissionsNeeded = new ArrayList<String>();


        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Read Storage");

        }

        if (!addPermission(permissionsList, android.Manifest.permission.RECORD_AUDIO)) {
            permissionsNeeded.add("Read Storage");

        }

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The loop runs once. The request uses code 1, which
                        // onRequestPermissionsResult's switch does not match, so the results
                        // trigger nothing there.
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                1);
                    }

                }
                return;


            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        1);
            }
            return;
        }
    }

    /**
     * Adds the permission to the list whenever it is missing. It returns false only when it is
     * missing and the system offers no rationale. Below Android 6.0 it adds nothing and returns
     * true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }


    /**
     * Returns the whole "dpm.json" asset decoded as UTF-8, or null if opening or reading it throws
     * IOException.
     */
    public String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("dpm.json");
            // The buffer is sized from available() and filled with a single read call.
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

    /**
     * Parses the downloaded preset list exactly as readFile parses the asset, but builds the grid
     * in the HTTP success callback rather than in an AsyncTask.
     */
    private void Call() {
        FileArraylist = new HashMap<>();
        CategoryArray = new ArrayList<>();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Dmplink, null, new DataAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                System.out.println("onSuccess==>>>");
                // Decodes the response bytes with the platform's default charset, unlike
                // readJSONFromAsset, which specifies UTF-8.
                String value = new String(binaryData);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    JSONArray jsonarray = jsonObject.getJSONArray("presets");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        DataModel dataModel = new DataModel();

                        jsonObject = jsonarray.getJSONObject(i);

                        String name = jsonObject.getString("name");
                        String icon = jsonObject.getString("icon");
                        String shareurl = jsonObject.getString("ShareUrl");

                        JSONObject jsonObject2 = jsonObject.getJSONObject("files");
                        Map<String, String> map = new HashMap<String, String>();

                        Iterator keys = jsonObject2.keys();

                        while (keys.hasNext()) {
                            String currentKey = (String) keys.next();

                            map.put(currentKey, jsonObject2.getString(currentKey));
                            //------------------------------------------------------------------
                            FileModel fm = new FileModel();
                            String value2 = map.get(currentKey);
                            System.out.println("value2===>>>>>>>>" + value2);
                            JSONObject jsonObject3 = new JSONObject(value2);
                            String filename = jsonObject3.getString("filename");
                            String color = jsonObject3.getString("color");
                            fm.setFilename(filename);
                            fm.setColor(color);
                            FileArraylist.put(filename, fm);
                            System.out.println("filename)===>>>>>>>>>" + filename);
                            //---------------------------------------------------------------------------------------

                        }
                        System.out.println("map===>>>>>>" + map.size());
                        dataModel.setName(name);
                        dataModel.setIcon(icon);
                        dataModel.setShareUrl(shareurl);
                        String zipfolderpath = Environment.getExternalStorageDirectory().getPath() + "/ZipDownload" + name;
                        File extractFolder = new File(new File(zipfolderpath).getParentFile(), "ZipExtrecter" + name);
                        if (new File(zipfolderpath).exists()) {
                            if (extractFolder.exists()) {
                                int count = extractFolder.listFiles().length;
                                if (count == 24) {
                                    dataModel.setIsdownloaded(true);

                                } else {
                                    dataModel.setIsdownloaded(false);
                                }
                            } else {
                                dataModel.setIsdownloaded(false);
                            }
                        } else {
                            dataModel.setIsdownloaded(false);
                        }
                        CategoryArray.add(dataModel);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same grid setup as ReadAcynstask.onPostExecute, run after the response has been
                // parsed.
                recyclerview = findViewById(R.id.recyclerview);
                GridLayoutManager rec = new GridLayoutManager(getApplicationContext(), 3);
                recyclerview.setLayoutManager(rec);
                categoryAdapter = new CategoryAdapter(MainActivity.this, CategoryArray);
                recyclerview.setAdapter(categoryAdapter);
                Log.e("size==>>>", String.valueOf(CategoryArray.size()));

                pd.dismiss();

                // Same first-run counter seeding as onPostExecute: an existing "level" entry is
                // never overwritten, even if the preset count has changed since it was saved.
                if (LoginPreferenceManager.GetStringData(getApplicationContext(), "level") == null) {
                    HashMap<String, Integer> levels = new HashMap<>();
                    for (int i = 0; i < CategoryArray.size(); i++) {

                        levels.put("level" + i, 0);
                    }
                    Gson gson = new Gson();

                    String hashMapString = gson.toJson(levels);
                    LoginPreferenceManager.SaveStringData(getApplicationContext(), "level", hashMapString);
                }
            }

            // A failed request is only logged. CategoryArray stays empty and no adapter is set.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.e("", "onFailure: " + error.getMessage());

            }


        });
    }

    /**
     * Shows an interstitial only if one is already cached and loaded. Either way it then calls
     * Preload, so a fresh ad is being prepared for the next call.
     */
    public void ShowAds() {
        final InterstitialAd mInterstitialAd = AdManager.getInstance().getAd();
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        Preload();
    }

    /**
     * Asks AdManager to create an ad using this activity.
     */
    public void Preload() {
        AdManager.getInstance().createAd(this);
    }

    /**
     * super is not called, so back never closes the activity directly; leaving goes through the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        RateMe();
    }

    /**
     * Any exception while building or showing the dialog is swallowed, and the back press then
     * does nothing.
     */
    private void RateMe() {
        try {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rate_dialog_title)
                    .setMessage(R.string.rate_dialog_message)
                    .setPositiveButton(R.string.rate_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Opens the store page for this app's package. If no app can
                                // handle the intent, the exception is ignored and the dialog stays
                                // open.
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                                + getPackageName()));
                                startActivity(intent);
                                dialog.dismiss();
                            } catch (Exception e) {


                            }
                        }
                    })
                    .setNegativeButton(R.string.rate_dialog_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the user to the home screen, then finishes this activity so it
                            // is not left on the back stack.
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);

                            finish();
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
        }
    }
}
