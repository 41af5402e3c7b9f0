/*
 * Binds WechatCustomerServiceActivity's three clickable views and its main layout. Clicks from all
 * three views go to the single onViewClicked method along with the clicked view, so it can switch
 * on the id. Each clickable view is kept in its own field so that unbind can detach its listener
 * after clearing the activity's fields.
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

public class WechatCustomerServiceActivity_ViewBinding implements Unbinder {
    private WechatCustomerServiceActivity target;

    private View imgBackView;

    private View btnShareView;

    private View imageHomePageView;

    @UiThread
    public WechatCustomerServiceActivity_ViewBinding(WechatCustomerServiceActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatCustomerServiceActivity_ViewBinding(final WechatCustomerServiceActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView fails, naming the field and method in its message, when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // Passes the clicked view through so onViewClicked can branch on its id, and the
        // debouncing listener ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_home_page, "field 'imageHomePage' and method 'onViewClicked'");
        target.imageHomePage = Utils.castView(view, R.id.image_home_page, "field 'imageHomePage'", ImageView.class);
        imageHomePageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mainLayout has no click handler and is only looked up and cast.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WechatCustomerServiceActivity target = this.target;
        // Unbinding twice throws because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.btnShare = null;
        target.imageHomePage = null;
        target.mainLayout = null;

        // Each stored view loses its listener and its reference so the views no longer point back
        // into the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        imageHomePageView.setOnClickListener(null);
        imageHomePageView = null;
    }
}
