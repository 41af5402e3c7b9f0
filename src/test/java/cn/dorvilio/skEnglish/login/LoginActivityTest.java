/*
 * Robolectric tests drive the login screen and the pages it opens against the test server reached
 * through ServerTestBase. They cover the storage-permission prompt and its two answers, sign-in
 * and its refusals, the invitation-code page, the forgotten-password flow through code request,
 * countdown and reset, and the update check that downloads an APK and hands it to the installer.
 * Robolectric only records the intents an activity starts, so each next activity is built here
 * from the recorded intent, and results are handed back by hand. Server replies come later, so
 * tests wait on toasts, dialogs and the loading wheel, and a test that changes a password on the
 * server puts it back in a finally block.
 */
package cn.dorvilio.skEnglish.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.login.activity.ForgetPwdActivity;
import cn.dorvilio.skEnglish.login.activity.InvCodeLoginActivity;
import cn.dorvilio.skEnglish.login.activity.LoginActivity;
import cn.dorvilio.skEnglish.login.activity.ResetPwdActivity;
import cn.dorvilio.skEnglish.login.widget.InvitedCodeDialog;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import rx.Subscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds its own activities; signIn, grantStorage, await and the server handle come from
 * ServerTestBase.
 */
public class LoginActivityTest extends ServerTestBase {

    /**
     * The two storage permissions in the order the login screen requests them; assertArrayEquals
     * compares order as well as content.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One GRANTED entry per STORAGE permission, since onRequestPermissionsResult pairs results
     * with permissions by index.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    /** First run: the screen asks for storage, the user grants it in the prompt, the form then works. */
    @Test
    public void firstRunGrantEnablesTheFormAndFindsNoUpdate() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // setup() runs the activity through onResume, so the permission request made on start is
        // already recorded on the shadow.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);

        // The app-level grant comes before the callback so a later permission check agrees with
        // the result array passed in.
        grantStorage();
        // Reusing the recorded request code makes the callback answer the very request the
        // activity made.
        login.onRequestPermissionsResult(asked.requestCode, STORAGE, GRANTED);

        EditText name = login.findViewById(R.id.user_username_et);
        name.setText("tom");
        // The handler is called directly with a null view; the test relies on it not reading the
        // view.
        login.onClearUserName(null);
        assertEquals("", name.getText().toString());
        EditText pwd = login.findViewById(R.id.user_password_et);
        View eye = login.findViewById(R.id.pwd_visibale);
        // Two taps on the eye toggle: the first shows the password as plain text, the second masks
        // it again, so the transformation method is read after each tap.
        eye.performClick();
        Object first = pwd.getTransformationMethod();
        eye.performClick();
        Object second = pwd.getTransformationMethod();
        assertTrue(first instanceof HideReturnsTransformationMethod);
        assertTrue(second instanceof PasswordTransformationMethod);

        // the app is as new as the server's version: the check ends without a dialog
        await("update check", () -> !loadingShown(login));
        // No dialog was shown at all during the test, so the latest dialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedForGoodOpensTheAppSettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both permissions are denied without any grant, so the screen tells the user to enable
        // them and sends them to the app details page in Settings.
        login.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请点击权限，并打开全部权限", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI has the form package:<name>, so its scheme-specific part is the package
        // name itself.
        assertEquals(login.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void signInStoresTheUserAndOpensTheHomeScreen() {
        // signIn returns the intent the login screen started after a successful sign-in.
        Intent next = signIn("tom", "tom123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 7 is the id the test server holds for tom; it must reach both the intent extra and the
        // userId cache entry.
        assertEquals(7L, next.getLongExtra("userId", 0));
        assertEquals("Tom", UserManager.getInstance().getCurrentUser().getStudent_name());
        assertEquals(7L, CacheUtils.getInstance().loadCache("userId"));
        // The cached token must equal the one UserManager holds and must not be empty, so both
        // stores take it from the same reply.
        assertEquals(UserManager.getInstance().getCurrentUser().getToken(), CacheUtils.getInstance().loadCache("token"));
        assertTrue(((String) CacheUtils.getInstance().loadCache("token")).length() > 0);
    }

    @Test
    public void signInRefusals() {
        grantStorage();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first two cases leave a field empty; the last two reach the server with an unknown
        // account and with lily's wrong password.
        assertEquals("用户名不能为空", refusal(login, "", "x"));
        assertEquals("密码不能为空", refusal(login, "tom", ""));
        assertEquals("账号不存在", refusal(login, "nobody", "x"));
        assertEquals("密码错误", refusal(login, "lily", "nope"));

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network even tom's right credentials are refused, so this toast comes
        // from the network check and not from the account.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(login.getString(R.string.no_network_tip), refusal(login, "tom", "tom123"));
        // After every refusal nothing was started and the screen stays open.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Fills both fields, submits, and returns the toast text once a toast exists and the loading
     * wheel is gone.
     */
    private static String refusal(LoginActivity login, String name, String pwd) {
        // Clearing the toasts first keeps the await from matching the toast left by the previous
        // case.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.user_username_et)).setText(name);
        ((EditText) login.findViewById(R.id.user_password_et)).setText(pwd);
        login.login(null);
        await("refusal", () -> ShadowToast.getLatestToast() != null && !loadingShown(login));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void invitationCodePageExplainsMissingCodesAndGoesBack() {
        grantStorage();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The invitation-code link starts InvCodeLoginActivity; the page is then built from that
        // recorded intent.
        login.invCodeLogin(null);
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(InvCodeLoginActivity.class.getName(), open.getComponent().getClassName());

        InvCodeLoginActivity page = Robolectric.buildActivity(InvCodeLoginActivity.class, open).setup().get();
        // Asking about a missing code shows an InvitedCodeDialog, which its confirm button
        // dismisses.
        page.noInvCode(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InvitedCodeDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        page.goBack(null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneSignsIn() {
        // sam's phone; the finally block sets sam's password back to sam123 so other tests can
        // still sign in as sam.
        String phone = "13800000003"; // sam
        try {
            grantStorage();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.forgetPwd(null);
            // startActivityForResult is recorded in both the for-result queue and the plain queue,
            // so the plain entry is drained too and later peeks see only new starts.
            ShadowActivity.IntentForResult toForget = shadowOf(login).getNextStartedActivityForResult();
            shadowOf(login).getNextStartedActivity();
            assertEquals(ForgetPwdActivity.class.getName(), toForget.intent.getComponent().getClassName());

            ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, toForget.intent).setup().get();
            ((EditText) forget.findViewById(R.id.phone_et)).setText(phone);
            TextView getCode = forget.findViewById(R.id.tv_getVerificationCode);
            // tap idles the main looper, so the button is already disabled when read, while the
            // server's answer is awaited through its toast.
            tap(getCode);
            assertFalse(getCode.isEnabled());
            await("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            // While the countdown runs the label shows the remaining seconds.
            assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
            // Advancing the main looper clock by sixty seconds lets the countdown run out, which
            // re-enables the button and restores its label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(getCode.isEnabled());
            assertEquals("获取验证码", getCode.getText().toString());

            ((EditText) forget.findViewById(R.id.verification_Code_et)).setText(server.state().lastCode(phone));
            forget.confirm(null);
            ShadowActivity.IntentForResult toReset = shadowOf(forget).getNextStartedActivityForResult();
            // Same drain of the plain queue as for the forgot-password start.
            shadowOf(forget).getNextStartedActivity();
            assertEquals(phone, toReset.intent.getStringExtra("phone"));

            ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, toReset.intent).setup().get();
            ((EditText) reset.findViewById(R.id.pwd_et)).setText("sam456");
            ((EditText) reset.findViewById(R.id.confirm_pwd_et)).setText("sam456");
            reset.confirm(null);
            // The reset goes to the server; the page finishes once the reply arrives.
            await("reset", reset::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

            // Results are not delivered between activities here, so ResetPwd's result code is
            // handed to forget, which finishes with its own code; that code is then passed on to
            // login the same way.
            shadowOf(forget).receiveResult(toReset.intent, shadowOf(reset).getResultCode(), null);
            assertTrue(forget.isFinishing());
            assertEquals((int) ForgetPwdActivity.FORGETPWDACTIVITY_RESULT_CODE, shadowOf(forget).getResultCode());
            shadowOf(login).receiveResult(toForget.intent, shadowOf(forget).getResultCode(), null);

            // The new password signs in, showing the server stored it.
            assertEquals(MainActivity.class.getName(), signIn("sam", "sam456").getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so sam's password is back to sam123 for other
            // tests.
            resetOnServer(phone, "sam123");
        }
    }

    @Test
    public void passwordResetRefusals() {
        // Built with no intent, so the phone field starts empty.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        EditText phone = forget.findViewById(R.id.phone_et);
        TextView getCode = forget.findViewById(R.id.tv_getVerificationCode);
        // Refusals made on the device are checked at once, since tap already idled the looper.
        tap(getCode);
        assertEquals("请输入学生或家长手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        tap(getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678"); // no account has it
        tap(getCode);
        // This refusal comes from the server, so it is awaited; afterwards the button is enabled
        // with its first label, so no countdown was left running.
        await("refused code", () -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        // Confirming without a code is refused and no activity starts.
        forget.confirm(null);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).peekNextStartedActivity());

        // The reset page is opened directly with a phone and a code the server never sent, so the
        // last submit is refused.
        Intent toReset = new Intent().putExtra("phone", "13800000002").putExtra("code", "000000x");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, toReset).setup().get();
        EditText pwd = reset.findViewById(R.id.pwd_et);
        EditText confirm = reset.findViewById(R.id.confirm_pwd_et);
        // Checks on the device in order: empty new password, empty confirmation, then a mismatch.
        reset.confirm(null);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("abc123");
        reset.confirm(null);
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        confirm.setText("abc124");
        reset.confirm(null);
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        confirm.setText("abc123");
        // Cleared so the await can only match a toast produced by this submit.
        ShadowToast.reset();
        reset.confirm(null); // the server checks the code it sent
        await("refused reset", () -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused reset keeps the page open.
        assertFalse(reset.isFinishing());
    }

    /** Update check after the first-run grant, with the installed app older than the server's version. */
    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        Context app = RuntimeEnvironment.getApplication();
        // An installed version name below the server's makes the update check offer a download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // Allows package installs, so the flow can reach the installer intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        File apk = new File(URLConfig.DOWNLOAD_PATH + "SkEnglish.apk");
        // Deleting any earlier file lets the final length check show that this run downloaded it.
        apk.delete();
        // URLConfig keeps the external storage folder of the test that loaded it first
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().toPath());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).getNextStartedActivity(); // the system's permission prompt
        grantStorage();
        // The grant handed to the callback is what starts the update check here.
        login.onRequestPermissionsResult(1, STORAGE, GRANTED);
        await("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer is titled 升级提示, has a visible cancel button, and the loading wheel is already
        // gone.
        assertEquals("升级提示", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(loadingShown(login));

        // Confirming replaces the offer with a progress dialog that stays up until the download
        // ends.
        offer.findViewById(R.id.btn_confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The installer start marks the end of the download; by then progress reads 100% and the
        // dialog is closed.
        await("installer", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.upload_percent)).getText().toString());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(login).getNextStartedActivity();
        // ACTION_VIEW with the APK MIME type is how an APK is handed to the package installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
        assertEquals("正在安装程序", ShadowToast.getTextOfLatestToast());
    }

    /** A tap on a ButterKnife click target, which ignores further taps until the main looper ran. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only when the layout has the loading wheel and it and all its ancestors are visible, as
     * isShown requires.
     */
    private static boolean loadingShown(Activity activity) {
        View wheel = activity.findViewById(R.id.loading_progress);
        return wheel != null && wheel.isShown();
    }

    /** Puts a password back through the server's own code and reset calls. */
    private static void resetOnServer(String phone, String password) {
        // A one-element array lets the anonymous subscriber set a flag that the await lambda
        // reads.
        boolean[] done = new boolean[1];
        UserManager.getInstance().getVerificationCode(phone, done(done));
        await("code", () -> done[0]);
        // Cleared between calls, or the second await would pass on the first call's completion.
        done[0] = false;
        // Uses the code just issued for this phone, read from the test server's state.
        UserManager.getInstance().resetPwd(phone, server.state().lastCode(phone), password, password, done(done));
        await("reset", () -> done[0]);
    }

    /**
     * Generic in T so one helper fits both calls, whatever payload type each reply carries.
     */
    private static <T> Subscriber<HttpResult<T>> done(boolean[] done) {
        return new Subscriber<HttpResult<T>>() {
            @Override
            public void onCompleted() {
                // Only completion sets the flag; onNext ignores the payload.
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                // Any request error surfaces as an AssertionError instead of being swallowed.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(HttpResult<T> result) {
            }
        };
    }
}
