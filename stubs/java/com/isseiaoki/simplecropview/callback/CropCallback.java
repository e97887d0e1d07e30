// Stand-in for SimpleCropView's crop callback (the library is not served here): onSuccess with the
// cropped bitmap, onError with the failure.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable error);
}
