/*
 * Tests the pack download path against a local PresetServer that serves the presets listed in
 * dpm.json and counts its requests. A tap on a row fetches the zip to ZipDownload plus the pack
 * name in external storage, extracts it to ZipExtrecter plus the name, and fills
 * SecoundActivity.files1 and files2. A tap on a downloaded row starts SecoundActivity.
 */
package com.valrivio.makeownmusic;

import android.os.Environment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import presetserver.PresetServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pack is downloaded from the preset server, extracted and opened. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private PresetServer server;

    @Before
    public void startServer() throws Exception {
        server = new PresetServer(new File("src/main/assets/dpm.json"));
        // files1 is static and keeps its value from earlier tests, so it is cleared to make
        // waitFor see only this test's extraction.
        SecoundActivity.files1 = null;
    }

    @After
    public void stopServer() {
        // Stopped after every test, since each test's startServer creates a new server.
        server.stop();
    }

    static File storage(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    @Test
    public void tapDownloadsAndExtractsThenSecondTapOpensPads() throws Exception {
        MainActivity main = AppStart.catalogue();
        View row = main.recyclerview.getChildAt(0);
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.donut_progress).getVisibility());
        AppStart.waitFor(() -> SecoundActivity.files1 != null);
        ShadowLooper.idleMainLooper();
        assertTrue(storage("ZipDownloadRock").isFile());
        // The 24 extracted files are split 12 to each of the two pad pages.
        assertEquals(24, storage("ZipExtrecterRock").listFiles().length);
        assertEquals(12, SecoundActivity.files1.length);
        assertEquals(12, SecoundActivity.files2.length);
        // The row is fetched again because the list is rebound after the download, when it shows
        // the check mark.
        row = main.recyclerview.getChildAt(0);
        assertEquals(main.getResources().getDrawable(R.drawable.check).getConstantState(),
                row.findViewById(R.id.downloadimage).getBackground().getConstantState());

        row.performClick();
        assertEquals(SecoundActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zipOnDiskIsExtractedWithoutRequest() throws Exception {
        // A zip already on disk is extracted as it is, so the server's request count stays at
        // zero.
        Files.write(storage("ZipDownloadHouse").toPath(), server.zip("/presets/House.zip"));
        MainActivity main = AppStart.catalogue();
        main.recyclerview.getChildAt(1).performClick();
        assertEquals(24, storage("ZipExtrecterHouse").listFiles().length);
        assertEquals(12, SecoundActivity.files1.length);
        assertEquals(0, server.requests.get());
    }

    @Test
    public void failedDownloadSavesNothingAndRowCanBeTappedAgain() throws Exception {
        MainActivity main = AppStart.catalogue();
        main.categoryAdapter.categoryList.get(0).setShareUrl("http://localhost:8765/presets/None.zip");
        View row = main.recyclerview.getChildAt(0);
        row.performClick();
        // The failure shows only as a log entry starting with onFailure, so the test waits on the
        // log before checking that neither the file nor the folder was left.
        AppStart.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("onFailure")));
        ShadowLooper.idleMainLooper();
        assertFalse(storage("ZipDownloadRock").exists());
        assertFalse(storage("ZipExtrecterRock").exists());
        row = main.recyclerview.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.donut_progress).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadimage).getVisibility());

        row.performClick();
        // The failed request counts too, so a count of 2 shows that the second tap sent a new
        // download.
        AppStart.waitFor(() -> server.requests.get() == 2);
    }
}
