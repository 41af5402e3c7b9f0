/*
 * Connects VideoDubbingActivity's annotated fields to views in its layout and routes clicks on
 * seven of them to the activity's single onViewClicked(View) handler, which must tell the views
 * apart by id. The constructor looks up each view under a source root, casts it to the field's
 * type and stores it on the target. It also keeps a private reference to every view that received
 * a listener. unbind() reverses this: it nulls the target's fields, detaches those listeners and
 * drops the references, and it may run only once per binding.
 */
package cn.dorvilio.skEnglish.homepage.activity;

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
import cn.dorvilio.skEnglish.homepage.widget.CustomVideoView;

public class VideoDubbingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private VideoDubbingActivity target;

  /**
   * These seven fields hold the clickable views so unbind() can remove their listeners even after
   * the target's own fields are nulled.
   */
  private View btnPreviewView;

  private View tvLastOneView;

  private View tvNextOneView;

  private View btnEvaluatingView;

  private View cbPlayView;

  private View cbRecordView;

  private View cbVoiceView;

  @UiThread
  public VideoDubbingActivity_ViewBinding(VideoDubbingActivity target) {
    // Binding an Activity searches its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDubbingActivity_ViewBinding(final VideoDubbingActivity target, View source) {
    this.target = target;

    View view;
    // The Utils lookups throw an IllegalStateException naming the field when the id is absent or
    // the view has the wrong type, so a layout missing any of these views fails here rather than
    // later with a NullPointerException.
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // object gets the listener and is kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
    target.btnPreview = Utils.castView(view, R.id.btn_preview, "field 'btnPreview'", Button.class);
    btnPreviewView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; each accepted click calls onViewClicked
    // with the clicked view, the same path every clickable view here takes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_one, "field 'tvLastOne' and method 'onViewClicked'");
    target.tvLastOne = Utils.castView(view, R.id.tv_last_one, "field 'tvLastOne'", TextView.class);
    tvLastOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_one, "field 'tvNextOne' and method 'onViewClicked'");
    target.tvNextOne = Utils.castView(view, R.id.tv_next_one, "field 'tvNextOne'", TextView.class);
    tvNextOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_Lyric, "field 'tvLyric'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_evaluating, "field 'btnEvaluating' and method 'onViewClicked'");
    target.btnEvaluating = Utils.castView(view, R.id.btn_evaluating, "field 'btnEvaluating'", Button.class);
    btnEvaluatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_play, "field 'cbPlay' and method 'onViewClicked'");
    target.cbPlay = Utils.castView(view, R.id.cb_play, "field 'cbPlay'", CheckBox.class);
    cbPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_record, "field 'cbRecord' and method 'onViewClicked'");
    target.cbRecord = Utils.castView(view, R.id.cb_record, "field 'cbRecord'", CheckBox.class);
    cbRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cbVoice' and method 'onViewClicked'");
    // cbVoice is bound as an ImageView, not a CheckBox like cbPlay and cbRecord, so it carries no
    // checked state into onViewClicked.
    target.cbVoice = Utils.castView(view, R.id.cb_voice, "field 'cbVoice'", ImageView.class);
    cbVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.imgSpeak = Utils.findRequiredViewAsType(source, R.id.imgSpeak, "field 'imgSpeak'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDubbingActivity target = this.target;
    // Calling unbind() twice ends here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentPage = null;
    target.btnPreview = null;
    target.videoview = null;
    target.tvLastOne = null;
    target.tvNextOne = null;
    target.tvLyric = null;
    target.btnEvaluating = null;
    target.cbPlay = null;
    target.cbRecord = null;
    target.videoLayout = null;
    target.cbVoice = null;
    target.mainLayout = null;
    target.imgSpeak = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // target activity.
    btnPreviewView.setOnClickListener(null);
    btnPreviewView = null;
    tvLastOneView.setOnClickListener(null);
    tvLastOneView = null;
    tvNextOneView.setOnClickListener(null);
    tvNextOneView = null;
    btnEvaluatingView.setOnClickListener(null);
    btnEvaluatingView = null;
    cbPlayView.setOnClickListener(null);
    cbPlayView = null;
    cbRecordView.setOnClickListener(null);
    cbRecordView = null;
    cbVoiceView.setOnClickListener(null);
    cbVoiceView = null;
  }
}
