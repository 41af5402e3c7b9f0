/*
 * Binds CreateWorksListActivity's search TextView and GridView from a source view and routes
 * debounced clicks on the search view to onViewClicked. unbind clears both fields and the
 * listener, and may run only once per binding.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorvilio.skEnglish.R;

public class CreateWorksListActivity_ViewBinding implements Unbinder {
    private CreateWorksListActivity target;

    private View view7f0900fb;

    @UiThread
    public CreateWorksListActivity_ViewBinding(CreateWorksListActivity target) {
        // With no source given, lookups run against the decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateWorksListActivity_ViewBinding(final CreateWorksListActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup fails if tv_search is missing. The view is kept in view7f0900fb so
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view7f0900fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateWorksListActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.gridview = null;

        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
    }
}
