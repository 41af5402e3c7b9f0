/*
 * Binds the five views of a PlayerChildAdapter.ItemViewHolder from its row layout and releases
 * them again. The constructor looks up each view by resource id, and ButterKnife's Utils fails if
 * any of them is absent. unbind nulls those same fields and may run only once per binding.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

import com.opensource.svgaplayer.SVGAImageView;

public class PlayerChildAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
  private PlayerChildAdapter.ItemViewHolder target;
  
  @UiThread
  public PlayerChildAdapter$ItemViewHolder_ViewBinding(PlayerChildAdapter.ItemViewHolder target, View view)
  {
    this.target = target;
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(view, R.id.iv_gif, "field 'ivGif'", SVGAImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.delLayout = Utils.findRequiredView(view, R.id.delLayout, "field 'delLayout'");
    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // The target is copied to a local and the field is cleared first, so a second call finds null
    // and reaches the exception below instead of clearing twice.
    PlayerChildAdapter.ItemViewHolder target = this.target;
    if (target != null)
    {
      this.target = null;
      target.name = null;
      target.ivGif = null;
      target.ivDel = null;
      target.delLayout = null;
      target.root = null;
      return;
    }
    // Reached only when unbind is called again after a successful unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
