/*
 * Wraps a DatePicker in a dialog with cancel and confirm buttons. init() is called before each
 * show to cap and reset the date, and confirm closes the dialog and reports the chosen date.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import cn.dorvilio.skEnglish.R;

import java.util.Calendar;

/**
 * 选择日期（生日）弹框。确定时回调 onDateSelect(年, 月(1-12), 日)。
 */
@SuppressLint("InflateParams")
public class DatePickerWindow extends Dialog implements View.OnClickListener {

    private View view;
    private DatePicker datePicker;
    private Button btnCancel, btnConfirm;
    private DatePickerListener datePickerListener;

    public DatePickerWindow(Context context, DatePickerListener datePickerListener) {
        super(context, R.style.Dialog);
        this.datePickerListener = datePickerListener;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.window_date_picker, null);
        datePicker = view.findViewById(R.id.date_picker);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * 每次显示前重置为今天，且不能选今天以后的日期
     */
    public void init() {
        Calendar today = Calendar.getInstance();
        // The max date is the current moment, so today itself can be picked but no later day.
        datePicker.setMaxDate(today.getTimeInMillis());
        // Calendar months are 0-based, which is also what DatePicker expects.
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Clearing focus makes the picker take in a value typed into its fields before the
                // value is read.
                datePicker.clearFocus();
                dismiss();
                // Reported after dismiss; getMonth is 0-based, so March comes out as 2 and is
                // reported as 3.
                datePickerListener.onDateSelect(datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth());
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface DatePickerListener {
        void onDateSelect(int year, int month, int day);
    }
}
