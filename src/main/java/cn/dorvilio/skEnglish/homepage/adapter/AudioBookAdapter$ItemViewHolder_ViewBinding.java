/*
 * Connects an AudioBookAdapter row holder to its cover image, title text and background layout by
 * looking each one up by id in the row view, and clears all three fields again in unbind.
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

public class AudioBookAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AudioBookAdapter.ItemViewHolder target;

  @UiThread
  public AudioBookAdapter$ItemViewHolder_ViewBinding(AudioBookAdapter.ItemViewHolder target,
      View source) {
    // Each lookup is required, so a missing id or a view of another type stops the binding at that
    // field.
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBookAdapter.ItemViewHolder target = this.target;
    // Only the first unbind succeeds; after it the holder's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.title = null;
    target.bg = null;
  }
}
