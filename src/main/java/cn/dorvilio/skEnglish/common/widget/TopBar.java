package cn.dorvilio.skEnglish.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * Title bar of the secondary screens: a back button on the left that closes the screen given to
 * init, a centred title, and a place on the right for a view of the screen's own.
 */
public class TopBar extends RelativeLayout {

    private TextView tvBack;
    private TextView tvTitle;
    private LinearLayout rightLayout;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_top_bar, this, true);
        // A background given in the layout wins. The bar colour is only used when none was set.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.h3_top_bar_bg));
        }
        tvBack = findViewById(R.id.top_bar_back);
        tvTitle = findViewById(R.id.top_bar_title);
        rightLayout = findViewById(R.id.top_bar_right);
    }

    /** The back button finishes this activity. */
    public void init(final Activity activity) {
        // Until init is called the back button has no listener, so tapping it does nothing.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setCenterTitle(String title) {
        tvTitle.setText(title);
    }

    /** Shows the view on the right, in place of any view set before. */
    public void setRightLayoutView(View view) {
        rightLayout.removeAllViews();
        // A view can have only one parent, so it is taken out of its old one first; addView would
        // throw otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params is as wide as its content and as tall as the bar.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        rightLayout.addView(view, params);
    }
}
