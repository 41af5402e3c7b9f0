/*
 * Binds SelectRoleActivity's views to its fields and routes confirm clicks to onViewClicked. The
 * constructor looks up each id under the source view and casts it. ButterKnife's required lookups
 * throw when a view is missing or has the wrong type, so layout and fields must stay in step.
 * unbind reverses every assignment and may run only once per binding.
 */
package cn.dorvilio.skEnglish.virtualimage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields; null here marks the binding as already cleared.
   */
  private SelectRoleActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View btnConfirmView;

  @UiThread
  public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
    // Uses the window's decor view, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
    this.target = target;

    target.boyLayout = Utils.findRequiredViewAsType(source, R.id.boyLayout, "field 'boyLayout'", RelativeLayout.class);
    target.girlLayout = Utils.findRequiredViewAsType(source, R.id.girlLayout, "field 'girlLayout'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imgBoySelected = Utils.findRequiredViewAsType(source, R.id.img_boy_selected, "field 'imgBoySelected'", ImageView.class);
    target.imgGirlSelected = Utils.findRequiredViewAsType(source, R.id.img_girl_selected, "field 'imgGirlSelected'", ImageView.class);
    target.rbtnBoy = Utils.findRequiredViewAsType(source, R.id.rbtn_boy, "field 'rbtnBoy'", RadioButton.class);
    target.rbtnGirl = Utils.findRequiredViewAsType(source, R.id.rbtn_girl, "field 'rbtnGirl'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoleActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views of the layout it no longer
    // shows.
    target.boyLayout = null;
    target.girlLayout = null;
    target.btnConfirm = null;
    target.imgBoySelected = null;
    target.imgGirlSelected = null;
    target.rbtnBoy = null;
    target.rbtnGirl = null;

    // The anonymous listener holds the activity, so removing it lets the activity be released even
    // if the view outlives it.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
