/*
 * Looks up the activity's top bar and list view by id under a root view and stores them in the
 * activity's fields, then clears those fields again on unbind. Each lookup throws if the view is
 * missing or has another type.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.TopBar;

/**
 * Binds the top bar and the detail list of TodayWorksDetailListActivity.
 */
public class TodayWorksDetailListActivity_ViewBinding implements Unbinder {
  private TodayWorksDetailListActivity target;

  @UiThread
  public TodayWorksDetailListActivity_ViewBinding(TodayWorksDetailListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayWorksDetailListActivity_ViewBinding(TodayWorksDetailListActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayWorksDetailListActivity target = this.target;
    // Unbinding works once only; target is nulled below, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.listView = null;
  }
}
