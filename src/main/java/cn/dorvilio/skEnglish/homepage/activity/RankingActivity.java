/*
 * Hosts a ClassRankingFragment in fragment_container and closes itself when that fragment reports
 * a back click. onCreate sets the layout, then initView reuses a fragment already registered under
 * its class-name tag, or adds a new one with a "from" argument holding MainActivity's class name.
 * initDate does nothing.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.fragment.ClassRankingFragment;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.activity.MainActivity;

public class RankingActivity extends BaseActivity {

    private ClassRankingFragment classRankingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        initView();
        initDate();
    }

    @Override
    public void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // The field is null on a fresh instance, so a fragment that the FragmentManager restored
        // after recreation is found by its tag here, and a second copy is not added on top of it.
        if (classRankingFragment == null) {
            classRankingFragment = (ClassRankingFragment) supportFragmentManager.findFragmentByTag(ClassRankingFragment.class.getName());
        }
        if (classRankingFragment == null) {
            classRankingFragment = new ClassRankingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from", MainActivity.class.getName());
            classRankingFragment.setArguments(bundle);
            // The class name is used as the tag so the lookup above can find this same fragment
            // later.
            ft.add(R.id.fragment_container, classRankingFragment, classRankingFragment.getClass().getName());
            ft.commit();
        } else {
            ft.show(classRankingFragment);
        }
        // Set in both branches, so a restored fragment also gets a back handler that points at
        // this activity instance rather than at a destroyed one.
        classRankingFragment.setListener(new ClassRankingFragment.ClassRankingFragmentListener() {
            @Override
            public void onBackClick() {
                RankingActivity.this.finish();
            }
        });
    }

    @Override
    public void initDate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (classRankingFragment != null)
            classRankingFragment.onDestroyView();
    }
}
