/*
 * Connects VideoPlayerActivity's fields to views in its layout and routes clicks on the dubbing
 * button to onViewClicked. The constructor looks up each view by id under the given root and fails
 * if a required view is missing. unbind reverses this wiring and may be called only once.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.widget.customvideoview.VideoView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    private View btnDubbingView;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.btn_dubbing, "field 'btnDubbing' and method 'onViewClicked'");
        target.btnDubbing = Utils.castView(view, R.id.btn_dubbing, "field 'btnDubbing'", Button.class);
        btnDubbingView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so the
        // dubbing screen is not opened twice from one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_Lyric, "field 'tvLyric'", TextView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.leftLayout, "field 'leftLayout'", LinearLayout.class);
        // topLayout is bound as a plain View, so no type cast is checked for it.
        target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", LinearLayout.class);
        target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.mediaLayout, "field 'mediaLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoview = null;
        target.btnDubbing = null;
        target.tvLyric = null;
        target.leftLayout = null;
        target.topLayout = null;
        target.rightLayout = null;
        target.mediaLayout = null;

        // The listener is removed through the kept button reference so the button no longer calls
        // into the activity.
        btnDubbingView.setOnClickListener(null);
        btnDubbingView = null;
    }
}
