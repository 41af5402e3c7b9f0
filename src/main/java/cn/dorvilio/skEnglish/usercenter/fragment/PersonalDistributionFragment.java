/*
 * Shows the student's invite list. onCreateView inflates the layout, binds the views, attaches an
 * adapter over an empty list, then starts a single fetch through UserCenterManager. The reply
 * either hands the new list to the adapter or switches to the empty text. With no network the
 * fetch is skipped after a tip, and the views stay in their layout state.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import cn.dorvilio.skEnglish.usercenter.adapter.PersonalDistributionAdapter;
import cn.dorvilio.skEnglish.usercenter.bean.InviteUserInfo;
import cn.dorvilio.skEnglish.usercenter.manager.UserCenterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人分销: lists the users this student has invited (phone and time), loaded once when the view
 * is created. An empty or failed answer shows the empty text instead of the list.
 */
public class PersonalDistributionFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private PersonalDistributionAdapter personalDistributionAdapter;
    private List<InviteUserInfo> list = new ArrayList<>();

    public PersonalDistributionFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_distribution, container, false);
        ButterKnife.bind(this, view);
        // initView must come before initData, since the reply calls setData on the adapter, which
        // would still be null otherwise.
        initView();
        initData();
        return view;
    }

    private void initView() {
        personalDistributionAdapter = new PersonalDistributionAdapter(getActivity(), list);
        listView.setAdapter(personalDistributionAdapter);
    }

    /**
     * 获取邀请列表
     */
    private void initData() {
        if (!WebUtil.isConnected(getActivity())) {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        showLoading();
        UserCenterManager.getInstance().getIntiveList(new BaseSubscriber<HttpResult<List<InviteUserInfo>>>() {
            @Override
            public void onNext(HttpResult<List<InviteUserInfo>> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // A null result, a null list or a size of 0 all end in showEmpty; only a non-empty
                // list makes the list visible.
                if (httpResult != null && httpResult.getObject() != null && httpResult.getObject().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // The field is replaced rather than filled, so the adapter gets the new list
                    // through setData instead of through the list it was built with.
                    list = httpResult.getObject();
                    personalDistributionAdapter.setData(list);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // BaseSubscriber already shows the server message.
                super.onError(e);
                // The failure path also hides the loading view and falls back to the empty text,
                // so the list is never left half-shown.
                closeLoading();
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
