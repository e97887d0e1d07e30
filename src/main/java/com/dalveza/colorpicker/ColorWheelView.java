/*
 * Draws an HSV color picker and keeps the selection in one float array, hsv, which touch input
 * writes and drawing reads. onSizeChanged derives every radius from the width, renders the
 * hue/saturation disc once into wheelBitmap and builds the two half-ring paths. onDraw paints that
 * bitmap, the left half-ring in the selected color and the right half-ring as a value gradient. It
 * then adds a small circle at the hue/saturation point and a needle with an arrowhead for value.
 * onTouchEvent maps touches to hue and saturation or to value and redraws, and the array is saved
 * to and restored from a Bundle.
 */
package com.dalveza.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public final class ColorWheelView extends View {
    private Paint selectorPaint;
    private Paint arrowPaint;
    private Paint arcPaint;
    private Paint needlePaint;
    private Paint ringPaint;
    private Paint valuePaint;
    private Path arrowPath;
    private Path colorArcPath;
    private Path valueArcPath;
    private RectF outerRect;
    private RectF innerRect;
    private RectF selectorRect;
    private int margin;
    private int gapWidth;
    private int arrowLength;
    private int ringWidth;
    /**
     * Set in onSizeChanged: outerRadius and innerRadius bound the ring, and wheelRadius bounds the
     * hue/saturation disc; all three are 0 until then.
     */
    private int outerRadius;
    private int innerRadius;
    private int wheelRadius;

    /**
     * borderWidth is the stroke width of the selector circle and the needle.
     */
    private final int borderWidth = 2;
    private final int handleWidth = 5;
    private final int handleRadius = 10;
    private final int arrowStrokeWidth = 4;

    private Bitmap wheelBitmap;

    /**
     * Built in onSizeChanged as a 270 degree rotation about the view centre, and applied to the
     * value gradient on every draw.
     */
    private Matrix rotationMatrix;
    // This maintains the state of the view.
    // hsv[0] is the hue
    // hsv[1] is the saturation, from center to edge
    // hsv[2] is the value
    private float[] hsv = new float[]{0.0f, 0.0f, 1.0f};

    /**
     * Get the selected color.
     *
     * @return the ARGB color
     */
    public int getColor() {
        // Converts the stored hue, saturation and value to an opaque ARGB int; for example hsv {0,
        // 1, 1} gives pure red.
        return Color.HSVToColor(hsv);
    }

    /**
     * Needs onSizeChanged to have run first, because wheelBitmap, rotationMatrix and both arc
     * paths are only created there; every position is measured from the view centre.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {

        // position and size for the circle / selector
        int top;
        int left;
        float size;

        // hue angle in radians, used to place the selector
        float u;


        // Centurul Roatei cu culori
        int center_X = getWidth() / 2;
        int center_Y = getHeight() / 2;

        // Restituie un bitmap full asezat in centrul cercului.
        canvas.drawBitmap(wheelBitmap,
                center_X - wheelRadius,
                center_Y - wheelRadius,
                null);

        // Culoarea selectata
        arcPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(colorArcPath, arcPaint);

        // value arc: black, the current hue at full value, white
        float[] hsvHue = {hsv[0], hsv[1], 1.0f};

        // With no positions given, the three colors are spread evenly around the whole circle:
        // black at 0, the color at 180 and white at 360 degrees. rotationMatrix moves the start to
        // the top, so the right half-ring runs from black at the top to the color at the bottom,
        // matching the touch mapping where the top is value 0 and the bottom value 1.
        Shader s = new SweepGradient(center_X,
                center_Y,
                new int[]{Color.BLACK, Color.HSVToColor(hsvHue), Color.WHITE},
                null);

        s.setLocalMatrix(rotationMatrix);
        valuePaint.setShader(s);

        canvas.drawPath(valueArcPath, valuePaint);

        u = (float) Math.toRadians(hsv[0]); // hue este un unghi in grade 0-360

        // selector position: hue gives the angle, saturation the distance from the centre
        int selectorX = (int) (-Math.cos(u) * hsv[1] * wheelRadius) + center_X;
        int selectorY = (int) (-Math.sin(u) * hsv[1] * wheelRadius) + center_Y;

        // un mic reticul al selectorului (pentru contrast)
        size = 0.075f * wheelRadius;
        left = (int) (selectorX - size / 2.0f);
        top = (int) (selectorY - size / 2.0f);
        selectorRect.set(left, top, left + size, top + size);
        canvas.drawOval(selectorRect, selectorPaint);

        // the needle takes the inverse of the selected value
        needlePaint.setColor(Color.HSVToColor(new float[]{0f, 0f, 1 - hsv[2]}));

        // Value 0 to 1 maps to -90 to +90 degrees from the right-hand horizontal. Value 0 points
        // straight up, 0.5 points right and 1 points down, which keeps the needle on the right
        // half-ring where valueArcPath is drawn.
        double needleAngle = (hsv[2] - 0.5f) * Math.PI;

        float dx = (float) Math.cos(needleAngle);
        float dy = (float) Math.sin(needleAngle);

        // Linia sageata
        canvas.drawLine(
                innerRadius * dx + center_X,
                innerRadius * dy + center_Y,
                outerRadius * dx + center_X,
                outerRadius * dy + center_Y,
                needlePaint);

        // The arrowhead is a triangle with its point on the outer ring and its base arrowLength
        // further out, spread by the same small angle on either side of the needle. It is filled
        // with the selected color, then outlined in black using the same path.
        if (arrowLength > 0) {

            int cX = getWidth() / 2;
            int cY = getHeight() / 2;

            double tipAngle = (hsv[2] - 0.5f) * Math.PI;
            double Hi = tipAngle + 0.032724923474893676;
            double Lo = tipAngle - 0.032724923474893676;

            double xBase = Math.cos(tipAngle) * outerRadius;
            double yBase = Math.sin(tipAngle) * outerRadius;

            double xOut1 = Math.cos(Hi) * (outerRadius + arrowLength);
            double yOut1 = Math.sin(Hi) * (outerRadius + arrowLength);

            double xOut2 = Math.cos(Lo) * (outerRadius + arrowLength);
            double yOut2 = Math.sin(Lo) * (outerRadius + arrowLength);

            arrowPath.reset();
            arrowPath.moveTo((float) xBase + cX, (float) yBase + cY);

            arrowPath.lineTo((float) xOut1 + cX, (float) yOut1 + cY);
            arrowPath.lineTo((float) xOut2 + cX, (float) yOut2 + cY);
            // Returning to the starting point closes the triangle for the black outline stroke.
            arrowPath.lineTo((float) cX + (float) xBase, (float) cY + (float) yBase);

            arrowPaint.setColor(Color.HSVToColor(hsv));
            arrowPaint.setStyle(Paint.Style.FILL);

            canvas.drawPath(arrowPath, arrowPaint);

            arrowPaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStrokeJoin(Paint.Join.ROUND);
            arrowPaint.setColor(Color.BLACK);

            canvas.drawPath(arrowPath, arrowPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The view is always square, taking the smaller of the two spec sizes whatever the spec
        // mode.
        int size = Math.min(width, height);

        setMeasuredDimension(size, size);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // Only a Bundle from onSaveInstanceState carries the saved hsv, stored under the same key
        // string. It replaces the whole array, and the nested "super" parcelable goes to View's
        // own restore.
        if (state instanceof Bundle) {

            Bundle bundle = (Bundle) state;

            hsv = bundle.getFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));

        } else super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        // This key must match the one read in onRestoreInstanceState exactly.
        bundle.putFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());

        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        int cX = w / 2;
        int cY = h / 2;

        // Every size is a percentage of the width w alone, which relies on onMeasure keeping the
        // view square. For w = 400: cX is 200, gap 20, margin 8, arrow 16 and ring 40, so
        // outerRadius = 200 - 8 - 16 = 176, innerRadius = 136 and wheelRadius = 116.
        gapWidth = w * 5 / 100; // gap dintre roata si handle
        margin = w * 2 / 100;
        arrowLength = w * 4 / 100; // linia sageata
        ringWidth = w * 10 / 100;
        outerRadius = cX - margin - arrowLength;
        innerRadius = outerRadius - ringWidth;
        wheelRadius = innerRadius - gapWidth;

        outerRect.set(cX - outerRadius, cY - outerRadius, cX + outerRadius, cY + outerRadius);
        innerRect.set(cX - innerRadius, cY - innerRadius, cX + innerRadius, cY + innerRadius);

        int wheelWidth = 2 * wheelRadius;
        int wheelHeight = 2 * wheelRadius;

        // Creeaza bitmap ciclindric
        Bitmap bitmap = Bitmap.createBitmap(wheelWidth, wheelHeight, Bitmap.Config.ARGB_8888);

        // hue colors around the wheel, every 30 degrees
        int[] colors = new int[12 + 1];
        float[] hsv = new float[]{0f, 1f, 1f};

        for (int i = 0; i < colors.length; i++) {
            // Hue starts at 180 and steps by 30 degrees, so colors[0] (cyan) sits at the sweep's
            // start on the right and hue 0 lands on the left, matching hue = touch angle + 180 in
            // onTouchEvent; for example i = 7 gives (180 + 210) % 360 = 30.
            hsv[0] = (180 + i * 30) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }
        colors[12] = colors[0]; // same color on both ends

        // Sweep Shader Corespunde fiecare portiuni a cercului cu culoarea ei.
        Shader shader1 = new SweepGradient(wheelWidth / 2, wheelHeight / 2, colors, null);

        // white in the centre fading to transparent at the edge
        Shader shader2 = new RadialGradient(wheelWidth / 2, wheelHeight / 2, wheelRadius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);

        // Compune cele doua shaderi
        ComposeShader shader = new ComposeShader(shader1, shader2, PorterDuff.Mode.SRC_OVER);

        // Drawing the white radial gradient over the hue sweep makes the centre white and the rim
        // fully saturated, so distance from the centre reads as saturation, just as hsv[1] = d /
        // wheelRadius does in onTouchEvent.
        ringPaint.setShader(shader);
        Canvas c = new Canvas(bitmap);
        c.drawCircle(wheelWidth / 2, wheelHeight / 2, wheelRadius, ringPaint);

        wheelBitmap = bitmap;

        rotationMatrix = new Matrix();
        // Rotating by 270 degrees moves the start of the value sweep from the right-hand side to
        // the top.
        rotationMatrix.preRotate(270, cX, cY);

        colorArcPath.reset();
        valueArcPath.reset();
        // Left half-ring: the outer arc runs from the top anticlockwise to the bottom, then the
        // inner arc runs back up. valueArcPath is the right half, traced the other way.
        colorArcPath.arcTo(outerRect, 270, -180);
        colorArcPath.arcTo(innerRect, 90, 180);
        valueArcPath.arcTo(outerRect, 270, 180);
        valueArcPath.arcTo(innerRect, 90, -180);
    }

    /**
     * Handles only down and move; other actions such as up go to View's default handling. Inside
     * wheelRadius a touch sets hue and saturation; otherwise, on the right half at or beyond
     * innerRadius, it sets value. A touch anywhere else changes nothing but is still consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                int y = (int) event.getY();

                int cX = x - getWidth() / 2;
                int cY = y - getHeight() / 2;

                double d = Math.sqrt(cX * cX + cY * cY);

                if (d <= wheelRadius) {
                    // atan2 gives -180 to 180 degrees, so hue runs 0 to 360; a touch straight
                    // right of centre gives 0 + 180 = 180, and one straight above gives -90 + 180
                    // = 90.
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(cY, cX)) + 180);
                    // Saturation is the distance as a fraction of wheelRadius; for example a touch
                    // 58 pixels out on a radius of 116 gives 0.5.
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (d / wheelRadius)));

                    invalidate();
                } else if ((x >= getWidth() / 2) && (d >= innerRadius)) {
                    // On the right half, atan2 lies between -pi/2 and pi/2, giving value 0 at the
                    // top, 0.5 at the right and 1 at the bottom; straight down gives (pi/2) / pi +
                    // 0.5 = 1.
                    hsv[2] = (float) Math.max(0f, Math.min(1f, Math.atan2(cY, cX) / Math.PI + 0.5f));

                    invalidate();
                }
                break;
            }
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Set the selected color.
     *
     * @param color the color
     */
    public void setColor(int color) {
        // Overwrites the existing hsv array in place without calling invalidate, so the new color
        // shows on the next draw.
        Color.colorToHSV(color, hsv);
    }

    /**
     * Creates only paints, paths and rectangles; the sizes, the bitmap and rotationMatrix wait for
     * onSizeChanged. Anti-aliasing is turned on for the ring, value and arc paints but not for the
     * selector, needle or arrow paints.
     */
    public ColorWheelView(Context context) {
        super(context);

        selectorPaint = new Paint();
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(borderWidth);
        selectorPaint.setARGB(128, 0, 0, 0); // semi-transparent

        needlePaint = new Paint();
        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeWidth(borderWidth);

        arrowPaint = new Paint();

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);

        colorArcPath = new Path();
        valueArcPath = new Path();
        arrowPath = new Path();

        outerRect = new RectF();
        innerRect = new RectF();
        selectorRect = new RectF();
    }
}
