/*
 * Modal text-entry dialog where the user types text and picks one of eight colors. Confirm hands
 * the text and the color to a listener. The constructor inflates window_input_text and binds every
 * button to the single onClick. Each color button goes through setTextColor, so the EditText
 * preview and currentColor change together. setData preloads text and color by clicking the
 * matching radio button with performClick, which reuses the same click path. Cancel and confirm
 * only notify the listener, and touches outside do not close the dialog.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

public class InputTextDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private View view;
	private Button btnCancel, btnConfirm;
	private InputTextDialog.InputTextDialogListener inputTextDialogListener;
	private TextView tv_title;
	private EditText edWritingContent;

	private RadioButton btnGray, btnWhile,
			btnRed,
			btnYellow, btnGreen, btnBlue,
			btnPurpleDeep, btnPurple;

	/**
	 * Hex string sent to onConfirmClick. Only setTextColor writes it, so it holds the last color
	 * button handled by onClick, not a color applied straight to the EditText.
	 */
	private String currentColor;

	public InputTextDialog(Context context, InputTextDialogListener inputTextDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.inputTextDialogListener = inputTextDialogListener;
		this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.window_input_text, null);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		edWritingContent = (EditText) view.findViewById(R.id.ed_writing_content);

		btnGray = (RadioButton) view.findViewById(R.id.btn_gray);
		btnWhile = (RadioButton) view.findViewById(R.id.btn_while);
		btnRed = (RadioButton) view.findViewById(R.id.btn_red);
		btnYellow = (RadioButton) view.findViewById(R.id.btn_yellow);
		btnGreen = (RadioButton) view.findViewById(R.id.btn_green);
		btnBlue = (RadioButton) view.findViewById(R.id.btn_blue);
		btnPurpleDeep = (RadioButton) view.findViewById(R.id.btn_purple_deep);
		btnPurple = (RadioButton) view.findViewById(R.id.btn_purple);

		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		btnGray.setOnClickListener(this);
		btnWhile.setOnClickListener(this);
		btnRed.setOnClickListener(this);
		btnYellow.setOnClickListener(this);
		btnGreen.setOnClickListener(this);
		btnBlue.setOnClickListener(this);
		btnPurpleDeep.setOnClickListener(this);
		btnPurple.setOnClickListener(this);

		this.setCanceledOnTouchOutside(false);
		this.setContentView(view);
		// Same value as the gray button, so confirming without picking a color sends "#555555".
		this.currentColor = "#555555";
	}

	public void setTitleOrTips(String title, String tips) {
		tv_title.setText(title);
	}

	public void setButtonText(String cancel, String confirm) {
		btnCancel.setText(cancel);
		btnConfirm.setText(confirm);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_blue:
				setTextColor("#1B9BFE");
				break;
			case R.id.btn_cancel:
				inputTextDialogListener.onCancelClick();
				break;
			case R.id.btn_confirm:
				try {
					// TextUtils.isEmpty counts both null and zero-length text as empty, so a blank
					// field shows a toast instead of calling the listener. Text of only spaces is
					// not empty and is passed on.
					if (!TextUtils.isEmpty(edWritingContent.getText())) {
						inputTextDialogListener.onConfirmClick(edWritingContent.getText().toString(), currentColor);
					} else {
						ToastUtils.msg("文字描述不能为空");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_gray:
				setTextColor("#555555");
				break;
			case R.id.btn_green:
				setTextColor("#20D91D");
				break;
			case R.id.btn_purple:
				setTextColor("#FB00FE");
				break;
			case R.id.btn_purple_deep:
				setTextColor("#9C2BED");
				break;
			case R.id.btn_red:
				setTextColor("#FF1D11");
				break;
			case R.id.btn_while:
				setTextColor("#FEFFFE");
				break;
			case R.id.btn_yellow:
				setTextColor("#F8F604");
				break;
		}
	}

	/**
	 * Every caller passes a fixed literal, so Color.parseColor, which throws
	 * IllegalArgumentException on text it can't parse, gets a valid value here.
	 */
	private void setTextColor(String color) {
		currentColor = color;
		edWritingContent.setTextColor(Color.parseColor(color));
	}

	public interface InputTextDialogListener {

		void onCancelClick();

		void onConfirmClick(String data, String color) throws Exception;

	}

	/**
	 * Null or empty content clears the field instead of keeping earlier text. A non-empty color
	 * recolors the text at once.
	 */
	public void setData(String content, String color) {
		if (!TextUtils.isEmpty(content)) {
			edWritingContent.setText(content);
		} else {
			edWritingContent.setText("");
		}
		if (!TextUtils.isEmpty(color)) {
			edWritingContent.setTextColor(Color.parseColor(color));
			// Exact, case-sensitive match. For example, "#20D91D" clicks btnGreen, which runs
			// onClick and sets currentColor to "#20D91D". "#20d91d" or any unlisted color only
			// recolors the text and leaves currentColor unchanged.
			switch (color) {
				case "#555555":
					btnGray.performClick();
					break;
				case "#FEFFFE":
					btnWhile.performClick();
					break;
				case "#FF1D11":
					btnRed.performClick();
					break;
				case "#F8F604":
					btnYellow.performClick();
					break;
				case "#20D91D":
					btnGreen.performClick();
					break;
				case "#1B9BFE":
					btnBlue.performClick();
					break;
				case "#9C2BED":
					btnPurpleDeep.performClick();
					break;
				case "#FB00FE":
					btnPurple.performClick();
					break;
			}
		}
	}
}
