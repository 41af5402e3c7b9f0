/*
 * Connects the views of a PlayerAdapter.ItemViewHolder to its fields and disconnects them again.
 * The constructor finds the cover, state arrow, title, nested RecyclerView and card inside the
 * given row view and stores each one in the holder's matching field. unbind nulls all five fields
 * and drops its reference to the holder.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class PlayerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PlayerAdapter.ItemViewHolder target;

  @UiThread
  public PlayerAdapter$ItemViewHolder_ViewBinding(PlayerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // row or the view found there has a different type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerAdapter.ItemViewHolder target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.ivState = null;
    target.title = null;
    target.recycleView = null;
    target.cardView = null;
  }
}
