/*
 * Builds the comment popup from window_comment. The popup fills the screen, while only mainLayout
 * holds the input and the send button. A touch outside mainLayout closes the popup, closing hides
 * the keyboard, and showing the popup focuses the input. clear() empties the input for the next
 * comment.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

/**
 * 评论输入PopWindow：输入框 + 发送按钮，显示在屏幕底部。
 * Send hands the typed text to the listener, which posts it and closes the popup.
 */
@SuppressLint("InflateParams")
public class CommentPopuWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private LinearLayout mainLayout;
    private EditText edComment;
    private Button btnSend;
    private CommentPopuWindowListener commentPopuWindowListener;

    public CommentPopuWindow(Context context, CommentPopuWindowListener commentPopuWindowListener) {
        super(context);
        this.context = context;
        this.commentPopuWindowListener = commentPopuWindowListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.window_comment, null);
        mainLayout = contentView.findViewById(R.id.mainLayout);
        edComment = contentView.findViewById(R.id.ed_comment);
        btnSend = contentView.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String comment = edComment.getText().toString().trim();
                if (comment.isEmpty()) {
                    ToastUtils.msg("评论内容不能为空");
                    return;
                }
                // The sent text stays in the box until clear() is called.
                CommentPopuWindow.this.commentPopuWindowListener.onCommentSend(comment);
            }
        });

        this.setContentView(contentView);
        // The full-screen size lets the content view receive touches outside mainLayout, which the
        // touch listener uses to close the popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the EditText can take keyboard input.
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
        // The panel moves up above the soft keyboard.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // mainLayout's bounds are relative to its parent, while the event is relative to
                // contentView, so this test lines up when mainLayout sits directly inside
                // contentView.
                int top = mainLayout.getTop();
                int bottom = mainLayout.getBottom();
                int left = mainLayout.getLeft();
                int right = mainLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Only ACTION_UP closes the popup, so an outside tap closes it once, on release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Every touch that reaches this listener is consumed, including touches inside
                // mainLayout.
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) CommentPopuWindow.this.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The token comes from edComment, which belongs to this popup's window.
                    imm.hideSoftInputFromWindow(edComment.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 清空输入框
     */
    public void clear() {
        edComment.setText("");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Focus is requested after the window is shown, because the view is not attached before
        // that.
        edComment.requestFocus();
    }

    public interface CommentPopuWindowListener {
        void onCommentSend(String comment);
    }
}
