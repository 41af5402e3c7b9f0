package cn.dorvilio.skEnglish.classes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.fragment.subfragment.CompletionDegreeFragment;
import cn.dorvilio.skEnglish.classes.fragment.subfragment.RankingFragment;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;

/**
 * 吉星排行: tabs over the class rankings (stars, flowers, medals, completion), each shown in
 * R.id.ranking_container. Argument "from" names the opening screen: opened on its own from the
 * home menu (MainActivity) it shows its own title bar, whose back goes to the listener; inside
 * the class screen that screen's bar is used instead.
 */
public class ClassRankingFragment extends BaseFragment {

    /**
     * The root of this fragment's layout, set in onCreateView.
     */
    private View view;
    private ClassRankingFragmentListener listener;

    private RankingFragment starRankingFragment;
    private RankingFragment flowerRankingFragment;
    private RankingFragment medalRankingFragment;
    private CompletionDegreeFragment completionDegreeFragment;
    private Fragment currentFragment;

    public void setListener(ClassRankingFragmentListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView makes fresh ranking fragments each time the view is created.
        view = inflater.inflate(R.layout.fragment_class_ranking, container, false);
        initView();
        return view;
    }

    private void initView() {
        // Missing arguments count as not opened from MainActivity, so the title bar is hidden.
        String from = getArguments() == null ? null : getArguments().getString("from");
        View topLayout = view.findViewById(R.id.rankingTopLayout);
        if (MainActivity.class.getName().equals(from)) {
            topLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With no listener set, tapping back does nothing.
                        listener.onBackClick();
                    }
                }
            });
        } else {
            topLayout.setVisibility(View.GONE);
        }

        starRankingFragment = new RankingFragment(RankingFragment.START_RANKING);
        flowerRankingFragment = new RankingFragment(RankingFragment.FLOWER_RANKING);
        medalRankingFragment = new RankingFragment(RankingFragment.MEDAL_RANKING);
        completionDegreeFragment = new CompletionDegreeFragment();
        // The reset is needed because the new rankings would otherwise be compared against a
        // fragment from the previous view.
        currentFragment = null;

        RadioButton rbtnStar = view.findViewById(R.id.rbtn_star_ranking);
        setTab(rbtnStar, starRankingFragment);
        setTab((RadioButton) view.findViewById(R.id.rbtn_flower_ranking), flowerRankingFragment);
        setTab((RadioButton) view.findViewById(R.id.rbtn_medal_ranking), medalRankingFragment);
        setTab((RadioButton) view.findViewById(R.id.rbtn_completion_degree), completionDegreeFragment);

        // Opens on the star ranking.
        rbtnStar.setChecked(true);
        // setChecked does not call the click listener; performClick is what adds the first
        // ranking.
        rbtnStar.performClick();
    }

    private void setTab(RadioButton tab, final Fragment fragment) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(fragment);
            }
        });
    }

    /**
     * Adds the target ranking the first time, later just shows it, and hides the current one.
     */
    private void switchFragment(Fragment targetFragment) {
        // Tapping the tab that is already shown does nothing.
        if (targetFragment == currentFragment) {
            return;
        }
        // The child manager keeps the rankings tied to this fragment's lifetime.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            // The hash code is part of the tag because three tabs are RankingFragment and would
            // otherwise share one tag.
            transaction.add(R.id.ranking_container, targetFragment, targetFragment.getClass().getName() + targetFragment.hashCode());
        } else {
            transaction.show(targetFragment);
        }
        currentFragment = targetFragment;
        transaction.commit();
    }

    /**
     * Told when the back of the fragment's own title bar is tapped.
     */
    public interface ClassRankingFragmentListener {
        void onBackClick();
    }
}
