/*
 * Robolectric tests that drive the user center's system-settings sub-tab through helpers inherited
 * from UserCenterTestBase, checking the version label, the do-not-disturb dialog, cache clearing
 * and update checks. Each page test first calls systemSettings, which logs in, taps the
 * system-settings entry of the info fragment and stores the activity in the shared center field
 * for later cache-directory and window lookups. Running update checks are counted by scanning live
 * thread stacks for UpdateThread.run frames.
 */
package cn.dorvilio.skEnglish.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.thread.UpdateThread;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.usercenter.fragment.InfoSettingFragment2;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.SystemSettingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The system-settings sub-tab of the user center. */
public class SystemSettingFragmentTest extends UserCenterTestBase {

    /**
     * Set only by systemSettings, so a test that reads it must call that method first.
     */
    private UserCenterActivity center;

    private View systemSettings() {
        center = openFromHome("tom", "tom123");
        InfoSettingFragment2 info = fragment(center, InfoSettingFragment2.class);
        tap(info.getView().findViewById(R.id.tv_sys_setting));
        // The child fragment is looked up only after the tap, since tapping the entry is what
        // brings it up.
        return child(info, SystemSettingFragment.class).getView();
    }

    /** The version shown, and the do-not-disturb dialog, which only tells what each choice means. */
    @Test
    public void showsTheVersionAndTheDoNotDisturbChoices() {
        View page = systemSettings();
        assertEquals("1.0", text(page, R.id.tv_version_num));
        tap(page.findViewById(R.id.msg_disturb_layout));
        Dialog dialog = shownDialog();
        // Choosing close and then open checks that the tips text follows the selected radio button
        // each way.
        dialog.findViewById(R.id.rbtn_close).performClick();
        assertEquals("聊天交流信息将通过App消息发送提醒", text(dialog, R.id.tv_tips));
        dialog.findViewById(R.id.rbtn_open).performClick();
        assertEquals("聊天交流信息不发送App消息提醒，\n仅保留程序内小红点提示", text(dialog, R.id.tv_tips));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearingTheCacheAsksFirst() throws IOException {
        View page = systemSettings();
        // The file is made in the activity's cache directory before any tap so its removal can be
        // observed; createNewFile returns false if the file already exists, which fails the
        // assertion.
        File cached = new File(center.getCacheDir(), "book.bin");
        assertTrue(cached.createNewFile());
        tap(page.findViewById(R.id.clear_caching_layout));
        Dialog ask = shownDialog();
        assertEquals("清除缓存", text(ask, R.id.tv_title));
        // Cancelling must leave the file in place; the page is tapped again so a fresh dialog can
        // be confirmed.
        ask.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cached.exists());
        tap(page.findViewById(R.id.clear_caching_layout));
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(cached.exists());
    }

    /**
     * Counts live threads whose current stack includes a frame of UpdateThread.run.
     */
    private static long updateChecks() {
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive() && Arrays.stream(e.getValue())
                .anyMatch(f -> f.getClassName().equals(UpdateThread.class.getName()) && f.getMethodName().equals("run"))).count();
    }

    /** A manual check asks once, answers, takes the overlay down and leaves no check running. */
    @Test
    public void checkingForUpdatesAnswersOnceAndTakesTheOverlayDown() {
        View page = systemSettings();
        // Baseline taken before the tap, so checks still alive from earlier tests do not make the
        // final wait fail.
        long running = updateChecks();
        settle();
        tap(page.findViewById(R.id.version_layout));
        assertTrue(loading(center.getWindow().getDecorView()));
        await("answer", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(center.getWindow().getDecorView()));
        // Waits until the count falls back to the baseline or below, not to zero.
        await("check ended", () -> updateChecks() <= running);
    }

    /** A check that finds no update leaves the next round of the same checker free to ask again. */
    @Test
    public void aCheckThatFindsNoUpdateDoesNotStopTheNextOne() {
        AtomicInteger answers = new AtomicInteger();
        UpdateThread check = new UpdateThread(Robolectric.buildActivity(Activity.class).setup().get(), false,
                new UpdateThread.NoNeedToUpdateListener() {
                    @Override
                    public void onNoNeedToUpdate() {
                        answers.incrementAndGet();
                    }

                    @Override
                    public void onNeedToUpdate() {
                    }
                });
        // run is called directly on the test thread rather than via start, so the same object can
        // run twice; answers are awaited in case they arrive later.
        check.run();
        await("first answer", () -> answers.get() == 1);
        check.run();
        await("second answer", () -> answers.get() == 2);
    }
}
