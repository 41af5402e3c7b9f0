/*
 * Fills a category tab holder's three view fields from its item view, and on unbind empties them
 * again so the holder no longer points at those views. Each lookup throws if the id is absent from
 * the item layout or the view has another type.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the views of one category tab: bg (LinearLayout), name and subtitle (TextView).
 */
public class AudioCategoriesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AudioCategoriesAdapter.ItemViewHolder target;

  @UiThread
  public AudioCategoriesAdapter$ItemViewHolder_ViewBinding(AudioCategoriesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCategoriesAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.name = null;
    target.subtitle = null;
  }
}
