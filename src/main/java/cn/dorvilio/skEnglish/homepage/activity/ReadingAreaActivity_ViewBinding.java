/*
 * Binds ReadingAreaActivity's title text, search text and radio group, and forwards clicks on the
 * search text to the no-argument onViewClicked, which opens the search dialog. unbind clears the
 * three fields and the listener, and a second call throws.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class ReadingAreaActivity_ViewBinding implements Unbinder {
  private ReadingAreaActivity target;

  /**
   * Kept so unbind can detach the search listener after tvSearch is nulled.
   */
  private View view7f0702ff;

  @UiThread
  public ReadingAreaActivity_ViewBinding(ReadingAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingAreaActivity_ViewBinding(final ReadingAreaActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type fails here at construction, before the activity can use the
    // field.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0702ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Bound without a listener, because the activity adds the radio buttons and their listeners in
    // code.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeated unbind throws rather than running again.
    this.target = null;

    target.tvTopTitle = null;
    target.tvSearch = null;
    target.radioGroup = null;

    view7f0702ff.setOnClickListener(null);
    view7f0702ff = null;
  }
}
