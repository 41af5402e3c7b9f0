/*
 * Binds the back image of an OnlineStationActivity to its imgBack field and sends clicks on it to
 * the activity's onViewClicked(), then undoes both in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any root view. A
 * second unbind throws IllegalStateException because target is already null.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class OnlineStationActivity_ViewBinding implements Unbinder {
  private OnlineStationActivity target;

  /**
   * Keeps the clickable view on its own so unbind can still remove its listener after imgBack has
   * been cleared.
   */
  private View view7f070136;

  @UiThread
  public OnlineStationActivity_ViewBinding(OnlineStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineStationActivity_ViewBinding(final OnlineStationActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming both the field and the method if img_back is absent from the
    // searched hierarchy.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f070136 = view;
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
    OnlineStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;

    view7f070136.setOnClickListener(null);
    view7f070136 = null;
  }
}
