/*
 * Clips everything the ImageView draws to a circle: onSizeChanged rebuilds the circular path on
 * each resize, and onDraw applies that path as a canvas clip around the normal drawing.
 */
package cn.dorvilio.skEnglish.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle (head images): whatever it shows is clipped to the largest circle
 * centred in the view.
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // reset drops the previous circle so a resize leaves one circle, not two. The radius is
        // half the shorter side: a 200x120 view gets centre (100, 60) and radius 60.
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the clip from applying to anything drawn after this
        // view.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
