/*
 * Exercises the shop. openShop signs in, opens MainActivity with the intent signIn returns and
 * waits for its balance. It then calls gotoShoppingMall and builds ShoppingMallActivity from the
 * intent that call started, waiting for the first prizes. Helpers page the lists with synthetic
 * drags: pull drags the finger down or up, and scrollToEnd moves a list to its last item first, as
 * loading more needs. Tests cover switching tabs, paging and filtering prizes by type, an exchange
 * that charges the balance, a refusal when the balance is short, and the two My Exchanges lists
 * with refresh and load more.
 */
package cn.dorvilio.skEnglish.shoppingmall;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.shoppingmall.activity.CommodityDetailActivity;
import cn.dorvilio.skEnglish.shoppingmall.activity.ShoppingMallActivity;
import cn.dorvilio.skEnglish.shoppingmall.bean.Prize;
import cn.dorvilio.skEnglish.shoppingmall.bean.RedeemedPrizes;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeDialog;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeSucceedDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingMallTest extends ServerTestBase {

    /**
     * Set by openShop and kept so the home screen built there stays referenced while the shop
     * runs.
     */
    private MainActivity main;

    /** Opens the shop from the home screen, as 菀外街 does, once the home screen has the balances. */
    private ActivityController<ShoppingMallActivity> openShop(String user, String password) {
        main = Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup().get();
        // The shop is opened only after the home screen's currency label has text.
        await("balances", () -> ((TextView) main.findViewById(R.id.tv_currency)).getText().length() > 0);
        main.gotoShoppingMall(null);
        ActivityController<ShoppingMallActivity> shop =
                Robolectric.buildActivity(ShoppingMallActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await("prizes", () -> rows(shop.get(), R.id.gridview) > 0);
        return shop;
    }

    /**
     * Returns -1 when the view is absent or has no adapter yet, so await conditions such as > 0
     * stay false instead of throwing before the lists exist.
     */
    private static int rows(ShoppingMallActivity shop, int id) {
        AdapterView<?> list = shop.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String text(ShoppingMallActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    /** Drags the finger down (pull to refresh) or up (pull up for more) over the view. */
    private static void pull(View view, boolean down) {
        // Pulling down runs from y 10 to 910 in 15 steps of 60. Pulling up runs from y 900 to 0.
        // The moves are 60 ms apart, and the release comes at 1000 ms.
        long t = SystemClock.uptimeMillis();
        int from = down ? 10 : 900;
        int step = down ? 60 : -60;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 15; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, MotionEvent.ACTION_MOVE, 100, from + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, from + 15 * step, 0));
    }

    private static void scrollToEnd(ShoppingMallActivity shop, int id) {
        AdapterView<?> list = shop.findViewById(id);
        // Selecting the last item puts the list at its end, and idle lays it out there before the
        // drag begins.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 兑换 on the grid row of the named prize and opens the detail screen it starts. */
    private CommodityDetailActivity openPrize(ShoppingMallActivity shop, String name) {
        AdapterView<?> grid = shop.findViewById(R.id.gridview);
        // Matches on the prize name of each adapter item and fails the test when no item has that
        // name.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Prize) grid.getAdapter().getItem(i)).getPrize_name())) {
                // The 兑换 button of a freshly inflated row starts the detail screen. Its "data"
                // extra must carry the same prize.
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.btn_exchange).performClick();
                Intent detail = shadowOf(shop).getNextStartedActivity();
                assertEquals(name, ((Prize) detail.getSerializableExtra("data")).getPrize_name());
                return Robolectric.buildActivity(CommodityDetailActivity.class, detail).setup().get();
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    @Test
    public void shopOpensOnThePrizesAndSwitchesToMyExchanges() {
        ShoppingMallActivity shop = openShop("tom", "tom123").get();
        // The prizes tab is checked on open, and the grid is shown. My exchanges hides the grid
        // and shows the pager, and switching back shows the grid again.
        assertTrue(shop.findViewById(R.id.gridview).isShown());
        assertTrue(((RadioButton) shop.findViewById(R.id.btn_redeemable_prizes)).isChecked());

        shop.findViewById(R.id.btn_my_exchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shop.findViewById(R.id.gridview).isShown());
        assertTrue(shop.findViewById(R.id.viewpager).isShown());

        shop.findViewById(R.id.btn_redeemable_prizes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.findViewById(R.id.gridview).isShown());
    }

    @Test
    public void prizesShowBalancesTypesAndPageByPage() {
        ShoppingMallActivity shop = openShop("lily", "lily123").get();
        // Both balance labels show the values stored on the current user.
        assertEquals(String.valueOf(UserManager.getInstance().getCurrentUser().getCurrency()), text(shop, R.id.tv_currency));
        assertEquals(String.valueOf(UserManager.getInstance().getCurrentUser().getShield()), text(shop, R.id.tv_shield));
        RadioGroup types = shop.findViewById(R.id.tabParentLayout);
        // Four type buttons, where index 0 is 全部 and index 2 is 玩具.
        assertEquals(4, types.getChildCount());
        assertEquals("全部", ((RadioButton) types.getChildAt(0)).getText().toString());
        assertEquals("玩具", ((RadioButton) types.getChildAt(2)).getText().toString());
        assertEquals(10, rows(shop, R.id.gridview)); // a full first page of the 12 prizes

        // Pulling up at the end of the first 10 prizes appends the second page, giving 12. A
        // further pull gets an empty page: the no-more toast shows, and the count stays 12.
        scrollToEnd(shop, R.id.gridview);
        pull(shop.findViewById(R.id.springview), false);
        await("second page", () -> rows(shop, R.id.gridview) == 12); // both pages, not just the last
        scrollToEnd(shop, R.id.gridview);
        pull(shop.findViewById(R.id.springview), false);
        await("empty page", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(shop, R.id.gridview));

        // Type index 2 has two prizes, and tapping a row's body opens the detail screen just as 兑换
        // does.
        types.getChildAt(2).performClick();
        await("toys", () -> rows(shop, R.id.gridview) == 2);
        AdapterView<?> grid = shop.findViewById(R.id.gridview); // the row opens the detail as 兑换 does
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.mainLayout).performClick();
        assertEquals(CommodityDetailActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // The first item is kept by identity. A pull down must replace it with a freshly read
        // object while the count stays 2.
        Object first = grid.getAdapter().getItem(0);
        pull(shop.findViewById(R.id.springview), true);
        await("refreshed", () -> grid.getAdapter().getItem(0) != first); // the first page read again
        assertEquals(2, rows(shop, R.id.gridview));

        types.getChildAt(3).performClick(); // a type with no prizes yet
        await("no books", () -> rows(shop, R.id.gridview) == 0);
    }

    @Test
    public void exchangeTakesThePriceAndTheShopShowsTheNewBalance() {
        ActivityController<ShoppingMallActivity> controller = openShop("tom", "tom123");
        ShoppingMallActivity shop = controller.get();
        // The balance label is read before the exchange so that the later checks can subtract the
        // 30 SK币 price from it.
        long coins = Long.parseLong(text(shop, R.id.tv_currency));
        CommodityDetailActivity detail = openPrize(shop, "笔记本"); // 30 SK币
        assertEquals("笔记本", ((TextView) detail.findViewById(R.id.tv_commodity_name)).getText().toString());

        // exchange is called directly with the button view. The confirm dialog shows the price,
        // and confirming leads to the success dialog.
        detail.exchange(detail.findViewById(R.id.btn_exchange));
        ExChangeDialog ask = (ExChangeDialog) ShadowDialog.getLatestDialog();
        assertEquals("30SK币", ((TextView) ask.findViewById(R.id.tv_integral)).getText().toString());
        ask.findViewById(R.id.btn_confirm).performClick();
        await("exchanged", () -> ShadowDialog.getLatestDialog() instanceof ExChangeSucceedDialog);
        // The exchange request recorded address 21 for user 7.
        assertEquals(Long.valueOf(21), server.state().lastExchangeAddress(7)); // tom's address
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        // The stored balance drops by the price. The shop label is checked only after a pause and
        // resume, as on returning from the detail screen.
        await("stored balance", () -> UserManager.getInstance().getCurrentUser().getCurrency() == coins - 30);
        controller.pause().resume(); // back from the detail screen
        assertEquals(String.valueOf(coins - 30), text(shop, R.id.tv_currency));
    }

    @Test
    public void exchangeIsRefusedWhenTheBalanceIsShort() {
        ShoppingMallActivity shop = openShop("sam", "sam123").get();
        long coins = Long.parseLong(text(shop, R.id.tv_currency));
        ((RadioGroup) shop.findViewById(R.id.tabParentLayout)).getChildAt(2).performClick();
        await("toys", () -> rows(shop, R.id.gridview) == 2);
        CommodityDetailActivity detail = openPrize(shop, "毛绒小熊"); // 300 SK币

        // Called with null as the view. Confirming gets the SK币不足 toast, no success dialog
        // appears, and the stored balance is unchanged.
        detail.exchange(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await("refused", () -> "SK币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExChangeSucceedDialog);
        assertEquals(coins, UserManager.getInstance().getCurrentUser().getCurrency());
    }

    @Test
    public void myExchangesListRecordsAndRedeemedPrizesWithRefreshAndMore() {
        ShoppingMallActivity shop = openShop("tom", "tom123").get();
        // While frames are held back, the loop alternates looper idles with real 20 ms sleeps.
        // This gives work on other threads wall-clock time, and the idles deliver its results. The
        // pager then draws after the resume and 100 ms of looper time.
        ShadowChoreographer.setPaused(true); // the records arrive before the pager has drawn its pages
        shop.findViewById(R.id.btn_my_exchange).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // listView holds the exchange records and grdiview (the id as spelled) the redeemed
        // prizes. Each first page has the same number of rows.
        await("records", () -> rows(shop, R.id.listView) > 0 && rows(shop, R.id.grdiview) > 0);
        AdapterView<?> records = shop.findViewById(R.id.listView);
        int count = records.getAdapter().getCount(); // a page
        assertEquals(count, rows(shop, R.id.grdiview));
        AdapterView<?> redeemed = shop.findViewById(R.id.grdiview);
        // Rows of redeemed prizes hide the exchange button.
        assertEquals(View.GONE, redeemed.getAdapter().getView(0, null, redeemed).findViewById(R.id.btn_exchange).getVisibility());
        // more records on 兑奖记录; 已兑奖品 keeps its own page
        scrollToEnd(shop, R.id.listView);
        pull((View) records.getParent(), false);
        await("more", () -> rows(shop, R.id.listView) > count);
        assertEquals(count, rows(shop, R.id.grdiview));
        int all = rows(shop, R.id.listView);
        // After loading more, the last record is the oldest: a notebook marked as shipped.
        RedeemedPrizes oldest = (RedeemedPrizes) records.getAdapter().getItem(all - 1);
        assertEquals("笔记本", oldest.getGoods_name());
        assertEquals("已发货", oldest.getStatus());

        // Each list is checked in turn. A pull down at the top must re-read one page, a pull up at
        // the end must bring it to all rows, and a further pull must show the no-more toast.
        for (int id : new int[]{R.id.listView, R.id.grdiview}) {
            AdapterView<?> list = shop.findViewById(id);
            Object first = list.getAdapter().getItem(0);
            list.setSelection(0); // back at the top
            shadowOf(Looper.getMainLooper()).idle();
            pull((View) list.getParent(), true);
            await("refreshed", () -> list.getAdapter().getItem(0) != first); // the page read again
            assertEquals(count, rows(shop, id));
            scrollToEnd(shop, id);
            pull((View) list.getParent(), false);
            await("more", () -> rows(shop, id) == all);
            // Clears earlier toasts, so the no-more toast checked below can only come from the
            // following pull.
            ShadowToast.reset();
            scrollToEnd(shop, id);
            pull((View) list.getParent(), false);
            await("no more", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(all, rows(shop, id));
        }
    }
}
