/*
 * Wires DynamicDetailActivity to its layout. The constructor finds each required view under the
 * source, checks its type and stores it in the activity's field. It fails with an
 * IllegalStateException if an id is not found or the view has the wrong type. Only the comment
 * button gets a debounced click listener, which calls the activity's no-argument onViewClicked, so
 * only that button's view is also kept here. unbind, allowed once, nulls every field, detaches
 * that listener and drops the kept view.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;
import cn.dorvilio.skEnglish.common.widget.MyListView;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;
import cn.dorvilio.skEnglish.common.widget.TopBar;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and a second unbind throws on it.
   */
  private DynamicDetailActivity target;

  private View btnCommentView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Every lookup uses the decor view as its root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontalListView, "field 'horizontalListView'", HorizontalListView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'shareLayout'", LinearLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.likeLayout, "field 'likeLayout'", LinearLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_commentCount, "field 'tvCommentCount'", TextView.class);
    // The view is kept in btnCommentView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", LinearLayout.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentListView'", MyListView.class);
    // The activity later uses mainLayout as the anchor for its comment popup.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imgHead = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.horizontalListView = null;
    target.shareLayout = null;
    target.commentLayout = null;
    target.likeLayout = null;
    target.tvCommentCount = null;
    target.btnComment = null;
    target.commentListView = null;
    target.mainLayout = null;

    // Removes the listener, which captures the activity, before dropping the view.
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
  }
}
