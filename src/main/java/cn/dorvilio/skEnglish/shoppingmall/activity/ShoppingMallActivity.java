package cn.dorvilio.skEnglish.shoppingmall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.shoppingmall.fragment.MyExchangeFragment;
import cn.dorvilio.skEnglish.shoppingmall.fragment.RedeemablePrizesFragment;

/**
 * 菀外街（商城）: two tabs, the prizes that can be redeemed and the user's own exchanges, each
 * shown inside R.id.fragment_container. Opened from the home menu with no extras.
 */
public class ShoppingMallActivity extends BaseActivity {

    @BindView(R.id.btn_redeemable_prizes)
    RadioButton btnRedeemablePrizes;
    @BindView(R.id.btn_my_exchange)
    RadioButton btnMyExchange;

    private RedeemablePrizesFragment redeemablePrizesFragment;
    private MyExchangeFragment myExchangeFragment;
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.setContentView binds the views.
        setContentView(R.layout.activity_shopping_mall);
        initView();
        initDate();
    }

    @Override
    public void initView() {
        // After recreation, the fragment manager has already re-added the fragments under their
        // class-name tags. Reusing them avoids a second copy in the container.
        redeemablePrizesFragment = findRestored(RedeemablePrizesFragment.class);
        if (null == redeemablePrizesFragment)
            redeemablePrizesFragment = new RedeemablePrizesFragment();
        myExchangeFragment = findRestored(MyExchangeFragment.class);
        if (null == myExchangeFragment)
            myExchangeFragment = new MyExchangeFragment();

        // Opens on the redeemable prizes, through the same path as a tap.
        btnRedeemablePrizes.setChecked(true);
        // setChecked does not fire @OnClick. performClick runs onViewClicked, which adds the first
        // fragment.
        btnRedeemablePrizes.performClick();
    }

    /**
     * Returns the fragment of this class that the fragment manager restored, or null. A restored
     * fragment that is still visible becomes the current one.
     */
    private <T extends Fragment> T findRestored(Class<T> cls) {
        // The tag is the class name, the same tag switchFragment uses when adding.
        T fragment = cls.cast(getSupportFragmentManager().findFragmentByTag(cls.getName()));
        // A restored fragment that is still visible becomes current, so the next switch hides it.
        if (null != fragment && !fragment.isHidden()) {
            currentFragment = fragment;
        }
        return fragment;
    }

    @Override
    public void initDate() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a prize's detail page, the balances are read again from the stored
        // user; before the prize page has its views there is nothing to refresh.
        if (redeemablePrizesFragment != null && redeemablePrizesFragment.getView() != null) {
            redeemablePrizesFragment.updateShield();
        }
    }

    /**
     * Adds the target fragment the first time, later just shows it, and hides whichever was
     * current. The caller must commit the returned transaction.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first time, the fragment is added with the class-name tag that findRestored looks
        // up.
        if (!targetFragment.isAdded()) {
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, targetFragment, targetFragment.getClass().getName());
        } else if (targetFragment != currentFragment) {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // This is set even when the tab is unchanged, so tapping the current tab commits an empty
        // transaction.
        currentFragment = targetFragment;
        return transaction;
    }

    @OnClick({R.id.btn_redeemable_prizes, R.id.btn_my_exchange})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_redeemable_prizes:
                switchFragment(redeemablePrizesFragment).commit();
                break;
            case R.id.btn_my_exchange:
                switchFragment(myExchangeFragment).commit();
                break;
            default:
                break;
        }
    }
}
