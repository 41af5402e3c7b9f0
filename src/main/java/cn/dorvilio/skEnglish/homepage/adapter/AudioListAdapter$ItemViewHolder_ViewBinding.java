/*
 * Connects an AudioListAdapter row holder to its name text and select icon by id, and clears both
 * fields in unbind.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class AudioListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AudioListAdapter.ItemViewHolder target;

  @UiThread
  public AudioListAdapter$ItemViewHolder_ViewBinding(AudioListAdapter.ItemViewHolder target,
      View source) {
    // Each lookup is required, so a missing id or a wrong view type stops the binding at that
    // field.
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListAdapter.ItemViewHolder target = this.target;
    // A second call finds the target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.ivSelect = null;
  }
}
