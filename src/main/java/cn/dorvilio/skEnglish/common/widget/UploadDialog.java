package cn.dorvilio.skEnglish.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * Progress dialog of the app update download: a title, a bar and the percentage.
 */
public class UploadDialog extends Dialog {

    private TextView tvTitle;
    private ProgressBar progressBar;
    private TextView tvPercent;

    public UploadDialog(Activity activity) {
        // The dialog belongs to the activity's window and uses the app's Dialog style.
        super(activity, R.style.Dialog);
        setContentView(R.layout.dialog_upload);
        tvTitle = findViewById(R.id.upload_title);
        progressBar = findViewById(R.id.upload_progress);
        tvPercent = findViewById(R.id.upload_percent);
    }

    /** percent runs from 0 to 100. */
    public void setProgress(String title, int percent) {
        tvTitle.setText(title);
        progressBar.setProgress(percent);
        // The text shows percent exactly as given, while the bar keeps the value within its own
        // range.
        tvPercent.setText(percent + "%");
    }
}
