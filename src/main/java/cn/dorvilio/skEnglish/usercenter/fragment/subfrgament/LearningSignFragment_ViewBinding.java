/*
 * Looks up the three figure texts, the month title and the calendar grid by id and stores them in
 * the fragment's fields. Each lookup throws if the id is missing from the view or names another
 * type. unbind nulls all five fields, and throws on a second call because the cleared target is
 * its only record of having run.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

/**
 * Binds the study figures, the month title and the calendar grid to the fragment's fields.
 */
public class LearningSignFragment_ViewBinding implements Unbinder {
  private LearningSignFragment target;

  @UiThread
  public LearningSignFragment_ViewBinding(LearningSignFragment target, View source) {
    // Kept only so unbind can reach the fields it clears.
    this.target = target;

    target.tvPersevereStudy = Utils.findRequiredViewAsType(source, R.id.tv_persevere_study, "field 'tvPersevereStudy'", TextView.class);
    target.tvStudyText = Utils.findRequiredViewAsType(source, R.id.tv_study_text, "field 'tvStudyText'", TextView.class);
    target.tvTodayStudy = Utils.findRequiredViewAsType(source, R.id.tv_today_study, "field 'tvTodayStudy'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningSignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersevereStudy = null;
    target.tvStudyText = null;
    target.tvTodayStudy = null;
    target.tvMonth = null;
    target.gridView = null;
  }
}
