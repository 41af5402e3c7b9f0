/*
 * Binds the recording screen's views to the fields of a RecordingActivity and routes the clicks of
 * twelve of those views to its single onViewClicked method. The constructor looks every view up by
 * id under a root view, stores it in the activity's package-visible fields, and keeps a private
 * reference to each clickable one. unbind reverses this: it clears the activity's fields, detaches
 * every listener and can run only once per binding.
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

public class RecordingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set by the constructor and nulled first thing in unbind, so a null here
   * means the bindings were already cleared.
   */
  private RecordingActivity target;

  /**
   * Each ...ClickView field holds the view that got a click listener, so unbind can detach the
   * listener even after the activity's own field for that view has been nulled.
   */
  private View listenClickView;

  private View silentReadingClickView;

  private View pointReadingClickView;

  private View continuationClickView;

  private View finishClickView;

  private View reListenClickView;

  private View evaluateClickView;

  private View btnReListenClickView;

  private View cbPlayClickView;

  private View cbRecordClickView;

  private View cbVoiceClickView;

  private View cbCloseOrOpenClickView;

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingActivity_ViewBinding(final RecordingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched once, cast into the activity field, remembered
    // in a ...ClickView field and given a listener.
    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    // The lookup and the cast are separate steps so the untyped View can be kept for listener
    // removal while the activity receives the typed RadioButton.
    view = Utils.findRequiredView(source, R.id.rbtn_listen, "field 'rbtnListen' and method 'onViewClicked'");
    target.rbtnListen = Utils.castView(view, R.id.rbtn_listen, "field 'rbtnListen'", RadioButton.class);
    listenClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound view calls the same method with the clicked view, so the activity must tell
        // the buttons apart by the view or its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_silent_reading, "field 'rbtnSilentReading' and method 'onViewClicked'");
    target.rbtnSilentReading = Utils.castView(view, R.id.rbtn_silent_reading, "field 'rbtnSilentReading'", RadioButton.class);
    silentReadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_point_reading, "field 'rbtnPointReading' and method 'onViewClicked'");
    target.rbtnPointReading = Utils.castView(view, R.id.rbtn_point_reading, "field 'rbtnPointReading'", RadioButton.class);
    pointReadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_continuation, "field 'rbtnContinuation' and method 'onViewClicked'");
    target.rbtnContinuation = Utils.castView(view, R.id.rbtn_continuation, "field 'rbtnContinuation'", RadioButton.class);
    continuationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_finish, "field 'rbtnFinish' and method 'onViewClicked'");
    target.rbtnFinish = Utils.castView(view, R.id.rbtn_finish, "field 'rbtnFinish'", RadioButton.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound for layout access only; no listener is attached, so unbind only nulls it.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rbtn_reListen, "field 'rbtnReListen' and method 'onViewClicked'");
    target.rbtnReListen = Utils.castView(view, R.id.rbtn_reListen, "field 'rbtnReListen'", RadioButton.class);
    reListenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_evaluate, "field 'rbtnEvaluate' and method 'onViewClicked'");
    target.rbtnEvaluate = Utils.castView(view, R.id.rbtn_evaluate, "field 'rbtnEvaluate'", RadioButton.class);
    evaluateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A Button with the id btn_reListen, separate from the rbtn_reListen radio button above; both
    // feed the same click handler.
    view = Utils.findRequiredView(source, R.id.btn_reListen, "field 'btnReListen' and method 'onViewClicked'");
    target.btnReListen = Utils.castView(view, R.id.btn_reListen, "field 'btnReListen'", Button.class);
    btnReListenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_play, "field 'cbPlay' and method 'onViewClicked'");
    target.cbPlay = Utils.castView(view, R.id.cb_play, "field 'cbPlay'", CheckBox.class);
    cbPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_record, "field 'cbRecord' and method 'onViewClicked'");
    target.cbRecord = Utils.castView(view, R.id.cb_record, "field 'cbRecord'", CheckBox.class);
    cbRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cbVoice' and method 'onViewClicked'");
    // Despite the cb prefix this view is cast to ImageView, so the layout entry for cb_voice must
    // be an ImageView or a subclass of it.
    target.cbVoice = Utils.castView(view, R.id.cb_voice, "field 'cbVoice'", ImageView.class);
    cbVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sideMiddleLayout = Utils.findRequiredViewAsType(source, R.id.sideMiddleLayout, "field 'sideMiddleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_close_or_open, "field 'cbCloseOrOpen' and method 'onViewClicked'");
    target.cbCloseOrOpen = Utils.castView(view, R.id.cb_close_or_open, "field 'cbCloseOrOpen'", CheckBox.class);
    cbCloseOrOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sideLayout = Utils.findRequiredViewAsType(source, R.id.sideLayout, "field 'sideLayout'", LinearLayout.class);
    // The field tvCurrentPage is filled from the id tv_page_number.
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvCurrentPage'", TextView.class);
    target.radioGroupTop = Utils.findRequiredViewAsType(source, R.id.radio_group_top, "field 'radioGroupTop'", RadioGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingActivity target = this.target;
    // A second call finds target already null and throws instead of touching fields of a cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so the views can be
    // freed while the activity object lives on.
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

    // Each anonymous listener captures the final target parameter, so while a listener stays
    // attached the view keeps the activity reachable; clearing it and then the stored view breaks
    // that link.
    listenClickView.setOnClickListener(null);
    listenClickView = null;
    silentReadingClickView.setOnClickListener(null);
    silentReadingClickView = null;
    pointReadingClickView.setOnClickListener(null);
    pointReadingClickView = null;
    continuationClickView.setOnClickListener(null);
    continuationClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    reListenClickView.setOnClickListener(null);
    reListenClickView = null;
    evaluateClickView.setOnClickListener(null);
    evaluateClickView = null;
    btnReListenClickView.setOnClickListener(null);
    btnReListenClickView = null;
    cbPlayClickView.setOnClickListener(null);
    cbPlayClickView = null;
    cbRecordClickView.setOnClickListener(null);
    cbRecordClickView = null;
    cbVoiceClickView.setOnClickListener(null);
    cbVoiceClickView = null;
    cbCloseOrOpenClickView.setOnClickListener(null);
    cbCloseOrOpenClickView = null;
  }
}
