/*
 * Binds the two radio buttons of ShoppingMallActivity and sends their clicks to the activity's
 * onViewClicked, then undoes that binding in unbind. The constructor finds each view by id, stores
 * it both in the activity's field and in a private field of its own, and attaches a click
 * listener. unbind clears the activity fields and detaches both listeners. A second call to unbind
 * throws.
 */
package cn.dorvilio.skEnglish.shoppingmall.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class ShoppingMallActivity_ViewBinding implements Unbinder {
  private ShoppingMallActivity target;

  private View view7f07009f;

  private View view7f07008b;

  @UiThread
  public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingMallActivity_ViewBinding(final ShoppingMallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string is used in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_redeemable_prizes, "field 'btnRedeemablePrizes' and method 'onViewClicked'");
    target.btnRedeemablePrizes = Utils.castView(view, R.id.btn_redeemable_prizes, "field 'btnRedeemablePrizes'", RadioButton.class);
    // Kept here so unbind can detach the listener even after the activity's field is cleared.
    view7f07009f = view;
    // Both buttons share one handler, so onViewClicked must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_exchange, "field 'btnMyExchange' and method 'onViewClicked'");
    target.btnMyExchange = Utils.castView(view, R.id.btn_my_exchange, "field 'btnMyExchange'", RadioButton.class);
    view7f07008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRedeemablePrizes = null;
    target.btnMyExchange = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    view7f07009f.setOnClickListener(null);
    view7f07009f = null;
    view7f07008b.setOnClickListener(null);
    view7f07008b = null;
  }
}
