/*
 * Connects VideoDubbingListActivity's title text view and its four level radio buttons to their
 * layout views, and forwards clicks on the buttons to the activity's onViewClicked(View), which
 * switches on the view id. The constructor must run on the UI thread before any click. unbind()
 * clears the fields and listeners it set and throws if it runs a second time.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class VideoDubbingListActivity_ViewBinding implements Unbinder {
  private VideoDubbingListActivity target;

  /**
   * Kept only for unbind(): each holds the same view as the matching RadioButton field, so
   * listeners can be removed after that field is nulled.
   */
  private View btnIntroductionView;

  private View btnOrdinaryView;

  private View btnDifficultyView;

  private View btnChallengeView;

  @UiThread
  public VideoDubbingListActivity_ViewBinding(VideoDubbingListActivity target) {
    // With no root given, lookups start from the window's decor view, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDubbingListActivity_ViewBinding(final VideoDubbingListActivity target, View source) {
    this.target = target;

    View view;
    // The title is bound without a listener, so it has no saved View field.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    // A missing view with these ids, or one that is not a RadioButton, throws an
    // IllegalStateException naming the field and method, so a broken layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_Introduction, "field 'btnIntroduction' and method 'onViewClicked'");
    target.btnIntroduction = Utils.castView(view, R.id.btn_Introduction, "field 'btnIntroduction'", RadioButton.class);
    btnIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ordinary, "field 'btnOrdinary' and method 'onViewClicked'");
    target.btnOrdinary = Utils.castView(view, R.id.btn_ordinary, "field 'btnOrdinary'", RadioButton.class);
    btnOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_difficulty, "field 'btnDifficulty' and method 'onViewClicked'");
    target.btnDifficulty = Utils.castView(view, R.id.btn_difficulty, "field 'btnDifficulty'", RadioButton.class);
    btnDifficultyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Challenge, "field 'btnChallenge' and method 'onViewClicked'");
    target.btnChallenge = Utils.castView(view, R.id.btn_Challenge, "field 'btnChallenge'", RadioButton.class);
    btnChallengeView = view;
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
    VideoDubbingListActivity target = this.target;
    // Checked and cleared first, so the binding is already marked unbound before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.btnIntroduction = null;
    target.btnOrdinary = null;
    target.btnDifficulty = null;
    target.btnChallenge = null;

    btnIntroductionView.setOnClickListener(null);
    btnIntroductionView = null;
    btnOrdinaryView.setOnClickListener(null);
    btnOrdinaryView = null;
    btnDifficultyView.setOnClickListener(null);
    btnDifficultyView = null;
    btnChallengeView.setOnClickListener(null);
    btnChallengeView = null;
  }
}
