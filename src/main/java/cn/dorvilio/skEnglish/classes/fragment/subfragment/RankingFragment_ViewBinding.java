package cn.dorvilio.skEnglish.classes.fragment.subfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.MyListView;

/**
 * Binds RankingFragment's ranking list, and clears it again on unbind.
 */
public class RankingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind.
   */
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // Throws if the layout has no MyListView with this id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    // A second unbind throws instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's listView is null.
    target.listView = null;
  }
}
