/*
 * Fetches the study-achievement record once when the view is created and renders it as rows in a
 * LinearLayout. initData checks connectivity, shows loading, asks HomePageManager for the record
 * and passes a non-null result to showAchievement. showAchievement clears the container and calls
 * addRow for each present period in fixed order, this week first and total last. A failed or empty
 * reply only hides the loading view.
 */
package cn.dorvilio.skEnglish.usercenter.fragment.subfrgament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import cn.dorvilio.skEnglish.homepage.bean.StudyAchievement;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;

/**
 * 学习成就: a table of the study counters (review, audio, text, online, video, dub) for this
 * week, last week, this month, last month and in total. A period missing from the answer gets no
 * row.
 */
public class LearningAchievementFragment extends BaseFragment {

    @BindView(R.id.ll_achievement)
    LinearLayout llAchievement;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learning_achievement, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * 获取学习成就
     */
    private void initData() {
        // When offline, a tip is shown and no request is made, so the table stays empty until the
        // view is created again.
        if (!WebUtil.isConnected(getActivity())) {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        showLoading();
        HomePageManager.getInstance().getStudyAchievement(new BaseSubscriber<HttpResult<StudyAchievement>>() {
            @Override
            public void onNext(HttpResult<StudyAchievement> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // A null wrapper or null record leaves the table as it was; no empty state is
                // shown.
                if (httpResult != null && httpResult.getObject() != null) {
                    showAchievement(httpResult.getObject());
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

    /**
     * The five period classes have the same getters but no common type, so each is read on its
     * own.
     */
    private void showAchievement(StudyAchievement achievement) {
        // Cleared first so a second call replaces the rows instead of appending another set.
        llAchievement.removeAllViews();
        StudyAchievement.ThisWeek thisWeek = achievement.getThis_week();
        if (thisWeek != null) {
            addRow("本周", thisWeek.getReview(), thisWeek.getAudio(), thisWeek.getText(), thisWeek.getOnline(), thisWeek.getVideo(), thisWeek.getDub());
        }
        StudyAchievement.LastWeek lastWeek = achievement.getLast_week();
        if (lastWeek != null) {
            addRow("上周", lastWeek.getReview(), lastWeek.getAudio(), lastWeek.getText(), lastWeek.getOnline(), lastWeek.getVideo(), lastWeek.getDub());
        }
        StudyAchievement.ThisMonth thisMonth = achievement.getThis_month();
        if (thisMonth != null) {
            addRow("本月", thisMonth.getReview(), thisMonth.getAudio(), thisMonth.getText(), thisMonth.getOnline(), thisMonth.getVideo(), thisMonth.getDub());
        }
        StudyAchievement.LastMonth lastMonth = achievement.getLast_month();
        if (lastMonth != null) {
            addRow("上月", lastMonth.getReview(), lastMonth.getAudio(), lastMonth.getText(), lastMonth.getOnline(), lastMonth.getVideo(), lastMonth.getDub());
        }
        StudyAchievement.Total total = achievement.getTotal();
        if (total != null) {
            addRow("累计", total.getReview(), total.getAudio(), total.getText(), total.getOnline(), total.getVideo(), total.getDub());
        }
    }

    /**
     * online is a double while the other counters are longs, so String.valueOf prints it with a
     * decimal part: 2.5 shows as "2.5" and 3 shows as "3.0".
     */
    private void addRow(String period, long review, long audio, long text, double online, long video, long dub) {
        // Inflated against llAchievement for its layout params but not attached (false). It is
        // added at the end, so rows appear in call order.
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_learning_achievement, llAchievement, false);
        ((TextView) row.findViewById(R.id.tv_period)).setText(period);
        ((TextView) row.findViewById(R.id.tv_review)).setText(String.valueOf(review));
        ((TextView) row.findViewById(R.id.tv_audio)).setText(String.valueOf(audio));
        ((TextView) row.findViewById(R.id.tv_text)).setText(String.valueOf(text));
        ((TextView) row.findViewById(R.id.tv_online)).setText(String.valueOf(online));
        ((TextView) row.findViewById(R.id.tv_video)).setText(String.valueOf(video));
        ((TextView) row.findViewById(R.id.tv_dub)).setText(String.valueOf(dub));
        llAchievement.addView(row);
    }
}
