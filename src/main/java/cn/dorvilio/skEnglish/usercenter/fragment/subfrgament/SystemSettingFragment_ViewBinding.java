/*
 * ButterKnife view binding for SystemSettingFragment. The constructor looks up each required view
 * in the inflated layout and assigns it to the fragment's fields. It attaches debouncing click
 * listeners that forward to onViewClicked, and it keeps its own references to the three clickable
 * views. unbind nulls the fragment's fields, removes those listeners, and may run only once per
 * binding.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class SystemSettingFragment_ViewBinding implements Unbinder {
  private SystemSettingFragment target;

  /**
   * These references exist only so unbind can detach the click listeners it attached later.
   */
  private View msgDisturbLayoutView;
  private View clearCachingLayoutView;
  private View versionLayoutView;

  @UiThread
  public SystemSettingFragment_ViewBinding(final SystemSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.msg_disturb_layout, "field 'msgDisturbLayout' and method 'onViewClicked'");
    target.msgDisturbLayout = Utils.castView(view, R.id.msg_disturb_layout, "field 'msgDisturbLayout'", RelativeLayout.class);
    msgDisturbLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a fast double
    // tap triggers only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_caching_layout, "field 'clearCachingLayout' and method 'onViewClicked'");
    target.clearCachingLayout = Utils.castView(view, R.id.clear_caching_layout, "field 'clearCachingLayout'", RelativeLayout.class);
    clearCachingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_layout, "field 'versionLayout' and method 'onViewClicked'");
    target.versionLayout = Utils.castView(view, R.id.version_layout, "field 'versionLayout'", RelativeLayout.class);
    versionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text has no click handler, so only the field is bound and no extra view
    // reference is kept.
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgDisturbLayout = null;
    target.clearCachingLayout = null;
    target.versionLayout = null;
    target.tvVersionNum = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // classes that capture target.
    msgDisturbLayoutView.setOnClickListener(null);
    msgDisturbLayoutView = null;
    clearCachingLayoutView.setOnClickListener(null);
    clearCachingLayoutView = null;
    versionLayoutView.setOnClickListener(null);
    versionLayoutView = null;
  }
}
