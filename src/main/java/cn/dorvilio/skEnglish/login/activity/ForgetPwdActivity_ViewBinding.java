/*
 * Binds ForgetPwdActivity's two input fields and its code button to views from the layout. Clicks
 * on that button go to onViewClicked through a debouncing listener. unbind undoes all of this,
 * clearing the fields and the listener, and it may be called only once.
 */
package cn.dorvilio.skEnglish.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131165894;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_Code_et, "field 'verificationCodeEt'", EditText.class);
    // A single lookup serves both the field and the click handler. The description string names
    // both, for the error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'", TextView.class);
    view2131165894 = view;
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
    ForgetPwdActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.verificationCodeEt = null;
    target.tvGetVerificationCode = null;

    view2131165894.setOnClickListener(null);
    view2131165894 = null;
  }
}
