/*
 * Looks up the list and empty-text views by id and stores them in the fragment. Each lookup throws
 * if the id is missing or the view has another type. unbind nulls both fields.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the invite list and its empty text to the fragment's fields.
 */
public class PersonalDistributionFragment_ViewBinding implements Unbinder {
  private PersonalDistributionFragment target;

  @UiThread
  public PersonalDistributionFragment_ViewBinding(PersonalDistributionFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDistributionFragment target = this.target;
    // The stored target is the only bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvEmpty = null;
  }
}
