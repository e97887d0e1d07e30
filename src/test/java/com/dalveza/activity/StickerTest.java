/*
 * Robolectric tests of the editor's stickers, text, tags and colour picker, plus a check that the
 * bundled assets agree with counts in code. pick() goes through the real sticker chooser: it
 * starts it from tool 0, builds SelectSticker from that intent, taps a category and a cell, and
 * feeds the result back to the editor. Touch helpers send single MotionEvents with action 0
 * (down), 1 (up) or 2 (move). idle advances the main looper so posted dialog and button work runs.
 */
package com.dalveza.activity;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static com.dalveza.activity.Editor.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.dalveza.R;
import com.dalveza.colorpicker.*;
import com.dalveza.custom.StickerView;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    static void idle(int ms) {
        // Runs the work due within ms; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only action and position matter to the
        // views tested.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    static Intent pick(NavigationActivity a, int category, int cell) {
        click(a.toolList, 0);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        // The chooser is built from the editor's own started intent, and its result code and
        // intent are passed back unchanged.
        var s = Robolectric.buildActivity(SelectSticker.class, i).setup().get();
        click(s.findViewById(R.id.rv_navigation_list), category);
        s.stickerGrid.getChildAt(cell).performClick();
        Intent r = shadowOf(s).getResultIntent();
        shadowOf(a).receiveResult(i, shadowOf(s).getResultCode(), r);
        return r;
    }

    @Test
    public void addsStickersFromTwoCategoriesAndDragsThem() throws Exception {
        var a = Editor.open(Editor.photo(300, 200));
        // Category position 2 reports parent 3, one above its position.
        assertEquals(3, pick(a, 2, 5).getIntExtra("parent", 0));
        pick(a, 6, 0);
        // Stickers sit from mainFrame index 2 in the order added, with the tag frame after them at
        // 4.
        var first = (StickerView) a.mainFrame.getChildAt(2);
        var second = (StickerView) a.mainFrame.getChildAt(3);
        assertSame(a.tagFrame, a.mainFrame.getChildAt(4));
        assertNotNull(first.getDrawable());
        // Only the newest sticker keeps the edit border and is the current edit view; the earlier
        // one loses its background.
        assertNull(first.getBackground());
        assertEquals(R.drawable.edtborder, res(second.getBackground()));
        assertSame(second, NavigationActivity.currentEditView);
        float x = second.getX(), y = second.getY();
        // Down at (10, 10) then a move to (30, 50) shifts the sticker by (20, 40).
        touch(second, 0, 10, 10);
        touch(second, 2, 30, 50);
        assertEquals(x + 20, second.getX(), 0);
        assertEquals(y + 40, second.getY(), 0);
    }

    @Test
    public void turnsTextIntoAStickerAndRefusesBlankText() throws Exception {
        var a = Editor.open(Editor.photo(300, 200));
        click(a.toolList, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        // The colour button opens a ColorPickerDialog; its private colorWheel is set to red, and
        // Ok stores red in app.textColor and on the button.
        a.colorButton.performClick();
        var picker = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((ColorWheelView) ReflectionHelpers.getField(picker, "colorWheel")).setColor(Color.RED);
        picker.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Color.RED, a.app.textColor);
        assertEquals(Color.RED, ((ColorDrawable) a.colorButton.getBackground()).getColor());
        ((Spinner) d.findViewById(R.id.fontSpinner)).setSelection(2);
        idle(0);
        assertEquals(2, a.app.fontIndex);
        a.textEditText.setText("Hi");
        int children = a.mainFrame.getChildCount();
        // Done pads the text to " Hi ", colours it red, adds the hidden text view and a sticker
        // with a drawable, and closes within 1000 ms.
        d.findViewById(R.id.doneButton).performClick();
        idle(1000);
        assertEquals(" Hi ", a.stickerText.getText().toString());
        assertEquals(Color.RED, a.stickerText.getCurrentTextColor());
        // the hidden text view and its sticker
        assertEquals(children + 2, a.mainFrame.getChildCount());
        assertNotNull(NavigationActivity.currentEditView.getDrawable());
        assertFalse(d.isShowing());

        click(a.toolList, 1);
        d = ShadowDialog.getLatestDialog();
        // Blank text, here two spaces, keeps the dialog open, adds no view and shows a snackbar.
        a.textEditText.setText("  ");
        d.findViewById(R.id.doneButton).performClick();
        idle(1000);
        assertTrue(d.isShowing());
        assertEquals(children + 2, a.mainFrame.getChildCount());
        TextView bar = a.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please Enter Text", bar.getText().toString());
    }

    @Test
    public void typesDragsAndRemovesATag() throws Exception {
        var a = Editor.open(Editor.photo(300, 200));
        // a device enters touch mode on the first touch
        a.mainFrame.getViewRootImpl().touchModeChanged(true);
        // Tool 2 adds an EditText tag with the tag border, and it becomes tagEditText once text is
        // set.
        click(a.toolList, 2);
        var tag = (EditText) a.tagFrame.getChildAt(0);
        assertEquals(R.drawable.tagborder, res(tag.getBackground()));
        tag.setText("Hello");
        assertSame(tag, a.tagEditText);
        // Dragging from y 20 to 120 moves the tag down 100 from y 0 and focuses it; focused, it
        // shows the edit border and a delete icon at compound index 2, the right end.
        touch(tag, 0, 10, 20);
        touch(tag, 2, 10, 120);
        assertEquals(100, tag.getY(), 0);
        assertTrue(tag.isFocused());
        assertEquals(R.drawable.edtborder, res(tag.getBackground()));
        assertEquals(R.drawable.ic_delete, res(tag.getCompoundDrawables()[2]));
        // IME Done clears focus and restores the tag border; a touch on the frame elsewhere clears
        // focus too.
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(tag.isFocused());
        assertEquals(R.drawable.tagborder, res(tag.getBackground()));

        touch(tag, 0, 10, 120);
        assertTrue(tag.isFocused());
        touch(a.mainFrame, 0, 10, 10);
        assertFalse(tag.isFocused());

        // An up event one pixel inside the right edge hits the delete icon and opens the Alert!
        // dialog; Ok removes the tag.
        touch(tag, 1, tag.getRight() - 1, 120);
        var alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert!", shadowOf(alert).getTitle().toString());
        alert.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, a.tagFrame.getChildCount());
    }

    @Test
    public void colourWheelPicksByTouchOkReportsCancelNot() {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> got = new ArrayList<>();
        var d = new ColorPickerDialog(activity, Color.RED, 0, got::add);
        d.show();
        ColorWheelView wheel = ReflectionHelpers.getField(d, "colorWheel");
        // A 400 x 400 layout puts the wheel's centre at (200, 200).
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        wheel.measure(spec, spec);
        wheel.layout(0, 0, 400, 400);
        // wheelRadius 116: 50 px right of the centre is hue 180, saturation 50/116
        touch(wheel, 0, 250, 200);
        // Value is 1, so the colour depends only on hue and saturation.
        int picked = Color.HSVToColor(new float[]{180, 50 / 116f, 1});
        assertEquals(picked, wheel.getColor());
        // Cancel closes without calling the listener; shown again, Ok reports the wheel's colour
        // once.
        d.getButton(BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(d.isShowing());
        assertTrue(got.isEmpty());
        d.show();
        d.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(List.of(picked), got);
    }

    @Test
    public void assetsMatchTheCodesCountsAndFontsOpen() throws Exception {
        var s = Robolectric.buildActivity(SelectSticker.class).setup().get();
        var c = ((SelectSticker.CategoryAdapter)
                ((RecyclerView) s.findViewById(R.id.rv_navigation_list)).getAdapter()).stickers;
        // Sixteen sticker categories; folder n must hold exactly count PNGs named 0.png up to
        // count - 1, and each icon must have a width.
        assertEquals(16, c.size());
        for (int n = 1; n <= 16; n++) {
            files(s, "" + n, c.get(n - 1).count);
            assertTrue(s.getDrawable(c.get(n - 1).iconId).getIntrinsicWidth() > 0);
        }
        // Folders 18 and 19 match the background and frame adapter sizes, and each font file the
        // editor names must load as a Typeface.
        files(s, "18", new BackgroundAdapter(null).getItemCount());
        files(s, "19", new FrameAdapter(null).getItemCount());
        for (String font : new NavigationActivity().fontFiles) {
            assertNotNull(Typeface.createFromAsset(s.getAssets(), font));
        }
    }

    static void files(Activity s, String dir, int count) throws Exception {
        var want = new HashSet<>();
        for (int k = 0; k < count; k++) {
            want.add(k + ".png");
        }
        // Comparing sets ignores order but fails on any extra or missing file; dir is the failure
        // message.
        assertEquals(dir, want, Set.of(s.getAssets().list(dir)));
    }
}
