/*
 * Robolectric tests of the home screen, run against the server that ServerTestBase provides. Each
 * test signs in, either through signIn or by driving the login screen, and builds MainActivity
 * from the resulting intent. It then checks labels, the intents that the menu methods queue,
 * broadcasts, key events and activity results. The tests share state through the UserManager
 * singleton, the greenDAO user table, CacheUtils and ApplicationHelper's start time, and they use
 * await to poll for replies that arrive asynchronously. The study-time tests move the start time
 * back ten minutes, then read the server's daily total over plain HTTP to confirm the app reported
 * it.
 */
package cn.dorvilio.skEnglish.common.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;
import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.greendao.UserDao;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.homepage.activity.CreateWorksListActivity;
import cn.dorvilio.skEnglish.homepage.activity.OnlineStationActivity;
import cn.dorvilio.skEnglish.homepage.activity.RankingActivity;
import cn.dorvilio.skEnglish.homepage.activity.SchoolDynamicsActivity;
import cn.dorvilio.skEnglish.homepage.activity.TeachingMaterialMainActivity;
import cn.dorvilio.skEnglish.homepage.activity.TodayWorksActivity;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.login.activity.LoginActivity;
import cn.dorvilio.skEnglish.msgnotification.activity.MessageNotificationActivity;
import cn.dorvilio.skEnglish.shoppingmall.activity.ShoppingMallActivity;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.virtualimage.activity.SelectRoleActivity;
import cn.dorvilio.skEnglish.virtualimage.activity.VirtualImageActivity;
import cn.dorvilio.skEnglish.virtualimage.bean.CharacterImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void homeScreenShowsTheSignedInStudentAndStoresTheTeam() {
        // The name label is compared with a fixed string, but coins and stars are compared with
        // the stored current user's values, so the check holds whatever balances the seed gives.
        MainActivity main = home("tom", "tom123");
        User stored = UserManager.getInstance().getCurrentUser();
        assertEquals("Tom", text(main, R.id.tv_userName));
        assertEquals(String.valueOf(stored.getCurrency()), text(main, R.id.tv_currency));
        assertEquals(String.valueOf(stored.getShield()), text(main, R.id.tv_shield));
        // The team fields arrive in a later reply, so the row loaded by key 7 is polled until
        // team_id is non-null before its id and name are checked.
        await("team", () -> users().load(7L).getTeam_id() != null);
        assertEquals(3L, (long) users().load(7L).getTeam_id());
        assertEquals("三年级一班", users().load(7L).getTeam_name());
        ImageView head = main.findViewById(R.id.img_user_head);
        // the placeholder head icon is 96 pixels; the server's picture comes cropped to the view
        await("avatar", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == head.getWidth());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity main = home("tom", "tom123");
        ShadowActivity shadow = shadowOf(main);
        // The token is read once, and the first two screens must each receive it as their "token"
        // extra.
        String token = UserManager.getInstance().getCurrentUser().getToken();

        main.gotoSchoolDynamic(null);
        Intent dynamics = shadow.getNextStartedActivity();
        assertEquals(SchoolDynamicsActivity.class.getName(), dynamics.getComponent().getClassName());
        assertEquals(token, dynamics.getStringExtra("token"));
        main.gotoClass(null);
        Intent classes = shadow.getNextStartedActivity();
        assertEquals(ClassActivity.class.getName(), classes.getComponent().getClassName());
        assertEquals(token, classes.getStringExtra("token"));
        main.gotoUserCenter(null);
        // The user center is started for a result, so Robolectric queues it in both the for-result
        // list and the plain started list. The extra getNextStartedActivity call drains the plain
        // entry, so each later assertOpened pops its own intent.
        ShadowActivity.IntentForResult center = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), center.intent.getComponent().getClassName());
        // The request code must be LOGOUT_REQUEST_CODE, because the sign-out test later returns
        // its result against that request.
        assertEquals(1, center.intent.getIntExtra("type", 0));
        assertEquals(MainActivity.LOGOUT_REQUEST_CODE, center.requestCode);

        main.gotoMessageNotification(null);
        assertOpened(main, MessageNotificationActivity.class);
        main.gotoShoppingMall(null);
        assertOpened(main, ShoppingMallActivity.class);
        main.gotoRanking(null);
        assertOpened(main, RankingActivity.class);
        main.gotoTodayWorks(null);
        assertOpened(main, TodayWorksActivity.class);
        main.gotoTeachingMaterialMain(null);
        assertOpened(main, TeachingMaterialMainActivity.class);
        main.gotoOnlineStation(null);
        assertOpened(main, OnlineStationActivity.class);
        main.gotoMyProject(null);
        assertOpened(main, CreateWorksListActivity.class);

        // left as the first commit has them
        main.gotoSKChannel(null);
        // Neither of these two calls starts a screen, so the queue must still be empty.
        // peekNextStartedActivity checks this without consuming anything.
        main.gotoIntroduce(null);
        assertNull(shadow.peekNextStartedActivity());
        // The learning report starts no screen and only shows a toast.
        main.gotoLearningReport(null);
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void virtualImageOpensTheEditorOrTheRoleChoice() {
        MainActivity tom = home("tom", "tom123");
        // This account already has an avatar, so the editor opens with its CharacterImage. The
        // start happens after a reply, hence the wait on the started-activity queue.
        tom.gotoVirtualImage(null);
        await("avatar editor", () -> shadowOf(tom).peekNextStartedActivity() != null);
        Intent editor = shadowOf(tom).getNextStartedActivity();
        assertEquals(VirtualImageActivity.class.getName(), editor.getComponent().getClassName());
        CharacterImage image = (CharacterImage) editor.getSerializableExtra("characterImage");
        // The sex extra is read with a default of -1, so a missing extra fails the equality check.
        // A sex of 0 is rejected as well.
        assertNotEquals(0, image.getSex());
        assertEquals(image.getSex(), editor.getIntExtra("sex", -1));

        MainActivity sam = home("sam", "sam123"); // no avatar chosen yet
        sam.gotoVirtualImage(null);
        await("role choice", () -> shadowOf(sam).peekNextStartedActivity() != null);
        assertOpened(sam, SelectRoleActivity.class);
    }

    @Test
    public void refreshCapitalReloadsCoinsAndStarsFromTheServer() {
        MainActivity main = home("lily", "lily123");
        // Balances are read from the labels before the award, so the expected values are relative.
        // For example, 120 coins and 3 stars should become "125" and "4".
        long coins = Long.parseLong(text(main, R.id.tv_currency));
        long stars = Long.parseLong(text(main, R.id.tv_shield));
        // A one-element array lets the anonymous subscriber set a flag that the await lambda can
        // read, since a captured local must be effectively final.
        boolean[] awarded = new boolean[1];
        // The award is made directly through HomePageManager, so the server's balance changes
        // without the home screen knowing until the broadcast.
        HomePageManager.getInstance().addCapital("test", 0, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> result) {
                awarded[0] = true;
            }
        });
        await("award", () -> awarded[0]); // the seed's "test" rule gives 5 coins and 1 star

        // REFRESH_CAPITAL makes the home screen fetch the balances again. The coins label is
        // polled until it shows the old value plus five.
        main.sendBroadcast(new Intent(MainActivity.REFRESH_CAPITAL));
        await("refresh", () -> text(main, R.id.tv_currency).equals(String.valueOf(coins + 5)));
        assertEquals(String.valueOf(stars + 1), text(main, R.id.tv_shield));
        // The refresh must also write the new balances to the stored user row loaded by key 8, not
        // just to the labels.
        User stored = users().load(8L);
        assertEquals(coins + 5, stored.getCurrency());
        assertEquals(stars + 1, stored.getShield());
    }

    /** Home key: the last started screen stops and the application sends CREATE_SIGN. */
    @Test
    public void goingToTheBackgroundSendsTheStudyTime() {
        grantStorage();
        // The login screen is driven by hand so that MainActivity is built from the intent
        // LoginActivity itself queued. The login activity is then stopped and destroyed, which
        // leaves the home screen as the last started one.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((TextView) login.get().findViewById(R.id.user_username_et)).setText("lily");
        ((TextView) login.get().findViewById(R.id.user_password_et)).setText("lily123");
        login.get().login(null);
        await("sign-in", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        login.pause().stop().destroy();
        String token = UserManager.getInstance().getCurrentUser().getToken();
        double before = todayStudyMinutes(token);
        // Moving the application start time back by 600000 ms, ten minutes, makes the next report
        // add ten minutes to today's total.
        ApplicationHelper.getInstance().setStartTime(System.currentTimeMillis() - 600_000);

        // Pausing and stopping the home screen stands in for the Home key. awaitStudyRecord then
        // polls the server for the added minutes.
        main.pause().stop();
        awaitStudyRecord(token, before);
    }

    @Test
    public void backTwiceSendsTheStudyTimeAndCloses() {
        MainActivity main = home("lily", "lily123");
        String token = UserManager.getInstance().getCurrentUser().getToken();
        double before = todayStudyMinutes(token);
        ApplicationHelper.getInstance().setStartTime(System.currentTimeMillis() - 600_000);

        // The first Back shows the toast and keeps the activity open. Only a second Back finishes
        // it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        awaitStudyRecord(token, before);

        // offline the record is not sent, and the app closes all the same
        MainActivity offline = home("lily", "lily123");
        // With no active network info, the app sees itself as offline, and the test checks only
        // that two Back presses still finish the screen.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        offline.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(offline.isFinishing());
    }

    @Test
    public void signOutFromTheUserCenterWipesTheUserAndOpensLogin() {
        MainActivity main = home("lily", "lily123");
        String token = UserManager.getInstance().getCurrentUser().getToken();
        double before = todayStudyMinutes(token);
        ApplicationHelper.getInstance().setStartTime(System.currentTimeMillis() - 600_000);

        main.gotoUserCenter(null);
        ShadowActivity.IntentForResult center = shadowOf(main).getNextStartedActivityForResult();
        // Sending LOGOUT_RESULT_CODE against the recorded for-result intent delivers
        // onActivityResult for the LOGOUT_REQUEST_CODE request.
        shadowOf(main).receiveResult(center.intent, UserCenterActivity.LOGOUT_RESULT_CODE, null);
        assertTrue(main.isFinishing());
        assertOpened(main, LoginActivity.class);
        // Sign-out must empty the user table and drop the token and userId cache entries, and it
        // must still report the ten study minutes.
        assertEquals(0, users().count());
        assertNull(CacheUtils.getInstance().loadCache("token"));
        assertNull(CacheUtils.getInstance().loadCache("userId"));
        awaitStudyRecord(token, before);
    }

    /** Any reply with status_code 401 while the home screen lives: here the refresh with a token the server no longer knows. */
    @Test
    public void unauthorisedReplySignsOut() {
        MainActivity main = home("tom", "tom123");
        settle();   // a late reply of the home screen would save the user again
        User user = UserManager.getInstance().getCurrentUser();
        // The token is replaced both in memory and in the database, so the refresh sends a token
        // the server rejects whichever copy it reads.
        user.setToken("expired");
        users().insertOrReplace(user);

        main.sendBroadcast(new Intent(MainActivity.REFRESH_CAPITAL));
        // The login screen is started from the application context rather than the activity. That
        // is why it is read from the application's shadow and must carry FLAG_ACTIVITY_NEW_TASK,
        // which a non-activity context needs to start an activity.
        Application app = RuntimeEnvironment.getApplication();
        await("login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        await("home closed", main::isFinishing);
        assertEquals(0, users().count());
        assertNull(CacheUtils.getInstance().loadCache("token"));
        assertNull(CacheUtils.getInstance().loadCache("userId"));
    }

    private static MainActivity home(String username, String password) {
        // setup() runs the activity through create, start and resume, so the views and the first
        // requests are in place when this returns.
        return Robolectric.buildActivity(MainActivity.class, signIn(username, password)).setup().get();
    }

    private static UserDao users() {
        // This is the same DAO session the app writes through, so the tests see the rows the
        // screens store.
        return DaoSessionFactory.getInstance().getDaoSession().getUserDao();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void assertOpened(MainActivity main, Class<?> screen) {
        // This consumes the next queued intent, so calls must follow the order in which the
        // screens were started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** The server's record of today's study (minutes, one decimal) has grown by the ten minutes set. */
    private static void awaitStudyRecord(String token, double before) {
        // The poll accepts any rise of at least 9.9, and the assertion allows 0.15 either way. For
        // example, a total of 12.3 passes at any value from 22.2 to 22.45.
        await("study record", () -> todayStudyMinutes(token) >= before + 9.9);
        assertEquals(before + 10, todayStudyMinutes(token), 0.15);
    }

    private static double todayStudyMinutes(String token) {
        try {
            // This is a plain GET with the token as the Authorization header, and it reads
            // data.today_study from the JSON reply.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/app/study/total").openConnection();
            c.setRequestProperty("Authorization", token);
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").get("today_study").getAsDouble();
            }
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so that the method can be called inside await
            // lambdas.
            throw new IllegalStateException(e);
        }
    }
}
