package cn.dorvilio.skEnglish.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * Full-screen loading overlay: a translucent mask with a spinning wheel and a title in the middle.
 * BaseActivity/BaseFragment add it over the content once and then only show and hide it. While
 * shown it takes every touch, so the screen beneath cannot be used.
 */
public class LoadingView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView tvTitle;

    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_loading_view, this, true);
        progressBar = findViewById(R.id.loading_progress);
        tvTitle = findViewById(R.id.loading_title);
        setBackgroundColor(getResources().getColor(R.color.h3_loading_mask));
        setClickable(true);
        setFocusable(true);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** Starts the wheel turning. */
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Stops the wheel; the caller hides the view. */
    public void stopLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
