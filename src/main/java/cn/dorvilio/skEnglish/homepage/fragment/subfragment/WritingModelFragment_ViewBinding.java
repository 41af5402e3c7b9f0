/*
 * Connects WritingModelFragment's pager, the two arrow images, the tv_text label and the page
 * counter to views in its inflated layout, throwing if any id is missing. The two arrows and
 * tv_text each get a debouncing click listener that passes the clicked view to onViewClicked,
 * which tells them apart by id. unbind clears every field and detaches the three listeners, and a
 * second call throws IllegalStateException.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class WritingModelFragment_ViewBinding implements Unbinder {
  private WritingModelFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners. viewpager and
   * tvCurrentPage have no listener and are not kept.
   */
  private View view2131165522;

  private View view2131165528;

  private View view2131165973;

  @UiThread
  public WritingModelFragment_ViewBinding(final WritingModelFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_last_page, "field 'imgLastPage' and method 'onViewClicked'");
    target.imgLastPage = Utils.castView(view, R.id.img_last_page, "field 'imgLastPage'", ImageView.class);
    view2131165522 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the previous one, so a fast double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_page, "field 'imgNextPage' and method 'onViewClicked'");
    target.imgNextPage = Utils.castView(view, R.id.img_next_page, "field 'imgNextPage'", ImageView.class);
    view2131165528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    view2131165973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WritingModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of touching
    // views that were already released.
    this.target = null;

    target.viewpager = null;
    target.imgLastPage = null;
    target.imgNextPage = null;
    target.tvText = null;
    target.tvCurrentPage = null;

    view2131165522.setOnClickListener(null);
    view2131165522 = null;
    view2131165528.setOnClickListener(null);
    view2131165528 = null;
    view2131165973.setOnClickListener(null);
    view2131165973 = null;
  }
}
