package cn.dorvilio.skEnglish.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;

/**
 * 作业题: page 0 of TodayWorksOperationActivity. No homework questions are served yet, so the
 * page shows that there are none.
 */
public class HomeworkFragment extends BaseFragment {

    public HomeworkFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_homework, container, false);
    }
}
