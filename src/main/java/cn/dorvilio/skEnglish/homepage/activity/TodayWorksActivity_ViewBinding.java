/*
 * Connects TodayWorksActivity's annotated fields and its onViewClicked method to the views of a
 * layout. The constructor looks up each id under a source view and stores the typed view in the
 * target's field. The five tabs also get click listeners that forward to onViewClicked. The
 * binding keeps its own references to those five views, because unbind nulls the target's fields
 * first and then detaches the listeners through these references. unbind works once; a second call
 * throws.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.TopBar;

public class TodayWorksActivity_ViewBinding implements Unbinder {
  private TodayWorksActivity target;

  private View tvReadView;

  private View tvRecordView;

  private View tvCreationView;

  private View tvVideoView;

  private View tvExercisesView;

  @UiThread
  public TodayWorksActivity_ViewBinding(TodayWorksActivity target) {
    // This form uses the window's decor view as the lookup root, so the activity must already have
    // called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayWorksActivity_ViewBinding(final TodayWorksActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", RadioButton.class);
    // The view is also saved here because target.tvRead is set to null in unbind before the
    // listener is removed.
    tvReadView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", RadioButton.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_creation, "field 'tvCreation' and method 'onViewClicked'");
    target.tvCreation = Utils.castView(view, R.id.tv_creation, "field 'tvCreation'", RadioButton.class);
    tvCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", RadioButton.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exercises, "field 'tvExercises' and method 'onViewClicked'");
    target.tvExercises = Utils.castView(view, R.id.tv_exercises, "field 'tvExercises'", RadioButton.class);
    tvExercisesView = view;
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
    TodayWorksActivity target = this.target;
    // A null target marks a binding that has already been released, so a repeated call fails here
    // instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later call to unbind hits the
    // check above.
    this.target = null;

    target.topBar = null;
    target.gridview = null;
    target.tvRead = null;
    target.tvRecord = null;
    target.tvCreation = null;
    target.tvVideo = null;
    target.tvExercises = null;

    // The listeners are removed through the saved references because the target's fields are
    // already null; this also drops the anonymous listeners' hold on the target.
    tvReadView.setOnClickListener(null);
    tvReadView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvCreationView.setOnClickListener(null);
    tvCreationView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvExercisesView.setOnClickListener(null);
    tvExercisesView = null;
  }
}
