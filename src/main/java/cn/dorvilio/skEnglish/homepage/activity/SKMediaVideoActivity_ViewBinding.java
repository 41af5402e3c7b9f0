/*
 * Connects SKMediaVideoActivity to its layout. The constructor finds each bound view by id under
 * the source view, casts it to the field's type and stores it in the activity. It also hooks the
 * back, previous and next images to onViewClicked through ButterKnife's debouncing click
 * listeners. The one-argument constructor takes the window's decor view as the source, so it only
 * finds views after setContentView has run. unbind clears every field and click listener and may
 * run only once.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;
import cn.dorvilio.skEnglish.homepage.widget.customvideoview.VideoView;

public class SKMediaVideoActivity_ViewBinding implements Unbinder {
  private SKMediaVideoActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View imgBackView;

  private View imgPreciousView;

  private View imgNextView;

  @UiThread
  public SKMediaVideoActivity_ViewBinding(SKMediaVideoActivity target) {
    // Uses the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SKMediaVideoActivity_ViewBinding(final SKMediaVideoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming this field and method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // All three images share onViewClicked, which switches on the view id.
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
    imgPreciousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClicked'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_Layout, "field 'leftLayout'", RelativeLayout.class);
    // topLayout is declared as a plain View, so no cast is needed.
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_Layout, "field 'rightLayout'", RelativeLayout.class);
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.mediaLayout, "field 'mediaLayout'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SKMediaVideoActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mediaListview = null;
    target.videoView = null;
    target.tvMediaName = null;
    target.imgPrecious = null;
    target.imgNext = null;
    target.leftLayout = null;
    target.topLayout = null;
    target.rightLayout = null;
    target.mediaLayout = null;
    target.mainLayout = null;

    // Removing the listeners stops late clicks from calling into a finished activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgPreciousView.setOnClickListener(null);
    imgPreciousView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
