/*
 * Inflates the completion-degree ranking layout as this fragment's view, then calls a setup hook
 * that does nothing, so the screen shows only what the layout itself declares.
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
 * 小成员---完成度 排行榜
 */
public class CompletionDegreeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params, and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_completion_degree, container, false);
        initView();
        return view;
    }

    private void initView() {

    }
}
