/*
 * Connects GrantAuthorizationFragment's annotated fields to views found under a source view and
 * routes clicks on the submit, back and grant-code views to its onViewClicked. The constructor
 * looks up each view by id, failing if a view is missing or of the wrong class, and keeps the
 * three clickable views. unbind uses them to detach their listeners, clears the fragment's fields,
 * and may run only once.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class GrantAuthorizationFragment_ViewBinding implements Unbinder {
  private GrantAuthorizationFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View btnSubmitView;
  private View tvBackView;
  private View tvGrantCodeView;

  @UiThread
  public GrantAuthorizationFragment_ViewBinding(final GrantAuthorizationFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another class, naming the field in the message.
    target.tvAuthorizationCode = Utils.findRequiredViewAsType(source, R.id.tv_Authorization_code, "field 'tvAuthorizationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which
    // limits double submissions from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAuthorizationCode = Utils.findRequiredViewAsType(source, R.id.ll_Authorization_code, "field 'llAuthorizationCode'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.llAuthorizationCodeList = Utils.findRequiredViewAsType(source, R.id.ll_Authorization_code_list, "field 'llAuthorizationCodeList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grant_code, "field 'tvGrantCode' and method 'onViewClicked'");
    target.tvGrantCode = Utils.castView(view, R.id.tv_grant_code, "field 'tvGrantCode'", TextView.class);
    tvGrantCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrantAuthorizationFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to the old view hierarchy.
    target.tvAuthorizationCode = null;
    target.btnSubmit = null;
    target.llAuthorizationCode = null;
    target.tvEmpty = null;
    target.listView = null;
    target.llAuthorizationCodeList = null;
    target.tvBack = null;
    target.tvGrantCode = null;

    // Removing the listeners means the views no longer reference the fragment through this
    // binding.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvGrantCodeView.setOnClickListener(null);
    tvGrantCodeView = null;
  }
}
