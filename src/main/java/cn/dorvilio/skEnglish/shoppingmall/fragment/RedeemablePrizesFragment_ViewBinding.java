/*
 * Connects RedeemablePrizesFragment to its layout by looking up the grid, the tab radio group, the
 * two counter text views and the spring view, and storing them in the fragment's fields; unbind
 * clears them again.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;

public class RedeemablePrizesFragment_ViewBinding implements Unbinder {
  private RedeemablePrizesFragment target;

  @UiThread
  public RedeemablePrizesFragment_ViewBinding(RedeemablePrizesFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing or the view has
    // another type, so layout mismatches surface at bind time.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tabParentLayout, "field 'radioGroup'", RadioGroup.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvShield = Utils.findRequiredViewAsType(source, R.id.tv_shield, "field 'tvShield'", TextView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemablePrizesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.radioGroup = null;
    target.tvCurrency = null;
    target.tvShield = null;
    target.springview = null;
  }
}
