// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGAImageView). The real view renders
// SVGA vector animations; this one cannot decode them. It is an ImageView showing the drawable the
// layout gives it (or, without one, three bars moving with the frames), and it keeps the animation
// clock: startAnimation runs through the frames of the range in a loop (starting any animated
// drawable it shows), stopAnimation stops the clock and, with clear, blanks the view until the
// next start; clearFun also rewinds it.
package com.opensource.svgaplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

public class SVGAImageView extends ImageView {

    /** SVGA files are usually made at this frame rate. */
    private static final int FPS = 20;

    private ValueAnimator animator;
    private boolean cleared;
    private int currentFrame;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.parseColor("#FF9800"));
    }

    /** Loops over the frames of the range, backwards when reverse is true. */
    public void startAnimation(SVGARange range, boolean reverse) {
        stopAnimation(false);
        cleared = false;
        int start = Math.max(0, range.getLocation());
        int end = start + Math.max(1, range.getLength()) - 1;
        animator = reverse ? ValueAnimator.ofInt(end, start) : ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new LinearInterpolator());
        // The duration assumes a fixed 20 frames per second in this stub, while the real view
        // takes the frame rate from the loaded SVGA file.
        animator.setDuration((end - start + 1) * 1000L / FPS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentFrame = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        invalidate();
    }

    /** Stops on the current frame; with clear the view shows nothing until started again. */
    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        if (clear) {
            cleared = true;
            invalidate();
        }
    }

    /** Stops the animation, blanks the view and rewinds the clock to the first frame. */
    public void clearFun() {
        stopAnimation(true);
        currentFrame = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cleared) {
            return;
        }
        super.onDraw(canvas);
        if (getDrawable() == null && animator != null) {
            drawBars(canvas);
        }
    }

    /** Three bars whose heights follow the current frame, in place of the undecodable animation. */
    private void drawBars(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float barWidth = width / 5f;
        for (int i = 0; i < 3; i++) {
            double phase = (currentFrame + i * 7) * Math.PI / 10;
            float barHeight = height * (0.3f + 0.7f * (float) Math.abs(Math.sin(phase)));
            float left = getPaddingLeft() + barWidth * (1 + i * 1.5f) - barWidth / 2;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - barHeight, left + barWidth, bottom, barPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(false);
        super.onDetachedFromWindow();
    }
}
