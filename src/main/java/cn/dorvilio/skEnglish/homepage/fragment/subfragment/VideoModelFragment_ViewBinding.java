/*
 * Connects VideoModelFragment's videoView and cbPlay fields to views in the inflated layout and
 * routes cb_play clicks to onViewClicked through a debouncing listener. unbind reverses this once:
 * it clears the fields and the click listener, and a second call throws IllegalStateException.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class VideoModelFragment_ViewBinding implements Unbinder {
  private VideoModelFragment target;

  /**
   * Keeps the cb_play view so unbind can detach its click listener after the fragment's fields are
   * cleared.
   */
  private View view2131165365;

  @UiThread
  public VideoModelFragment_ViewBinding(final VideoModelFragment target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cb_play, "field 'cbPlay' and method 'onViewClicked'");
    target.cbPlay = Utils.castView(view, R.id.cb_play, "field 'cbPlay'", CheckBox.class);
    view2131165365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.cbPlay = null;

    view2131165365.setOnClickListener(null);
    view2131165365 = null;
  }
}
