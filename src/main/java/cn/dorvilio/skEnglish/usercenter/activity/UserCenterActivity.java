/*
 * Hosts four user-center fragments in R.id.fragment_container and switches among them when a tab
 * button is clicked, hiding and showing fragments that stay added instead of replacing them.
 * onCreate reads the "type" extra first. initView then reuses fragments the FragmentManager
 * restored under their class-name tags, or creates new ones, and simulates a click on the starting
 * tab. onViewClicked sends clicks through switchFragment, which records the visible fragment in
 * currentFragment. Listener callbacks set the activity result: logging out sets LOGOUT_RESULT_CODE
 * and finishes, and a finished grant authorization sets GRANT_AUTHORIZATION_RESULT_CODE without
 * closing the screen.
 */
package cn.dorvilio.skEnglish.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.usercenter.fragment.GrantAuthorizationFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.InfoSettingFragment2;
import cn.dorvilio.skEnglish.usercenter.fragment.LearningSituationFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.PersonalDistributionFragment;

public class UserCenterActivity extends BaseActivity {
    public static final int LOGOUT_RESULT_CODE = 1003;
    public static final int GRANT_AUTHORIZATION_RESULT_CODE = 1655;

    @BindView(R.id.btn_my_works)
    Button btnMyWorks;
    @BindView(R.id.btn_info_setting)
    Button btnInfoSetting;

    @BindView(R.id.btn_personal_distribution)
    Button btnPersonalDistribution;

    @BindView(R.id.btn_Learning_Situation)
    RadioButton btnLearningSituation;

    @BindView(R.id.btn_Grant_Authorization)
    RadioButton btnGrantAuthorization;

    private InfoSettingFragment2 infoSettingFragment;
    private PersonalDistributionFragment personalDistributionFragment;
    private LearningSituationFragment learningSituationFragment;
    private GrantAuthorizationFragment grantAuthorizationFragment;
    /**
     * The fragment now on screen, which the next switch hides; null until the first switch unless
     * a visible fragment was restored.
     */
    private Fragment currentFragment;
    /**
     * True only when type is 0; it makes the grant authorization tab the starting tab.
     */
    private boolean isFromCourse = false;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Binding must come before initView, because initView calls performClick on the bound
        // buttons.
        ButterKnife.bind(this);

        // Must run before initView, which reads isFromCourse and type.
        initIntent();

        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra defaults to 1. For example, type 0 opens on grant authorization,
            // while 1 or any other value opens on info settings with isFromCourse false.
            type = intent.getIntExtra("type", 1);
            switch (type) {
                case 0:
                    isFromCourse = true;
                    break;
                case 1:
                    isFromCourse = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initView() {

        // After the activity is recreated, the FragmentManager re-adds fragments under their tags;
        // reusing them avoids adding a second copy of the same class.
        infoSettingFragment = findRestored(InfoSettingFragment2.class);
        if (null == infoSettingFragment)
            infoSettingFragment = new InfoSettingFragment2();
        // The listener is set on both restored and new instances, so it always calls back into
        // this activity instance.
        infoSettingFragment.setLogoutListener(new InfoSettingFragment2.LogoutListener() {
            @Override
            public void onLogOut() {
                setResult(LOGOUT_RESULT_CODE);
                finish();
            }
        });
        personalDistributionFragment = findRestored(PersonalDistributionFragment.class);
        if (null == personalDistributionFragment)
            personalDistributionFragment = new PersonalDistributionFragment();
        learningSituationFragment = findRestored(LearningSituationFragment.class);
        if (null == learningSituationFragment)
            learningSituationFragment = new LearningSituationFragment();
        grantAuthorizationFragment = findRestored(GrantAuthorizationFragment.class);
        if (null == grantAuthorizationFragment)
            grantAuthorizationFragment = new GrantAuthorizationFragment();
        grantAuthorizationFragment.setGrantAuthorizationListener(new GrantAuthorizationFragment.GrantAuthorizationListener() {
            @Override
            public void onGrantAuthorizationFinish() {
                setResult(GRANT_AUTHORIZATION_RESULT_CODE);
            }
        });

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // A restored, already added fragment keeps its saved arguments; calling setArguments on an
        // added fragment can throw once its state is saved.
        if (!grantAuthorizationFragment.isAdded())
            grantAuthorizationFragment.setArguments(bundle);

        // performClick goes through onViewClicked, so the starting tab is shown by the same
        // switchFragment path as a user click.
        if (isFromCourse) {
            btnGrantAuthorization.performClick();
        } else {
            btnInfoSetting.performClick();
        }
    }

    /**
     * Builds the transaction without committing it; each caller commits. The fragment's class name
     * is used as its tag, which is what findRestored searches for.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // A fragment not yet added is added, after hiding the current one if there is one; an
        // added fragment is shown again and the current one hidden.
        if (!targetFragment.isAdded()) { // 第一次使用switchFragment()时currentFragment为null，所以要判断一下
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container,
                    targetFragment, targetFragment.getClass().getName());
        } else {
            // If the target is already current, the same fragment is hidden and shown in one
            // transaction and stays visible.
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated as soon as the transaction is built, before it is committed, so the next switch
        // hides this fragment.
        currentFragment = targetFragment;
        return transaction;
    }

    /**
     * Returns the fragment of this class that the fragment manager restored, or null. A restored
     * fragment that is still visible becomes the current one.
     */
    private <T extends Fragment> T findRestored(Class<T> cls) {
        // cls.cast passes null through and throws ClassCastException if a fragment of another
        // class holds this tag.
        T fragment = cls.cast(getSupportFragmentManager().findFragmentByTag(cls.getName()));
        // Only a restored fragment that is still visible becomes current, so the first switch
        // hides what is actually on screen.
        if (null != fragment && !fragment.isHidden()) {
            currentFragment = fragment;
        }
        return fragment;
    }

    @Override
    public void initDate() {

    }


    /**
     * Finishes with whatever result was set before, such as GRANT_AUTHORIZATION_RESULT_CODE after
     * an authorization.
     */
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each fragment that was created gets onDestroyView after the activity's own teardown.
        if (null != infoSettingFragment)
            infoSettingFragment.onDestroyView();
        if (null != personalDistributionFragment)
            personalDistributionFragment.onDestroyView();
        if (null != learningSituationFragment)
            learningSituationFragment.onDestroyView();
        if (null != grantAuthorizationFragment)
            grantAuthorizationFragment.onDestroyView();
    }

    /**
     * All five buttons share this handler; the view id picks which fragment switchFragment shows.
     */
    @OnClick({R.id.btn_info_setting, R.id.btn_my_works, R.id.btn_personal_distribution, R.id.btn_Learning_Situation, R.id.btn_Grant_Authorization})
    public void onViewClicked(View view) {
        FragmentTransaction transaction;
        switch (view.getId()) {
            case R.id.btn_info_setting:
                transaction = switchFragment(infoSettingFragment);
                transaction.commit();
                break;
            case R.id.btn_personal_distribution:
                transaction = switchFragment(personalDistributionFragment);
                transaction.commit();
                break;
            case R.id.btn_Learning_Situation:
                transaction = switchFragment(learningSituationFragment);
                transaction.commit();
                break;
            case R.id.btn_Grant_Authorization:
                transaction = switchFragment(grantAuthorizationFragment);
                transaction.commit();
                break;
            default:
                break;
        }
    }
}
