/*
 * Lets the user type a text and pick one of eight colors, then returns both to the activity that
 * started it. The launching intent may preset the text, the color and an isFromText flag. Confirm
 * puts the color and text into the launching intent and returns it with
 * WRITTING_MODEL_RESULT_CODE. Leaving through back returns WRITTING_MODEL_CANCEL_RESULT_CODE
 * unless isFromText is set.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

public class WrittingActivity extends BaseActivity {

    /**
     * Custom result code for a confirmed text, separate from the platform's RESULT_OK.
     */
    public static final int WRITTING_MODEL_RESULT_CODE = 1012;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.btn_red)
    RadioButton btnRed;
    @BindView(R.id.btn_while)
    RadioButton btnWhile;
    @BindView(R.id.btn_gray)
    RadioButton btnGray;
    @BindView(R.id.btn_green)
    RadioButton btnGreen;
    @BindView(R.id.btn_yellow)
    RadioButton btnYellow;
    @BindView(R.id.btn_blue)
    RadioButton btnBlue;
    @BindView(R.id.btn_purple_deep)
    RadioButton btnPurpleDeep;
    @BindView(R.id.btn_purple)
    RadioButton btnPurple;
    @BindView(R.id.ed_writing_content)
    EditText edWritingContent;
    /**
     * Hex color string last applied to the text; confirm returns this value.
     */
    private String currentColor;
    /**
     * When true, leaving without confirming sets no result code.
     */
    private boolean isFromText = false;
    public static final int WRITTING_MODEL_CANCEL_RESULT_CODE = 1013;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writting);
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initView() {
        // Default color, the same string the gray button applies; an incoming colorString replaces
        // it in initIntent.
        currentColor = "#555555";
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null){
            String colorString = intent.getStringExtra("colorString");
            String content = intent.getStringExtra("content");
            isFromText = intent.getBooleanExtra("isFromText",false);
            if (!TextUtils.isEmpty(content)){
                edWritingContent.setText(content);
            }
            // colorString goes straight to Color.parseColor, so it must be in a format that method
            // accepts.
            if (!TextUtils.isEmpty(colorString)){
                setTextColor(colorString);
            }
        }
    }

    @Override
    public void initDate() {

    }

    @OnClick({R.id.img_back, R.id.tv_confirm, R.id.btn_red, R.id.btn_while, R.id.btn_gray, R.id.btn_green, R.id.btn_yellow, R.id.btn_blue, R.id.btn_purple_deep, R.id.btn_purple})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // The cancel code is set only when isFromText is false. Otherwise the caller gets
                // whatever result was set before, which by default is RESULT_CANCELED with no
                // data.
                if (!isFromText){
                    setResult(WrittingActivity.WRITTING_MODEL_CANCEL_RESULT_CODE);
                }
                finish();
                break;
            case R.id.tv_confirm:
                // Empty text is refused with a toast and the screen stays open; any non-empty
                // text, including spaces only, is accepted.
                if (!TextUtils.isEmpty(edWritingContent.getText().toString())) {
                    // The launching intent is reused as the result, so its original extras travel
                    // back along with color and content.
                    Intent intent = getIntent();
                    intent.putExtra("color", currentColor);
                    intent.putExtra("content", edWritingContent.getText().toString());
                    setResult(WRITTING_MODEL_RESULT_CODE, intent);
                    finish();
                }else {
                    ToastUtils.msg("文字描述不能为空");
                }
                break;
            case R.id.btn_red:
                setTextColor("#FF1D11");
                break;
            case R.id.btn_while:
                setTextColor("#FEFFFE");
                break;
            case R.id.btn_gray:
                setTextColor("#555555");
                break;
            case R.id.btn_green:
                setTextColor("#20D91D");
                break;
            case R.id.btn_yellow:
                setTextColor("#F8F604");
                break;
            case R.id.btn_blue:
                setTextColor("#1B9BFE");
                break;
            case R.id.btn_purple_deep:
                setTextColor("#9C2BED");
                break;
            case R.id.btn_purple:
                setTextColor("#FB00FE");
                break;
        }
    }

    private void setTextColor(String currentColor) {
        // The stored string and the text color change together. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, and by then currentColor has
        // already been replaced.
        this.currentColor = currentColor;
        edWritingContent.setTextColor(Color.parseColor(currentColor));
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: the cancel code is set before finishing so that the caller
        // receives it.
        if (!isFromText){
            setResult(WrittingActivity.WRITTING_MODEL_CANCEL_RESULT_CODE);
        }
        finish();
        super.onBackPressed();
    }
}
