/*
 * Stores the achievement-row container in the fragment and clears it in unbind. The lookup throws
 * if the id is missing or is not a LinearLayout. A second unbind throws, because target is already
 * null.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the container of the achievement rows to the fragment's field.
 */
public class LearningAchievementFragment_ViewBinding implements Unbinder {
  private LearningAchievementFragment target;

  @UiThread
  public LearningAchievementFragment_ViewBinding(LearningAchievementFragment target,
      View source) {
    this.target = target;

    target.llAchievement = Utils.findRequiredViewAsType(source, R.id.ll_achievement, "field 'llAchievement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningAchievementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAchievement = null;
  }
}
