/*
 * Shows a confirm-or-cancel prompt whose title, message and button labels the caller sets after
 * construction, and forwards each button tap to a listener. The dialog never closes itself.
 * Exceptions from the confirm callback are caught here.
 */
package cn.dorvilio.skEnglish.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private CustomDialogListener customDialogListener;
	private View view;
	private TextView tv_tips, tv_title;
	private Button btnCancel, btnConfirm;

	public CustomDialog(Context context, CustomDialogListener customDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.customDialogListener = customDialogListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.window_custom, null);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		setContentView(view);
	}

	public void setTitleOrTips(String title, String tips) {
		tv_title.setText(title);
		tv_tips.setText(tips);
	}

	public void setButtonText(String cansle, String confrim) {
		btnCancel.setText(cansle);
		btnConfirm.setText(confrim);
	}

	/**
	 * The int goes straight to setVisibility, so pass View.VISIBLE, View.INVISIBLE or View.GONE.
	 * With GONE the button also gives up its space in the layout.
	 */
	public void setBtnCancelVisibile(int gone) {
		btnCancel.setVisibility(gone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				customDialogListener.onCancelClick();
				break;
			case R.id.btn_confirm:
				try {
					// onConfirmClick may throw checked exceptions. Any exception is printed and
					// swallowed, so the tap returns normally.
					customDialogListener.onConfirmClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	public interface CustomDialogListener {
		void onCancelClick();

		void onConfirmClick() throws Exception;
	}
}
