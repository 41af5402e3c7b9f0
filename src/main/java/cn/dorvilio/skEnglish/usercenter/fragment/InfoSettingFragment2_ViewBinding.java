/*
 * Binds the fragment's annotated view fields and its click handler to the inflated layout, and
 * later removes those bindings. The constructor finds each required view by id and stores it on
 * the target. It gives the four clickable views a debouncing listener that forwards to
 * onViewClicked, and keeps its own references to those four so that unbind can remove their
 * listeners. unbind works only once; it drops its target reference first, then clears the target's
 * fields and the listeners.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class InfoSettingFragment2_ViewBinding implements Unbinder {
  private InfoSettingFragment2 target;

  private View tvUserInfoView;
  private View tvSysSettingView;
  private View btnSignOutView;
  private View btnShareAppView;

  @UiThread
  public InfoSettingFragment2_ViewBinding(final InfoSettingFragment2 target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout, and the description names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo' and method 'onViewClicked'");
    target.tvUserInfo = Utils.castView(view, R.id.tv_user_info, "field 'tvUserInfo'", RadioButton.class);
    tvUserInfoView = view;
    // The debouncing listener ignores a second click that arrives right after one that was
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sys_setting, "field 'tvSysSetting' and method 'onViewClicked'");
    target.tvSysSetting = Utils.castView(view, R.id.tv_sys_setting, "field 'tvSysSetting'", RadioButton.class);
    tvSysSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onViewClicked'");
    target.btnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
    btnSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "field 'btnShareApp' and method 'onViewClicked'");
    target.btnShareApp = Utils.castView(view, R.id.btn_share_app, "field 'btnShareApp'", Button.class);
    btnShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so no separate view reference is kept for them.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoSettingFragment2 target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any repeat call is caught by the check above.
    this.target = null;

    target.tvUserInfo = null;
    target.tvSysSetting = null;
    target.btnSignOut = null;
    target.btnShareApp = null;
    target.viewpager = null;
    target.cursor = null;
    target.mainLayout = null;

    // Removing the listeners stops these views from calling back into the fragment.
    tvUserInfoView.setOnClickListener(null);
    tvUserInfoView = null;
    tvSysSettingView.setOnClickListener(null);
    tvSysSettingView = null;
    btnSignOutView.setOnClickListener(null);
    btnSignOutView = null;
    btnShareAppView.setOnClickListener(null);
    btnShareAppView = null;
  }
}
