/*
 * Finds ClassActivity's four tab RadioButtons in the source view and stores each one on the
 * activity's field. It also sets a debouncing click listener on each button that passes the
 * clicked view to onViewClicked. unbind clears those fields and listeners, and it may be called
 * only once.
 */
package cn.dorvilio.skEnglish.classes.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds ClassActivity's four tab buttons and routes their clicks to onViewClicked.
 */
public class ClassActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; this is how a second unbind is detected.
   */
  private ClassActivity target;

  /**
   * Each button is also kept as a plain View, so unbind can still remove its listener after the
   * activity's fields are cleared.
   */
  private View btnClassDynamicView;

  private View btnClassMemberView;

  private View btnClassRankingView;

  private View btnTestPaperView;

  @UiThread
  public ClassActivity_ViewBinding(ClassActivity target) {
    // With no source given, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassActivity_ViewBinding(final ClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btn_class_dynamic, "field 'btnClassDynamic' and method 'onViewClicked'");
    // castView checks that the found view is a RadioButton; the description text names the field
    // in the error message if it is not.
    target.btnClassDynamic = Utils.castView(view, R.id.btn_class_dynamic, "field 'btnClassDynamic'", RadioButton.class);
    btnClassDynamicView = view;
    // A debouncing listener ignores a click that arrives right after one it has just handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_class_member, "field 'btnClassMember' and method 'onViewClicked'");
    target.btnClassMember = Utils.castView(view, R.id.btn_class_member, "field 'btnClassMember'", RadioButton.class);
    btnClassMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_class_ranking, "field 'btnClassRanking' and method 'onViewClicked'");
    target.btnClassRanking = Utils.castView(view, R.id.btn_class_ranking, "field 'btnClassRanking'", RadioButton.class);
    btnClassRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_paper, "field 'btnTestPaper' and method 'onViewClicked'");
    target.btnTestPaper = Utils.castView(view, R.id.btn_test_paper, "field 'btnTestPaper'", RadioButton.class);
    btnTestPaperView = view;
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
    ClassActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClassDynamic = null;
    target.btnClassMember = null;
    target.btnClassRanking = null;
    target.btnTestPaper = null;

    // Removing the listeners drops their reference to the activity held through target.
    btnClassDynamicView.setOnClickListener(null);
    btnClassDynamicView = null;
    btnClassMemberView.setOnClickListener(null);
    btnClassMemberView = null;
    btnClassRankingView.setOnClickListener(null);
    btnClassRankingView = null;
    btnTestPaperView.setOnClickListener(null);
    btnTestPaperView = null;
  }
}
