package cn.dorvilio.skEnglish.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing board: finger strokes drawn over the background colour and the image the view shows.
 * In DRAW mode a stroke uses the pen colour and size; in ERASER mode it rubs out strokes (never the
 * image beneath). undo takes back the last stroke, clear all of them, and buildBitmap returns the
 * board as it looks.
 */
public class PaletteView extends ImageView {

    public enum Mode {
        DRAW,
        ERASER
    }

    /** Eraser width in dp. */
    private static final float ERASER_SIZE_DP = 30;

    /** One finished or running stroke, with the paint it was drawn with. */
    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final Object lock = new Object();
    private Mode mode = Mode.DRAW;
    private int penColor = Color.BLACK;
    private float penSize = 5;
    private final float eraserSize;
    private Stroke currentStroke;
    private float lastX;
    private float lastY;
    /** Strokes live in their own layer, so erasing clears them down to the image. */
    private Bitmap strokeLayer;
    private Canvas strokeCanvas;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        eraserSize = ERASER_SIZE_DP * getResources().getDisplayMetrics().density;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    /** Pen width in pixels. */
    public void setPenRawSize(int size) {
        penSize = size;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Takes back the last stroke. */
    public void undo() {
        synchronized (lock) {
            if (strokes.isEmpty()) {
                return;
            }
            strokes.remove(strokes.size() - 1);
            redrawLayer();
        }
        invalidate();
    }

    /** Removes every stroke; the background and image stay. */
    public void clear() {
        synchronized (lock) {
            strokes.clear();
            currentStroke = null;
            redrawLayer();
        }
        invalidate();
    }

    /** The board as shown: background, image and strokes. May be called off the main thread. */
    public Bitmap buildBitmap() {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        synchronized (lock) {
            draw(canvas);
        }
        return bitmap;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (mode == Mode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(eraserSize);
        } else {
            paint.setColor(penColor);
            paint.setStrokeWidth(penSize);
        }
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        synchronized (lock) {
            strokeLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            strokeCanvas = new Canvas(strokeLayer);
            redrawLayer();
        }
    }

    private void redrawLayer() {
        if (strokeCanvas == null) {
            return;
        }
        strokeLayer.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            strokeCanvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeLayer != null) {
            canvas.drawBitmap(strokeLayer, 0, 0, null);
        }
        // A pen stroke still being drawn goes into the layer when the finger lifts.
        Stroke running = currentStroke;
        if (running != null && running.paint.getXfermode() == null) {
            canvas.drawPath(running.path, running.paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        synchronized (lock) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Path path = new Path();
                    path.moveTo(x, y);
                    currentStroke = new Stroke(path, newPaint());
                    strokes.add(currentStroke);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentStroke == null) {
                        return true;
                    }
                    // Quadratic segments through the midpoints keep the line smooth.
                    currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (currentStroke == null) {
                        return true;
                    }
                    currentStroke.path.lineTo(x, y);
                    // A tap leaves a dot.
                    currentStroke.path.lineTo(x + 0.1f, y);
                    if (strokeCanvas != null) {
                        strokeCanvas.drawPath(currentStroke.path, currentStroke.paint);
                    }
                    currentStroke = null;
                    break;
                default:
                    return true;
            }
            // Erasing shows at once in the layer; clearing the same pixels again changes nothing.
            if (currentStroke != null && strokeCanvas != null
                    && currentStroke.paint.getXfermode() != null) {
                strokeCanvas.drawPath(currentStroke.path, currentStroke.paint);
            }
        }
        invalidate();
        return true;
    }
}
