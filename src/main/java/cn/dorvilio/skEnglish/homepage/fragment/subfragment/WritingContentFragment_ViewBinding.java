/*
 * Connects WritingContentFragment's tvWritingContent field to the tv_writing_content view,
 * throwing if the layout lacks that id. unbind clears the field and drops the fragment reference,
 * and it can run only once.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class WritingContentFragment_ViewBinding implements Unbinder {
  private WritingContentFragment target;

  @UiThread
  public WritingContentFragment_ViewBinding(WritingContentFragment target, View source) {
    this.target = target;

    target.tvWritingContent = Utils.findRequiredViewAsType(source, R.id.tv_writing_content, "field 'tvWritingContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WritingContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the null check instead
    // of touching cleared state.
    this.target = null;

    target.tvWritingContent = null;
  }
}
