/*
 * Robolectric tests of the first screens, each starting the app through AppStart. The stored
 * consent flag in MyApplication decides whether launch() ends on StartUpActivity or MainActivity.
 * The permission answer is passed straight to MainActivity.onRequestPermissionsResult with request
 * code 50, not through a system dialog. The grid tests go through AppStart.catalogue(), which
 * grants all three permissions and waits for three rows.
 */
package com.valrivio.makeownmusic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consent, permissions, the pack grid and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Test
    public void consentNeedsTheTickThenOpensCatalogue() throws Exception {
        StartUpActivity start = (StartUpActivity) AppStart.launch();
        View getStarted = start.findViewById(R.id.btnGetStarted);
        getStarted.performClick();
        // Without the tick the button only toasts: the activity stays open and no consent is
        // stored.
        assertEquals("Accept privacy policy first !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
        assertFalse(MyApplication.getbool());

        // getSpans returns the spans overlapping characters 30 to 44, so the policy link must
        // cover part of that range; clicking it starts a view intent for the policy URL.
        TextView privacy = start.findViewById(R.id.privacy_tv);
        ((Spanned) privacy.getText()).getSpans(30, 44, ClickableSpan.class)[0].onClick(privacy);
        assertEquals(ConstantsVar.PRIVACY_URL, shadowOf(start).getNextStartedActivity().getDataString());

        start.findViewById(R.id.checkbox).performClick();
        // The tick shows on the button, whose background turns black.
        assertEquals(start.getResources().getColor(R.color.black), ((ColorDrawable) getStarted.getBackground()).getColor());
        getStarted.performClick();
        // The second tap stores consent, starts MainActivity and finishes this screen, so it
        // leaves the back stack.
        assertTrue(MyApplication.getbool());
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void grantedPermissionsShowThePacksAndSeedOneLevelAPack() throws Exception {
        MainActivity main = AppStart.catalogue();
        String[] names = {"Rock", "House", "Trap"};
        for (int i = 0; i < 3; i++) {
            View row = main.recyclerview.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
            // Each row's icon may be set after the row is bound, so the test waits for it while
            // running the main looper.
            AppStart.waitFor(() -> ((ImageView) row.findViewById(R.id.image)).getDrawable() != null);
            assertEquals(main.getResources().getDrawable(R.drawable.download).getConstantState(),
                    row.findViewById(R.id.downloadimage).getBackground().getConstantState());
        }
        // The level preference holds a JSON object with three entries, among them level0 and
        // level2, matching the three packs shown.
        Map<?, ?> levels = new Gson().fromJson(LoginPreferenceManager.GetStringData(main, "level"), Map.class);
        assertEquals(3, levels.size());
        assertTrue(levels.containsKey("level0") && levels.containsKey("level2"));

        // Putlevel_no and Getlevel_no take no context, yet their value reads back through
        // GetIntData under the key level_no, so both use the same store.
        LoginPreferenceManager.Putlevel_no(2);
        assertEquals(2, LoginPreferenceManager.Getlevel_no());
        assertEquals(2, LoginPreferenceManager.GetIntData(main, "level_no"));
    }

    @Test
    public void deniedPermissionsShowTheDialogThenCancelCloses() throws Exception {
        MyApplication.putbool(true);
        MainActivity main = (MainActivity) AppStart.launch();
        // denied for good: no rationale, so asking again would be refused at once
        main.onRequestPermissionsResult(50, main.perms, new int[]{-1, 0, 0});
        assertEquals("You need to allow access all the permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        for (String perm : main.perms) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        // With a rationale allowed for every permission, the same message is shown again; this
        // time it is checked through its cancel button.
        main.onRequestPermissionsResult(50, main.perms, new int[]{-1, 0, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access all the permissions", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through a handler, so the looper must run before the
        // activity is seen finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkOnlyToasts() throws Exception {
        MyApplication.putbool(true);
        MainActivity main = (MainActivity) AppStart.launch();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the activity sees no connection; even with every permission
        // granted, it then only toasts and never sets an adapter on the grid.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(main.perms);
        main.onRequestPermissionsResult(50, main.perms, new int[3]);
        assertEquals("Turn On Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void backAsksToRateThenNoLeaves() throws Exception {
        MainActivity main = AppStart.catalogue();
        // Back on the catalogue opens the rate dialog each time. Its positive button starts a view
        // intent for the app's store page and keeps the activity open.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.valrivio.makeownmusic", store.getDataString());
        assertFalse(main.isFinishing());

        // The negative button instead starts the home screen intent and finishes the activity.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }
}
