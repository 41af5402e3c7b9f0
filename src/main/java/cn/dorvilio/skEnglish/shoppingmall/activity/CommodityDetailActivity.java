package cn.dorvilio.skEnglish.shoppingmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.shoppingmall.bean.Prize;
import cn.dorvilio.skEnglish.shoppingmall.manager.ShoppingMallManager;
import cn.dorvilio.skEnglish.user.Shopping_address;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeDialog;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeSucceedDialog;

/**
 * 奖品详情: shows the prize passed as extra "data" (Prize) and exchanges it. The exchange is asked
 * for in ExChangeDialog, sent with ShoppingMallManager.exchange, and confirmed with
 * ExChangeSucceedDialog; the balances are then reloaded through "REFRESH_CAPITAL".
 */
public class CommodityDetailActivity extends BaseActivity {

    private ImageView imgCommodity;
    private TextView tvCommodityName;
    private TextView tvPrice;
    private TextView tvPriceType;

    private Prize prize;
    private ExChangeDialog exChangeDialog;
    private ExChangeSucceedDialog exChangeSucceedDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        initIntent();
        initView();
        initDate();
    }

    /**
     * prize stays null when there is no intent or extra. The screen then shows the bare layout,
     * and exchange does nothing.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            prize = (Prize) intent.getSerializableExtra("data");
        }
    }

    @Override
    public void initView() {
        imgCommodity = findViewById(R.id.img_commodity);
        tvCommodityName = findViewById(R.id.tv_commodity_name);
        tvPrice = findViewById(R.id.tv_price);
        tvPriceType = findViewById(R.id.tv_price_type);
    }

    @Override
    public void initDate() {
        if (prize != null) {
            tvCommodityName.setText(prize.getPrize_name());
            tvPrice.setText(prize.getPrice());
            tvPriceType.setText(prize.getPrice_type());
            ImgUtils.glide2(this, imgCommodity, prize.getImage_path(), null, null, R.mipmap.ic_launcher);
        }
    }

    /**
     * 兑换: asks first, the request goes out on confirm.
     */
    public void exchange(View view) {
        if (prize == null) {
            return;
        }
        // The dialog is created once and reused, and its tips are set again each time it opens.
        if (exChangeDialog == null) {
            exChangeDialog = new ExChangeDialog(this, new ExChangeDialog.ExChangeDialogListener() {
                @Override
                public void onConfirmClick() {
                    // The dialog is dismissed before the request, so the loading indicator shows
                    // over the screen itself.
                    exChangeDialog.dismiss();
                    postExchange();
                }

                @Override
                public void onCancelClick() {
                    exChangeDialog.dismiss();
                }
            });
        }
        // The price text is the price and price type joined, for example "100" and "SK币" give
        // "100SK币".
        exChangeDialog.setTips(prize.getPrize_name(), prize.getPrice() + prize.getPrice_type(), prize.getImage_path());
        exChangeDialog.show();
    }

    /**
     * 兑换奖品, to the address stored at sign-in.
     */
    private void postExchange() {
        // No request is sent without a network. The user sees the tip and can tap again.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        // With no stored address, a null address id is sent.
        Shopping_address address = ApplicationHelper.getInstance().getShopping_address();
        ShoppingMallManager.getInstance().exchange(prize.getId(), address == null ? null : address.getId(), new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                closeLoading();
                // The server has taken the price: the home screen reloads the balances into the
                // stored user, which the shop shows.
                sendBroadcast(new Intent(MainActivity.REFRESH_CAPITAL));
                // The success dialog is shown only after the refresh broadcast has gone out.
                initExChangeSucceedDialog();
            }

            @Override
            public void onError(Throwable e) {
                // BaseSubscriber already shows the server's message for a refused exchange.
                super.onError(e);
                // Loading is closed on both outcomes. No refresh is broadcast on error.
                closeLoading();
            }
        });
    }

    private void initExChangeSucceedDialog() {
        // Created once and reused. Only the picture is updated on each success.
        if (exChangeSucceedDialog == null) {
            exChangeSucceedDialog = new ExChangeSucceedDialog(this, new ExChangeSucceedDialog.ExChangeSucceedDialogListener() {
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
