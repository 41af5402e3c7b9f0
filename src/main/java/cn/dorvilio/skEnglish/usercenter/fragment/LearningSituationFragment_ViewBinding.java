/*
 * Connects LearningSituationFragment's annotated fields and click handler to the views of its
 * inflated layout, and undoes that on unbind. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the target. The four clickable views are also kept
 * here so unbind can remove their listeners. Each listener is a debouncing wrapper that passes the
 * clicked view to onViewClicked, where the view id chooses the action.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class LearningSituationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the sign that bindings are cleared.
   */
  private LearningSituationFragment target;

  private View view7f070286;

  private View view7f070285;

  private View view7f070082;

  private View view7f0700a4;

  @UiThread
  public LearningSituationFragment_ViewBinding(final LearningSituationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_Learning_sign, "field 'tvLearningSign' and method 'onViewClicked'");
    target.tvLearningSign = Utils.castView(view, R.id.tv_Learning_sign, "field 'tvLearningSign'", RadioButton.class);
    view7f070286 = view;
    // The debouncing wrapper drops repeated rapid clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Learning_achievement, "field 'tvLearningAchievement' and method 'onViewClicked'");
    target.tvLearningAchievement = Utils.castView(view, R.id.tv_Learning_achievement, "field 'tvLearningAchievement'", RadioButton.class);
    view7f070285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_explain, "field 'btnExplain' and method 'onViewClicked'");
    target.btnExplain = Utils.castView(view, R.id.btn_explain, "field 'btnExplain'", Button.class);
    view7f070082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    view7f0700a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only fill fields and get no listener, so no reference to them is kept
    // here.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningSituationFragment target = this.target;
    // A second unbind throws instead of clearing again, so unbind must be called exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.tvLearningSign = null;
    target.tvLearningAchievement = null;
    target.btnExplain = null;
    target.btnShare = null;
    target.viewpager = null;
    target.cursor = null;
    target.mainLayout = null;

    // Removing each listener stops the views from keeping the target alive through the anonymous
    // listeners.
    view7f070286.setOnClickListener(null);
    view7f070286 = null;
    view7f070285.setOnClickListener(null);
    view7f070285 = null;
    view7f070082.setOnClickListener(null);
    view7f070082 = null;
    view7f0700a4.setOnClickListener(null);
    view7f0700a4 = null;
  }
}
