/*
 * Shows a ranking list whose mode is picked by a type string given at construction. onCreateView
 * binds the list view, and initView attaches an adapter over an empty list. For the star or flower
 * type, getData then asks HomePageManager for rankings while a loading indicator shows. The
 * subscriber's callbacks close the indicator and pass a non-null result, together with the type,
 * to the adapter.
 */
package cn.dorvilio.skEnglish.classes.fragment.subfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.adapter.StarRankingAdapter;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.widget.MyListView;
import cn.dorvilio.skEnglish.homepage.bean.Ranking;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 小成员---星星 排行榜
 */
public class RankingFragment extends BaseFragment {

    @BindView(R.id.listView)
    MyListView listView;
    /**
     * These keys are compared with equals in initView, and one of them is passed to the
     * one-argument constructor.
     */
    public static final String START_RANKING = "START_RANKING";
    public static final String FLOWER_RANKING = "FLOWER_RANKING";
    public static final String MEDAL_RANKING = "MEDAL_RANKING";
  private  StarRankingAdapter starRankingAdapter ;

    //声明空的list对象
    private  List<Ranking> list = new ArrayList<>();
    /**
     * This stays null when the no-argument constructor is used, and then initView requests
     * nothing.
     */
    private  String type ;

    public RankingFragment() {
    }

    @SuppressLint("ValidFragment")
    public RankingFragment(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_star_ranking, container, false);
        // Binding must happen before initView, which reads listView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // The adapter starts with the empty list, so rows appear only after setData.
        starRankingAdapter = new StarRankingAdapter(getActivity(),list);
        listView.setAdapter(starRankingAdapter);

        if(START_RANKING.equals(type)){
            getData(type);
        }else if (FLOWER_RANKING.equals(type)) {
            getData(type);
        }
    }

    /**
     * 获取服务器上的数据
     */
    private void getData(String type){
        showLoading();

        // The request itself carries no type, which reaches only the adapter.
        HomePageManager.getInstance().getRankingList(new Subscriber<HttpResult<List<Ranking>>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
            }
            @Override
            public void onNext(HttpResult<List<Ranking>> result) {
                // The indicator is closed here as well, so it hides as soon as data arrives,
                // before onCompleted.
                closeLoading();

                // A null result or a null payload leaves the current rows unchanged.
                if (null != result && null != result.getObject()){
                    list = result.getObject();
                    starRankingAdapter.setData(list,type);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
