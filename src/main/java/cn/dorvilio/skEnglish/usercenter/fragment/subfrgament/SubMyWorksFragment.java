package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.widget.MyGridView;
import cn.dorvilio.skEnglish.usercenter.adapter.MyWorksItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品 --- 录音作品、创作作品、配音作品的Fragment: a grid of work tiles for one work type.
 * No source of works is wired up yet, so the grid starts from an empty list.
 */
public class SubMyWorksFragment extends BaseFragment {

    @BindView(R.id.mygridView)
    MyGridView mygridView;

    public static final String SOUNDRECORDINGS = "SOUNDRECORDINGS";
    public static final String CREATION = "CREATION";
    public static final String DUBBINGWORKS = "DUBBINGWORKS";

    private MyWorksItemAdapter myWorksItemAdapter;
    private List<Object> list = new ArrayList<>();

    /**
     * One of SOUNDRECORDINGS, CREATION or DUBBINGWORKS; null after recreation through the empty
     * constructor.
     */
    private String type;

    public SubMyWorksFragment() {

    }

    @SuppressLint("ValidFragment")
    public SubMyWorksFragment(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_my_works, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化页面
     */
    private void initView() {
        myWorksItemAdapter = new MyWorksItemAdapter(getActivity(), list, new MyWorksItemAdapter.MyWorksItemListener() {
            @Override
            public void onDelete(int position) {
                // There is no delete call for works, so nothing is removed.
            }
        });
        mygridView.setAdapter(myWorksItemAdapter);
    }
}
