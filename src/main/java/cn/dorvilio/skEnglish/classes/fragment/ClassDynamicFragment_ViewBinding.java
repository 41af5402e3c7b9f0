/*
 * Fills ClassDynamicFragment's three bound view fields from the inflated layout by id and type,
 * and nulls them again on unbind.
 */
package cn.dorvilio.skEnglish.classes.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;

public class ClassDynamicFragment_ViewBinding implements Unbinder {
    private ClassDynamicFragment target;

    @UiThread
    public ClassDynamicFragment_ViewBinding(ClassDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted field name appears in that error.
        target.schoolDynamicsLv = Utils.findRequiredViewAsType(source, R.id.school_dynamics_lv, "field 'schoolDynamicsLv'", ListView.class);
        target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassDynamicFragment target = this.target;
        // Clearing `target` first makes a second unbind call fail with this exception instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.schoolDynamicsLv = null;
        target.springview = null;
        target.mainLayout = null;

    }
}
