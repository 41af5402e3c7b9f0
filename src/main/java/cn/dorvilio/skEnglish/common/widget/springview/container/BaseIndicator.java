package cn.dorvilio.skEnglish.common.widget.springview.container;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * Common part of DefaultHeader and DefaultFooter: a centred row with a progress wheel and a text
 * that tells the user what letting go will do. SpringView tells it the stage of the pull.
 */
public abstract class BaseIndicator extends LinearLayout {

    private final TextView tvState;
    private final ProgressBar progressBar;

    protected BaseIndicator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The minimum height is 56dp. Since SpringView's ready threshold is the measured height, a
        // pull needs at least 112dp of finger travel.
        setMinimumHeight((int) (56 * density));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // The wheel is 20dp square and sits 10dp before the text.
        LayoutParams progressParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        progressParams.rightMargin = (int) (10 * density);
        addView(progressBar, progressParams);
        // The wheel stays hidden until onWorking.
        progressBar.setVisibility(View.GONE);

        tvState = new TextView(context);
        // The size is in sp, so the text follows the user's font size setting.
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvState.setTextColor(getResources().getColor(R.color.h3_spring_text));
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // pullText is called here, before the subclass's fields are set. Subclasses must therefore
        // return texts that do not depend on their own fields.
        onIdle();
    }

    /** Being pulled; ready is true once letting go would start the action. */
    public void onPull(boolean ready) {
        progressBar.setVisibility(View.GONE);
        tvState.setText(ready ? readyText() : pullText());
    }

    /** The action runs until SpringView.onFinishFreshAndLoad. */
    public void onWorking() {
        progressBar.setVisibility(View.VISIBLE);
        tvState.setText(workingText());
    }

    /** Back at rest. */
    public void onIdle() {
        progressBar.setVisibility(View.GONE);
        tvState.setText(pullText());
    }

    protected abstract String pullText();

    protected abstract String readyText();

    protected abstract String workingText();
}
