/*
 * Wires the works-page views of a MyWorksFragment when constructed and undoes it in unbind. The
 * constructor looks up each view by id and casts it into the fragment's field. For the five
 * clickable ones it also keeps a private handle and attaches a debouncing listener that forwards
 * to target.onViewClicked. unbind clears the fragment's fields first, then uses those handles to
 * detach the listeners, so the handles must outlive the fields.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the three work-type tabs, the share and delete texts, the cursor and the pager, and routes
 * the five clickable views to onViewClicked.
 */
public class MyWorksFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind reads null here as proof it already ran.
   */
  private MyWorksFragment target;

  /**
   * Raw handles kept apart from the fragment's fields so unbind can still reach the views after
   * those fields are nulled.
   */
  private View tvSoundRecordingsView;
  private View tvCreationView;
  private View tvDubbingWorksView;
  private View tvShareView;
  private View tvDeleteView;

  @UiThread
  public MyWorksFragment_ViewBinding(final MyWorksFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_Sound_recordings, "field 'tvSoundRecordings' and method 'onViewClicked'");
    target.tvSoundRecordings = Utils.castView(view, R.id.tv_Sound_recordings, "field 'tvSoundRecordings'", RadioButton.class);
    tvSoundRecordingsView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more after
    // the first, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share this handler, so onViewClicked must tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Creation, "field 'tvCreation' and method 'onViewClicked'");
    target.tvCreation = Utils.castView(view, R.id.tv_Creation, "field 'tvCreation'", RadioButton.class);
    tvCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Dubbing_works, "field 'tvDubbingWorks' and method 'onViewClicked'");
    target.tvDubbingWorks = Utils.castView(view, R.id.tv_Dubbing_works, "field 'tvDubbingWorks'", RadioButton.class);
    tvDubbingWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cursor is bound as a plain View with no cast or listener. viewpager is cast to ViewPager and
    // throws if the layout holds another type.
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorksFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSoundRecordings = null;
    target.tvCreation = null;
    target.tvDubbingWorks = null;
    target.tvShare = null;
    target.tvDelete = null;
    target.cursor = null;
    target.viewPager = null;

    // Listeners are removed through the private handles, because the fragment's fields were
    // already nulled above.
    tvSoundRecordingsView.setOnClickListener(null);
    tvSoundRecordingsView = null;
    tvCreationView.setOnClickListener(null);
    tvCreationView = null;
    tvDubbingWorksView.setOnClickListener(null);
    tvDubbingWorksView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
