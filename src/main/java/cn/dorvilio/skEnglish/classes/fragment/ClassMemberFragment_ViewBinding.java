package cn.dorvilio.skEnglish.classes.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds ClassMemberFragment's member grid, and clears it again on unbind.
 */
public class ClassMemberFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind.
   */
  private ClassMemberFragment target;

  @UiThread
  public ClassMemberFragment_ViewBinding(ClassMemberFragment target, View source) {
    this.target = target;

    // Throws if the layout has no GridView with this id, so a layout change fails at bind time.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassMemberFragment target = this.target;
    // A second unbind throws instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's gridview is null, and code that still runs must not touch it.
    target.gridview = null;
  }
}
