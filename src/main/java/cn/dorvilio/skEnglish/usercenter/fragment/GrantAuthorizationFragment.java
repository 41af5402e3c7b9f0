/*
 * Fragment with two modes, chosen by a type argument: entering an authorization code, or viewing
 * the granted authorizations fetched from the server. initView shows the layout for the current
 * type; list mode builds a new adapter over the current list and starts a fetch that either fills
 * it or shows an empty notice. A successful code submission switches to list mode and notifies the
 * registered listener, while the back and grant-code taps switch modes directly. Each network call
 * checks connectivity first and wraps the request in the base class's loading indicator.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.usercenter.adapter.GrantAuthorizationListAdapter;
import cn.dorvilio.skEnglish.usercenter.bean.GrantAuthorizationInfo;
import cn.dorvilio.skEnglish.usercenter.manager.UserCenterManager;

import java.util.ArrayList;
import java.util.List;

public class GrantAuthorizationFragment extends BaseFragment {
    //授权码
    public static final int TYPE_CODE = 0;
    //多个授权编码列表
    public static final int TYPE_LIST = 1;

    @BindView(R.id.tv_Authorization_code)
    EditText tvAuthorizationCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_Authorization_code)
    LinearLayout llAuthorizationCode;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_Authorization_code_list)
    LinearLayout llAuthorizationCodeList;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_grant_code)
    TextView tvGrantCode;

    private GrantAuthorizationListAdapter grantAuthorizationListAdapter;
    private GrantAuthorizationListener grantAuthorizationListener;
    /**
     * Starts empty so the adapter has a non-null list before the first fetch; it is replaced by
     * the server's list on success.
     */
    private List<GrantAuthorizationInfo> list = new ArrayList<>();

    /**
     * Defaults to 0, which is TYPE_CODE, when no arguments or no type key are supplied.
     */
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grant_authorization, container, false);
        // Binding must come before initView, which touches the bound views, and type must be read
        // before initView picks a layout.
        ButterKnife.bind(this, view);
        initBundle();
        initView();
        return view;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    private void initData() {
        // Without a connection only a tip is shown. No loading indicator is opened, so none needs
        // closing.
        if (!WebUtil.isConnected(getActivity())) {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        showLoading();
        UserCenterManager.getInstance().getGrantAuthorizationList(new BaseSubscriber<HttpResult<List<GrantAuthorizationInfo>>>() {
            @Override
            public void onNext(HttpResult<List<GrantAuthorizationInfo>> stringHttpResult) {
                super.onNext(stringHttpResult);
                closeLoading();

                // A null result or a null payload is handled like an empty list: the empty notice
                // replaces the list.
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    if (stringHttpResult.getObject().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        // The server's list replaces the field, so a later switch into list mode
                        // builds its adapter over it.
                        list = stringHttpResult.getObject();
                        grantAuthorizationListAdapter.setData(list);
                    } else {
                        listView.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                // On error the message is shown and the list view is hidden; the adapter keeps any
                // earlier rows.
                ToastUtils.msg(e.getMessage());
                listView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Set this before a submission can succeed, because the success path calls the listener
     * directly.
     */
    public void setGrantAuthorizationListener(GrantAuthorizationListener grantAuthorizationListener) {
        this.grantAuthorizationListener = grantAuthorizationListener;
    }

    private void initView() {
        if (type == TYPE_CODE) {
            llAuthorizationCode.setVisibility(View.VISIBLE);
            llAuthorizationCodeList.setVisibility(View.GONE);
        } else if (type == TYPE_LIST) {
            llAuthorizationCode.setVisibility(View.GONE);
            llAuthorizationCodeList.setVisibility(View.VISIBLE);
            // Each switch into list mode makes a new adapter and fetches again, so coming back
            // from code entry shows current data.
            grantAuthorizationListAdapter = new GrantAuthorizationListAdapter(getActivity(), list);
            listView.setAdapter(grantAuthorizationListAdapter);
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void submitAuthorizationCode() {
        if (!WebUtil.isConnected(getActivity())) {
            PublicFunction.noNetworkTip(getActivity());
            return;
        }
        // The text is trimmed only for this emptiness check, so three spaces are rejected, but the
        // untrimmed text is what gets sent.
        if (TextUtils.isEmpty(tvAuthorizationCode.getText().toString().trim())) {
            ToastUtils.msg("授权码不能为空");
            return;
        }

        showLoading();
        UserCenterManager.getInstance().submitAuthorizationCode(tvAuthorizationCode.getText().toString(), new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                closeLoading();

                // Only a non-null payload counts as success. Otherwise the loading indicator
                // closes and the view stays in code mode with no message.
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    ToastUtils.msg("授权成功");
                    // Switching to list mode also reloads the list, so the new grant appears
                    // before the listener is told.
                    type = TYPE_LIST;
                    initView();
                    grantAuthorizationListener.onGrantAuthorizationFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg(e.getMessage());

            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.tv_back, R.id.tv_grant_code})
    public void onViewClicked(View view) {
        // Back returns to the list and grant-code opens code entry; both just set type and reapply
        // initView.
        switch (view.getId()) {
            case R.id.btn_submit:
                submitAuthorizationCode();
                break;
            case R.id.tv_back:
                type = TYPE_LIST;
                initView();
                break;
            case R.id.tv_grant_code:
                type = TYPE_CODE;
                initView();
                break;
        }
    }

    public interface GrantAuthorizationListener {
        void onGrantAuthorizationFinish();
    }
}
