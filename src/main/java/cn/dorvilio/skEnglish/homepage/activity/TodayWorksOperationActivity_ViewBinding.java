/*
 * Connects TodayWorksOperationActivity's fields and its onViewClicked method to its layout. The
 * back image, the two tabs and the commit text each get a click listener that forwards to
 * onViewClicked; the pager and cursor are only looked up. The four clickable views are also kept
 * here, so unbind can remove their listeners after nulling the target's fields. unbind works once
 * and throws on a second call.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class TodayWorksOperationActivity_ViewBinding implements Unbinder {
  private TodayWorksOperationActivity target;

  private View imgBackView;

  private View tvHomeworkView;

  private View tvDoHomeworkView;

  private View tvCommitView;

  @UiThread
  public TodayWorksOperationActivity_ViewBinding(TodayWorksOperationActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayWorksOperationActivity_ViewBinding(final TodayWorksOperationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Saved separately because unbind sets target.imgBack to null before removing this listener.
    imgBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a double tap on back runs finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_homework, "field 'tvHomework' and method 'onViewClicked'");
    target.tvHomework = Utils.castView(view, R.id.tv_homework, "field 'tvHomework'", RadioButton.class);
    tvHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_homework, "field 'tvDoHomework' and method 'onViewClicked'");
    target.tvDoHomework = Utils.castView(view, R.id.tv_do_homework, "field 'tvDoHomework'", RadioButton.class);
    tvDoHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager and the cursor take no clicks, so no view reference is kept for them.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The cursor is bound as a plain View, so no type cast or type check is done.
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayWorksOperationActivity target = this.target;
    // A null target means the binding was already released, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvHomework = null;
    target.tvDoHomework = null;
    target.tvCommit = null;
    target.viewpager = null;
    target.cursor = null;

    // Listeners are detached through the saved references because the target's fields were nulled
    // above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvHomeworkView.setOnClickListener(null);
    tvHomeworkView = null;
    tvDoHomeworkView.setOnClickListener(null);
    tvDoHomeworkView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
