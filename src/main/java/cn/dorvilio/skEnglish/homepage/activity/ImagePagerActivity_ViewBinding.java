/*
 * Looks up ImagePagerActivity's back button, page counter, whole layout, pager and top toolbar by
 * id and stores them in the activity. Only the back button gets a click listener. unbind clears
 * those fields and the listener, and it throws if called a second time.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.widget.HackyViewPager;

/**
 * Binds the image pager, its counter and top toolbar, and routes the back button to
 * onViewClicked.
 */
public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  /**
   * Held only so that unbind can detach the back listener.
   */
  private View backView;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mIndexTotal = Utils.findRequiredViewAsType(source, R.id.index_total, "field 'mIndexTotal'", TextView.class);
    target.mWholeView = Utils.findRequiredViewAsType(source, R.id.whole_layout, "field 'mWholeView'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", HackyViewPager.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.mToolbarTop = Utils.findRequiredView(source, R.id.toolbar_top, "field 'mToolbarTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mIndexTotal = null;
    target.mWholeView = null;
    target.mViewPager = null;
    target.mToolbarTop = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
