/*
 * Pops up a menu for choosing a courseware type, with two rows for local reading and instant
 * recording, and reports the choice to a SelectMenuListener. The constructor inflates the layout,
 * routes clicks on both rows to onClick, and sets size and focus. onClick calls the matching
 * listener method and then dismisses. A touch listener on the whole content view dismisses the
 * window when a finger lifts outside mainLayout.
 */
package cn.dorvilio.skEnglish.classes.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * 描述:    选择课件类型
 */

public class SelectCousrewareTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private SelectMenuListener menuListener;
    private LinearLayout mainLayout;
    private TextView tv_reading;
    private TextView tv_recording;
    private LinearLayout readingLayout;
    private LinearLayout recordLayout;

    @SuppressLint("InflateParams")
    public SelectCousrewareTypePopupWindow(Context context, int weight, int height, SelectMenuListener selectMenuListener) {
        super(context);
        this.menuListener = selectMenuListener;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root, no parent layout params are applied to the inflated view.
        contentView = inflater.inflate(R.layout.window_select_courseware_type, null);
        mainLayout = contentView.findViewById(R.id.mainLayout);
        tv_reading =  contentView.findViewById(R.id.tv_reading);
        tv_recording =  contentView.findViewById(R.id.tv_recording);
        readingLayout =  contentView.findViewById(R.id.readingLayout);
        recordLayout =  contentView.findViewById(R.id.recordLayout);

        readingLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);

        // 设置弹出窗体的View

        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(weight);
        // 设置弹出窗体的高
        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(null);

        //点击主布局以外的区域时关闭窗体
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // mainLayout's edges are in its parent's coordinates, while getX and getY are
                // relative to contentView, and y1 holds the x position.
                int top = mainLayout.getTop();
                int bottom = mainLayout.getBottom();
                int left = mainLayout.getLeft();
                int right = mainLayout.getRight();

                int y = (int) event.getY();
                int y1 = (int) event.getX();
                // Only the finger lift is tested: for example, if mainLayout spans top 200 to
                // bottom 600, a lift at y 100 dismisses, while a lift at y 300 within the left and
                // right edges does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || y1 < left || y1 > right) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view.
                return true;
            }
        });

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.readingLayout:/**本地文件的选择课件*/
                menuListener.onReading();
                break;
            case R.id.recordLayout:/**即时录制的素材*/
                menuListener.onRecording();
                break;
        }

        // This runs after every click, so the window closes once the choice has been reported.
        dismiss();
    }

    public interface SelectMenuListener {
        /**
         * 本地文件
         */
        void onReading();

        /**
         * 即时录制
         */
        void onRecording();
    }

}
