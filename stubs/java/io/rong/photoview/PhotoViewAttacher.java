// Stand-in for the PhotoView copy in the RongCloud IM kit (io.rong.photoview.PhotoViewAttacher):
// attaches tap detection to an ImageView. A single tap (not part of a double tap) is reported to
// the OnViewTapListener with the tap position in the view.
package io.rong.photoview;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                    return true;
                }
                return false;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only taps are detected here; the library's attacher also scales and drags the image.
        return gestureDetector.onTouchEvent(event);
    }
}
