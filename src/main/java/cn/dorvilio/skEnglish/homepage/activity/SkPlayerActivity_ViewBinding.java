/*
 * Looks up the SK Player screen's cover, names, counters, seek bar, time labels, pause button,
 * menu group and list by id and stores them in the activity, then attaches debounced click
 * listeners to six buttons. Every listener forwards the clicked view to the single handler
 * onClickView, so the activity must tell the buttons apart by the view's id. Two of the six
 * buttons, add-audio and pause, are also stored as fields; the other four are looked up only for
 * their clicks. unbind clears the eleven fields, detaches all six listeners and throws if run
 * twice.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the SK Player screen's views; the player buttons and both add buttons forward their clicks
 * to onClickView(View).
 */
public class SkPlayerActivity_ViewBinding implements Unbinder {
  private SkPlayerActivity target;

  /**
   * Each of the six ClickView fields holds its clickable view only so that unbind can remove the
   * listener; each is set in the constructor and nulled in unbind.
   */
  private View ivAddAudioClickView;

  private View ivPauseClickView;

  private View ivNextClickView;

  private View ivLastClickView;

  private View ivDelClickView;

  private View ivAddClickView;

  @UiThread
  public SkPlayerActivity_ViewBinding(SkPlayerActivity target) {
    // Binds against the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkPlayerActivity_ViewBinding(final SkPlayerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before that view is stored in its own field.
    View view;
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    // The message names both the field and the handler, and it appears only in the exception
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_add_audio, "field 'addAudio' and method 'onClickView'");
    target.addAudio = Utils.castView(view, R.id.iv_add_audio, "field 'addAudio'", ImageView.class);
    ivAddAudioClickView = view;
    // Debounced, so a rapid second tap is dropped rather than sent to onClickView again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClickView'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    ivPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // A ConstraintLayout Group, which sets the visibility of the views it references all together.
    target.menuGroup = Utils.findRequiredViewAsType(source, R.id.menuGroup, "field 'menuGroup'", Group.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The remaining buttons have no field; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClickView'");
    ivNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last, "method 'onClickView'");
    ivLastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClickView'");
    ivDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickView'");
    ivAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkPlayerActivity target = this.target;
    // Throws when target is already null, so a second unbind fails before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the click views can still be reached afterwards
    // through this binding's own fields.
    target.ivCover = null;
    target.tvName = null;
    target.tvBookName = null;
    target.addAudio = null;
    target.tvNumber = null;
    target.seek = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.ivPause = null;
    target.menuGroup = null;
    target.recycleView = null;

    // Removing each listener drops the anonymous class's hold on the activity, which it keeps
    // through the captured final target.
    ivAddAudioClickView.setOnClickListener(null);
    ivAddAudioClickView = null;
    ivPauseClickView.setOnClickListener(null);
    ivPauseClickView = null;
    ivNextClickView.setOnClickListener(null);
    ivNextClickView = null;
    ivLastClickView.setOnClickListener(null);
    ivLastClickView = null;
    ivDelClickView.setOnClickListener(null);
    ivDelClickView = null;
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
  }
}
