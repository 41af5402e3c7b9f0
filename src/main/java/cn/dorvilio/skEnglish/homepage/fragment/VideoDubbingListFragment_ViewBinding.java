/*
 * Sets VideoDubbingListFragment's gridview from the inflated layout and clears it on unbind; the
 * fragment binds in onCreateView and unbinds in onDestroyView.
 */
package cn.dorvilio.skEnglish.homepage.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the item grid of VideoDubbingListFragment.
 */
public class VideoDubbingListFragment_ViewBinding implements Unbinder {
  private VideoDubbingListFragment target;

  @UiThread
  public VideoDubbingListFragment_ViewBinding(VideoDubbingListFragment target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDubbingListFragment target = this.target;
    // A second unbind throws because target was cleared by the first; the fragment nulls its
    // unbinder after unbinding so it never calls twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
