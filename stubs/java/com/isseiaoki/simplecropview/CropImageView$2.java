// Stand-in for SimpleCropView's crop task (the library is not served here), under the name
// CroppActivity uses: crops the view's bitmap on the view's executor and delivers the result, or
// the error, to the callback on the main thread. The Uri is not used: the shown bitmap is cropped.
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.isseiaoki.simplecropview.b.b;

public class CropImageView$2 implements Runnable {
    private final CropImageView view;
    private final b callback;

    public CropImageView$2(CropImageView view, Uri source, b callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Bitmap result = view.crop();
            main.post(() -> callback.a(result));
        } catch (Throwable e) {
            main.post(() -> callback.a(e));
        }
    }
}
