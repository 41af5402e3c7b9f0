/*
 * Lists the categories of an intent-supplied MaterialType as a vertical column of radio buttons
 * next to a ReadingAreaFragment. Picking a category sets the title, shows loading, and passes the
 * category's id and 1 to the fragment. The fragment's onfinishLoading callback then closes the
 * loading indicator. onCreate binds views, reads the intent, creates the fragment, and only then
 * builds the labels. This order matters because the first label is clicked right away and needs
 * both radioGroup and readingAreaFragment.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.fragment.ReadingAreaFragment;
import cn.dorvilio.skEnglish.usercenter.widget.ChangeNameDialog;

import java.util.ArrayList;
import java.util.List;

public class ReadingAreaActivity extends BaseActivity {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Starts empty, so initLabel adds nothing when the intent carries no MaterialType or no
     * categories.
     */
    private List<MaterialType.Categories> categoriesList = new ArrayList<>();
    private ReadingAreaFragment readingAreaFragment;
    private ChangeNameDialog searchDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_area);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initLabel(categoriesList);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            MaterialType materialType = (MaterialType) intent.getSerializableExtra("materialType");
            if (null != materialType && null != materialType.getCategories()) {
                // The list comes from the intent's MaterialType itself, so this activity and that
                // object share it.
                categoriesList = materialType.getCategories();
            }
        }
    }

    @Override
    public void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // A fragment restored after recreation is found by its class-name tag instead of being
        // added a second time.
        if (readingAreaFragment == null) {
            readingAreaFragment = (ReadingAreaFragment) supportFragmentManager.findFragmentByTag(ReadingAreaFragment.class.getName());
        }
        if (readingAreaFragment == null) {
            readingAreaFragment = new ReadingAreaFragment();
            ft.add(R.id.fragment_container, readingAreaFragment, readingAreaFragment.getClass().getName());
            ft.commit();
        } else {
            ft.show(readingAreaFragment);
        }
        // Set in both branches, so a restored fragment also calls back into this activity.
        readingAreaFragment.setReadingAreaFragmentListener(new ReadingAreaFragment.ReadingAreaFragmentListener() {
            @Override
            public void onfinishLoading() {
                closeLoading();
            }
        });
    }

    private void initLabel(List<MaterialType.Categories> categories) {
        // A null or empty list builds no buttons and makes no default selection.
        if (null != categories && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                final MaterialType.Categories category = categories.get(i);
                // Null entries are skipped but i still advances, so ids follow list positions. For
                // example, [A, null, B] yields buttons with ids 0 and 2.
                if (null != category) {
                    RadioButton mRadioButton = new RadioButton(this);
                    // Removes the radio circle, so only the background selector shows which button
                    // is checked.
                    mRadioButton.setButtonDrawable(null);
                    // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                    // scaled a second time.
                    mRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_19));
                    if (TextUtils.isEmpty(category.getSubtitle())) {
                        mRadioButton.setText(category.getName());
                    } else {
                        // A subtitle goes on a second line, giving text such as "Name\nSubtitle".
                        mRadioButton.setText(category.getName() + "\n" + category.getSubtitle());
                    }
                    mRadioButton.setId(i);
                    mRadioButton.setGravity(Gravity.CENTER);
                    mRadioButton.setTextColor(getResources().getColorStateList(R.drawable.text_check_selecter));
                    mRadioButton.setBackgroundResource(R.drawable.bg_rectangle_selecter);
                    // Padding and margins are raw pixel values, not dimension resources.
                    mRadioButton.setPadding(0, 10, 0, 10);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 5, 0, 0);
                    mRadioButton.setLayoutParams(params);

                    // The captured category gives each button its own id and name when clicked.
                    mRadioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvTopTitle.setText(category.getName());
                            showLoading();
                            readingAreaFragment.setData(category.getId(), 1);
                        }
                    });
                    radioGroup.addView(mRadioButton);
                }
            }
            // Clicking the first added button checks it and runs its listener, which loads that
            // category.
            radioGroup.getChildAt(0).performClick();//默认选择第一个
        }
    }

    @Override
    public void initDate() {

    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Wired to tv_search through ReadingAreaActivity_ViewBinding.
     */
    @OnClick({R.id.tv_search})
    public void onViewClicked() {
        initSearchDialog();
    }

    private void initSearchDialog() {
        // The dialog is built once and shown again on later clicks.
        if (null == searchDialog) {
            // Both the cancel and the confirm callbacks only dismiss the dialog.
            searchDialog = new ChangeNameDialog(this,"", new ChangeNameDialog.ChangeNameDialogListener() {
                @Override
                public void onCancelClick() {
                    searchDialog.dismiss();
                }

                @Override
                public void onConfirmClick(String editText) {
                    searchDialog.dismiss();
                }
            });
        }
        searchDialog.show();
    }
}
