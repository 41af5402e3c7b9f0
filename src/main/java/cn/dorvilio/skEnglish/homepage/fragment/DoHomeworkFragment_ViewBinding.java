/*
 * Wires the fragment's views by id under a given root: it assigns eight view fields and attaches
 * debounced click listeners to the add and submit layouts, keeping those two views so unbind can
 * detach the listeners. The submit layout gets a listener but no fragment field. unbind nulls
 * every field, removes both listeners and may run once; a second call throws.
 */
package cn.dorvilio.skEnglish.homepage.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the side list, edit and add controls and the tips panel of DoHomeworkFragment. The add
 * layout goes to onViewClicked(View); the submit layout goes to both onViewClicked(View) and
 * onViewClicked().
 */
public class DoHomeworkFragment_ViewBinding implements Unbinder {
  private DoHomeworkFragment target;

  /**
   * Held here so unbind can still reach the view after the fragment's addLayout field has been
   * nulled.
   */
  private View addLayoutView;

  private View submitLayoutView;

  @UiThread
  public DoHomeworkFragment_ViewBinding(final DoHomeworkFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The view is found untyped first so one lookup serves both the cast to LinearLayout and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'onViewClicked'");
    target.addLayout = Utils.castView(view, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
    addLayoutView = view;
    // DebouncingOnClickListener drops clicks that follow a handled one until the main looper runs
    // its posted re-enable, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbEdit = Utils.findRequiredViewAsType(source, R.id.cb_edit, "field 'cbEdit'", CheckBox.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsLayout, "field 'tipsLayout'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitLayout, "method 'onViewClicked' and method 'onViewClicked'");
    submitLayoutView = view;
    // Both handlers bound to the submit layout run, in declaration order, on one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoHomeworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.addLayout = null;
    target.cbEdit = null;
    target.tvEdit = null;
    target.editLayout = null;
    target.imgAdd = null;
    target.tipsLayout = null;
    target.tvTips = null;

    // Listeners are detached before the stored views are dropped, so a later click cannot call
    // into a fragment whose view fields are null.
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
  }
}
