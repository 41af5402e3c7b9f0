/*
 * Wires DrawingBoardActivity to its layout. The constructor finds each required view under the
 * source view, checks its type and stores it in the activity's field. For the nine clickable views
 * it also keeps the view here and attaches a debounced listener that passes the clicked view to
 * onViewClicked. The palette view is only looked up and assigned. unbind undoes this once: it
 * clears the activity's fields, detaches every listener and drops the kept views, and a second
 * call throws. The activity's content must be set before construction, since a lookup fails on any
 * id that is not found.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.PaletteView;

public class DrawingBoardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private DrawingBoardActivity target;

  /**
   * Each of these kept views lets unbind remove its listener after the activity's own field has
   * been nulled.
   */
  private View imgBackView;

  private View tvRevokeView;

  private View tvEraserView;

  private View tvCleanView;

  private View tvConfirmView;

  private View imgBrush1View;

  private View imgBrush2View;

  private View imgBrush3View;

  private View imgSelectedColorView;

  @UiThread
  public DrawingBoardActivity_ViewBinding(DrawingBoardActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawingBoardActivity_ViewBinding(final DrawingBoardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is not
    // found; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener passes the view itself,
    // so the one onViewClicked can branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revoke, "field 'tvRevoke' and method 'onViewClicked'");
    target.tvRevoke = Utils.castView(view, R.id.tv_revoke, "field 'tvRevoke'", TextView.class);
    tvRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eraser, "field 'tvEraser' and method 'onViewClicked'");
    target.tvEraser = Utils.castView(view, R.id.tv_eraser, "field 'tvEraser'", TextView.class);
    tvEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tvClean' and method 'onViewClicked'");
    target.tvClean = Utils.castView(view, R.id.tv_clean, "field 'tvClean'", TextView.class);
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_brush1, "field 'imgBrush1' and method 'onViewClicked'");
    target.imgBrush1 = Utils.castView(view, R.id.img_brush1, "field 'imgBrush1'", ImageView.class);
    imgBrush1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_brush2, "field 'imgBrush2' and method 'onViewClicked'");
    target.imgBrush2 = Utils.castView(view, R.id.img_brush2, "field 'imgBrush2'", ImageView.class);
    imgBrush2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_brush3, "field 'imgBrush3' and method 'onViewClicked'");
    target.imgBrush3 = Utils.castView(view, R.id.img_brush3, "field 'imgBrush3'", ImageView.class);
    imgBrush3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_selected_color, "field 'imgSelectedColor' and method 'onViewClicked'");
    target.imgSelectedColor = Utils.castView(view, R.id.img_selected_color, "field 'imgSelectedColor'", ImageView.class);
    imgSelectedColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The palette has no click handler, so only the activity field is set and nothing is kept here
    // for unbind.
    target.mPaletteView = Utils.findRequiredViewAsType(source, R.id.mPaletteView, "field 'mPaletteView'", PaletteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawingBoardActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on the already-nulled
    // kept views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvRevoke = null;
    target.tvEraser = null;
    target.tvClean = null;
    target.tvConfirm = null;
    target.imgBrush1 = null;
    target.imgBrush2 = null;
    target.imgBrush3 = null;
    target.imgSelectedColor = null;
    target.mPaletteView = null;

    // Detaching the listeners stops the views from referring to the anonymous listeners, which
    // capture the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRevokeView.setOnClickListener(null);
    tvRevokeView = null;
    tvEraserView.setOnClickListener(null);
    tvEraserView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    imgBrush1View.setOnClickListener(null);
    imgBrush1View = null;
    imgBrush2View.setOnClickListener(null);
    imgBrush2View = null;
    imgBrush3View.setOnClickListener(null);
    imgBrush3View = null;
    imgSelectedColorView.setOnClickListener(null);
    imgSelectedColorView = null;
  }
}
