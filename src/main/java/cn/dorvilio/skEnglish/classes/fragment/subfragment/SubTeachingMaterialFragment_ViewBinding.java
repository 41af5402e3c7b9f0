/*
 * Wires the material fragment's grid view from a layout and clears it again. The constructor finds
 * mygridView in source and stores it on the target. unbind nulls that field and drops the target,
 * so calling unbind a second time throws IllegalStateException.
 */
package cn.dorvilio.skEnglish.classes.fragment.subfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.MyGridView;

public class SubTeachingMaterialFragment_ViewBinding implements Unbinder {
  private SubTeachingMaterialFragment target;

  @UiThread
  public SubTeachingMaterialFragment_ViewBinding(SubTeachingMaterialFragment target,
      View source) {
    this.target = target;

    target.mygridView = Utils.findRequiredViewAsType(source, R.id.mygridView, "field 'mygridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTeachingMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mygridView = null;
  }
}
