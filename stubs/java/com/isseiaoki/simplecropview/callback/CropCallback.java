// Stand-in for SimpleCropView's crop callback (the library is not served here), under the name
// CroppActivity uses: a(Bitmap) on success, a(Throwable) on error.
package com.isseiaoki.simplecropview.b;

import android.graphics.Bitmap;

public interface b {
    void a(Bitmap cropped);

    void a(Throwable error);
}
