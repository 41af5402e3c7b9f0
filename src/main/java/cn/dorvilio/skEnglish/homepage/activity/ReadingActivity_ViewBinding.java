/*
 * Wires up ReadingActivity's layout. It looks up nineteen views by id and stores them in the
 * activity's fields. Clicks on twelve of them go to the single onViewClicked(View) handler, which
 * receives the clicked view so it can tell which control fired. unbind nulls every field and
 * detaches every listener. It can run only once, because a second call finds target null and
 * throws.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.widget.MyViewPager;

public class ReadingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the binding as released.
   */
  private ReadingActivity target;

  /**
   * Each of the twelve view fields holds one clickable view. unbind needs these to remove the
   * listeners, because the matching activity fields are nulled before the listeners are detached.
   */
  private View view7f0701f6;

  private View view7f0701fa;

  private View view7f0701f8;

  private View view7f0701f2;

  private View view7f0701f4;

  private View view7f0701f9;

  private View view7f0701f3;

  private View view7f07009a;

  private View view7f0700b5;

  private View view7f0700b6;

  private View view7f0700b7;

  private View view7f0700b3;

  @UiThread
  public ReadingActivity_ViewBinding(ReadingActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's hierarchy
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingActivity_ViewBinding(final ReadingActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in one call, because no untyped reference
    // needs to be kept for them.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    // Clickable views take two steps: findRequiredView, then castView. This keeps the untyped View
    // for the listener field. Either step throws if the id is missing or the view has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.rbtn_listen, "field 'rbtnListen' and method 'onViewClicked'");
    target.rbtnListen = Utils.castView(view, R.id.rbtn_listen, "field 'rbtnListen'", RadioButton.class);
    view7f0701f6 = view;
    // All twelve listeners call the same onViewClicked(View), so the activity has to branch on the
    // id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_silent_reading, "field 'rbtnSilentReading' and method 'onViewClicked'");
    target.rbtnSilentReading = Utils.castView(view, R.id.rbtn_silent_reading, "field 'rbtnSilentReading'", RadioButton.class);
    view7f0701fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_point_reading, "field 'rbtnPointReading' and method 'onViewClicked'");
    target.rbtnPointReading = Utils.castView(view, R.id.rbtn_point_reading, "field 'rbtnPointReading'", RadioButton.class);
    view7f0701f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_continuation, "field 'rbtnContinuation' and method 'onViewClicked'");
    target.rbtnContinuation = Utils.castView(view, R.id.rbtn_continuation, "field 'rbtnContinuation'", RadioButton.class);
    view7f0701f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_finish, "field 'rbtnFinish' and method 'onViewClicked'");
    target.rbtnFinish = Utils.castView(view, R.id.rbtn_finish, "field 'rbtnFinish'", RadioButton.class);
    view7f0701f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topBar has no handler, so it is bound with the single find-and-cast call.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    // rbtn_reListen and btn_reListen are different ids with different types (RadioButton and
    // Button). Both reach the same handler, so only their ids tell them apart.
    view = Utils.findRequiredView(source, R.id.rbtn_reListen, "field 'rbtnReListen' and method 'onViewClicked'");
    target.rbtnReListen = Utils.castView(view, R.id.rbtn_reListen, "field 'rbtnReListen'", RadioButton.class);
    view7f0701f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_evaluate, "field 'rbtnEvaluate' and method 'onViewClicked'");
    target.rbtnEvaluate = Utils.castView(view, R.id.rbtn_evaluate, "field 'rbtnEvaluate'", RadioButton.class);
    view7f0701f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reListen, "field 'btnReListen' and method 'onViewClicked'");
    target.btnReListen = Utils.castView(view, R.id.btn_reListen, "field 'btnReListen'", Button.class);
    view7f07009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cb_play and cb_record are CheckBoxes, and a click toggles their checked state before
    // onViewClicked sees them.
    view = Utils.findRequiredView(source, R.id.cb_play, "field 'cbPlay' and method 'onViewClicked'");
    target.cbPlay = Utils.castView(view, R.id.cb_play, "field 'cbPlay'", CheckBox.class);
    view7f0700b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_record, "field 'cbRecord' and method 'onViewClicked'");
    target.cbRecord = Utils.castView(view, R.id.cb_record, "field 'cbRecord'", CheckBox.class);
    view7f0700b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cbVoice' and method 'onViewClicked'");
    // cb_voice is cast to ImageView, not CheckBox, so the activity's cbVoice field must accept an
    // ImageView.
    target.cbVoice = Utils.castView(view, R.id.cb_voice, "field 'cbVoice'", ImageView.class);
    view7f0700b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sideMiddleLayout = Utils.findRequiredViewAsType(source, R.id.sideMiddleLayout, "field 'sideMiddleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_close_or_open, "field 'cbCloseOrOpen' and method 'onViewClicked'");
    target.cbCloseOrOpen = Utils.castView(view, R.id.cb_close_or_open, "field 'cbCloseOrOpen'", CheckBox.class);
    view7f0700b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sideLayout = Utils.findRequiredViewAsType(source, R.id.sideLayout, "field 'sideLayout'", LinearLayout.class);
    // The field name tvCurrentPage and the id tv_page_number differ. Searching the layout for one
    // will not find the other.
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvCurrentPage'", TextView.class);
    target.radioGroupTop = Utils.findRequiredViewAsType(source, R.id.radio_group_top, "field 'radioGroupTop'", RadioGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local, checks it, then clears the field before touching any views, so a
    // repeated call throws instead of nulling fields twice.
    ReadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views once it is unbound.
    target.viewpager = null;
    target.rbtnListen = null;
    target.rbtnSilentReading = null;
    target.rbtnPointReading = null;
    target.rbtnContinuation = null;
    target.rbtnFinish = null;
    target.topBar = null;
    target.rbtnReListen = null;
    target.rbtnEvaluate = null;
    target.btnReListen = null;
    target.cbPlay = null;
    target.cbRecord = null;
    target.cbVoice = null;
    target.sideMiddleLayout = null;
    target.cbCloseOrOpen = null;
    target.sideLayout = null;
    target.tvCurrentPage = null;
    target.radioGroupTop = null;
    target.mainLayout = null;

    // Each anonymous listener captures the activity, so removing them drops the views' references
    // back to the activity.
    view7f0701f6.setOnClickListener(null);
    view7f0701f6 = null;
    view7f0701fa.setOnClickListener(null);
    view7f0701fa = null;
    view7f0701f8.setOnClickListener(null);
    view7f0701f8 = null;
    view7f0701f2.setOnClickListener(null);
    view7f0701f2 = null;
    view7f0701f4.setOnClickListener(null);
    view7f0701f4 = null;
    view7f0701f9.setOnClickListener(null);
    view7f0701f9 = null;
    view7f0701f3.setOnClickListener(null);
    view7f0701f3 = null;
    view7f07009a.setOnClickListener(null);
    view7f07009a = null;
    view7f0700b5.setOnClickListener(null);
    view7f0700b5 = null;
    view7f0700b6.setOnClickListener(null);
    view7f0700b6 = null;
    view7f0700b7.setOnClickListener(null);
    view7f0700b7 = null;
    view7f0700b3.setOnClickListener(null);
    view7f0700b3 = null;
  }
}
