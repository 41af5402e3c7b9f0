/*
 * Shows a grid of work items under five radio tabs. Each tab click replaces the adapter's data
 * with a number of integer placeholders: 5, 7, 2, 3 or 10. The top bar gets a "详情" button that
 * opens TodayWorksDetailListActivity. Tab clicks reach onViewClicked through @OnClick, so
 * ButterKnife.bind must run before any tab is clicked, including the programmatic click at the end
 * of onCreate.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.adapter.WorksItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodayWorksActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_read)// 朗读
    RadioButton tvRead;
    @BindView(R.id.tv_record)// 课文录制
    RadioButton tvRecord;
    @BindView(R.id.tv_creation)// 小创客
    RadioButton tvCreation;
    @BindView(R.id.tv_video)// 视频
    RadioButton tvVideo;
    @BindView(R.id.tv_exercises)// 课后练习
    RadioButton tvExercises;
    private WorksItemAdapter worksItemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_works);
        ButterKnife.bind(this);
        initView();
        initDate();

        // performClick checks the first tab and runs onViewClicked through the listener installed
        // by ButterKnife.bind, so the screen starts on tv_read with its count of 5.
        tvRead.performClick();
    }

    @Override
    public void initView() {

        topBar.init(this);
        topBar.setCenterTitle("今日作业");
        initRightLayoutView();

        // The initial five items match the tv_read count that the performClick in onCreate sets
        // again.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(i);
        }
        worksItemAdapter = new WorksItemAdapter(this, list);
        gridview.setAdapter(worksItemAdapter);
    }

    private void initRightLayoutView() {

        TextView tvRight = new TextView(this);
        tvRight.setText("详情");
        tvRight.setTextSize(17);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setTextColor(Color.parseColor("#ffffff"));
        // Context.getDrawable(int) needs API 21, so on older devices the button keeps its default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvRight.setBackground(getDrawable(R.drawable.bg_circle_orange_top));
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TodayWorksActivity.this, TodayWorksDetailListActivity.class);
                startActivity(intent);
            }
        });

        topBar.setRightLayoutView(tvRight);
    }

    /**
     * The argument is used as a count: the grid gets the integers 0 to id-1, for example
     * setFakeData(3) gives [0, 1, 2], and zero or a negative value gives an empty list.
     */
    public void setFakeData(int id) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < id; i++) {
            list.add(i);
        }
        worksItemAdapter.setData(list);
    }


    @OnClick({R.id.tv_read, R.id.tv_record, R.id.tv_creation, R.id.tv_video, R.id.tv_exercises})
    public void onViewClicked(View view) {
        // A view id not listed here leaves the grid unchanged.
        switch (view.getId()) {
            case R.id.tv_read: // 朗读
                setFakeData(5);
                break;
            case R.id.tv_record:// 课文录制
                setFakeData(7);
                break;
            case R.id.tv_creation: // 小创客
                setFakeData(2);
                break;
            case R.id.tv_video:// 视频
                setFakeData(3);
                break;
            case R.id.tv_exercises: //课后练习
                setFakeData(10);
                break;
        }
    }

    @Override
    public void initDate() {

    }


}
