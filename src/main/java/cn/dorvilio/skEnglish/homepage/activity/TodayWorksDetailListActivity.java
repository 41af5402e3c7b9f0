/*
 * Shows a list of work details in a ListView under a top bar. initView fills TodayWorksItemAdapter
 * with placeholder items, and initDate does nothing.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.adapter.TodayWorksItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodayWorksDetailListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.listView)
    ListView listView;
    private TodayWorksItemAdapter todayWorksItemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_works_detail);
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        topBar.init(this);

        List<Object> list = new ArrayList<>();
        // The fourteen items are the integers 0 to 13, so the list always shows fourteen rows.
        for (int i = 0; i < 14; i++) {
            list.add(i);
        }
        todayWorksItemAdapter = new TodayWorksItemAdapter(this, list);
        listView.setAdapter(todayWorksItemAdapter);
    }
}
