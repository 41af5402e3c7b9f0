/*
 * Shows a modal shipping-address form with name, phone and address fields and an area label, and
 * passes cancel, confirm and area taps to a listener. setData fills the form from a
 * Shopping_address and writes the area label as three parts joined by "-". The getters read the
 * fields back and split that label on "-", so anything the listener writes into the label must
 * keep the same three-part shape. isEmpty lets the caller check that every field is filled before
 * reading it.
 */
package cn.dorvilio.skEnglish.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.user.Shopping_address;

public class AddressDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private AddressDialogListener addressDialogListener;
	private View view;
	private EditText edName, edPhone, edAddress;
	private TextView tvArea;
	private Button btnCancel, btnConfirm;

	public AddressDialog(Context context, AddressDialogListener addressDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.addressDialogListener = addressDialogListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.window_address, null);
		edName = (EditText) view.findViewById(R.id.ed_name);
		edPhone = (EditText) view.findViewById(R.id.ed_phone);
		tvArea = (TextView) view.findViewById(R.id.tv_area);
		edAddress = (EditText) view.findViewById(R.id.ed_address);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		tvArea.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Touches outside the window do not close the form, so typed input is lost only through
		// the buttons or the back key.
		setCanceledOnTouchOutside(false);
		setContentView(view);
	}

	/**
	 * 传递地址对象显示
	 */
	public void setData(Shopping_address t) {
		// A null address leaves every field as it is, which is empty for a freshly built dialog.
		if (t != null) {
			edName.setText(t.getName());
			edPhone.setText(t.getPhone());
			// Example: province "P", city "C" and area "D" give "P-C-D", which getProvince,
			// getCity and getArea split back into the three parts.
			tvArea.setText(t.getProvince() + "-" + t.getCity() + "-" + t.getArea());
			edAddress.setText(t.getAddress());
		}
	}

	/**
	 * 是否有空
	 *
	 * @return true, 有空，false,没空
	 */
	public boolean isEmpty() {
		// True when any of the four texts has length zero; text made only of spaces counts as
		// filled.
		return TextUtils.isEmpty(edName.getText().toString()) || TextUtils.isEmpty(edPhone.getText().toString()) || TextUtils.isEmpty(tvArea.getText().toString()) || TextUtils.isEmpty(edAddress.getText().toString());
	}

	public String getName() {
		return edName.getText().toString();
	}

	public String getPhone() {
		return edPhone.getText().toString();
	}

	public String getProvince() {
		// Splits the area label on "-", keeping empty parts; a label without two dashes, or a part
		// that itself holds "-", throws or returns the wrong part. Example: "A-B-C" gives "A".
		return tvArea.getText().toString().split("[-]", -1)[0];
	}

	public String getCity() {
		// Second part of the label; "P-C-D" gives "C".
		return tvArea.getText().toString().split("[-]", -1)[1];
	}

	public String getArea() {
		// Needs at least two "-" in the area label; a city without areas, "A-B-", gives "".
		return tvArea.getText().toString().split("[-]", -1)[2];
	}

	public String getAddress() {
		return edAddress.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// No case dismisses the dialog, so closing it is up to the listener.
		switch (v.getId()) {
			case R.id.btn_cancel:
				addressDialogListener.onCancelClick();
				break;
			case R.id.btn_confirm:
				addressDialogListener.onConfirmClick();
				break;
			case R.id.tv_area:
				// Hands over the label itself, so text the listener sets on it is what isEmpty and
				// the area getters later read.
				addressDialogListener.onChooseAreaClick(tvArea);
				break;
		}
	}

	public interface AddressDialogListener {
		void onCancelClick();

		void onConfirmClick();

		void onChooseAreaClick(TextView textView);
	}
}
