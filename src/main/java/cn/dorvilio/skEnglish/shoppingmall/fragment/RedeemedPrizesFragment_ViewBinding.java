/*
 * Connects RedeemedPrizesFragment's grdiview and springview fields to views in the inflated
 * layout, and clears them again. The constructor looks up each id and casts the view to the
 * field's type. unbind nulls both fields and drops the target.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;

public class RedeemedPrizesFragment_ViewBinding implements Unbinder {
  private RedeemedPrizesFragment target;

  @UiThread
  public RedeemedPrizesFragment_ViewBinding(RedeemedPrizesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a GridView, so the
    // layout must contain both ids.
    target.grdiview = Utils.findRequiredViewAsType(source, R.id.grdiview, "field 'grdiview'", GridView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemedPrizesFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grdiview = null;
    target.springview = null;
  }
}
