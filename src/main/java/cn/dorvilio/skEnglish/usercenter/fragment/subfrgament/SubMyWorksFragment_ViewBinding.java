/*
 * Looks up the grid by id, assigns it to the fragment's field, and on unbind nulls the field
 * again.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.MyGridView;

/**
 * Binds the works grid to the fragment's field.
 */
public class SubMyWorksFragment_ViewBinding implements Unbinder {
  private SubMyWorksFragment target;

  @UiThread
  public SubMyWorksFragment_ViewBinding(SubMyWorksFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks the id or the view is not a MyGridView.
    target.mygridView = Utils.findRequiredViewAsType(source, R.id.mygridView, "field 'mygridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubMyWorksFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mygridView = null;
  }
}
