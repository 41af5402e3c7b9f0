/*
 * A dialog with a fixed layout whose single button dismisses it; no result or listener goes back
 * to the caller.
 */
package cn.dorvilio.skEnglish.login.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.dorvilio.skEnglish.R;

/**
 * 没有邀请码时的说明框：告诉用户如何获取邀请码，点“我知道了”关闭。
 */
@SuppressLint("InflateParams")
public class InvitedCodeDialog extends Dialog {

    private View view;
    private Button btnConfirm;

    public InvitedCodeDialog(Context context) {
        super(context, R.style.Dialog);
        // Inflated with no parent, so the root's layout attributes are not applied when the view
        // becomes the content.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_invited_code, null);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
