/*
 * Looks up SchoolDynamicsActivity's top bar, feed list, pull-to-refresh container and main layout
 * by id and stores them in the activity. No click listeners are attached here. unbind nulls the
 * four fields and may run only once.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;

/**
 * Binds the top bar, the pull-to-refresh container and the feed list of SchoolDynamicsActivity.
 */
public class SchoolDynamicsActivity_ViewBinding implements Unbinder {
  private SchoolDynamicsActivity target;

  @UiThread
  public SchoolDynamicsActivity_ViewBinding(SchoolDynamicsActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDynamicsActivity_ViewBinding(SchoolDynamicsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.schoolDynamicsLv = Utils.findRequiredViewAsType(source, R.id.school_dynamics_lv, "field 'schoolDynamicsLv'", ListView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDynamicsActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.schoolDynamicsLv = null;
    target.springview = null;
    target.mainLayout = null;
  }
}
