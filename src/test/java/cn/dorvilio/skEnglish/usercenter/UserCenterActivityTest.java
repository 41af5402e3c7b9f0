/*
 * Robolectric tests drive the user center screen through its bottom tabs and inner pager tabs and
 * through sign-out with a confirmation dialog. They also cover sharing through a popup, the
 * learning pages compared with study totals fetched directly, the invite list with and without
 * entries, and redeeming an authorization code. Most tests open the center from the home screen as
 * a test server user through UserCenterTestBase, and server replies are awaited through the views
 * they change. The code test adds a code to the server state before redeeming it, so that step can
 * succeed.
 */
package cn.dorvilio.skEnglish.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.homepage.bean.StudyTotal;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.usercenter.bean.DateEntity;
import cn.dorvilio.skEnglish.usercenter.bean.GrantAuthorizationInfo;
import cn.dorvilio.skEnglish.usercenter.bean.InviteUserInfo;
import cn.dorvilio.skEnglish.usercenter.fragment.GrantAuthorizationFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.InfoSettingFragment2;
import cn.dorvilio.skEnglish.usercenter.fragment.LearningSituationFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.PersonalDistributionFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.LearningAchievementFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.LearningSignFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center's tabs and the jobs of its tab pages other than the personal-info edits. */
public class UserCenterActivityTest extends UserCenterTestBase {

    /**
     * A fragment counts as shown only when it is attached and not hidden.
     */
    private static boolean shown(Fragment f) {
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void eachTabShowsItsPageAndBackCloses() {
        // The controller is kept so the screen can be run down to destroy at the end.
        ActivityController<UserCenterActivity> screen = Robolectric.buildActivity(UserCenterActivity.class, fromHome("tom", "tom123")).setup();
        UserCenterActivity center = screen.get();
        InfoSettingFragment2 info = fragment(center, InfoSettingFragment2.class);
        assertTrue(shown(info));
        ViewPager pages = info.getView().findViewById(R.id.viewpager);
        tap(info.getView().findViewById(R.id.tv_sys_setting));
        // The settings radio button moves the inner pager to page 1 and checks itself; the
        // user-info button returns it to page 0.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(((RadioButton) info.getView().findViewById(R.id.tv_sys_setting)).isChecked());
        tap(info.getView().findViewById(R.id.tv_user_info));
        assertEquals(0, pages.getCurrentItem());

        tap(center.findViewById(R.id.btn_personal_distribution));
        assertTrue(shown(fragment(center, PersonalDistributionFragment.class)));
        assertFalse(shown(info));
        tap(center.findViewById(R.id.btn_Learning_Situation));
        assertTrue(shown(fragment(center, LearningSituationFragment.class)));
        tap(center.findViewById(R.id.btn_Grant_Authorization));
        GrantAuthorizationFragment grant = fragment(center, GrantAuthorizationFragment.class);
        assertTrue(shown(grant));
        // Opened from its tab, the authorization page shows the code list.
        assertEquals(View.VISIBLE, grant.getView().findViewById(R.id.ll_Authorization_code_list).getVisibility());
        // The my-works button leaves the authorization page shown.
        tap(center.findViewById(R.id.btn_my_works));
        assertTrue(shown(grant));
        tap(center.findViewById(R.id.btn_info_setting));
        assertTrue(shown(info));
        assertFalse(shown(grant));

        center.goBack(null);
        assertTrue(center.isFinishing());
        // Pausing, stopping and destroying the finished screen must run without error.
        screen.pause().stop().destroy();
    }

    /** Sign out from the info page: the result handed back to the home screen (MainActivityTest takes it from there). */
    @Test
    public void signOutAsksFirstThenLeavesForTheLoginScreen() {
        // The center is opened as the home screen opens it, for a result, so the sign-out result
        // code can be read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("tom", "tom123")).setup().get();
        main.gotoUserCenter(null);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // Drains the plain started-activities entry that startActivityForResult also recorded.
        shadowOf(main).getNextStartedActivity();
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, open.intent).setup().get();
        View info = fragment(center, InfoSettingFragment2.class).getView();

        tap(info.findViewById(R.id.btn_sign_out));
        Dialog ask = shownDialog();
        assertEquals("退出登录", text(ask, R.id.tv_title));
        assertEquals("确定退出当前登录？", text(ask, R.id.tv_tips));
        // Cancel closes the dialog and keeps the center open.
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(center.isFinishing());

        tap(info.findViewById(R.id.btn_sign_out));
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(center.isFinishing());
        // Confirming finishes the center with LOGOUT_RESULT_CODE for the home screen.
        assertEquals(UserCenterActivity.LOGOUT_RESULT_CODE, shadowOf(center).getResultCode());
    }

    /**
     * Taps a share button and returns the popup it opened.
     */
    private static PopupWindow share(View button) {
        // The popup that was latest before the tap is kept, so the await waits for a new window
        // rather than accepting an old one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(button);
        await("share window", () -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w != before && w.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theAppIsSharedToAWechatChat() {
        UserCenterActivity center = openFromHome("tom", "tom123");
        PopupWindow window = share(fragment(center, InfoSettingFragment2.class).getView().findViewById(R.id.btn_share_app));
        window.getContentView().findViewById(R.id.wechatLayout).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void learningPagesShowTheStudyRecordAndAchievementsAndShare() {
        UserCenterActivity center = openFromHome("tom", "tom123");
        tap(center.findViewById(R.id.btn_Learning_Situation));
        LearningSituationFragment learning = fragment(center, LearningSituationFragment.class);
        View sign = child(learning, LearningSignFragment.class).getView();
        View achievement = child(learning, LearningAchievementFragment.class).getView();

        AtomicReference<StudyTotal> total = new AtomicReference<>();
        // Fetches the study total for the current month, formatted as yyyy-MM, to compare the page
        // against it.
        HomePageManager.getInstance().getStudyTotal(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()),
                new BaseSubscriber<HttpResult<StudyTotal>>() {
                    @Override
                    public void onNext(HttpResult<StudyTotal> result) {
                        total.set(result.getObject());
                    }
                });
        await("study total", () -> total.get() != null);
        LinearLayout rows = achievement.findViewById(R.id.ll_achievement);
        // Five achievement rows, from 本周 first to 累计 last.
        await("achievements", () -> rows.getChildCount() == 5);
        settle();   // the study record's own reply
        assertEquals(String.valueOf(total.get().getPersevere_study()), text(sign, R.id.tv_persevere_study));
        assertEquals(String.valueOf(total.get().getStudy_text()), text(sign, R.id.tv_study_text));
        GridView days = sign.findViewById(R.id.gridview);
        int signed = 0;
        // Counts the signed days in the calendar grid, skipping null cells; the count must equal
        // the entries in month_study.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            DateEntity day = (DateEntity) days.getAdapter().getItem(i);
            if (day != null && day.isSigned) signed++;
        }
        assertEquals(total.get().getMonth_study().size(), signed);
        assertEquals("本周", text(rows.getChildAt(0), R.id.tv_period));
        assertEquals("累计", text(rows.getChildAt(4), R.id.tv_period));

        ViewPager pages = learning.getView().findViewById(R.id.viewpager);
        // The achievement tab moves the pager to page 1, the sign tab back to page 0.
        tap(learning.getView().findViewById(R.id.tv_Learning_achievement));
        assertEquals(1, pages.getCurrentItem());
        tap(learning.getView().findViewById(R.id.tv_Learning_sign));
        assertEquals(0, pages.getCurrentItem());

        PopupWindow window = share(learning.getView().findViewById(R.id.btn_share));
        window.getContentView().findViewById(R.id.pyqLayout).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void theInviteListShowsTheInvitedPhonesOrItsEmptyText() {
        // tom has two invited users on the test server, sam none.
        UserCenterActivity center = openFromHome("tom", "tom123");
        tap(center.findViewById(R.id.btn_personal_distribution));
        View page = fragment(center, PersonalDistributionFragment.class).getView();
        ListView list = page.findViewById(R.id.listView);
        // The list fills once the server replies, and the empty text is then hidden.
        await("invites", () -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_empty).getVisibility());
        // A null convertView makes the adapter inflate a new row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13900000011", text(row, R.id.tv_phone));
        assertEquals("2024-03-02 09:30:00", text(row, R.id.tv_time));
        assertEquals("13900000012", ((InviteUserInfo) list.getAdapter().getItem(1)).getPhone());

        // A second center for sam shows the empty text and hides the list.
        UserCenterActivity other = openFromHome("sam", "sam123");
        tap(other.findViewById(R.id.btn_personal_distribution));
        View empty = fragment(other, PersonalDistributionFragment.class).getView();
        await("empty text", () -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.listView).getVisibility());
    }

    /** The code tab as an unlock dialog opens it ("type" 0), for a student with no authorization yet. */
    @Test
    public void aCodeIsRefusedEmptyOrWrongAndAValidOneIsListedAndAnswered() {
        // ben signs in with no authorization yet; the returned intent is not used.
        signIn("ben", "ben123");
        // type 0 opens the authorization page with the entry form visible and the list hidden.
        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("type", 0);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, unlock).setup().get();
        GrantAuthorizationFragment grant = fragment(center, GrantAuthorizationFragment.class);
        assertTrue(shown(grant));
        View page = grant.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_Authorization_code).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_Authorization_code_list).getVisibility());

        // The back link shows the list, which is empty for ben.
        tap(page.findViewById(R.id.tv_back));
        await("empty list", () -> page.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.listView).getVisibility());
        // The grant-code link brings the entry form back.
        tap(page.findViewById(R.id.tv_grant_code));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_Authorization_code).getVisibility());

        EditText code = page.findViewById(R.id.tv_Authorization_code);
        // A code of only spaces is refused as empty.
        code.setText("  ");
        tap(page.findViewById(R.id.btn_submit));
        assertEquals("授权码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("NOSUCHCODE");
        tap(page.findViewById(R.id.btn_submit));
        // An unknown code is refused by the server and the form stays.
        await("refusal", () -> "授权码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_Authorization_code).getVisibility());

        // Adds a valid code to the server state for this test only.
        server.state().addAuthCode("SKVIP2025", "SK英语会员", 30);
        code.setText("SKVIP2025");
        tap(page.findViewById(R.id.btn_submit));
        await("granted", () -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success sets GRANT_AUTHORIZATION_RESULT_CODE but leaves the center open.
        assertEquals(UserCenterActivity.GRANT_AUTHORIZATION_RESULT_CODE, shadowOf(center).getResultCode());
        assertFalse(center.isFinishing());
        ListView list = page.findViewById(R.id.listView);
        // The list then shows one entry named after the member type the code was added with.
        await("listed", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        GrantAuthorizationInfo granted = (GrantAuthorizationInfo) list.getAdapter().getItem(0);
        assertEquals("SK英语会员", granted.getMember_name());
        assertEquals("SK英语会员", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
    }
}
