/*
 * Binds RewardRecordFragment's listView and springview fields to views in the inflated layout, and
 * clears them again. The constructor finds each required id and casts the view to the field's
 * type. unbind nulls both fields and forgets the target.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;

public class RewardRecordFragment_ViewBinding implements Unbinder {
  private RewardRecordFragment target;

  @UiThread
  public RewardRecordFragment_ViewBinding(RewardRecordFragment target, View source) {
    this.target = target;

    // Fails if R.id.listView is missing or is not a ListView, so the layout must supply both ids.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRecordFragment target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.springview = null;
  }
}
