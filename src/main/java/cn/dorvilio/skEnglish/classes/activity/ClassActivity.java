package cn.dorvilio.skEnglish.classes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.fragment.ClassDynamicFragment;
import cn.dorvilio.skEnglish.classes.fragment.ClassMemberFragment;
import cn.dorvilio.skEnglish.classes.fragment.ClassRankingFragment;
import cn.dorvilio.skEnglish.classes.fragment.subfragment.SubTeachingMaterialFragment;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestPaper;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;

import java.util.List;

/**
 * 班级: host screen for the class tabs — class posts, class members, the rankings and the
 * student's test papers — each shown inside R.id.fragment_container. Extra "token" (the user's
 * token) goes to the class posts. A finished test paper ("TEXT_PAPER_FINISH") reloads the papers.
 */
public class ClassActivity extends BaseActivity {

    public static final String TEXT_PAPER_FINISH = "TEXT_PAPER_FINISH";

    @BindView(R.id.btn_class_dynamic)
    RadioButton btnClassDynamic;
    @BindView(R.id.btn_class_member)
    RadioButton btnClassMember;
    @BindView(R.id.btn_class_ranking)
    RadioButton btnClassRanking;
    @BindView(R.id.btn_test_paper)
    RadioButton btnTestPaper;

    private String token;
    private ClassDynamicFragment classDynamicFragment;
    private ClassMemberFragment classMemberFragment;
    private ClassRankingFragment classRankingFragment;
    /**
     * Made once the test papers have been loaded, since it shows the list it is given.
     */
    private SubTeachingMaterialFragment testPaperFragment;
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);

        initIntent();
        registReceiver();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            token = intent.getStringExtra("token");
        }
    }

    private void registReceiver() {
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(TEXT_PAPER_FINISH);
        registerReceiver(broadcastReceiver, receiverFilter);
    }

    @Override
    public void initView() {
        classDynamicFragment = new ClassDynamicFragment(token);
        classMemberFragment = new ClassMemberFragment();
        classRankingFragment = new ClassRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", ClassActivity.class.getName());
        classRankingFragment.setArguments(bundle);

        // Opens on the class posts, through the same path as a tap.
        btnClassDynamic.setChecked(true);
        btnClassDynamic.performClick();
    }

    @Override
    public void initDate() {

    }

    /**
     * 获取试卷列表; the papers tab is shown once they are in when showAfterLoad is set, otherwise
     * the papers page is only replaced by one with the new list.
     */
    private void getStudentTestList(final boolean showAfterLoad) {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().getStudentTestList(0, 1, new BaseSubscriber<HttpResult<List<StudentTestPaper>>>() {
            @Override
            public void onNext(HttpResult<List<StudentTestPaper>> listHttpResult) {
                super.onNext(listHttpResult);
                closeLoading();
                if (listHttpResult != null && listHttpResult.getObject() != null) {
                    setTestPaperFragment(listHttpResult.getObject(), showAfterLoad);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("加载失败");
            }
        });
    }

    /**
     * Puts a papers page with the given list in place of the old one, keeping it shown or hidden
     * as the old one was, or shown when asked. The reply may land while another screen covers this
     * one or after it has closed, so the change is committed even once the state is saved.
     */
    private void setTestPaperFragment(List<StudentTestPaper> list, boolean show) {
        SubTeachingMaterialFragment oldFragment = testPaperFragment;
        boolean wasShown = oldFragment != null && oldFragment == currentFragment;
        testPaperFragment = new SubTeachingMaterialFragment(SubTeachingMaterialFragment.TEST_PAPER, list);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (oldFragment != null && oldFragment.isAdded()) {
            transaction.remove(oldFragment);
        }
        if (wasShown) {
            transaction.add(R.id.fragment_container, testPaperFragment, testPaperFragment.getClass().getName());
            currentFragment = testPaperFragment;
            transaction.commitAllowingStateLoss();
        } else if (show && btnTestPaper.isChecked()) {
            transaction.commitAllowingStateLoss();
            switchFragment(testPaperFragment).commitAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Adds the target fragment the first time, later just shows it, and hides whichever was
     * current. The caller must commit the returned transaction.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, targetFragment, targetFragment.getClass().getName());
        } else if (targetFragment != currentFragment) {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @OnClick({R.id.btn_class_dynamic, R.id.btn_class_member, R.id.btn_class_ranking, R.id.btn_test_paper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_class_dynamic:
                switchFragment(classDynamicFragment).commit();
                break;
            case R.id.btn_class_member:
                switchFragment(classMemberFragment).commit();
                break;
            case R.id.btn_class_ranking:
                switchFragment(classRankingFragment).commit();
                break;
            case R.id.btn_test_paper:
                if (testPaperFragment == null) {
                    getStudentTestList(true);
                } else {
                    switchFragment(testPaperFragment).commit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 广播接收器：试卷做完后重新加载试卷列表
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TEXT_PAPER_FINISH.equals(intent.getAction()) && testPaperFragment != null) {
                getStudentTestList(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
