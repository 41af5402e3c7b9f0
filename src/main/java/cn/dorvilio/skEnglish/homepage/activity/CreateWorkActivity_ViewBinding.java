/*
 * Looks up CreateWorkActivity's back image, title field and publish button by id and stores them
 * in the activity's fields. It also sends clicks on the back image and the publish button to
 * onViewClicked, passing the clicked view. unbind undoes this once: it clears the activity's three
 * fields and detaches both listeners.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the back image, the title input and the publish button of CreateWorkActivity, and routes
 * back and publish clicks to onViewClicked.
 */
public class CreateWorkActivity_ViewBinding implements Unbinder {
  private CreateWorkActivity target;

  /**
   * Kept so that unbind can still detach the listener after the activity's own field has been
   * nulled.
   */
  private View imgBackView;

  private View tvCommitView;

  @UiThread
  public CreateWorkActivity_ViewBinding(CreateWorkActivity target) {
    // Searches the window's decor view, so the layout must already be set or the lookup throws for
    // a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWorkActivity_ViewBinding(final CreateWorkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debounced, so a quick second tap is dropped instead of reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    CreateWorkActivity target = this.target;
    // Nulling target here makes a second unbind throw instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.edTitle = null;
    target.tvCommit = null;

    // The listeners are removed through this binding's own fields because the activity's fields
    // are null by now.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
