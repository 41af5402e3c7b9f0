/*
 * Binds CurriculumSystemActivity's back image, share button, home image and main layout from a
 * source view. Debounced clicks on the first three go to onViewClicked with the clicked view,
 * which the activity tells apart by id. Each clickable view is kept in its own field so unbind can
 * remove its listener. mainLayout has no listener and is only looked up.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class CurriculumSystemActivity_ViewBinding implements Unbinder {
    private CurriculumSystemActivity target;

    private View view7f09006d;
    private View view7f09009d;
    private View view7f090084;

    @UiThread
    public CurriculumSystemActivity_ViewBinding(CurriculumSystemActivity target) {
        // Without an explicit source, the decor view of the activity's window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurriculumSystemActivity_ViewBinding(final CurriculumSystemActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if its id is missing from the layout. All three clickable
        // views get the same kind of listener, which passes the clicked view p0 straight through.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view7f090084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        view7f09006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_home_page, "field 'imageHomePage' and method 'onViewClicked'");
        target.imageHomePage = Utils.castView(view, R.id.image_home_page, "field 'imageHomePage'", ImageView.class);
        view7f09009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mainLayout takes no click, so it is looked up and cast in one step.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurriculumSystemActivity target = this.target;
        // A second unbind throws because target is set to null on the first call. After unbinding,
        // the activity's four fields are null and the three views have no click listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.btnShare = null;
        target.imageHomePage = null;
        target.mainLayout = null;

        view7f090084.setOnClickListener(null);
        view7f090084 = null;
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f09009d.setOnClickListener(null);
        view7f09009d = null;
    }
}
