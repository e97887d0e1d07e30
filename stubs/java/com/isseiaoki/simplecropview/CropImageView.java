// Stand-in for SimpleCropView's CropImageView (the library is not served here), under the names
// CroppActivity uses. It shows the bitmap, covers what lies outside the centred crop frame of the
// chosen mode with the overlay colour, and crops to that frame (CropTask runs the crop).
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, FREE, SQUARE, RATIO_4_3, RATIO_3_4, RATIO_16_9, RATIO_9_16, CIRCLE }

    /** Maximum output width and height; 0 = unlimited. */
    public int outputMaxWidth;
    public int outputMaxHeight;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Frame width / height for each mode in order; 0 = the image's own ratio. */
    private static final float[] RATIOS = {0, 0, 1, 4f / 3, 3f / 4, 16f / 9, 9f / 16, 1};

    private CropMode mode = CropMode.SQUARE;
    private int overlayColor;
    private int outputWidth;
    private int outputHeight;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        invalidate();
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** The largest centred frame of the mode's ratio inside a w x h image. */
    private Rect frame(int w, int h) {
        float ratio = RATIOS[mode.ordinal()] > 0 ? RATIOS[mode.ordinal()] : (float) w / h;
        int fw = w, fh = h;
        if ((float) w / h > ratio) {
            fw = Math.max(1, Math.min(w, Math.round(h * ratio)));
        } else {
            fh = Math.max(1, Math.min(h, Math.round(w / ratio)));
        }
        int left = (w - fw) / 2, top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    /** Crops the shown bitmap to the frame, scales it to the output size and caps it by the maximum size. */
    Bitmap crop() {
        Bitmap src = bitmap;
        if (src == null) {
            throw new IllegalStateException("No image to crop");
        }
        Rect r = frame(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(src, r.left, r.top, r.width(), r.height());
        float w = out.getWidth(), h = out.getHeight();
        if (outputWidth > 0 && outputHeight > 0) {
            w = outputWidth;
            h = outputHeight;
        } else if (outputWidth > 0) {
            h = h * outputWidth / w;
            w = outputWidth;
        } else if (outputHeight > 0) {
            w = w * outputHeight / h;
            h = outputHeight;
        }
        float scale = 1f;
        if (outputMaxWidth > 0 && w > outputMaxWidth) scale = outputMaxWidth / w;
        if (outputMaxHeight > 0 && h > outputMaxHeight) scale = Math.min(scale, outputMaxHeight / h);
        int ow = Math.max(1, Math.round(w * scale)), oh = Math.max(1, Math.round(h * scale));
        if (ow != out.getWidth() || oh != out.getHeight()) {
            out = Bitmap.createScaledBitmap(out, ow, oh, true);
        }
        if (mode == CropMode.CIRCLE) {
            Bitmap round = Bitmap.createBitmap(ow, oh, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(out, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(round).drawOval(new RectF(0, 0, ow, oh), paint);
            out = round;
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getDrawable() == null) {
            return;
        }
        RectF image = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        float sx = image.width() / bitmap.getWidth(), sy = image.height() / bitmap.getHeight();
        Rect f = frame(bitmap.getWidth(), bitmap.getHeight());
        RectF frame = new RectF(image.left + f.left * sx, image.top + f.top * sy,
                image.left + f.right * sx, image.top + f.bottom * sy);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (mode == CropMode.CIRCLE) {
            outside.addOval(frame, Path.Direction.CW);
        } else {
            outside.addRect(frame, Path.Direction.CW);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(overlayColor);
        canvas.drawPath(outside, paint);
    }

    /**
     * Crops the view's bitmap on the view's executor and delivers the result, or the error, to the
     * callback on the main thread. The Uri is not used: the shown bitmap is cropped.
     */
    public static class CropTask implements Runnable {
        private final CropImageView view;
        private final CropCallback callback;

        public CropTask(CropImageView view, Uri source, CropCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void run() {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                Bitmap result = view.crop();
                main.post(() -> callback.onSuccess(result));
            } catch (Throwable e) {
                main.post(() -> callback.onError(e));
            }
        }
    }
}
