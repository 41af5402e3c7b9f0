/*
 * Shows a grid of redeemable prizes filtered by prize type, with the user's currency and shield
 * counts above it. Creating the view binds the layout, sets up pull-to-refresh and the grid, and
 * reads the user from the local database. It then fetches the prize types. When they arrive,
 * initLabel builds one radio tab per type plus a leading tab with id 0, then clicks the first tab,
 * which loads page 1 of its prizes. Tab clicks, pull-down refresh and pull-up load-more all go
 * through getPrizeList and share the id and page fields: the selected type and the last requested
 * page. Each result either replaces or extends list, which the grid adapter displays.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultFooter;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultHeader;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.shoppingmall.adapter.CommodityItemAdapter;
import cn.dorvilio.skEnglish.shoppingmall.bean.Prize;
import cn.dorvilio.skEnglish.shoppingmall.bean.PrizeType;
import cn.dorvilio.skEnglish.shoppingmall.manager.ShoppingMallManager;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeDialog;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeSucceedDialog;

import java.util.ArrayList;
import java.util.List;

public class RedeemablePrizesFragment extends BaseFragment implements CommodityItemAdapter.ItemClickListener {

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tabParentLayout)
    RadioGroup radioGroup;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_shield)
    TextView tvShield;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Replaced by the response list in getPrizeType; initLabel then inserts the extra leading type
     * into that same list.
     */
    private List<PrizeType> prizeTypeList = new ArrayList<>();
    /**
     * Backing list for the grid: page 1 replaces the reference and later pages append to it, and
     * after each change the current list is handed to the adapter.
     */
    private List<Prize> list = new ArrayList<>();
    private ExChangeDialog exChangeDialog;
    private ExChangeSucceedDialog exChangeSucceedDialog;
    private CommodityItemAdapter redeemablePrizesItemAdapter;
    private User user;
    /**
     * Type id of the selected tab, 0 for the leading tab; refresh and load-more reuse it.
     */
    private long id;
    /**
     * Last page number requested; refresh and tab clicks reset it to 1, and each load-more raises
     * it by one.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeemable_prizes, container, false);
        ButterKnife.bind(this, view);
        initView();
        getPrizeType();
        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader((getActivity())));
        springview.setFooter(new DefaultFooter((getActivity())));
        // Refresh and load-more pass false, so no loading dialog opens; the spring view's header
        // and footer show progress and are closed in the callbacks.
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPrizeList(id, page, false);
            }

            @Override
            public void onLoadmore() {
                // page is raised before the request and is not lowered on failure or on an empty
                // result, so the next load-more asks for the page after that.
                page++;
                getPrizeList(id, page, false);
            }
        });
        // Reads the stored user by the id from ApplicationHelper; if no row is found, the two
        // counters keep whatever the layout shows.
        user = DaoSessionFactory.getInstance().getDaoSession().getUserDao().load(ApplicationHelper.getInstance().getUserId_2());
        if (user!=null) {
            tvCurrency.setText(user.getCurrency() + "");
            tvShield.setText(user.getShield() + "");
        }
        redeemablePrizesItemAdapter = new CommodityItemAdapter(getActivity(),list,this);
        gridview.setAdapter(redeemablePrizesItemAdapter);
    }

    /**
     * Rereads the user from the local database and refreshes the two counters with the same steps
     * as initView; it is public so it can be called from outside this fragment.
     */
    public void updateShield(){
       user = DaoSessionFactory.getInstance().getDaoSession().getUserDao().load(ApplicationHelper.getInstance().getUserId_2());
        if (user!=null) {
            tvCurrency.setText(user.getCurrency() + "");
            tvShield.setText(user.getShield() + "");
        }
    }

    private void getPrizeType() {
        // When offline, a tip is shown and nothing is requested, so no tabs are built and no
        // prizes load for this view.
        if (!WebUtil.isConnected(getActivity())) {
            WebUtil.showNoNetworkTip(getActivity());
            return;
        }
        showLoading();
        ShoppingMallManager.getInstance().getPrizeType(new BaseSubscriber<HttpResult<List<PrizeType>>>() {
            @Override
            public void onNext(HttpResult<List<PrizeType>> listHttpResult) {
                super.onNext(listHttpResult);
                closeLoading();
                // A null result leaves the tab row empty; the loading indicator is still closed.
                if (listHttpResult != null && listHttpResult.getObject() != null) {
                    prizeTypeList = listHttpResult.getObject();
                    initLabel(prizeTypeList);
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

    private void initLabel(List<PrizeType> prizeTypes) {
        // The extra type goes to index 0 of the list, so its tab is created first and becomes
        // radio group child 0.
        PrizeType type = new PrizeType();
        type.setId(0L);
        type.setPrize_type_name("全部");
        prizeTypes.add(0, type);
        for (int i = 0; i < prizeTypes.size(); i++) {

            final PrizeType data = prizeTypes.get(i);
            // Null entries get no tab, but the loop index still advances, so button ids follow
            // list positions and may skip numbers.
            if (data == null) continue;

            RadioButton rb = new RadioButton(getActivity());
            rb.setButtonDrawable(null);
            rb.setTextSize(14);
            rb.setText(data.getPrize_type_name());
            rb.setId(i);
            rb.setGravity(Gravity.CENTER);
            rb.setTextColor(getResources().getColorStateList(R.drawable.text_check_selecter_gray));
            rb.setBackgroundResource(R.drawable.bg_rectangle_selecter13);
            rb.setPadding(16, 6, 16, 6);
            RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rp.setMargins(10, 0, 0, 0);
            rb.setLayoutParams(rp);
            // Stores this tab's type in id, resets page and requests page 1 with the loading
            // dialog shown.
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    id = data.getId();
                    page = 1;
                    getPrizeList(id, 1, true);
                }
            });

            radioGroup.addView(rb);
        }
        // Clicking child 0 checks the leading tab and loads its first page, so a list appears
        // without user input.
        radioGroup.getChildAt(0).performClick();
    }

    /**
     * The page argument, not the field, decides below whether a result replaces or extends the
     * list; flag only controls whether the loading dialog opens. Example: after two load-mores
     * page is 3, and a non-empty reply is appended to the items already in list.
     */
    private void getPrizeList(long id, int page, boolean flag) {
        if (!WebUtil.isConnected(getActivity())) {
            WebUtil.showNoNetworkTip(getActivity());
            return;
        }

        if (flag) {
            showLoading();
        }
        ShoppingMallManager.getInstance().getPrizeList(id, page, new BaseSubscriber<HttpResult<List<Prize>>>() {
            @Override
            public void onNext(HttpResult<List<Prize>> listHttpResult) {
                super.onNext(listHttpResult);
                // Both the loading dialog and the spring view's header or footer are closed before
                // the data is examined, whatever flag was.
                closeLoading();
                springview.onFinishFreshAndLoad();
                // An empty page counts as "no more data": a later page leaves the list unchanged,
                // though page has already been raised; a first page empties it.
                if (listHttpResult != null && listHttpResult.getObject() != null && listHttpResult.getObject().size()>0) {
                    if (page==1){
                        // After this, list is the response object itself, and later pages append
                        // into it.
                        list = listHttpResult.getObject();
                    }else {
                        list.addAll(listHttpResult.getObject());
                    }
                    redeemablePrizesItemAdapter.setData(list);
                } else {
                    if (page == 1) {
                        list.clear();
                        redeemablePrizesItemAdapter.setData(list);
                    }
                    ToastUtils.msg("没有更多数据了");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                // On failure the list is left as it was, and page stays where refresh or load-more
                // set it.
                springview.onFinishFreshAndLoad();
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onExChangeClick(Prize prize) {
    }

    private void initExChangeDialog(final Prize prize) {
        if (exChangeDialog == null) {
            exChangeDialog = new ExChangeDialog(getActivity(), new ExChangeDialog.ExChangeDialogListener() {
                @Override
                public void onConfirmClick() {
                    exChangeDialog.dismiss();
                    initExChangeSucceedDialog(prize);
                }

                @Override
                public void onCancelClick() {
                    exChangeDialog.dismiss();
                }
            });
        }
        exChangeDialog.setTips(prize.getPrize_name(), prize.getPrice() + prize.getPrice_type(), prize.getImage_path());
        exChangeDialog.show();
    }

    private void initExChangeSucceedDialog(final Prize prize) {
        if (exChangeSucceedDialog == null) {
            exChangeSucceedDialog = new ExChangeSucceedDialog(getActivity(), new ExChangeSucceedDialog.ExChangeSucceedDialogListener() {
                @Override
                public void onConfirmClick() {
                    exChangeSucceedDialog.dismiss();
                }
            });
        }
        exChangeSucceedDialog.setTips(prize.getImage_path());
        exChangeSucceedDialog.show();
    }

}
