/*
 * Lets the user pick a boy or girl role through two radio buttons and submit it. The
 * checked-change listener keeps the two buttons exclusive, updates each card's background and
 * check mark, and records the toast label and sex code (2 for boy, 1 for girl). Confirm sends that
 * code to VirtualimageManager with zero in every item slot. On success it opens
 * VirtualImageActivity with the same code and finishes; on failure it shows a toast.
 */
package cn.dorvilio.skEnglish.virtualimage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.virtualimage.bean.CharacterImage;
import cn.dorvilio.skEnglish.virtualimage.manager.VirtualimageManager;

public class SelectRoleActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.boyLayout)
    RelativeLayout boyLayout;
    @BindView(R.id.girlLayout)
    RelativeLayout girlLayout;
    @BindView(R.id.img_boy_selected)
    ImageView imgBoySelected;
    @BindView(R.id.img_girl_selected)
    ImageView imgGirlSelected;
    @BindView(R.id.rbtn_boy)
    RadioButton rbtnBoy;
    @BindView(R.id.rbtn_girl)
    RadioButton rbtnGirl;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Defaults are the boy values, so confirming before any button fires the listener submits 2
     * and shows the boy label.
     */
    private String choosed = "男孩";
    private int sex = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        ButterKnife.bind(this);
        initView();

    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void initView() {
        // Both buttons share one listener, and onCheckedChanged is the only place their
        // exclusivity is kept.
        rbtnBoy.setOnCheckedChangeListener(this);
        rbtnGirl.setOnCheckedChangeListener(this);

    }

    @Override
    public void initDate() {

    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Sends whichever code the most recently checked button stored.
        postCharacterImage(sex);
    }

    private void postCharacterImage(final int sex) {
        // Only the sex slot carries a value; the five zeros fill the item-id slots that
        // VirtualImageActivity's save fills with real ids.
        VirtualimageManager.getInstance().postCharacterImage(sex, 0, 0, 0, 0, 0, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                closeLoading();
                ToastUtils.msg("选择了：" + choosed);
                Intent intent = new Intent();
                intent.setClass(SelectRoleActivity.this, VirtualImageActivity.class);
                // VirtualImageActivity reads this to pick the base figure: 1 draws the girl image,
                // 2 the boy image.
                intent.putExtra("sex", sex);
                // A new role wears nothing yet: the editor starts from an empty outfit.
                intent.putExtra("characterImage", new CharacterImage());
                startActivity(intent);
                // Finishing here means pressing back from the editor does not return to role
                // selection.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("提交失败");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one button programmatically unchecks the other, which fires this listener again
        // with isChecked false. Example: tapping girl while boy is checked runs the girl branch
        // (sex becomes 1), then rbtnBoy.setChecked(false) runs the boy else-branch, which restores
        // the white background and hides the boy check mark.
        switch (buttonView.getId()) {
            case R.id.rbtn_boy:
                if (isChecked) {
                    //选中
                    rbtnGirl.setChecked(false);
                    // The stroked background marks the chosen card, and the else-branch restores
                    // the plain one.
                    boyLayout.setBackgroundResource(R.drawable.bg_rectangle_stoke20);
                    imgBoySelected.setVisibility(View.VISIBLE);
                    choosed = "男孩";
                    sex = 2;
                } else {
                    boyLayout.setBackgroundResource(R.drawable.bg_rectangle_while20);
                    imgBoySelected.setVisibility(View.GONE);
                }

                break;
            case R.id.rbtn_girl:
                if (isChecked) {
                    //选中
                    rbtnBoy.setChecked(false);
                    girlLayout.setBackgroundResource(R.drawable.bg_rectangle_stoke20);
                    imgGirlSelected.setVisibility(View.VISIBLE);
                    choosed = "女孩";
                    sex = 1;
                } else {
                    girlLayout.setBackgroundResource(R.drawable.bg_rectangle_while20);
                    imgGirlSelected.setVisibility(View.GONE);
                }

                break;
        }
    }
}
