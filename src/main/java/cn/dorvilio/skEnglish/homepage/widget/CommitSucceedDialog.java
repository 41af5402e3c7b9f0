/*
 * Shows a tips text with close and share buttons in the Dialog style, built from
 * window_commit_succeed, and reports each choice to a single listener. setTips sets the text,
 * either before or while the dialog is showing.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * 提交成功/完成提示框：提示文字 + 关闭 + 分享。
 * Neither button closes the dialog itself; the listener does. The back key counts as close.
 */
@SuppressLint("InflateParams")
public class CommitSucceedDialog extends Dialog implements View.OnClickListener {

    private View view;
    private TextView tvTips;
    private Button btnCancel, btnShare;
    private CommitSucceedDialogListener commitSucceedDialogListener;

    public CommitSucceedDialog(Context context, CommitSucceedDialogListener commitSucceedDialogListener) {
        super(context, R.style.Dialog);
        this.commitSucceedDialogListener = commitSucceedDialogListener;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.window_commit_succeed, null);
        tvTips = view.findViewById(R.id.tv_tips);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnShare = view.findViewById(R.id.btn_share);
        btnCancel.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // Outside touches do nothing, so the only ways out are the two buttons and the back key.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The back key cancels the dialog, then reports the same close callback that
                // btn_cancel does.
                CommitSucceedDialog.this.commitSucceedDialogListener.onCancelClick();
            }
        });
        setContentView(view);
    }

    /**
     * 设置提示文字，如“提交成功”“完成播放”
     */
    public void setTips(String tips) {
        tvTips.setText(tips);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any other view using this class as its listener
        // matches no case and is ignored.
        switch (v.getId()) {
            case R.id.btn_cancel:
                commitSucceedDialogListener.onCancelClick();
                break;
            case R.id.btn_share:
                commitSucceedDialogListener.onShareClick();
                break;
        }
    }

    public interface CommitSucceedDialogListener {
        void onCancelClick();

        void onShareClick();
    }
}
