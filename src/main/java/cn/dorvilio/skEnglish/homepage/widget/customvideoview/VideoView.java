package cn.dorvilio.skEnglish.homepage.widget.customvideoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video surface driven by {@link MediaController}: a plain VideoView whose own
 * android.widget.MediaController is not used.
 */
public class VideoView extends android.widget.VideoView {

    /**
     * The constructors only forward. Playback is driven from MediaController through the platform
     * VideoView methods.
     */
    public VideoView(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the view is inflated from a layout.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
