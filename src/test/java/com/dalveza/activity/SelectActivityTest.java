/*
 * Robolectric tests of the start screen (SelectActivity) and the splash before it. The camera and
 * gallery buttons, through their permission paths, must end in the editor with a content Uri
 * (realPath false) or a file path (realPath true). The rate dialog must follow the star count, and
 * the banner must hide with no network. open() prepares state before building the screen, and the
 * helpers pop the next started intent from the shadow, so each check consumes one start in order.
 */
package com.dalveza.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.provider.MediaStore.*;
import static android.Manifest.permission.*;
import static android.view.View.*;

import android.app.Activity;
import android.content.*;
import android.net.*;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;
import com.dalveza.R;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    /**
     * GRANTED 0 and DENIED -1 are the permission grant results; YES is the dialog's positive
     * button.
     */
    static final int OK = Activity.RESULT_OK, GRANTED = 0, DENIED = -1, YES = DialogInterface.BUTTON_POSITIVE;

    static SelectActivity open(boolean granted) {
        Editor.forgetProviderRoots();
        // Without a grant the storage permissions stay denied, which permissionBranches relies on.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(SelectActivity.class);
    }

    static Intent forResult(Activity a, int code, String action) {
        // Checks the request code and action: 1 is the camera capture, 2 the gallery pick; 4 and 5
        // are used for permission requests.
        var r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        assertEquals(action, r.intent.getAction());
        return r.intent;
    }

    static Intent started(Activity a, String action, String data) {
        // A null action and data match the editor's explicit intent.
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(action, i.getAction());
        assertEquals(data, i.getDataString());
        return i;
    }

    static void assertEditor(Activity a, Object uri, boolean realPath) {
        // The uri extra is a Uri or a path String, so it is taken as Object and compared with
        // equals.
        var i = started(a, null, null);
        assertEquals(NavigationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(uri, i.getExtras().get("uri"));
        assertEquals(realPath, i.getExtras().get("realPath"));
    }

    static void click(Activity a, int id) { click(a.findViewById(id)); }

    /**
     * Running the main looper lets posted work, such as starting screens or showing toasts, happen
     * before the asserts.
     */
    static void click(View v) { v.performClick(); ShadowLooper.idleMainLooper(); }

    @Test
    public void cameraOpensEditorWithProviderUri() {
        var a = open(true);
        click(a, R.id.imgCamera);
        var capture = forResult(a, 1, ACTION_IMAGE_CAPTURE);
        Uri out = capture.getParcelableExtra(EXTRA_OUTPUT);
        // The capture writes to a content Uri of the app's provider, and that same Uri reaches the
        // editor with realPath false.
        assertTrue(out.toString().startsWith("content://com.dalveza.provider/"));
        shadowOf(a).receiveResult(capture, OK, null);
        assertEditor(a, out, false);

        // The screen may be recreated from its saved state while the camera app is open.
        var c = Robolectric.buildActivity(SelectActivity.class).setup();
        click(c.get(), R.id.imgCamera);
        out = forResult(c.get(), 1, ACTION_IMAGE_CAPTURE).getParcelableExtra(EXTRA_OUTPUT);
        // Recreated between the capture start and its result, the new instance must still send the
        // earlier output Uri.
        a = c.recreate().get();
        shadowOf(a).callOnActivityResult(1, OK, null);
        assertEditor(a, out, false);
    }

    @Test
    public void galleryOpensEditorWithPathOrUri() {
        var a = open(true);
        click(a, R.id.imgGallery);
        var pick = forResult(a, 2, Intent.ACTION_PICK);
        // A Uri with no cursor behind it is passed on as is with realPath false; one whose cursor
        // has a DATA column passes that path with realPath true.
        Uri noData = Uri.parse("content://nothing/1");
        shadowOf(a).receiveResult(pick, OK, new Intent().setData(noData));
        assertEditor(a, noData, false);
        var c = new RoboCursor();
        c.setColumnNames(List.of(Images.Media.DATA));
        c.setResults(new Object[][]{{"/sdcard/p.jpg"}});
        Uri media = Uri.parse("content://media.test/1");
        shadowOf(a.getContentResolver()).setCursor(media, c);
        shadowOf(a).receiveResult(pick, OK, new Intent().setData(media));
        assertEditor(a, "/sdcard/p.jpg", true);
    }

    @Test
    public void permissionBranches() {
        var a = open(false);
        // Without permission the first camera click asks with code 5; the second shows the
        // disabled toast, and clearing the "permissions" preferences lets the gallery ask again
        // with code 4.
        click(a, R.id.imgCamera);
        assertEquals(5, shadowOf(a).getLastRequestedPermission().requestCode);
        click(a, R.id.imgCamera);
        assertEquals("Storage permission disabled.", ShadowToast.getTextOfLatestToast());
        a.getSharedPreferences("permissions", 0).edit().clear().commit();
        click(a, R.id.imgGallery);
        assertEquals(4, shadowOf(a).getLastRequestedPermission().requestCode);

        // Both granted: code 5 goes on to the capture (1) and code 4 to the pick (2); any denial
        // gives the camera or storage toast instead.
        a.onRequestPermissionsResult(5, null, new int[]{GRANTED, GRANTED});
        forResult(a, 1, ACTION_IMAGE_CAPTURE);
        a.onRequestPermissionsResult(4, null, new int[]{GRANTED, GRANTED});
        forResult(a, 2, Intent.ACTION_PICK);
        a.onRequestPermissionsResult(5, null, new int[]{GRANTED, DENIED});
        assertEquals("Camera Permission is required", ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(4, null, new int[]{DENIED, GRANTED});
        assertEquals("Storage Permission is required", ShadowToast.getTextOfLatestToast());
        // top is still a permission request: no capture/pick
        assertTrue(shadowOf(a).getNextStartedActivityForResult().requestCode > 2);
        // Once a rationale should be shown, the gallery button opens the app's settings page
        // instead of asking.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        click(a, R.id.imgGallery);
        started(a, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.dalveza");
    }

    static AlertDialog rate(SelectActivity a, int stars, int button) {
        // Opens the rate dialog from the more button, sets the stars, checks the title and that
        // the text names the app, then presses the button.
        click(a, R.id.imgMore);
        var d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(stars);
        assertEquals("Rate us", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.text_content)).getText().toString()
                .contains(a.getString(R.string.app_name)));
        click(d.getButton(button));
        return d;
    }

    /**
     * The log lines with tag SelectActivity as one string, so contains can find a message.
     */
    static String logs() { return ShadowLog.getLogsForTag("SelectActivity").toString(); }

    @Test
    public void rateOkFollowsTheStars() {
        var a = open(true);
        // Ok with no stars only toasts; five stars log "Review 5" and open the market page, two
        // open a support e-mail; Cancel dismisses and starts nothing.
        rate(a, 0, YES);
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        assertFalse(logs().contains("Review")); // onReview logs the stars
        rate(a, 5, YES);
        assertTrue(logs().contains("Review 5"));
        started(a, Intent.ACTION_VIEW, "market://details?id=com.dalveza");
        rate(a, 2, YES);
        started(a, Intent.ACTION_SENDTO, "mailto:support@app.example");
        assertFalse(rate(a, 5, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(a).getNextStartedActivity()); // nor Ok without stars
    }

    @Test
    public void bannerGoneOfflineVisibleOnline() {
        assertEquals(VISIBLE, open(false).findViewById(R.id.ad_view).getVisibility());
        // With no active network, a newly created screen hides the banner.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        assertEquals(GONE, open(false).findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void splashOpensSelectAfterTwoSeconds() {
        var s = Robolectric.setupActivity(SplashActivity.class);
        // The splash starts the select screen and finishes once the looper has run 2000 ms.
        ShadowLooper.idleMainLooper(2000);
        assertEquals(SelectActivity.class.getName(), started(s, null, null).getComponent().getClassName());
        assertTrue(s.isFinishing());
    }
}
