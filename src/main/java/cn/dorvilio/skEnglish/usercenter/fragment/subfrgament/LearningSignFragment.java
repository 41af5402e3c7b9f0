/*
 * Draws this month's study calendar and fills it from one server request. initView builds the day
 * cells from the device clock, which also sets the yyyy-MM month string. initData sends that month
 * to HomePageManager. showStudyTotal writes the three figures, turns month_study into a set of
 * normalised day strings, and flags each matching cell before refreshing DateAdapter. The fragment
 * and adapter share dateList, so flags set on its entries appear after notifyDataSetChanged
 * without a new list.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.bean.StudyTotal;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.usercenter.bean.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 学习打卡: the study figures of the current month and a calendar of the month in which every day
 * the server lists in month_study is marked as signed.
 */
public class LearningSignFragment extends BaseFragment {

    @BindView(R.id.tv_persevere_study)
    TextView tvPersevereStudy;
    @BindView(R.id.tv_study_text)
    TextView tvStudyText;
    @BindView(R.id.tv_today_study)
    TextView tvTodayStudy;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.gridview)
    GridView gridView;

    /**
     * Indexed by DAY_OF_WEEK minus 1, so index 0 is Sunday.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Days of the current month, preceded by null cells so that day 1 falls under its weekday
     * (the grid starts on Sunday).
     */
    private List<DateEntity> dateList = new ArrayList<>();
    private DateAdapter dateAdapter;
    /**
     * The month sent to the server, as yyyy-MM.
     */
    private String month;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learning_sign, container, false);
        ButterKnife.bind(this, view);
        // initView must precede initData, because it sets month, which the request sends, and
        // creates dateAdapter, which the reply refreshes.
        initView();
        initData();
        return view;
    }

    private void initView() {
        initMonthDays();
        dateAdapter = new DateAdapter(getActivity(), dateList);
        gridView.setAdapter(dateAdapter);
    }

    /**
     * Builds one DateEntity per day of the current month.
     */
    private void initMonthDays() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthIndex = calendar.get(Calendar.MONTH);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // Formatted from the current time before the calendar is moved to day 1; year and month
        // are the same either way.
        month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
        // monthIndex is 0-based, so January shows as 1.
        tvMonth.setText(year + "年" + (monthIndex + 1) + "月");

        dateList.clear();
        // Reset to midnight of day 1 so each cell's million is the start of its day. The later
        // DAY_OF_MONTH sets keep this time of day.
        calendar.set(year, monthIndex, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        int firstWeekNum = calendar.get(Calendar.DAY_OF_WEEK);
        // Example: if day 1 is a Wednesday, firstWeekNum is 4 and three null cells are added; a
        // month starting on Sunday adds none.
        for (int i = 1; i < firstWeekNum; i++) {
            dateList.add(null);
        }
        // getActualMaximum gives the real length of this month, for example 29 for February in a
        // leap year.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            calendar.set(Calendar.DAY_OF_MONTH, d);
            DateEntity dateEntity = new DateEntity();
            dateEntity.million = calendar.getTimeInMillis();
            dateEntity.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            dateEntity.weekName = WEEK_NAMES[dateEntity.weekNum - 1];
            dateEntity.date = String.valueOf(d);
            dateEntity.isToday = d == today;
            dateEntity.day = year + "年" + (monthIndex + 1) + "月" + d + "日";
            // Every cell starts unsigned; only showStudyTotal sets the flag.
            dateEntity.isSigned = false;
            dateList.add(dateEntity);
        }
    }

    /**
     * 获取本月学习统计
     */
    private void initData() {
        if (!WebUtil.isConnected(getActivity())) {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        showLoading();
        // month is the value set in initMonthDays, so the request covers the month the grid shows.
        HomePageManager.getInstance().getStudyTotal(month, new BaseSubscriber<HttpResult<StudyTotal>>() {
            @Override
            public void onNext(HttpResult<StudyTotal> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // A null wrapper or record leaves the figures and the calendar as built.
                if (httpResult != null && httpResult.getObject() != null) {
                    showStudyTotal(httpResult.getObject());
                }
            }

            @Override
            public void onError(Throwable e) {
                // BaseSubscriber already shows the server message.
                super.onError(e);
                closeLoading();
            }
        });
    }

    private void showStudyTotal(StudyTotal studyTotal) {
        tvPersevereStudy.setText(String.valueOf(studyTotal.getPersevere_study()));
        tvStudyText.setText(String.valueOf(studyTotal.getStudy_text()));
        tvTodayStudy.setText(String.valueOf(studyTotal.getToday_study()));

        // month_study holds the studied dates (yyyy-MM-dd); they are compared by calendar day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Set<String> studyDays = new HashSet<>();
        if (studyTotal.getMonth_study() != null) {
            for (String studyDay : studyTotal.getMonth_study()) {
                try {
                    // Parsing then re-formatting normalises each entry, so a day written without
                    // zero padding still matches its cell's padded key. parse reads only a leading
                    // date, so trailing text is ignored.
                    studyDays.add(format.format(format.parse(studyDay)));
                } catch (ParseException e) {
                    // An entry that cannot be parsed is skipped and the rest still count.
                    e.printStackTrace();
                }
            }
        }
        for (DateEntity dateEntity : dateList) {
            if (dateEntity != null) {
                // Each cell's midnight timestamp goes through the same pattern and default time
                // zone, so the match is by calendar day. Null padding cells are skipped.
                dateEntity.isSigned = studyDays.contains(format.format(new Date(dateEntity.million)));
            }
        }
        // The entries were changed in place, so a refresh of the existing adapter is enough.
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * Calendar cells: a signed day is a green circle, today has an orange ring, empty cells pad the
     * first week.
     */
    static class DateAdapter extends BaseAdapter {
        private Context context;
        private List<DateEntity> list;

        DateAdapter(Context context, List<DateEntity> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list reads as an empty grid.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their old state, so every branch below sets the background
            // again. Padding cells also blank the text.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_learning_sign_date, parent, false);
            }
            TextView tvDate = convertView.findViewById(R.id.tv_date);
            DateEntity data = (DateEntity) getItem(position);
            if (data == null) {
                tvDate.setText("");
                tvDate.setBackgroundResource(0);
                return convertView;
            }
            tvDate.setText(data.date);
            if (data.isSigned) {
                // A signed day uses a separate drawable when it is also today, and its text turns
                // white.
                tvDate.setBackgroundResource(data.isToday ? R.drawable.uc_sign_day_signed_today : R.drawable.uc_sign_day_signed);
                tvDate.setTextColor(context.getResources().getColor(R.color.uc_white));
            } else {
                // An unsigned today keeps the ring drawable; every other unsigned day clears its
                // background with 0.
                tvDate.setBackgroundResource(data.isToday ? R.drawable.uc_sign_day_today : 0);
                tvDate.setTextColor(context.getResources().getColor(R.color.uc_text_dark));
            }
            return convertView;
        }
    }
}
