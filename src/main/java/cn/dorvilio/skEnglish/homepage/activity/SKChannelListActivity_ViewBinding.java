/*
 * Binds the grid and top bar of SKChannelListActivity by id and clears them again on unbind, which
 * may run only once.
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

public class SKChannelListActivity_ViewBinding implements Unbinder {
  private SKChannelListActivity target;

  @UiThread
  public SKChannelListActivity_ViewBinding(SKChannelListActivity target) {
    // Looks views up in the whole window, so it must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SKChannelListActivity_ViewBinding(SKChannelListActivity target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing or has the wrong view class.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SKChannelListActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.topBar = null;
  }
}
