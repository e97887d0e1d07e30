// Stand-in for SimpleCropView's crop request (the library is not served here), under the name
// CroppActivity uses: the view, the source Uri, output width/height (c, d) and maximum output
// width/height (e, f; 0 = unlimited).
package com.isseiaoki.simplecropview;

import android.net.Uri;

public class a_2 {
    public CropImageView a;
    public Uri b;
    public int c;
    public int d;
    public int e;
    public int f;

    public a_2(CropImageView view) {
        a = view;
    }
}
