/*
 * Shows a one-field dialog for editing a name, with cancel, clear and confirm buttons. Cancel and
 * confirm go to a listener, while clear is handled here. The two constructors build the same view
 * and differ only in argument order and in how they use the string. The first puts the current
 * name in the field as editable text, and the second only shows it as a hint, leaving the field
 * empty.
 */
package cn.dorvilio.skEnglish.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorvilio.skEnglish.R;

public class ChangeNameDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ChangeNameDialogListener changeNameDialogListener;
	private View view;
	private EditText ed_name;
	private Button btnCancel, btnConfirm;
	private Button btn_delete;

	public ChangeNameDialog(Context context, String name, ChangeNameDialogListener changeNameDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.changeNameDialogListener = changeNameDialogListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.window_change_name, null);
		ed_name = (EditText) view.findViewById(R.id.ed_name);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		setContentView(view);
		// Set after setContentView, so the field starts with this text, and getName returns it
		// unless the user edits it.
		ed_name.setText(name);
	}

	public ChangeNameDialog(String hint, Context context, ChangeNameDialogListener changeNameDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.changeNameDialogListener = changeNameDialogListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.window_change_name, null);
		ed_name = (EditText) view.findViewById(R.id.ed_name);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		setContentView(view);
		// The hint shows only while the field is empty and is never returned by getName or passed
		// on confirm.
		ed_name.setHint(hint);
	}

	public String getName() {
		// Returns "" when the field holds no characters, otherwise the text as typed, spaces
		// included.
		return !TextUtils.isEmpty(ed_name.getText()) ? ed_name.getText().toString() : "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				changeNameDialogListener.onCancelClick();
				break;
			case R.id.btn_delete:
				// Clearing happens only here and does not notify the listener.
				ed_name.setText("");
				break;
			case R.id.btn_confirm:
				// An unchecked exception from the listener is printed and dropped, so the click
				// handler returns normally and the dialog stays open.
				try {
					changeNameDialogListener.onConfirmClick(ed_name.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	public interface ChangeNameDialogListener {
		void onCancelClick();

		void onConfirmClick(String s);
	}
}
