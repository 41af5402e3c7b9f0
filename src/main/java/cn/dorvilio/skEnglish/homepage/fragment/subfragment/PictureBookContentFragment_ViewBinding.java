/*
 * Connects a picture-book fragment to the views of its layout and sends the recording and playback
 * controls' clicks back to it. The constructor looks up each view by id in the given root view,
 * stores most of them in the fragment's fields, and gives twelve of them a click listener that
 * calls the fragment's onViewClicked. unbind reverses this: it clears the fragment's view fields,
 * removes the listeners and drops its own references. The constructor must run before unbind, and
 * unbind may run only once.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.widget.MoveTextView;

public class PictureBookContentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private PictureBookContentFragment target;

  /**
   * These bound fields keep the raw views that got a listener so unbind can detach them. Two of
   * them, playLayout and rl_start_record, have no matching field on the fragment.
   */
  private View boundBtnStartRecord;

  private View boundTvStartRecording;

  private View boundStartRecordLayout;

  private View boundBtnPauseOrContinueRecording;

  private View boundBtnFinishRecord;

  private View boundBtnPlay;

  private View boundBtnCancel;

  private View boundBtnCommit;

  private View boundBtnReRecord;

  private View boundImgPlayRecord;

  private View boundPlayLayout;

  private View boundRlStartRecord;

  /**
   * Requires every listed id to exist under source with the expected type; otherwise Utils throws,
   * and its message includes the quoted description string.
   */
  @UiThread
  public PictureBookContentFragment_ViewBinding(PictureBookContentFragment target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.tvMoveContent = Utils.findRequiredViewAsType(source, R.id.tv_move_content, "field 'tvMoveContent'", MoveTextView.class);
    // Reused for each clickable view so that the same instance is cast into the fragment's field,
    // kept in a bound field and given its listener.
    View view;
    // The lookup and the cast are separate steps here, unlike the findRequiredViewAsType calls.
    // The uncast view is what gets stored and wired.
    view = Utils.findRequiredView(source, R.id.btn_start_record, "field 'btnStartRecord' and method 'onViewClicked'");
    target.btnStartRecord = Utils.castView(view, R.id.btn_start_record, "field 'btnStartRecord'", Button.class);
    boundBtnStartRecord = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps on any of these controls reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same method. The clicked view is the only argument, so it alone
        // tells which control fired.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_recording, "field 'tvStartRecording' and method 'onViewClicked'");
    target.tvStartRecording = Utils.castView(view, R.id.tv_start_recording, "field 'tvStartRecording'", TextView.class);
    boundTvStartRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.startRecordLayout, "field 'startRecordLayout' and method 'onViewClicked'");
    target.startRecordLayout = Utils.castView(view, R.id.startRecordLayout, "field 'startRecordLayout'", LinearLayout.class);
    boundStartRecordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener: only the fragment's field is set.
    target.recordingLayout = Utils.findRequiredViewAsType(source, R.id.recordingLayout, "field 'recordingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pause_or_continue_recording, "field 'btnPauseOrContinueRecording' and method 'onViewClicked'");
    // This view is bound as a CheckBox, so Android toggles its checked state before the click
    // listener runs.
    target.btnPauseOrContinueRecording = Utils.castView(view, R.id.btn_pause_or_continue_recording, "field 'btnPauseOrContinueRecording'", CheckBox.class);
    boundBtnPauseOrContinueRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_record, "field 'btnFinishRecord' and method 'onViewClicked'");
    target.btnFinishRecord = Utils.castView(view, R.id.btn_finish_record, "field 'btnFinishRecord'", Button.class);
    boundBtnFinishRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like recordingLayout, this field gets a view but no click handling.
    target.finishRecordLayout = Utils.findRequiredViewAsType(source, R.id.finishRecordLayout, "field 'finishRecordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", CheckBox.class);
    boundBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    boundBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    boundBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.reRecordLayout = Utils.findRequiredViewAsType(source, R.id.reRecordLayout, "field 'reRecordLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reRecord, "field 'btnReRecord' and method 'onViewClicked'");
    target.btnReRecord = Utils.castView(view, R.id.btn_reRecord, "field 'btnReRecord'", TextView.class);
    boundBtnReRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlRecording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rlRecording'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_play_record, "field 'imgPlayRecord' and method 'onViewClicked'");
    target.imgPlayRecord = Utils.castView(view, R.id.img_play_record, "field 'imgPlayRecord'", ImageView.class);
    boundImgPlayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.recordLayout, "field 'recordLayout'", LinearLayout.class);
    // Only the click is wired for this view. It has no fragment field, so boundPlayLayout is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.playLayout, "method 'onViewClicked'");
    boundPlayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same as playLayout: a click handler with no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_start_record, "method 'onViewClicked'");
    boundRlStartRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must be called at most once per binding. Subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    PictureBookContentFragment target = this.target;
    // A second call finds target already null and fails here, before touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that the guard above trips on any later call.
    this.target = null;

    // All seventeen view fields set in the constructor are reset. After this, the fragment no
    // longer holds views from the bound layout.
    target.imageview = null;
    target.tvMoveContent = null;
    target.btnStartRecord = null;
    target.tvStartRecording = null;
    target.startRecordLayout = null;
    target.recordingLayout = null;
    target.btnPauseOrContinueRecording = null;
    target.btnFinishRecord = null;
    target.finishRecordLayout = null;
    target.btnPlay = null;
    target.btnCancel = null;
    target.btnCommit = null;
    target.reRecordLayout = null;
    target.btnReRecord = null;
    target.rlRecording = null;
    target.imgPlayRecord = null;
    target.recordLayout = null;

    // Each anonymous listener captures the fragment. Removing the listeners stops these views from
    // keeping the fragment reachable, and stops later clicks from reaching onViewClicked.
    boundBtnStartRecord.setOnClickListener(null);
    boundBtnStartRecord = null;
    boundTvStartRecording.setOnClickListener(null);
    boundTvStartRecording = null;
    boundStartRecordLayout.setOnClickListener(null);
    boundStartRecordLayout = null;
    boundBtnPauseOrContinueRecording.setOnClickListener(null);
    boundBtnPauseOrContinueRecording = null;
    boundBtnFinishRecord.setOnClickListener(null);
    boundBtnFinishRecord = null;
    boundBtnPlay.setOnClickListener(null);
    boundBtnPlay = null;
    boundBtnCancel.setOnClickListener(null);
    boundBtnCancel = null;
    boundBtnCommit.setOnClickListener(null);
    boundBtnCommit = null;
    boundBtnReRecord.setOnClickListener(null);
    boundBtnReRecord = null;
    boundImgPlayRecord.setOnClickListener(null);
    boundImgPlayRecord = null;
    boundPlayLayout.setOnClickListener(null);
    boundPlayLayout = null;
    // The last of the twelve listener views. Without this, its handler would keep calling
    // onViewClicked on the fragment after unbind.
    boundRlStartRecord.setOnClickListener(null);
    boundRlStartRecord = null;
  }
}
