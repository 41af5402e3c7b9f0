/*
 * Inflates the flower ranking layout for this fragment and runs an empty setup hook, so only the
 * static layout content appears.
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
 * 小成员---小红花 排行榜
 */
public class FlowerRankingFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the view is returned unattached, and the fragment manager adds
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_flower_ranking, container, false);
        initView();
        return view;
    }

    private void initView() {

    }
}
