/*
 * Inflates the medal ranking layout as this fragment's view and runs an empty setup hook, leaving
 * the screen as the layout defines it.
 */
package cn.dorvilio.skEnglish.classes.fragment.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;

/**
 * 小成员---勋章 排行榜
 */
public class MedalRankingFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params, and the fragment
        // manager attaches the view.
        View view = inflater.inflate(R.layout.fragment_medal_ranking, container,false);
        initView();
        return view;
    }

    private void initView() {

    }
}
