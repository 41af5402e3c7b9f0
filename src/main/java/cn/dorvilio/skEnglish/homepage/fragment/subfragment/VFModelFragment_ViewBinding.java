/*
 * Connects views in the inflated layout to the fragment's fields and routes clicks on twelve views
 * to VFModelFragment.onViewClicked. The constructor looks up each view, checks its type, stores it
 * in the fragment and keeps each clickable view in its own field. unbind reverses this: it clears
 * the fragment's fields and removes each listener. The target is set to null at the start of
 * unbind, so a second call throws.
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

public class VFModelFragment_ViewBinding implements Unbinder {
    /**
     * The target becomes null when unbind runs, which is how a repeated unbind is detected.
     */
    private VFModelFragment target;

    /**
     * Each of these fields keeps a view that received a click listener, so unbind can remove that
     * listener later.
     */
    private View btnStartRecordClickView;
    private View btnPauseOrContinueRecordingClickView;
    private View tvStartRecordingClickView;
    private View startRecordLayoutClickView;
    private View btnFinishRecordClickView;
    private View btnPlayClickView;
    private View btnCancelClickView;
    private View btnCommitClickView;
    private View btnReRecordClickView;
    private View imgPlayRecordClickView;
    private View playLayoutClickView;
    private View rlStartRecordClickView;

    @UiThread
    public VFModelFragment_ViewBinding(final VFModelFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_start_record, "field 'btnStartRecord' and method 'onViewClicked'");
        target.btnStartRecord = Utils.castView(view, R.id.btn_start_record, "field 'btnStartRecord'", Button.class);
        btnStartRecordClickView = view;
        // DebouncingOnClickListener shares one enabled flag across all of its instances, so a
        // rapid second tap, even on another bound view, is dropped before the flag resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through unchanged; onViewClicked switches on its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_recording, "field 'tvStartRecording' and method 'onViewClicked'");
        target.tvStartRecording = Utils.castView(view, R.id.tv_start_recording, "field 'tvStartRecording'", TextView.class);
        tvStartRecordingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.startRecordLayout, "field 'startRecordLayout' and method 'onViewClicked'");
        target.startRecordLayout = Utils.castView(view, R.id.startRecordLayout, "field 'startRecordLayout'", LinearLayout.class);
        startRecordLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click binding are found and cast in a single call and are not kept for
        // unbind.
        target.recordingLayout = Utils.findRequiredViewAsType(source, R.id.recordingLayout, "field 'recordingLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_pause_or_continue_recording, "field 'btnPauseOrContinueRecording' and method 'onViewClicked'");
        target.btnPauseOrContinueRecording = Utils.castView(view, R.id.btn_pause_or_continue_recording, "field 'btnPauseOrContinueRecording'", CheckBox.class);
        btnPauseOrContinueRecordingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish_record, "field 'btnFinishRecord' and method 'onViewClicked'");
        target.btnFinishRecord = Utils.castView(view, R.id.btn_finish_record, "field 'btnFinishRecord'", Button.class);
        btnFinishRecordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.finishRecordLayout = Utils.findRequiredViewAsType(source, R.id.finishRecordLayout, "field 'finishRecordLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", CheckBox.class);
        btnPlayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        btnCommitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.reRecordLayout = Utils.findRequiredViewAsType(source, R.id.reRecordLayout, "field 'reRecordLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reRecord, "field 'btnReRecord' and method 'onViewClicked'");
        target.btnReRecord = Utils.castView(view, R.id.btn_reRecord, "field 'btnReRecord'", TextView.class);
        btnReRecordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlRecording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rlRecording'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_play_record, "field 'imgPlayRecord' and method 'onViewClicked'");
        target.imgPlayRecord = Utils.castView(view, R.id.img_play_record, "field 'imgPlayRecord'", ImageView.class);
        imgPlayRecordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Only a listener is bound here, with no fragment field, so the error message names only
        // the method.
        view = Utils.findRequiredView(source, R.id.playLayout, "method 'onViewClicked'");
        playLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Like playLayout, rl_start_record has no field in the fragment; onViewClicked treats it
        // as a start button.
        view = Utils.findRequiredView(source, R.id.rl_start_record, "method 'onViewClicked'");
        rlStartRecordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before any other step, so an exception later in this method still
        // leaves the binding marked as cleared.
        VFModelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field that the constructor assigned is set back to null, so the fragment stops
        // holding views.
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

        // Each anonymous listener captures the target, so detaching it also ends that reference
        // held by the view.
        btnStartRecordClickView.setOnClickListener(null);
        btnStartRecordClickView = null;
        tvStartRecordingClickView.setOnClickListener(null);
        tvStartRecordingClickView = null;
        startRecordLayoutClickView.setOnClickListener(null);
        startRecordLayoutClickView = null;
        btnPauseOrContinueRecordingClickView.setOnClickListener(null);
        btnPauseOrContinueRecordingClickView = null;
        btnFinishRecordClickView.setOnClickListener(null);
        btnFinishRecordClickView = null;
        btnPlayClickView.setOnClickListener(null);
        btnPlayClickView = null;
        btnCancelClickView.setOnClickListener(null);
        btnCancelClickView = null;
        btnCommitClickView.setOnClickListener(null);
        btnCommitClickView = null;
        btnReRecordClickView.setOnClickListener(null);
        btnReRecordClickView = null;
        imgPlayRecordClickView.setOnClickListener(null);
        imgPlayRecordClickView = null;
        playLayoutClickView.setOnClickListener(null);
        playLayoutClickView = null;
        rlStartRecordClickView.setOnClickListener(null);
        rlStartRecordClickView = null;
    }
}
