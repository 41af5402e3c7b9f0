/*
 * Shows reward records in a list, using the same getExchange request and RedeemedPrizes items as
 * the redeemed-prizes grid. Pulling down resets the page counter to 1, and pulling up advances it;
 * both then call getData. A first-page response replaces the list reference, and a later page is
 * appended to it. In both cases the list is passed straight to the adapter.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import cn.dorvilio.skEnglish.shoppingmall.adapter.RewardRecordAdapter;
import cn.dorvilio.skEnglish.shoppingmall.bean.RedeemedPrizes;
import cn.dorvilio.skEnglish.shoppingmall.manager.ShoppingMallManager;

import java.util.ArrayList;
import java.util.List;

/** 兑奖记录 */
public class RewardRecordFragment extends BaseFragment{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * The list shown by the adapter. It is replaced by setData or by a page-1 response, and
     * extended in place for later pages.
     */
    private List<RedeemedPrizes> list= new ArrayList<>();
    /**
     * The last page requested. Refresh and setData set it to 1, and load-more increments it before
     * the request.
     */
    private int page=1;

    /**
     * Null until initView runs; setData checks for that.
     */
    private RewardRecordAdapter rewardRecordAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_reward_record,container,false);
        // Must run before initView, which uses listView and springview.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView(){
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData(page);
            }

            @Override
            public void onLoadmore() {
                // Goes from 2 to 3 on a second pull-up. If the device is offline, getData steps it
                // back to 2.
                page++;
                getData(page);
            }
        });

        rewardRecordAdapter=new RewardRecordAdapter(getActivity(),list);
        listView.setAdapter(rewardRecordAdapter);
    }

    /**
     * Replaces the whole list and resets paging to page 1; getData does not call it. Before the
     * view exists, initView hands the list to the adapter.
     */
    public void setData(List<RedeemedPrizes> list){
        page=1;
        this.list=list;
        if (rewardRecordAdapter != null) rewardRecordAdapter.setData(list);
    }

    /**
     * Unlike the redeemed-prizes screen, this one shows no loading indicator. With no connection
     * it finishes the spring view, undoes a load-more page step and returns early.
     */
    public  void getData(int page){
        if(!WebUtil.isConnected(getActivity())){
            WebUtil.showNoNetworkTip(getActivity());
            if (springview != null) springview.onFinishFreshAndLoad();
            // A page-1 request stays at 1; only load-more steps are undone.
            if (page > 1) this.page = page - 1;
            return;
        }
        // The callback captures the requested page, so a page-1 response always replaces the list
        // even if the field has moved on.
        ShoppingMallManager.getInstance().getExchange(page, new BaseSubscriber<HttpResult<List<RedeemedPrizes>>>(){
            @Override
            public void onNext(HttpResult<List<RedeemedPrizes>> redeemedPrizesHttpResult) {
                super.onNext(redeemedPrizesHttpResult);
                // Stops the pull animation before the result is checked, including when no rows
                // arrive.
                springview.onFinishFreshAndLoad();
                // A null result, a null object or an empty list counts as no more data, and the
                // page counter keeps its value.
                if(redeemedPrizesHttpResult != null && redeemedPrizesHttpResult.getObject() != null && redeemedPrizesHttpResult.getObject().size() > 0) {
                    if(page==1){
                        // The page field is already 1 here, so the response list is assigned
                        // directly.
                        list=redeemedPrizesHttpResult.getObject();
                    }else{
                        list.addAll(redeemedPrizesHttpResult.getObject());
                    }
                    // Used for both branches, so the adapter receives the same list whether it was
                    // replaced or appended to.
                    rewardRecordAdapter.setData(list);
                }else{
                    ToastUtils.msg("没有更多数据了");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list is kept as it was and the exception message is shown.
                springview.onFinishFreshAndLoad();
                ToastUtils.msg(e.getMessage());
            }
        });
    }
}
