/*
 * Robolectric tests that take a generated photo through the editor's crop tool and back, and drive
 * the share screen. crop opens CroppActivity from the editor, picks a mode and a button, and
 * returns the result intent; started keeps the launched intent so receiveResult can hand that
 * result to the editor. The Editor helpers make a half red, half blue PNG, open the editor on it
 * and pump the main looper until background work lands.
 */
package com.dalveza.activity;

import static org.junit.Assert.*;
import static com.dalveza.activity.Editor.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalveza.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class CropShareTest {
    /** Clicks the button showing text, so its android:onClick method runs. */
    static void press(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Takes the first view whose text matches; with no match, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * The intent of the most recent crop launch; receiveResult needs it to pair the result with
     * the editor's request.
     */
    Intent started;

    /** The editor's crop tool, then a crop mode and a button in CroppActivity; returns its result. */
    Intent crop(NavigationActivity editor, int mode, String button) {
        // Tool 3 launches CroppActivity for result with request code 102, passing on the editor's
        // uri extra.
        click(editor.toolList, 3);
        IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        started = next.intent;
        assertEquals(102, next.requestCode);
        assertEquals(CroppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(editor.getIntent().getStringExtra("uri"), started.getStringExtra("uri"));
        CroppActivity crop = Robolectric.buildActivity(CroppActivity.class, started).setup().get();
        // The mode is a position in CroppActivity's options list: 2 is a square crop and 5 a 16:9
        // crop in these tests.
        click((RecyclerView) crop.findViewById(R.id.rv_options), mode);
        press(crop, button);
        // As on a device, the editor gets the result as it stands when CroppActivity finishes
        // (checked before idling, which would run the crop callback).
        if (!crop.isFinishing()) {
            // Crop may finish only after its background work, so the looper is pumped until it
            // does.
            Editor.until(crop::isFinishing);
        }
        assertEquals(102, shadowOf(crop).getResultCode());
        // A copy of the result, kept as it stands when CroppActivity finishes.
        return new Intent(shadowOf(crop).getResultIntent());
    }

    @Test
    public void squareCropReplacesThePhotoAndReblurs() throws Exception {
        NavigationActivity editor = Editor.open(Editor.photo(300, 200));
        Bitmap blurred = editor.blurredBitmap;
        Intent result = crop(editor, 2, "Crop");
        // A square crop of a 300 x 200 photo comes out 200 x 200; the wait is needed because the
        // crop finishes off the main thread.
        Editor.until(() -> NavigationActivity.currentBitmap.getWidth() == 200);
        Bitmap cropped = NavigationActivity.currentBitmap;
        assertEquals(200, cropped.getHeight());
        assertSame(cropped, shown(NavigationActivity.photoView));
        assertTrue(result.getBooleanExtra("cropped", false));

        // Only after the editor gets the result does it build a new blurred background.
        shadowOf(editor).receiveResult(started, 102, result);
        Editor.until(() -> editor.blurredBitmap != blurred);
        // The expected blur for the 200 x 200 crop is 50 x 50, a quarter of each side.
        assertEquals(50, editor.blurredBitmap.getWidth());
        assertEquals(50, editor.blurredBitmap.getHeight());
        assertSame(editor.blurredBitmap, shown(editor.backgroundImage));
        assertSame(cropped, shown(NavigationActivity.photoView));
    }

    @Test
    public void sixteenByNineCropAndCancel() throws Exception {
        NavigationActivity editor = Editor.open(Editor.photo(300, 200));
        crop(editor, 5, "Crop");
        Editor.until(() -> NavigationActivity.currentBitmap.getHeight() != 200);
        Bitmap wide = NavigationActivity.currentBitmap;
        assertEquals(300, wide.getWidth());
        // 300 x 9 / 16 is 168.75, so a tolerance of 1 accepts 168 or 169.
        assertEquals(300 * 9 / 16f, wide.getHeight(), 1);

        Bitmap blurred = editor.blurredBitmap;
        Intent result = crop(editor, 2, "Cancel");
        assertFalse(result.getBooleanExtra("cropped", true));
        // Running everything first means anything pending afterwards could only be posted by
        // receiveResult.
        idle();
        shadowOf(editor).receiveResult(started, 102, result);
        // Nothing was posted for a re-blur, and the photo stays as it was.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertSame(wide, NavigationActivity.currentBitmap);
        assertSame(wide, shown(NavigationActivity.photoView));
        assertSame(blurred, editor.blurredBitmap);
    }

    @Test
    public void shareScreenShowsSendsAndGoesUp() throws Exception {
        File photo = Editor.photo(40, 30);
        // The share screen gets a content URI from the provider rather than a file path.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.dalveza.provider", photo);
        // Robolectric's legacy ImageDecoder (SDK 35) can't decode from the provider's file descriptor;
        // with no file there, ImageDecoder falls back to openInputStream, served here with the PNG.
        byte[] png = Files.readAllBytes(photo.toPath());
        photo.delete();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveShareActivity.class)
                .putExtra("uri", uri.toString());
        SaveShareActivity share = Robolectric.buildActivity(SaveShareActivity.class, intent).setup().get();
        // Width 40 means the photo was decoded at full size.
        assertEquals(40, ((ImageView) share.findViewById(R.id.img)).getDrawable().getIntrinsicWidth());

        press(share, "Share");
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        RoboMenu menu = new RoboMenu(share);
        share.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_close).isVisible());

        // Up starts SelectActivity and finishes the share screen.
        shadowOf(share).clickMenuItem(android.R.id.home);
        assertEquals(SelectActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }
}
