// Stand-in for skydoves ColorPickerView 1.x (com.skydoves.colorpickerview.ColorPickerView): a round
// palette drawn in code (hue around the circle, white in the centre to full colour at the rim)
// with a selector ring. Touching or dragging over it reports the colour under the finger to the
// ColorListener.
package com.skydoves.colorpickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private static final int DEFAULT_SIZE_DP = 200;

    private final Paint palettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorListener colorListener;
    private float centerX;
    private float centerY;
    private float radius;
    private float selectorX = -1;
    private float selectorY = -1;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.BLACK);
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        centerX = getPaddingLeft() + contentWidth / 2f;
        centerY = getPaddingTop() + contentHeight / 2f;
        radius = Math.max(1, Math.min(contentWidth, contentHeight) / 2f - selectorPaint.getStrokeWidth());
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            // SweepGradient runs clockwise from 3 o'clock; hue runs the same way in colorAt.
            hues[i] = Color.HSVToColor(new float[]{(i * 30) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(centerX, centerY, hues, null);
        Shader radial = new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        palettePaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, palettePaint);
        if (selectorX >= 0) {
            canvas.drawCircle(selectorX, selectorY, 8 * getResources().getDisplayMetrics().density, selectorPaint);
        }
    }

    /** The palette colour at a point, the point first moved onto the circle if outside it. */
    private int colorAt(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        float saturation = (float) Math.min(1, distance / radius);
        // Worked out from angle and distance, where the library reads the pixel from its palette
        // image.
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                float dx = x - centerX;
                float dy = y - centerY;
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance > radius) {
                    x = centerX + (float) (dx * radius / distance);
                    y = centerY + (float) (dy * radius / distance);
                }
                selectorX = x;
                selectorY = y;
                invalidate();
                if (colorListener != null) {
                    colorListener.onColorSelected(colorAt(x, y));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
