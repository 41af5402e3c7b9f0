/*
 * Shows a prompt that asks for an authorization code, with the given text placed in the title,
 * plus two text buttons. Cancel closes the dialog itself. The go-to-input button is only reported
 * to the listener, which has no cancel callback.
 */
package cn.dorvilio.skEnglish.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

public class UnLockDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private UnlockDialogListener unlockDialogListener;
	private View view;
	private TextView title;
	private TextView btn_go_to_input;
	private TextView btn_cancel;

	public UnLockDialog(Context context, String s, UnlockDialogListener unlockDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.unlockDialogListener = unlockDialogListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.window_unlock, null);
		title = (TextView) view.findViewById(R.id.title);
		btn_go_to_input = (TextView) view.findViewById(R.id.btn_go_to_input);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_go_to_input.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		setContentView(view);
		// Built from a fixed message with s in the middle; a null s shows as the text "null".
		title.setText("该视频需要"+s+"的授权码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_go_to_input:
				// The dialog stays open after this call unless the listener dismisses it.
				unlockDialogListener.onGoToUnlockClick();
				break;
		}
	}

	public interface UnlockDialogListener {
		void onGoToUnlockClick();
	}
}
