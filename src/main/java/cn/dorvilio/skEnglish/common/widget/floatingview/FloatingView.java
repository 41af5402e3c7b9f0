package cn.dorvilio.skEnglish.common.widget.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * One floating view shared by all screens: BaseActivity attaches it to each activity when that
 * activity starts and detaches it when it stops, so it moves along with the visible screen. It is
 * put into the activity's content frame, above the screen's own views.
 * <p>
 * No code in the app gives it anything to show, so there is no floating content yet; only the
 * screen it belongs to is followed.
 */
public class FloatingView {

    private static volatile FloatingView instance;

    /** The floating content; null while nothing is to float. */
    private View floatingView;
    private WeakReference<FrameLayout> container;

    private FloatingView() {
    }

    public static FloatingView get() {
        // This is double-checked locking. Because instance is volatile, a thread that skips the
        // lock still sees a fully built object.
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView();
                }
            }
        }
        return instance;
    }

    /** Moves the floating view onto this activity's screen. */
    public FloatingView attach(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        if (frame == null) {
            return this;
        }
        // The view is only moved when it sits on another screen. It is first taken from its old
        // parent, since a view cannot have two.
        if (floatingView != null && floatingView.getParent() != frame) {
            if (floatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            frame.addView(floatingView);
        }
        // The frame is held weakly so the activity's views can still be collected after it is
        // gone.
        container = new WeakReference<>(frame);
        return this;
    }

    /** Takes the floating view off this activity's screen, if it is there. */
    public FloatingView detach(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        if (floatingView != null && frame != null && floatingView.getParent() == frame) {
            frame.removeView(floatingView);
        }
        // The frame is only forgotten if it belongs to this activity. A stop that arrives after
        // the next activity's start leaves the newer frame in place.
        if (container != null && container.get() == frame) {
            container = null;
        }
        return this;
    }
}
