/*
 * Robolectric tests open the user center from the home screen as one of the test server's users
 * and exercise the personal-info sub-tab. They check the profile fields read from the server and
 * each edit dialog, both on screen and in the profile fetched back. personalInfo builds the
 * center, keeps it in the center field for tests that need the activity, and waits until the phone
 * field is filled, since the profile arrives after the page is built. The password test restores
 * the old password in a finally block, and the address test walks the picker's lists through two
 * small view-tree searches.
 */
package cn.dorvilio.skEnglish.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.usercenter.bean.UserInfo;
import cn.dorvilio.skEnglish.usercenter.fragment.InfoSettingFragment2;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.PersonaInfoFragment;
import cn.dorvilio.skEnglish.usercenter.manager.UserCenterManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal-info sub-tab of the user center: the profile and each of its edits. */
public class PersonaInfoFragmentTest extends UserCenterTestBase {

    /**
     * Set by personalInfo; the avatar test uses it to deliver permission and activity results.
     */
    private UserCenterActivity center;

    /** The personal-info page of the user center opened from home, once the profile is shown. */
    private View personalInfo(String user, String password) {
        center = openFromHome(user, password);
        // PersonaInfoFragment is a child of InfoSettingFragment2, so it is looked up in two steps.
        PersonaInfoFragment info = child(fragment(center, InfoSettingFragment2.class), PersonaInfoFragment.class);
        // An empty phone field means the profile reply has not been applied yet.
        await("profile shown", () -> !text(info.getView(), R.id.tv_phone).isEmpty());
        return info.getView();
    }

    @Test
    public void theProfileComesFromTheServer() {
        View page = personalInfo("tom", "tom123");
        assertEquals("小汤", text(page, R.id.tv_user_nickname));
        assertEquals("tom", text(page, R.id.tv_user_name));
        assertEquals("13800000001", text(page, R.id.tv_phone));
        assertEquals("男", text(page, R.id.tv_sex));
        assertEquals("2012-05-01", text(page, R.id.tv_birthday));
        assertEquals("杭州市", text(page, R.id.tv_city));
        // The address line joins recipient, phone, province, city, area and street with dashes.
        assertEquals("王芳-13800000009-浙江省-杭州市-西湖区-文三路 100 号", text(page, R.id.tv_address));
    }

    /** Permission answer, gallery, crop, upload and profile update, as the system hands them back. */
    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatar() {
        View page = personalInfo("sam", "sam123");
        // The head image URL before the change, compared with the one after the upload.
        String before = UserManager.getInstance().getCurrentUser().getHead_image();
        ShadowActivity screen = shadowOf(center);

        tap(page.findViewById(R.id.user_head_layout));
        // Tapping the avatar first asks for permissions; a non-null request shows the prompt was
        // raised.
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertNotNull(asked);
        // The app-level grant matches the callback's answer so later permission checks agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so every requested permission
        // reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        center.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Dialog chooser = shownDialog();

        chooser.findViewById(R.id.btn_Gallery).performClick();
        assertFalse(chooser.isShowing());
        // The gallery pick goes out for a result; receiveResult returns a content URI as the
        // gallery would.
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The picked photo's URI is passed on to the system crop action.
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The crop result carries a 100 by 100 bitmap under the data extra.
        Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        await("avatar saved", () -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        String after = UserManager.getInstance().getCurrentUser().getHead_image();
        assertNotEquals(before, after);
        // The message argument shows the new URL if the check fails.
        assertTrue(after, after.startsWith("http"));
    }

    /**
     * Opens the sex dialog, picks a radio button, confirms, and waits for the dialog to close
     * after the save.
     */
    private static void chooseSex(View page, int button) {
        tap(page.findViewById(R.id.user_sex_layout));
        Dialog dialog = shownDialog();
        dialog.findViewById(button).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        await("sex saved", () -> !dialog.isShowing());
    }

    /** Each sex dialog starts at 男; a later nickname change keeps the sex last saved. */
    @Test
    public void theSexChosenIsSavedAndKeptByALaterNicknameChange() {
        View page = personalInfo("lily", "lily123");
        // rbtn_close gives 女, stored as 1; rbtn_open gives 男, stored as 2.
        chooseSex(page, R.id.rbtn_close);
        assertEquals("女", text(page, R.id.tv_sex));
        assertEquals(1, (int) profile().getSex());
        chooseSex(page, R.id.rbtn_open);
        assertEquals("男", text(page, R.id.tv_sex));
        assertEquals(2, (int) profile().getSex());

        String nickname = text(page, R.id.tv_user_nickname);
        tap(page.findViewById(R.id.user_nickname_layout));
        Dialog dialog = shownDialog();
        EditText name = dialog.findViewById(R.id.ed_name);
        // The nickname dialog opens filled with the current nickname.
        assertEquals(nickname, name.getText().toString());
        name.setText("莉莉子");
        dialog.findViewById(R.id.btn_confirm).performClick();
        await("nickname saved", () -> !dialog.isShowing());
        assertEquals("莉莉子", text(page, R.id.tv_user_nickname));
        UserInfo saved = profile();
        assertEquals("莉莉子", saved.getNickname());
        // Saving the nickname left sex at the value saved last.
        assertEquals(2, (int) saved.getSex());
    }

    @Test
    public void aNewPasswordIsRefusedEmptyAndSignsInOnceSaved() {
        View page = personalInfo("amy", "amy123");
        tap(page.findViewById(R.id.user_pwd_layout));
        Dialog dialog = shownDialog();
        // The password dialog uses the ed_name field and opens empty.
        EditText password = dialog.findViewById(R.id.ed_name);
        assertEquals("", password.getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // An empty password is refused and the dialog stays open.
        assertTrue(dialog.isShowing());

        password.setText("amy456");
        dialog.findViewById(R.id.btn_confirm).performClick();
        await("password saved", () -> !dialog.isShowing());
        try {
            assertEquals(MainActivity.class.getName(), signIn("amy", "amy456").getComponent().getClassName());
        } finally {
            // Holds the reply so the await lambda can tell when the restore is done; it waits for
            // onNext, not completion.
            HttpResult<?>[] done = new HttpResult<?>[1];
            // Restores amy123 through UserCenterManager directly, giving only the password, so
            // later tests can still sign in as amy.
            UserCenterManager.getInstance().modifyUserData(0, null, "amy123", null, null, new BaseSubscriber<HttpResult<String>>() {
                @Override
                public void onNext(HttpResult<String> result) {
                    done[0] = result;
                }
            });
            await("password restored", () -> done[0] != null);
        }
    }

    @Test
    public void theBirthdayPickedIsSaved() {
        View page = personalInfo("lily", "lily123");
        tap(page.findViewById(R.id.user_birthday_layout));
        Dialog window = shownDialog();
        ((DatePicker) window.findViewById(R.id.date_picker)).updateDate(2012, 4, 1);
        window.findViewById(R.id.btn_confirm).performClick();
        await("birthday saved", () -> "2012-5-1".equals(text(page, R.id.tv_birthday)));
        assertEquals("2012-5-1", profile().getBirthday());
    }

    /**
     * Depth-first search that adds every ListView to found in tree order and returns the list.
     */
    private static List<ListView> lists(View view, List<ListView> found) {
        if (view instanceof ListView) found.add((ListView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals text; returns
     * null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 东莞市 has no areas in province.json: its address is saved with an empty area. */
    @Test
    public void anAddressIsRefusedIncompleteAndSavedFromThePicker() {
        View page = personalInfo("sam", "sam123");
        tap(page.findViewById(R.id.user_address_layout));
        Dialog dialog = shownDialog();
        // Confirming an empty form is refused and the dialog stays open.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请将地址信息填写完整", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.ed_name)).setText("李明");
        ((EditText) dialog.findViewById(R.id.ed_phone)).setText("13900000001");
        ((EditText) dialog.findViewById(R.id.ed_address)).setText("东城大道 8 号");
        // The area field hides the address dialog while the region picker is shown.
        dialog.findViewById(R.id.tv_area).performClick();
        assertFalse(dialog.isShowing());
        Dialog picker = shownDialog();
        // The picker's lists in tree order: index 0 holds provinces, index 1 the cities of the
        // chosen province.
        List<ListView> levels = lists(picker.getWindow().getDecorView(), new ArrayList<>());
        // Position 2 in the first list picks 广东省, and position 2 in the second picks 东莞市.
        levels.get(0).performItemClick(null, 2, 2);
        levels.get(1).performItemClick(null, 2, 2);
        assertEquals("东莞市", levels.get(1).getAdapter().getItem(2));
        // The picker's confirm button is found by its text, and the address dialog comes back.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(dialog.isShowing());
        // With no area the area text ends in a bare dash.
        assertEquals("广东省-东莞市-", text(dialog, R.id.tv_area));

        dialog.findViewById(R.id.btn_confirm).performClick();
        await("address saved", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("东莞市", text(page, R.id.tv_city));
        // The empty area leaves two dashes between city and street.
        assertEquals("李明-13900000001-广东省-东莞市--东城大道 8 号", text(page, R.id.tv_address));
        UserInfo saved = profile();
        assertEquals("广东省", saved.getShopping_address().getProvince());
        assertEquals("", saved.getShopping_address().getArea());

        // Reopening shows the same dialog object, filled with what was saved.
        tap(page.findViewById(R.id.user_address_layout));
        assertEquals("李明", text(dialog, R.id.ed_name));
        assertEquals("广东省-东莞市-", text(dialog, R.id.tv_area));
    }
}
