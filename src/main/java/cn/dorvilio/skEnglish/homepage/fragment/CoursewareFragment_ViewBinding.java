/*
 * Binds and releases the three views of CoursewareFragment: the constructor looks each one up by
 * id in the given root and casts it to its field type, and unbind sets the fields back to null.
 */
package cn.dorvilio.skEnglish.homepage.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.MyPhotoView;

public class CoursewareFragment_ViewBinding implements Unbinder {
  private CoursewareFragment target;

  @UiThread
  public CoursewareFragment_ViewBinding(CoursewareFragment target, View source) {
    this.target = target;

    // A view missing from the layout or of another type makes this lookup throw, so the ids must
    // match the inflated layout.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", MyPhotoView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.clickLayout, "field 'clickLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursewareFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.mainLayout = null;
    target.clickLayout = null;
  }
}
