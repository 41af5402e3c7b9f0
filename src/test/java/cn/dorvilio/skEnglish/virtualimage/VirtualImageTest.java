/*
 * Robolectric tests of the avatar feature against the test server. Each test signs in and opens
 * the home screen, then follows the intent its avatar button starts: the role picker on a first
 * visit, or the outfit editor once an avatar exists. Helpers tap tabs and wait until the wardrobe
 * grid lists exactly the expected pieces, read the base figure's drawable resource, and tap
 * buttons inside the grid's first row. The tests cover choosing a role, browsing categories and
 * ownership, and trying on, resetting and saving an outfit. They also buy pieces with the SK盾
 * balance, checking the toasts, the dialogs and what the server returns afterwards.
 */
package cn.dorvilio.skEnglish.virtualimage;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.virtualimage.activity.SelectRoleActivity;
import cn.dorvilio.skEnglish.virtualimage.activity.VirtualImageActivity;
import cn.dorvilio.skEnglish.virtualimage.bean.CharacterImage;
import cn.dorvilio.skEnglish.virtualimage.bean.Clothes;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeDialog;
import cn.dorvilio.skEnglish.virtualimage.widget.ExChangeSucceedDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VirtualImageTest extends ServerTestBase {

    private static MainActivity home(String user, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup().get();
        // Waits until the currency text is no longer empty, so the home screen's server replies
        // have come in before the test goes on.
        await("balances", () -> ((TextView) main.findViewById(R.id.tv_currency)).getText().length() > 0);
        return main;
    }

    /** What the 虚拟形象 button opens, after the server has said whether an avatar exists. */
    private static Intent avatarEntry(MainActivity main) {
        // The activity is started only after the server answers, so the test waits for it to be
        // queued and then takes it off the queue.
        main.gotoVirtualImage(null);
        await("avatar entry", () -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static VirtualImageActivity editor(MainActivity main) {
        Intent intent = avatarEntry(main);
        // Users passed here already have an avatar, so the editor must open, not the role picker.
        assertEquals(VirtualImageActivity.class.getName(), intent.getComponent().getClassName());
        VirtualImageActivity editor = Robolectric.buildActivity(VirtualImageActivity.class, intent).setup().get();
        settle();   // the first list, which would otherwise overwrite a tab's
        return editor;
    }

    /** Taps a button and waits for its replies, which also lets pass the frame after which ButterKnife takes the next tap. */
    private static void click(VirtualImageActivity editor, int id) {
        editor.findViewById(id).performClick();
        settle();
    }

    /** Taps a category or ownership tab and waits for the wardrobe to show the named pieces. */
    private static void show(VirtualImageActivity editor, int tab, String... names) {
        click(editor, tab);
        // The comparison is exact and in order: names "蓝色T恤","红色卫衣" need the grid to show
        // "蓝色T恤,红色卫衣". No names matches an empty grid.
        await("wardrobe " + String.join(",", names), () -> String.join(",", names).equals(pieces(editor)));
    }

    private static String pieces(VirtualImageActivity editor) {
        AdapterView<?> grid = editor.findViewById(R.id.gridview);
        StringBuilder names = new StringBuilder();
        // A comma goes before every name but the first, so two pieces A and B give "A,B".
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((Clothes) grid.getAdapter().getItem(i)).getName());
        }
        return names.toString();
    }

    private static int baseFigure(VirtualImageActivity editor) {
        // `getCreatedFromResId` gives the resource the drawable was loaded from, which the tests
        // compare with the girl or boy mipmap ids.
        return shadowOf(((ImageView) editor.findViewById(R.id.img_base)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row (try on) or its 兑换 button of the first piece shown. */
    private static void tap(VirtualImageActivity editor, int id) {
        AdapterView<?> grid = editor.findViewById(R.id.gridview);
        // Builds a fresh row with `getView(0, null, grid)` instead of using a row on screen, then
        // clicks the listener the adapter set on it. The grid must hold at least one piece.
        grid.getAdapter().getView(0, null, grid).findViewById(id).performClick();
    }

    @Test
    public void firstVisitStoresTheRoleAndOpensTheEditor() {
        MainActivity main = home("lily", "lily123");
        Intent choose = avatarEntry(main);
        assertEquals(SelectRoleActivity.class.getName(), choose.getComponent().getClassName());
        SelectRoleActivity role = Robolectric.buildActivity(SelectRoleActivity.class, choose).setup().get();
        // The girl option must be checked before confirming, since the confirm step reports the
        // chosen role.
        role.findViewById(R.id.rbtn_girl).performClick();
        role.findViewById(R.id.btn_confirm).performClick();
        await("editor", () -> shadowOf(role).peekNextStartedActivity() != null);
        assertEquals("选择了：女孩", ShadowToast.getTextOfLatestToast());
        assertTrue(role.isFinishing());

        Intent next = shadowOf(role).getNextStartedActivity();
        // Choosing the girl is passed on as sex 1.
        assertEquals(1, next.getIntExtra("sex", 0));
        VirtualImageActivity editor = Robolectric.buildActivity(VirtualImageActivity.class, next).setup().get();
        settle();
        assertEquals(R.mipmap.icon_girl4, baseFigure(editor));
        show(editor, R.id.tv_not_owned, "蓝色T恤", "红色卫衣");

        // Entering again now carries the stored avatar with sex 1, so the role choice was saved on
        // the server.
        assertEquals(1, ((CharacterImage) avatarEntry(main).getSerializableExtra("characterImage")).getSex());
    }

    @Test
    public void wardrobeShowsEachCategoryOwnedAndNotOwned() {
        VirtualImageActivity editor = editor(home("tom", "tom123"));
        show(editor, R.id.tv_owned, "蓝色T恤");
        show(editor, R.id.tv_not_owned, "红色卫衣");
        // The category tabs keep the ownership filter last chosen: after "not owned", the pets tab
        // shows 小狗, and then "owned" shows 小猫.
        show(editor, R.id.tv_pets, "小狗");
        show(editor, R.id.tv_owned, "小猫");
        assertEquals(R.mipmap.icon_boy4, baseFigure(editor));

        // `goBack` closes the editor.
        editor.goBack(null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void tryOnResetAndSaveTheOutfit() {
        MainActivity main = home("tom", "tom123");
        VirtualImageActivity editor = editor(main);
        show(editor, R.id.tv_not_owned, "红色卫衣");
        // Tapping a row tries the piece on, which enables saving even though it is not bought yet.
        tap(editor, R.id.mainLayout);
        assertTrue(editor.findViewById(R.id.btn_save).isEnabled());
        click(editor, R.id.btn_save);
        assertEquals("含有未兑换的商品，请先兑换再保存", ShadowToast.getTextOfLatestToast());

        click(editor, R.id.btn_refresh); // the unbought piece is taken off again
        show(editor, R.id.tv_owned, "蓝色T恤");
        show(editor, R.id.tv_pets, "小猫");
        // Tries on the owned cat after the reset, so the outfit holds only owned pieces and can be
        // saved.
        tap(editor, R.id.mainLayout);
        click(editor, R.id.btn_save);
        await("saved", () -> "保存装扮成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the button is disabled until the outfit changes again.
        assertFalse(editor.findViewById(R.id.btn_save).isEnabled());

        CharacterImage saved = (CharacterImage) avatarEntry(main).getSerializableExtra("characterImage");
        // The path is the failure message, so a wrong saved file is shown in the report.
        assertTrue(saved.getPets_file(), saved.getPets_file().endsWith("files/good_6.png"));
        assertTrue(saved.getShirt_file(), saved.getShirt_file().endsWith("files/good_1.png"));
    }

    @Test
    public void buyingAPieceTakesThePriceOrIsRefused() {
        VirtualImageActivity editor = editor(home("tom", "tom123"));
        // The SK盾 balance before buying, used to check that only the price is taken.
        long stars = UserManager.getInstance().getCurrentUser().getShield();
        show(editor, R.id.tv_not_owned, "红色卫衣");
        // The not-owned filter is still on, so the hat tab lists only the unbought cap.
        show(editor, R.id.tv_hat, "棒球帽"); // 2 SK盾
        tap(editor, R.id.btn_exchange);
        ExChangeDialog ask = (ExChangeDialog) ShadowDialog.getLatestDialog();
        assertEquals("2SK盾", ((TextView) ask.findViewById(R.id.tv_integral)).getText().toString());
        ask.findViewById(R.id.btn_confirm).performClick();
        // On success the confirm dialog is followed by a success dialog, which becomes the latest.
        await("bought", () -> ShadowDialog.getLatestDialog() instanceof ExChangeSucceedDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The locally held user's balance drops by the price, from `stars` to `stars - 2`.
        assertEquals(stars - 2, UserManager.getInstance().getCurrentUser().getShield());
        // Once bought, the cap is owned, so the not-owned hat list becomes empty.
        await("no longer for sale", () -> "".equals(pieces(editor)));

        show(editor, R.id.tv_pets, "小狗"); // 10 SK盾, more than Tom has
        tap(editor, R.id.btn_exchange);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The failed purchase gives a general failure toast.
        await("refused", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // `showedToast` looks at every toast shown, so it finds the server's reason even though a
        // later toast replaced it.
        assertTrue(ShadowToast.showedToast("SK盾不足"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExChangeSucceedDialog);
        assertEquals(stars - 2, UserManager.getInstance().getCurrentUser().getShield());
        // The refused dog stays unbought and keeps its place in the not-owned list.
        assertEquals("小狗", pieces(editor));
    }
}
