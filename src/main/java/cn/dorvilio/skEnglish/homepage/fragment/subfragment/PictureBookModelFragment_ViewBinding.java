/*
 * Binds the views of PictureBookModelFragment from its root view and sends clicks on the two
 * arrows and the text, voice and draw buttons to its onViewClicked. unbind clears the same fields
 * and listeners. The constructor runs once for each inflated view, and unbind may run only once
 * after it.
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

public class PictureBookModelFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which uses null here to detect a second call.
   */
  private PictureBookModelFragment target;

  /**
   * The clicked views are held so unbind can remove their listeners.
   */
  private View imgLastPageView;
  private View imgNextPageView;
  private View tvTextView;
  private View tvVoiceView;
  private View tvDrawView;

  @UiThread
  public PictureBookModelFragment_ViewBinding(final PictureBookModelFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw at once if an id is missing or has the wrong type, and
    // name the field in the message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_last_page, "field 'imgLastPage' and method 'onViewClicked'");
    target.imgLastPage = Utils.castView(view, R.id.img_last_page, "field 'imgLastPage'", ImageView.class);
    imgLastPageView = view;
    // DebouncingOnClickListener drops clicks that come right after an accepted one, so a quick
    // double tap does not launch two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_page, "field 'imgNextPage' and method 'onViewClicked'");
    target.imgNextPage = Utils.castView(view, R.id.img_next_page, "field 'imgNextPage'", ImageView.class);
    imgNextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    tvTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The page counter is bound without a click handler.
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onViewClicked'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw, "field 'tvDraw' and method 'onViewClicked'");
    target.tvDraw = Utils.castView(view, R.id.tv_draw, "field 'tvDraw'", TextView.class);
    tvDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureBookModelFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.imgLastPage = null;
    target.imgNextPage = null;
    target.tvText = null;
    target.tvCurrentPage = null;
    target.tvVoice = null;
    target.tvDraw = null;

    // Listeners are removed so the views no longer reach the fragment after unbinding.
    imgLastPageView.setOnClickListener(null);
    imgLastPageView = null;
    imgNextPageView.setOnClickListener(null);
    imgNextPageView = null;
    tvTextView.setOnClickListener(null);
    tvTextView = null;
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    tvDrawView.setOnClickListener(null);
    tvDrawView = null;
  }
}
