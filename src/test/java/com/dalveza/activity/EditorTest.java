/*
 * Robolectric tests of the photo editor screen (NavigationActivity). Each test opens it on a fresh
 * 300 x 200 photo file, then drives it with clicks and touches on its option, tool and item lists.
 * It checks the bitmaps shown, the highlights and the files and screens it produces. The option
 * list picks which tools the tool list shows, and a tool picks what recyclerView offers, so most
 * tests click an option, then a tool, then an item. click, idle and shown come in through the
 * static import of Editor.
 */
package com.dalveza.activity;

import static org.junit.Assert.*;
import static com.dalveza.activity.Editor.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dalveza.R;
import com.dalveza.custom.StickerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The picture file made before each test; opensPathOrContentUri reopens it through a content
     * Uri.
     */
    File photo;
    NavigationActivity a;
    /**
     * Positions used here: 0 brings back the four-tool set ending in Crop, 1 resets, 2 gives Blur,
     * Background and Frames.
     */
    RecyclerView options;

    @Before
    public void open() throws Exception {
        photo = Editor.photo(300, 200);
        a = Editor.open(photo);
        options = a.findViewById(R.id.optionsList);
    }

    static View item(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so i must be a
        // bound row.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    // The item's root is its backLayout
    static int bg(RecyclerView list, int i) {
        // Reads the resource the row background was inflated from, so highlight checks compare
        // R.drawable ids such as rect_pink.
        return shadowOf(item(list, i).getBackground()).getCreatedFromResId();
    }

    static String name(RecyclerView list, int i) {
        // Casts to TextViewHolder, so only the option and tool lists, whose rows use that holder,
        // can be read this way.
        return ((NavigationActivity.TextViewHolder) list.findViewHolderForAdapterPosition(i)).nameText.getText().toString();
    }

    // A tap at x sets the progress, then releases the thumb
    static void tap(SeekBar bar, float x) {
        // y is fixed at 5 to land inside the bar; idle() afterwards runs what the release posted
        // before the caller checks.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    @Test
    public void opensPathOrContentUri() {
        // On open one bitmap is the current image, the sticker source and the main photo; the
        // blurred background is a quarter of the width, 300 / 4 = 75.
        Bitmap bitmap = NavigationActivity.currentBitmap;
        assertEquals(300, bitmap.getWidth());
        assertSame(bitmap, a.stickerBitmap);
        assertSame(bitmap, shown(NavigationActivity.photoView));
        assertSame(a.blurredBitmap, shown(a.backgroundImage));
        assertEquals(75, a.blurredBitmap.getWidth());

        // The camera result: a FileProvider Uri, realPath false
        Intent camera = new Intent(a, NavigationActivity.class).putExtra("realPath", false)
                .putExtra("uri", FileProvider.getUriForFile(a, "com.dalveza.provider", photo));
        // An editor built from a content Uri with realPath false decodes the file anew, so
        // currentBitmap is a new 300 x 200 bitmap.
        Robolectric.buildActivity(NavigationActivity.class, camera).setup();
        assertNotSame(bitmap, NavigationActivity.currentBitmap);
        assertEquals(300, NavigationActivity.currentBitmap.getWidth());
        assertEquals(200, NavigationActivity.currentBitmap.getHeight());
    }

    @Test
    public void optionsSwitchToolsAndHighlight() {
        int pink = R.drawable.rect_pink, grey = R.drawable.rect_dull_grey;
        // Option 2 swaps in three tools and paints option 2 pink, the rest grey.
        click(options, 2);
        assertEquals(3, a.toolList.getAdapter().getItemCount());
        String[] names = {"Blur", "Background", "Frames"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], name(a.toolList, i));
            assertEquals(i == 2 ? pink : grey, bg(options, i));
        }
        // Choosing a tool highlights only that tool in the same way.
        click(a.toolList, 1);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? pink : grey, bg(a.toolList, i));
        }
        click(options, 0);
        assertEquals(4, a.toolList.getAdapter().getItemCount());
        assertEquals("Crop", name(a.toolList, 3));
    }

    @Test
    public void blurSeekBar() {
        click(options, 2);
        click(a.toolList, 0);
        SeekBar bar = a.blurSeekBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 0 means no blur: the background shows the sticker bitmap itself.
        tap(bar, 0);
        assertEquals(0, bar.getProgress());
        assertSame(a.stickerBitmap, shown(a.backgroundImage));
        Bitmap before = a.blurredBitmap;
        // The far end gives the maximum of 25; the new blurred bitmap arrives later, so the test
        // waits for blurredBitmap to change before checking it is shown.
        tap(bar, bar.getWidth());
        assertEquals(25, bar.getProgress());
        Editor.until(() -> a.blurredBitmap != before);
        assertSame(a.blurredBitmap, shown(a.backgroundImage));
    }

    @Test
    public void backgrounds() throws Exception {
        click(options, 2);
        click(a.toolList, 1);
        // Item 3 shows an alternate bitmap whose pixel at (64, 64) matches asset 18/3.png; item 0
        // turns the alternate off and goes back to the blurred image.
        assertEquals(37, a.recyclerView.getAdapter().getItemCount());
        click(a.recyclerView, 3);
        assertSame(a.alternateBitmap, shown(a.backgroundImage));
        BufferedImage asset = ImageIO.read(new File("src/main/assets/18/3.png"));
        assertEquals(asset.getRGB(64, 64), a.alternateBitmap.getPixel(64, 64));
        click(a.recyclerView, 0);
        assertFalse(a.useAlternate);
        assertSame(a.blurredBitmap, shown(a.backgroundImage));
        click(a.toolList, 2);
        // The Frames tool reuses the same item list with 19 entries.
        assertEquals(19, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void resetRemovesStickersAndTags() {
        // Tool 0 starts the sticker picker; a result of code 104, parent 2 and child 5 adds a
        // StickerView at mainFrame child 2, and tool 2 adds one tag.
        click(a.toolList, 0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectSticker.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, 104, new Intent().putExtra("parent", 2).putExtra("child", 5));
        click(a.toolList, 2);
        assertTrue(a.mainFrame.getChildAt(2) instanceof StickerView);
        assertEquals(1, a.tagFrame.getChildCount());
        // An alternate background is chosen too, so the reset is seen to undo it.
        click(options, 2);
        click(a.toolList, 1);
        click(a.recyclerView, 3);
        Bitmap before = a.blurredBitmap;

        // Option 1 resets: mainFrame back to three children, no tags, no alternate, and a fresh
        // blurred background shown.
        click(options, 1);
        assertEquals(3, a.mainFrame.getChildCount());
        assertEquals(0, a.tagFrame.getChildCount());
        assertFalse(a.useAlternate);
        Editor.until(() -> a.blurredBitmap != before);
        assertSame(a.blurredBitmap, shown(a.backgroundImage));
    }

    @Test
    public void saveWritesJpegAndOpensSaveShare() throws Exception {
        // The close item saves; the Uri's last segment names the written file in external storage.
        shadowOf(a).clickMenuItem(R.id.action_close);
        assertEquals("com.dalveza.provider", a.outputUri.getAuthority());
        File out = new File(Environment.getExternalStorageDirectory(), a.outputUri.getLastPathSegment());
        byte[] bytes = Files.readAllBytes(out.toPath());
        // A JPEG starts with bytes FF D8; (b0 << 8) | b1 gives 0xFFD8, and masking with 0xFF stops
        // the negative Java bytes from sign-extending.
        assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
        BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(bytes));
        // The saved image has mainFrame's size, so the whole frame is rendered.
        assertEquals(a.mainFrame.getWidth(), jpeg.getWidth());
        assertEquals(a.mainFrame.getHeight(), jpeg.getHeight());

        // Once posted work runs, the save-and-share screen starts with the Uri as a string extra,
        // and the editor finishes.
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(a.outputUri.toString(), next.getStringExtra("uri"));
        assertTrue(a.isFinishing());
    }
}
