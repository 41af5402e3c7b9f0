/*
 * Binds the activity's views by resource id and routes clicks on four of them to onViewClicked,
 * then clears every field and listener on unbind.
 */
package cn.dorvilio.skEnglish.classes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class TextPaperDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns a second unbind into an error.
   */
  private TextPaperDetailActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view7f070136;

  private View view7f07008a;

  private View view7f07008d;

  private View view7f070079;

  @UiThread
  public TextPaperDetailActivity_ViewBinding(TextPaperDetailActivity target) {
    // Looks ids up in the window's decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextPaperDetailActivity_ViewBinding(final TextPaperDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is not in the layout;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f070136 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are bound without a click handler.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_last_one, "field 'btnLastOne' and method 'onViewClicked'");
    target.btnLastOne = Utils.castView(view, R.id.btn_last_one, "field 'btnLastOne'", LinearLayout.class);
    view7f07008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_one, "field 'btnNextOne' and method 'onViewClicked'");
    target.btnNextOne = Utils.castView(view, R.id.btn_next_one, "field 'btnNextOne'", LinearLayout.class);
    view7f07008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabParentLayout = Utils.findRequiredViewAsType(source, R.id.tabParentLayout, "field 'tabParentLayout'", RadioGroup.class);
    target.horizontalscrollview = Utils.findRequiredViewAsType(source, R.id.horizontalscrollview, "field 'horizontalscrollview'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view7f070079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPaperDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the views.
    target.imgBack = null;
    target.viewpager = null;
    target.btnLastOne = null;
    target.tvCurrentPage = null;
    target.btnNextOne = null;
    target.tabParentLayout = null;
    target.horizontalscrollview = null;
    target.btnCommit = null;
    target.mainLayout = null;

    // Removes each listener, since each one holds the activity, then drops the stored view.
    view7f070136.setOnClickListener(null);
    view7f070136 = null;
    view7f07008a.setOnClickListener(null);
    view7f07008a = null;
    view7f07008d.setOnClickListener(null);
    view7f07008d = null;
    view7f070079.setOnClickListener(null);
    view7f070079 = null;
  }
}
