package com.valrivio.makeownmusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The splash leads to the consent screen on first run, to the catalogue once consent is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunReachesConsent() throws Exception {
        assertEquals(StartUpActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void storedConsentReachesCatalogue() throws Exception {
        MyApplication.putbool(true);
        assertEquals(MainActivity.class, AppStart.launch().getClass());
    }
}
