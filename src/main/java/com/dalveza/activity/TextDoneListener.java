/*
 * Turns the dialog's entered text into a sticker image. It builds a TextView with the stored color
 * and font and rejects blank input with a Snackbar. Otherwise it adds the view to mainFrame
 * without showing it and starts a one-second CountDownTimer. When the timer ends, the view's
 * drawing cache goes to addStickerView and the dialog is dismissed.
 */
package com.dalveza.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveza.R;

final class TextDoneListener implements View.OnClickListener {
    final NavigationActivity activity;
    final Dialog dialog;

    TextDoneListener(NavigationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.stickerText = new TextView(this.activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity.stickerText.setLayoutParams(params);
        this.activity.stickerText.setTextColor(this.activity.app.textColor);
        // fontIndex must be a valid index into fontFiles, which holds asset paths; the Typeface is
        // loaded from assets again on every tap.
        Typeface typeface = Typeface.createFromAsset(this.activity.getAssets(), this.activity.fontFiles[this.activity.app.fontIndex]);
        this.activity.stickerText.setTypeface(typeface);
        this.activity.stickerText.setTextSize(60.0f);
        String text = this.activity.textEditText.getText().toString().trim();
        Log.e("et text", text);
        this.activity.stickerText.setText(" " + text + " ");
        // Example: input of only spaces trims to empty and becomes "  ", which trims to length 0,
        // so the Snackbar shows and the dialog stays open.
        if (this.activity.stickerText.getText().toString().trim().length() == 0) {
            Snackbar snackbar = Snackbar.make(this.activity.rootLayout, "Please Enter Text", Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(this.activity.getResources().getColor(R.color.colorPrimary));
            snackbar.show();
            return;
        }
        // Invisible: the view takes part in layout and gets a size but is never shown.
        this.activity.stickerText.setVisibility(View.INVISIBLE);
        // Kept off until the timer ends, so the cache is built only after the view has been laid
        // out.
        this.activity.stickerText.setDrawingCacheEnabled(false);
        this.activity.mainFrame.addView(this.activity.stickerText);
        // Give the hidden text view time to lay out before capturing it as a bitmap
        new CountDownTimer(1000, 1000) {
            @Override
            public final void onFinish() {
                TextDoneListener.this.activity.stickerText.setDrawingCacheEnabled(true);
                TextDoneListener.this.activity.stickerText.buildDrawingCache();
                // The TextView stays in mainFrame, invisible, after its bitmap has been handed on.
                TextDoneListener.this.activity.addStickerView(TextDoneListener.this.activity.stickerText.getDrawingCache());
                TextDoneListener.this.dialog.dismiss();
            }

            @Override
            public final void onTick(long millisUntilFinished) {
            }
        }.start();
    }
}
