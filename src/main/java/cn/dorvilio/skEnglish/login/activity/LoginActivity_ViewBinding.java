/*
 * Finds LoginActivity's username and password fields, its visibility icon and its root layout
 * under a source view, and assigns them to the activity's fields. unbind clears them again. No
 * listeners are set here; the visibility icon gets its listener in LoginActivity.initView.
 */
package cn.dorvilio.skEnglish.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    target.userUsernameEt = Utils.findRequiredViewAsType(source, R.id.user_username_et, "field 'userUsernameEt'", EditText.class);
    target.userPasswordEt = Utils.findRequiredViewAsType(source, R.id.user_password_et, "field 'userPasswordEt'", EditText.class);
    target.pwdVisibale = Utils.findRequiredViewAsType(source, R.id.pwd_visibale, "field 'pwdVisibale'", ImageView.class);
    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding a second time fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userUsernameEt = null;
    target.userPasswordEt = null;
    target.pwdVisibale = null;
    target.mainlayout = null;
  }
}
