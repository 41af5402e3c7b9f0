/*
 * Binds the audio activity's layout views to its fields and routes the back, previous and next
 * taps to onViewClicked; unbind undoes all of it. Each required view is looked up by id and cast.
 * The three clickable views are also kept in fields so that unbind can detach their listeners.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;

public class SKMediaAudioActivity_ViewBinding implements Unbinder {
  private SKMediaAudioActivity target;

  private View imgBackClickView;

  private View imgPreciousClickView;

  private View imgNextClickView;

  @UiThread
  public SKMediaAudioActivity_ViewBinding(SKMediaAudioActivity target) {
    // Without an explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SKMediaAudioActivity_ViewBinding(final SKMediaAudioActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the description string names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mediaListview = Utils.findRequiredViewAsType(source, R.id.media_listview, "field 'mediaListview'", HorizontalListView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    target.tvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_mediaName, "field 'tvMediaName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_precious, "field 'imgPrecious' and method 'onViewClicked'");
    target.imgPrecious = Utils.castView(view, R.id.img_precious, "field 'imgPrecious'", ImageView.class);
    imgPreciousClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClicked'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SKMediaAudioActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and click listeners removed, so the views no longer reach the activity
    // after unbind.
    target.imgBack = null;
    target.mediaListview = null;
    target.videoView = null;
    target.tvMediaName = null;
    target.imgPrecious = null;
    target.imgNext = null;
    target.mainLayout = null;

    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgPreciousClickView.setOnClickListener(null);
    imgPreciousClickView = null;
    imgNextClickView.setOnClickListener(null);
    imgNextClickView = null;
  }
}
