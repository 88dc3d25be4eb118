/*
 * Tests the pad screen, the recordings list and settings, each reached the way a user reaches
 * them. Every test starts from openPads, which downloads the first pack through the catalogue and
 * opens SecoundActivity from the intent the second tap starts, so files1 and files2 hold its two
 * pages of twelve files. Media players and recorders run on Robolectric's shadows: each source
 * reports a 1000 ms duration, and idle() advances the main looper's clock so playback can end.
 * Static fields of SecoundActivity and MyRecordingActivity keep values across screens and are read
 * directly.
 */
package com.valrivio.makeownmusic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import presetserver.PresetServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pad screen, opened from the catalogue with a downloaded pack. */
@RunWith(RobolectricTestRunner.class)
public class PadsTest {
    private PresetServer server;
    private MainActivity main;
    /**
     * The pad screen's controller, kept so tests can pause, stop, restart and destroy it.
     */
    private ActivityController<SecoundActivity> pads;

    /** Media host set-up: every data source is a 1 s sound. */
    @Before
    public void openPads() throws Exception {
        // MediaInfo takes the duration, 1000 ms, and the preparation delay, 0, so prepare
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new PresetServer(new File("src/main/assets/dpm.json"));
        SecoundActivity.files1 = null;
        main = AppStart.catalogue();
        // The first tap downloads and extracts. Once files1 is set, the second tap starts
        // SecoundActivity, which is built here from that intent.
        main.recyclerview.getChildAt(0).performClick();
        AppStart.waitFor(() -> SecoundActivity.files1 != null);
        main.recyclerview.getChildAt(0).performClick();
        pads = Robolectric.buildActivity(SecoundActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Runs the messages the new screen posted during setup, without moving the clock.
        idle(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Host set-up: this player acts as a device's does when called in an invalid state, a released one throws. */
    static void deviceLike(MediaPlayer player) {
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
    }

    private RecyclerView page(int id) {
        return pads.get().findViewById(id);
    }

    /**
     * Null if that position is not laid out; the tests rely on all twelve pads of a page being on
     * screen.
     */
    private DrumPadAdapter_2.DrumPadAdapter_2_Holder pad(int id, int position) {
        return (DrumPadAdapter_2.DrumPadAdapter_2_Holder) page(id).findViewHolderForAdapterPosition(position);
    }

    /**
     * Checks that the last started intent targets the expected class, then creates that activity
     * from it and runs the looper for 5 s, as AppStart.open does.
     */
    private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(AppStart.open(type, intent));
    }

    @Test
    public void pagesShowTheCatalogueColoursAndPlayOnTap() throws Exception {
        // Builds a map from each file name of the first preset in dpm.json to its color, which is
        // the name of the drawable its pad must show.
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File("src/main/assets/dpm.json").toPath()), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("presets").get(0).getAsJsonObject().getAsJsonObject("files");
        Map<String, String> colourOf = new HashMap<>();
        for (String key : catalogue.keySet()) {
            JsonObject file = catalogue.getAsJsonObject(key);
            colourOf.put(file.get("filename").getAsString(), file.get("color").getAsString());
        }
        int[] pages = {R.id.recycler_view1, R.id.recycler_view2};
        File[][] files = {SecoundActivity.files1, SecoundActivity.files2};
        for (int p = 0; p < 2; p++) {
            assertEquals(12, page(pages[p]).getChildCount());
            for (int i = 0; i < 12; i++) {
                DrumPadAdapter_2.DrumPadAdapter_2_Holder pad = pad(pages[p], i);
                // Pad i of page p must show the drawable named by the color of files[p][i], so the
                // pages keep the order of files1 and files2.
                int drawable = main.getResources().getIdentifier(colourOf.get(files[p][i].getName()), "drawable", main.getPackageName());
                assertEquals(main.getResources().getDrawable(drawable).getConstantState(), pad.image.getDrawable().getConstantState());
            }
        }
        // A tap on pad 5 of the second page starts that pad's own player.
        pad(R.id.recycler_view2, 5).rel_item.performClick();
        assertTrue(pad(R.id.recycler_view2, 5).mediaPlayer.isPlaying());

        ViewPager pager = pads.get().findViewById(R.id.pager);
        pads.get().findViewById(R.id.rel_five).performClick();
        assertEquals(1, pager.getCurrentItem());
        pads.get().findViewById(R.id.rel_four).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void padPlaysAgainAfterItsSoundEndedAndARebindReleasesItsPlayer() {
        DrumPadAdapter_2.DrumPadAdapter_2_Holder pad = pad(R.id.recycler_view1, 0);
        deviceLike(pad.mediaPlayer);
        // With 1 s sounds, 1500 ms of clock lets the first playback complete, so the second tap
        // must restart a player that has already finished.
        pad.rel_item.performClick();
        idle(1500);
        pad.rel_item.performClick();
        assertTrue(pad.mediaPlayer.isPlaying());

        MediaPlayer bound = pad.mediaPlayer;
        // host set-up: the pool keeps every holder, so each one is bound again
        page(R.id.recycler_view1).getRecycledViewPool().setMaxRecycledViews(0, 12);
        // Each rebind must release the player the holder had before, which leaves it in END.
        page(R.id.recycler_view1).getAdapter().notifyDataSetChanged();
        idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bound).getState());

        // the other pad adapter, on the same page
        page(R.id.recycler_view1).setAdapter(new DrumPadAdapter_1(pads.get(), SecoundActivity.files1));
        idle(0);
        DrumPadAdapter_1.DrumPadAdapter_1_Holder other = (DrumPadAdapter_1.DrumPadAdapter_1_Holder) page(R.id.recycler_view1).findViewHolderForAdapterPosition(0);
        deviceLike(other.mediaPlayer);
        // The same play, complete and replay check, for the other adapter's holder.
        other.rel_item.performClick();
        idle(1500);
        other.rel_item.performClick();
        assertTrue(other.mediaPlayer.isPlaying());
    }

    @Test
    public void loopTogglesAndStillStartsAfterAVisitToRecordings() {
        SecoundActivity activity = pads.get();
        View loop = activity.findViewById(R.id.rel_three);
        // rel_three toggles the looping track tempmp. When on, it plays looping and i_3 shows the
        // tinted background; when off, it stops and the plain background returns.
        loop.performClick();
        assertTrue(activity.tempmp.isPlaying() && activity.tempmp.isLooping());
        assertEquals(activity.getResources().getDrawable(R.drawable.temptint).getConstantState(), activity.i_3.getBackground().getConstantState());
        loop.performClick();
        assertFalse(activity.tempmp.isPlaying());
        assertEquals(activity.getResources().getDrawable(R.drawable.temp).getConstantState(), activity.i_3.getBackground().getConstantState());

        // The screen is paused and stopped while the recordings screen is open. On return, a tap
        // on loop must still start tempmp.
        deviceLike(activity.tempmp);
        activity.findViewById(R.id.rel_1_1).performClick();
        pads.pause().stop();
        follow(activity, MyRecordingActivity.class).findViewById(R.id.back).performClick();
        pads.restart().resume();
        loop.performClick();
        assertTrue(activity.tempmp.isPlaying());
    }

    @Test
    public void closeSetsIsfinish() {
        // rel_one sets the static isfinish flag and finishes the screen; the flag keeps its value
        // after the activity is gone.
        pads.get().findViewById(R.id.rel_one).performClick();
        assertTrue(SecoundActivity.isfinish);
        assertTrue(pads.get().isFinishing());
    }

    @Test
    public void recordStartsAndStopsATakeInTheRecordingsFolder() {
        SecoundActivity activity = pads.get();
        activity.findViewById(R.id.rel_two).performClick();
        // The recorder is read by reflection from the private field myAudioRecorder.
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "myAudioRecorder");
        ShadowMediaRecorder take = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, take.getState());
        // Takes are written to MainActivity.Recodingfilepath as Drumpad_ followed by digits and
        // .3gp, and the microphone must not be left muted.
        File output = new File(take.getOutputPath());
        assertEquals(MainActivity.Recodingfilepath, output.getParentFile());
        assertTrue(output.getName().matches("Drumpad_\\d+\\.3gp"));
        assertEquals("Recording Started", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.media.AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE)).isMicrophoneMute());

        // The second tap releases the recorder and shows two toasts: the stop notice, then the
        // saved path.
        activity.findViewById(R.id.rel_two).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, take.getState());
        assertTrue(ShadowToast.showedToast("Recording Stopped"));
        assertEquals("File Save SuccessFully to" + output, ShadowToast.getTextOfLatestToast());

        // A third tap starts a new take; closing the screen during it and destroying the activity
        // must release that recorder too.
        activity.findViewById(R.id.rel_two).performClick();
        MediaRecorder next = ReflectionHelpers.getField(activity, "myAudioRecorder");
        activity.findViewById(R.id.rel_one).performClick();
        pads.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(next).getState());
    }

    private static MyRecodingAdapter.MyRecodingHolder row(MyRecordingActivity recordings, int position) {
        return (MyRecodingAdapter.MyRecodingHolder) recordings.recyclerview.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void recordingsListPlayPauseSeekAndEachRowItsOwnFile() throws Exception {
        Files.write(new File(MainActivity.Recodingfilepath, "Drumpad_1.3gp").toPath(), new byte[16]);
        Files.write(new File(MainActivity.Recodingfilepath, "Drumpad_2.3gp").toPath(), new byte[16]);
        pads.get().findViewById(R.id.rel_1_1).performClick();
        MyRecordingActivity recordings = follow(pads.get(), MyRecordingActivity.class);
        // The names are compared as a set, so the test does not depend on the order in which the
        // folder is listed.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) recordings.recyclerview.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Drumpad_1.3gp", "Drumpad_2.3gp")), names);

        MyRecodingAdapter.MyRecodingHolder row = row(recordings, 1);
        row.image.performClick();
        // Each row has its own player: row 0 is started after row 1, and row 1's player is then
        // sought and paused.
        assertTrue(row.mp.isPlaying());
        row(recordings, 0).image.performClick();
        assertTrue(row(recordings, 0).mp.isPlaying());
        long now = SystemClock.uptimeMillis();
        // A touch at half the seek bar's width seeks to half of the 1000 ms duration, which is 500
        // ms, checked within 1 ms.
        row.waveSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.waveSeekBar.getWidth() / 2f, 1, 0));
        idle(0);
        assertEquals(500, row.mp.getCurrentPosition(), 1);
        row.image.performClick();
        assertFalse(row.mp.isPlaying());
        recordings.findViewById(R.id.back).performClick();
        assertTrue(recordings.isFinishing());

        Files.write(new File(MainActivity.Recodingfilepath, "Drumpad_3.3gp").toPath(), new byte[16]);
        // a take that did not start leaves an empty file that no player can open
        File empty = new File(MainActivity.Recodingfilepath, "Drumpad_4.3gp");
        Files.write(empty.toPath(), new byte[0]);
        // Makes opening the empty file throw IOException, so that row ends with no player and only
        // three of the four rows hold one.
        ShadowMediaPlayer.addException(DataSource.toDataSource(main, Uri.fromFile(empty)), new IOException("empty"));
        pads.get().findViewById(R.id.rel_1_1).performClick();
        ActivityController<MyRecordingActivity> again = Robolectric.buildActivity(MyRecordingActivity.class, shadowOf(pads.get()).getNextStartedActivity()).setup();
        recordings = again.get();
        // Copies the static player list before the rebind, because notifyDataSetChanged must
        // release each player in it.
        List<MediaPlayer> bound = new ArrayList<>(MyRecordingActivity.mediaPlayerslist);
        recordings.myRecodingAdapter.notifyDataSetChanged();
        idle(0);
        assertReleased(bound);
        List<MediaPlayer> playing = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            MyRecodingAdapter.MyRecodingHolder take = row(recordings, i);
            take.image.performClick();
            // A row whose file could not be opened has mp null and is skipped; every other row
            // must play.
            if (take.mp != null) {
                assertTrue(take.mp.isPlaying());
                playing.add(take.mp);
            }
        }
        recordings.findViewById(R.id.back).performClick();
        // Destroying the screen after back must release every player that was started.
        again.pause().stop().destroy();
        assertReleased(playing);
    }

    private static void assertReleased(List<MediaPlayer> players) {
        // Three, because of the four takes the empty one never gets a player.
        assertEquals(3, players.size());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void settingsOpensPrivacyPolicyAndCloses() {
        // rel_1_2 opens settings. Its privacy policy view starts a view intent for the policy URL,
        // and its back view finishes it.
        pads.get().findViewById(R.id.rel_1_2).performClick();
        SettingActivity settings = follow(pads.get(), SettingActivity.class);
        settings.findViewById(R.id.privacy_policy).performClick();
        assertEquals(ConstantsVar.PRIVACY_URL, shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
