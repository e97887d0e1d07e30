/*
 * Reacts to the blur SeekBar only when the finger is lifted. Progress changes during a drag are
 * just logged, so no blur work runs mid-drag. On release a posted Runnable reads the final
 * progress and either starts the activity's BlurTask on the bitmap captured at construction or
 * shows stickerBitmap unchanged.
 */
package com.dalveza.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;

final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NavigationActivity activity;
    final Bitmap bitmap;

    BlurSeekBarListener(NavigationActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("NavigationActivity", "onProgressChanged()  i = [" + progress + "], b = [" + fromUser + "]");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        Log.e("NavigationActivity", "onStopTrackingTouch: " + seekBar.getProgress());

        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                // Progress is read inside the posted Runnable, so it is the value at run time
                // rather than at the moment of release.
                int pos = seekBar.getProgress();
                // Blur only above 1; otherwise show the unblurred bitmap
                if (pos > 1) {
                    Log.e("NavigationActivity", "onStopTrackingTouch: run: " + pos);
                    // A fresh BlurTask is built on each release, since an AsyncTask instance can
                    // only be executed once.
                    activity.new BlurTask(bitmap, pos).execute();
                } else {
                    activity.backgroundImage.setImageBitmap((activity.stickerBitmap));
                }
            }
        });
    }
}
