/*
 * Looks up TeachingMaterialMainActivity's grid by id and stores it in the activity; unbind nulls
 * it again and may run only once.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the material-type grid of TeachingMaterialMainActivity.
 */
public class TeachingMaterialMainActivity_ViewBinding implements Unbinder {
  private TeachingMaterialMainActivity target;

  @UiThread
  public TeachingMaterialMainActivity_ViewBinding(TeachingMaterialMainActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachingMaterialMainActivity_ViewBinding(TeachingMaterialMainActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a GridView.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingMaterialMainActivity target = this.target;
    // A second unbind throws here since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
