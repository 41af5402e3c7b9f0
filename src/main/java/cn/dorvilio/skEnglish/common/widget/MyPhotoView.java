package cn.dorvilio.skEnglish.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.rong.photoview.PhotoView;

/**
 * PhotoView for layouts: the courseware page image, whose taps are reported through
 * setOnViewTapListener.
 */
public class MyPhotoView extends PhotoView {

    public MyPhotoView(Context context) {
        super(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
