// Stand-in for SimpleCropView's crop request (the library is not served here), with the fields
// CroppActivity reads: the view, the source Uri, the output width and height, and the maximum
// output width and height (0 = unlimited).
package com.isseiaoki.simplecropview;

import android.net.Uri;

public class CropRequest {
    public CropImageView cropImageView;
    public Uri sourceUri;
    public int outputWidth;
    public int outputHeight;
    public int outputMaxWidth;
    public int outputMaxHeight;

    public CropRequest(CropImageView cropImageView) {
        this.cropImageView = cropImageView;
    }
}
