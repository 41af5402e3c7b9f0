/*
 * A full-screen popup holds a panel with two share entries and a cancel button, and each tap is
 * passed to the listener. A touch listener on the whole content view closes the popup when a touch
 * is released outside the panel. The listener must be non-null because onClick calls it without a
 * check.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.dorvilio.skEnglish.R;

/**
 * 分享PopWindow：微信好友 / 朋友圈 / 取消。
 * The listener closes the popup itself; a touch released outside the panel closes it too.
 */
@SuppressLint("InflateParams")
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private LinearLayout mainLayout;
    private RelativeLayout wechatLayout, pyqLayout;
    private Button btnCancel;
    private SharePopuWindowListener sharePopuWindowListener;

    public SharePopupWindow(Context context, SharePopuWindowListener sharePopuWindowListener) {
        super(context);
        this.sharePopuWindowListener = sharePopuWindowListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.window_share_popup, null);
        mainLayout = contentView.findViewById(R.id.mainLayout);
        wechatLayout = contentView.findViewById(R.id.wechatLayout);
        pyqLayout = contentView.findViewById(R.id.pyqLayout);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        wechatLayout.setOnClickListener(this);
        pyqLayout.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        this.setContentView(contentView);
        // Covering the whole screen lets touches outside the panel reach the content view's touch
        // listener.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
        this.setAnimationStyle(R.style.main_menu_animstyle);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's bounds, taken relative to its parent, are compared with the touch
                // point relative to the content view. For example, with the panel at top 1200 and
                // bottom 1800, a release at y 900 closes the popup, while y 1500 inside the
                // left-right range keeps it open.
                int top = mainLayout.getTop();
                int bottom = mainLayout.getBottom();
                int left = mainLayout.getLeft();
                int right = mainLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Only the release decides, so a touch that starts outside but ends on the panel
                // keeps the popup open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Consuming every event, ACTION_DOWN included, keeps the gesture coming to this
                // listener; without it the ACTION_UP would never arrive.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechatLayout:
                sharePopuWindowListener.onShareWechat();
                break;
            case R.id.pyqLayout:
                sharePopuWindowListener.onSharePyq();
                break;
            case R.id.btn_cancel:
                sharePopuWindowListener.onCancel();
                break;
        }
    }

    public interface SharePopuWindowListener {
        void onShareWechat();

        void onSharePyq();

        void onCancel();
    }
}
