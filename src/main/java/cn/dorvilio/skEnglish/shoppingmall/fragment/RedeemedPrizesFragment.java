/*
 * Shows the user's redeemed prizes in a grid, loaded page by page through
 * ShoppingMallManager.getExchange. Pulling down on the spring view resets the page counter to 1
 * and reloads. Pulling up increments it and fetches the next page. A first-page response replaces
 * the list through setData, while later pages are appended to the current list and passed on
 * through addData. The page and list fields are shared by the refresh listener, getData and the
 * response callback, so the listener must update page before it calls getData.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultFooter;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultHeader;
import cn.dorvilio.skEnglish.shoppingmall.adapter.RedeemedPrizesItemAdapter;
import cn.dorvilio.skEnglish.shoppingmall.bean.RedeemedPrizes;
import cn.dorvilio.skEnglish.shoppingmall.manager.ShoppingMallManager;

import java.util.ArrayList;
import java.util.List;

/** 已兑换奖品 */
public class RedeemedPrizesFragment extends BaseFragment {

    @BindView(R.id.grdiview)
    GridView grdiview;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Created in initView, so it stays null until onCreateView has run; setData checks for that.
     */
    private RedeemedPrizesItemAdapter redeemablePrizesItemAdapter;

    /**
     * The list shown by the adapter. setData and addData replace the reference, and load-more
     * appends to it in place.
     */
    private List<RedeemedPrizes> list =new ArrayList<>();

    /**
     * The last page requested. It starts at 1 and is reset to 1 by a refresh and by setData.
     * Example: after a refresh, two pull-ups request pages 2 and then 3.
     */
    private int page=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_redeemed_prizes,container,false);
        // Must run before initView, which dereferences grdiview and springview straight away.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView(){
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // Every page request comes from this listener once the view exists.
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData(page);
            }

            @Override
            public void onLoadmore() {
                // Incremented before the request. If the device is offline, getData steps it back,
                // so page 3 becomes 4 and then returns to 3.
                page++;
                getData(page);
            }
        });

        // After this, changes reach the grid only through adapter.setData, called from setData and
        // addData.
        redeemablePrizesItemAdapter=new RedeemedPrizesItemAdapter(getActivity(),list);
        grdiview.setAdapter(redeemablePrizesItemAdapter);
    }

    /**
     * Replaces the whole list and puts paging back to page 1. Before the view exists, initView
     * hands the list to the adapter.
     */
    public void setData(List<RedeemedPrizes> list){
        page=1;
        this.list=list;
        if (redeemablePrizesItemAdapter != null) redeemablePrizesItemAdapter.setData(list);
    }

    /**
     * Dereferences the adapter without a check, so it must be called only after onCreateView.
     */
    public void addData(List<RedeemedPrizes> list){
        this.list=list;
        redeemablePrizesItemAdapter.setData(list);
    }

    /**
     * With no connection this returns before showLoading, after finishing the spring view's
     * refresh or load state and undoing a load-more page step.
     */
    public  void getData(int page){
        if(!WebUtil.isConnected(getActivity())){
            WebUtil.showNoNetworkTip(getActivity());
            if (springview != null) springview.onFinishFreshAndLoad();
            // Only load-more steps are undone; a page-1 request leaves the counter at 1.
            if (page > 1) this.page = page - 1;
            return;
        }
        // The loading indicator shown here is closed in both onNext and onError.
        showLoading();
        // The callback captures the page parameter, not the field, so the branch below follows the
        // page that was actually requested.
        ShoppingMallManager.getInstance().getExchange(page, new BaseSubscriber<HttpResult<List<RedeemedPrizes>>>(){
            @Override
            public void onNext(HttpResult<List<RedeemedPrizes>> redeemedPrizesHttpResult) {
                super.onNext(redeemedPrizesHttpResult);
                closeLoading();
                // Ends the header or footer animation whether or not any rows came back.
                springview.onFinishFreshAndLoad();
                // A null result, a null object and an empty list are all treated as no more data,
                // and the page counter is left as it is.
                if(redeemedPrizesHttpResult != null &&  redeemedPrizesHttpResult.getObject() != null && redeemedPrizesHttpResult.getObject().size() > 0) {
                    if(page==1){
                        // setData also resets page to 1 and makes the response list the new
                        // backing list.
                        setData(redeemedPrizesHttpResult.getObject());
                    }else{
                        // Appends to the list in place and then hands the same list to addData,
                        // which reassigns it to itself and refreshes the adapter.
                        list.addAll(redeemedPrizesHttpResult.getObject());
                        addData(list);
                    }
                }else{
                    ToastUtils.msg("没有更多数据了");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the current list is kept and the exception message is shown as a
                // toast.
                springview.onFinishFreshAndLoad();
                closeLoading();
                ToastUtils.msg(e.getMessage());
            }
        });
    }
}
