/*
 * Connects the avatar screen to its layout. The figure view, its frame and the wardrobe grid
 * become plain fields, while seven tab radio buttons and two buttons also get a debounced listener
 * that hands the clicked view to onViewClicked. Each clickable view is also kept in a field of the
 * binding, so unbind can later detach its listener and drop the activity's references. Create it
 * after the activity's content view is set, and call unbind once; a second call throws.
 */
package cn.dorvilio.skEnglish.virtualimage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.virtualimage.widget.ClothesImageView;

/**
 * Binds VirtualImageActivity's figure, wardrobe grid, tabs and buttons, and routes clicks on the
 * nine tabs and buttons to onViewClicked.
 */
public class VirtualImageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which refuses to run again once it is null.
   */
  private VirtualImageActivity target;

  /**
   * These nine fields mirror the clickable views so their listeners can be removed after the
   * activity's own fields are nulled.
   */
  private View tvJacketView;

  private View tvBottlingView;

  private View tvHatView;

  private View tvEyeView;

  private View tvPetsView;

  private View tvOwnedView;

  private View tvNotOwnedView;

  private View btnRefreshView;

  private View btnSaveView;

  @UiThread
  public VirtualImageActivity_ViewBinding(VirtualImageActivity target) {
    // Searches the window's decor view, so the content view must already be in place or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualImageActivity_ViewBinding(final VirtualImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws when the id is missing or the view has another type, so the layout
    // must contain every bound id.
    target.imgVirtual = Utils.findRequiredViewAsType(source, R.id.img_virtual, "field 'imgVirtual'", ClothesImageView.class);
    target.virtualImgView = Utils.findRequiredViewAsType(source, R.id.virtual_img_view, "field 'virtualImgView'", FrameLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // findRequiredView fetches the view once; castView then checks it is a RadioButton before it
    // is stored, and the same View object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_jacket, "field 'tvJacket' and method 'onViewClicked'");
    target.tvJacket = Utils.castView(view, R.id.tv_jacket, "field 'tvJacket'", RadioButton.class);
    tvJacketView = view;
    // This is a click listener, not a checked-change listener, so onViewClicked runs on every tap,
    // including a tap on a tab that is already checked. Being debounced, a second tap on any of
    // these views before the main looper runs again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottling, "field 'tvBottling' and method 'onViewClicked'");
    target.tvBottling = Utils.castView(view, R.id.tv_bottling, "field 'tvBottling'", RadioButton.class);
    tvBottlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hat, "field 'tvHat' and method 'onViewClicked'");
    target.tvHat = Utils.castView(view, R.id.tv_hat, "field 'tvHat'", RadioButton.class);
    tvHatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eye, "field 'tvEye' and method 'onViewClicked'");
    target.tvEye = Utils.castView(view, R.id.tv_eye, "field 'tvEye'", RadioButton.class);
    tvEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pets, "field 'tvPets' and method 'onViewClicked'");
    target.tvPets = Utils.castView(view, R.id.tv_pets, "field 'tvPets'", RadioButton.class);
    tvPetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owned, "field 'tvOwned' and method 'onViewClicked'");
    target.tvOwned = Utils.castView(view, R.id.tv_owned, "field 'tvOwned'", RadioButton.class);
    tvOwnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_owned, "field 'tvNotOwned' and method 'onViewClicked'");
    target.tvNotOwned = Utils.castView(view, R.id.tv_not_owned, "field 'tvNotOwned'", RadioButton.class);
    tvNotOwnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two buttons share onViewClicked with the tabs; the handler receives the clicked View as
    // its argument.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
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
    // The local copy lets the fields below be cleared after this.target is nulled.
    VirtualImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so code running after unbind
    // must not use them.
    target.imgVirtual = null;
    target.virtualImgView = null;
    target.gridview = null;
    target.tvJacket = null;
    target.tvBottling = null;
    target.tvHat = null;
    target.tvEye = null;
    target.tvPets = null;
    target.tvOwned = null;
    target.tvNotOwned = null;
    target.btnRefresh = null;
    target.btnSave = null;

    // Each listener holds the activity through its captured target, so it is removed before the
    // binding's reference to the view is dropped.
    tvJacketView.setOnClickListener(null);
    tvJacketView = null;
    tvBottlingView.setOnClickListener(null);
    tvBottlingView = null;
    tvHatView.setOnClickListener(null);
    tvHatView = null;
    tvEyeView.setOnClickListener(null);
    tvEyeView = null;
    tvPetsView.setOnClickListener(null);
    tvPetsView = null;
    tvOwnedView.setOnClickListener(null);
    tvOwnedView = null;
    tvNotOwnedView.setOnClickListener(null);
    tvNotOwnedView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
