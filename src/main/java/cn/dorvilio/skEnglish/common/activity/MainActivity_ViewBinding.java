/*
 * Connects MainActivity's four view fields to views in its layout. The constructor looks up each
 * id under a source view (the window's decor view by default) and fails if a view is missing or
 * has the wrong type. unbind sets the fields back to null, and a second call throws.
 */
package cn.dorvilio.skEnglish.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view contains the whole window, so ids from the content layout are found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'imgUserHead'", RoundImageView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvShield = Utils.findRequiredViewAsType(source, R.id.tv_shield, "field 'tvShield'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is read and then cleared before the fields are reset, so any later unbind call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.imgUserHead = null;
    target.tvCurrency = null;
    target.tvShield = null;
  }
}
