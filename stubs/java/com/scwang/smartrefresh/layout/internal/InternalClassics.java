// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal.InternalClassics):
// the shared part of ClassicsHeader and ClassicsFooter, a centred row of a progress wheel and a
// text telling the current state, built in code.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    protected InternalClassics(Context context, int heightDp) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp2px(heightDp));

        // This stub shows only a progress wheel beside the text. The library's classic header and
        // footer also show an arrow that turns between pull and release, which this stub never
        // draws.
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        int size = dp2px(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = dp2px(10);
        addView(mProgressView, progressParams);
        mProgressView.setVisibility(View.GONE);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(Color.DKGRAY);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Size of the progress wheel in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float size) {
        LayoutParams params = (LayoutParams) mProgressView.getLayoutParams();
        params.width = dp2px(size);
        params.height = dp2px(size);
        mProgressView.setLayoutParams(params);
        return (T) this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mProgressView.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        String text = textFor(newState);
        if (text != null) {
            mTitleText.setText(text);
        }
        boolean working = newState == RefreshState.Refreshing || newState == RefreshState.Loading;
        mProgressView.setVisibility(working ? View.VISIBLE : View.GONE);
    }

    /** The text shown for a state, or null to keep the current one. */
    protected abstract String textFor(RefreshState state);
}
