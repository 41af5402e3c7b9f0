/*
 * Connects MyExchangeFragment to its layout. The constructor looks up the two tab buttons, the
 * pager and the cursor in the inflated view, stores them in the fragment's fields and routes both
 * buttons' clicks to onViewClicked. unbind reverses all of this and can succeed only once per
 * binding.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class MyExchangeFragment_ViewBinding implements Unbinder {
  private MyExchangeFragment target;

  /**
   * Both button references are kept so that unbind can detach their click listeners.
   */
  private View view7f0702f9;

  private View view7f0702f1;

  @UiThread
  public MyExchangeFragment_ViewBinding(final MyExchangeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, so a renamed or removed view id fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_reward_record, "field 'tvRewardRecord' and method 'onViewClicked'");
    target.tvRewardRecord = Utils.castView(view, R.id.tv_reward_record, "field 'tvRewardRecord'", RadioButton.class);
    view7f0702f9 = view;
    // A debouncing listener, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redeemed_prizes, "field 'tvRedeemedPrizes' and method 'onViewClicked'");
    target.tvRedeemedPrizes = Utils.castView(view, R.id.tv_redeemed_prizes, "field 'tvRedeemedPrizes'", RadioButton.class);
    view7f0702f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExchangeFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardRecord = null;
    target.tvRedeemedPrizes = null;
    target.viewpager = null;
    target.cursor = null;

    // Detaching the listeners stops the buttons from holding references back to the fragment.
    view7f0702f9.setOnClickListener(null);
    view7f0702f9 = null;
    view7f0702f1.setOnClickListener(null);
    view7f0702f1 = null;
  }
}
