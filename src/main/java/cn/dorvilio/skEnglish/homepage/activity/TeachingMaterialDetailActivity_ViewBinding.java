/*
 * Looks up TeachingMaterialDetailActivity's top bar and courseware grid by id and stores them in
 * the activity; unbind nulls both and throws if called again.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.TopBar;

/**
 * Binds the top bar and the courseware grid of TeachingMaterialDetailActivity.
 */
public class TeachingMaterialDetailActivity_ViewBinding implements Unbinder {
  private TeachingMaterialDetailActivity target;

  @UiThread
  public TeachingMaterialDetailActivity_ViewBinding(TeachingMaterialDetailActivity target) {
    // Searches from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachingMaterialDetailActivity_ViewBinding(TeachingMaterialDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    // Throws if the gridview id is missing or the view is not a GridView.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingMaterialDetailActivity target = this.target;
    // Nulling target first turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.gridview = null;
  }
}
