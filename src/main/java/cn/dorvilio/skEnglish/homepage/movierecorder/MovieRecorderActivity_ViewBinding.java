/*
 * Connects MovieRecorderActivity's surfaceView, imgBack, tvTime and cbRecord fields to views in
 * its layout, and routes clicks on the back arrow and the record box to onViewClicked. Unbind
 * clears the fields and removes both listeners, and it may be called only once.
 */
package cn.dorvilio.skEnglish.homepage.movierecorder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the preview surface, the timer and the back and record controls of MovieRecorderActivity,
 * and routes back and record clicks to onViewClicked.
 */
public class MovieRecorderActivity_ViewBinding implements Unbinder {
  private MovieRecorderActivity target;

  private View imgBackView;

  private View cbRecordView;

  @UiThread
  public MovieRecorderActivity_ViewBinding(MovieRecorderActivity target) {
    // With no source given, views are looked up under the window's decor view. setContentView must
    // already have run, as it does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieRecorderActivity_ViewBinding(final MovieRecorderActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The view is kept so unbind can still remove its listener after the field is cleared.
    imgBackView = view;
    // The debouncing listener drops clicks that arrive before the previous one was handled, so a
    // quick double tap on a control counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_record, "field 'cbRecord' and method 'onViewClicked'");
    target.cbRecord = Utils.castView(view, R.id.cb_record, "field 'cbRecord'", CheckBox.class);
    cbRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieRecorderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.imgBack = null;
    target.tvTime = null;
    target.cbRecord = null;

    // The anonymous listeners hold target, so removing them ends the views' references to the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    cbRecordView.setOnClickListener(null);
    cbRecordView = null;
  }
}
