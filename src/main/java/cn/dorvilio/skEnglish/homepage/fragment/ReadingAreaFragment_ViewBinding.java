/*
 * Attaches ReadingAreaFragment's springview and gridview fields to the views of an inflated
 * layout, and clears them on unbind. The fragment creates it through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package cn.dorvilio.skEnglish.homepage.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;

/**
 * Binds the pull-to-refresh container and the book grid of ReadingAreaFragment.
 */
public class ReadingAreaFragment_ViewBinding implements Unbinder {
  private ReadingAreaFragment target;

  @UiThread
  public ReadingAreaFragment_ViewBinding(ReadingAreaFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field named when the id is missing or the view has another type,
    // so a layout mismatch shows up at bind time.
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springview = null;
    target.gridview = null;
  }
}
