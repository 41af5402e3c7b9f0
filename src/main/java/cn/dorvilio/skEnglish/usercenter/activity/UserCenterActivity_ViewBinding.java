/*
 * Connects UserCenterActivity's five button fields to views found in a source view, sends their
 * clicks to onViewClicked, and undoes this in unbind. Each view is looked up with
 * Utils.findRequiredView, cast to its field's type with castView, and kept in a private field so
 * unbind can later clear its listener. Each view also gets a DebouncingOnClickListener. unbind
 * works only once: it clears target first, so a second call throws IllegalStateException.
 */
package cn.dorvilio.skEnglish.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private UserCenterActivity target;
    /**
     * These view fields are kept only so unbind can remove their click listeners.
     */
    private View view2131165294;
    private View view2131165296;
    private View view2131165331;
    private View view2131165321;
    private View view2131165324;

    @UiThread
    public UserCenterActivity_ViewBinding(UserCenterActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is not in source; the text names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.btn_info_setting, "field 'btnInfoSetting' and method 'onViewClicked'");
        // castView checks that the found view really is a Button before it is assigned to the
        // field.
        target.btnInfoSetting = Utils.castView(view, R.id.btn_info_setting, "field 'btnInfoSetting'", Button.class);
        view2131165321 = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession before
        // passing one on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_works, "field 'btnMyWorks' and method 'onViewClicked'");
        target.btnMyWorks = Utils.castView(view, R.id.btn_my_works, "field 'btnMyWorks'", Button.class);
        view2131165324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personal_distribution, "field 'btnPersonalDistribution' and method 'onViewClicked'");
        target.btnPersonalDistribution = Utils.castView(view, R.id.btn_personal_distribution, "field 'btnPersonalDistribution'", Button.class);
        view2131165331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_Learning_Situation, "field 'btnLearningSituation' and method 'onViewClicked'");
        // These two tabs are RadioButtons, so the cast checks for that type instead of Button.
        target.btnLearningSituation = Utils.castView(view, R.id.btn_Learning_Situation, "field 'btnLearningSituation'", RadioButton.class);
        view2131165296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_Grant_Authorization, "field 'btnGrantAuthorization' and method 'onViewClicked'");
        target.btnGrantAuthorization = Utils.castView(view, R.id.btn_Grant_Authorization, "field 'btnGrantAuthorization'", RadioButton.class);
        view2131165294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy keeps the activity reachable so its fields can be cleared after this.target
        // is set to null.
        UserCenterActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnInfoSetting = null;
        target.btnMyWorks = null;
        target.btnPersonalDistribution = null;
        target.btnLearningSituation = null;
        target.btnGrantAuthorization = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click handlers.
        view2131165321.setOnClickListener(null);
        view2131165321 = null;

        view2131165324.setOnClickListener(null);
        view2131165324 = null;

        view2131165331.setOnClickListener(null);
        view2131165331 = null;

        view2131165296.setOnClickListener(null);
        view2131165296 = null;

        view2131165294.setOnClickListener(null);
        view2131165294 = null;
    }
}
