/*
 * Robolectric helpers for user-center tests, built on the server test base. They sign a user in,
 * open the home activity and capture the intent its avatar action starts, so tests enter the user
 * center the same way the app does. Further helpers find fragments, tap views and run the main
 * looper, read texts, and poll through `await` until a dialog shows or the server's profile
 * arrives. A loading check walks the view tree for a visible `LoadingView`.
 */
package cn.dorvilio.skEnglish.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.widget.LoadingView;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.usercenter.bean.UserInfo;
import cn.dorvilio.skEnglish.usercenter.manager.UserCenterManager;

import static org.robolectric.Shadows.shadowOf;

/** Opens the user center the way the home screen does, and finds its parts. */
public abstract class UserCenterTestBase extends ServerTestBase {

    /** The intent with which the home screen's avatar opens the user center. */
    static Intent fromHome(String user, String password) {
        // `setup()` takes the home activity through create, start and resume before the avatar
        // action is triggered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup().get();
        main.gotoUserCenter(null);
        // The user center is started for a result, so its intent is taken from the for-result
        // queue.
        Intent center = shadowOf(main).getNextStartedActivityForResult().intent;
        // Also takes the next entry off the plain started-activity queue, so a later check of that
        // queue does not find it.
        shadowOf(main).getNextStartedActivity();
        return center;
    }

    static UserCenterActivity openFromHome(String user, String password) {
        return Robolectric.buildActivity(UserCenterActivity.class, fromHome(user, password)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(UserCenterActivity center, Class<T> type) {
        // Only finds fragments added with their class name as tag; otherwise the result is null.
        return (T) center.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child of the type in the manager's order, or null when there is none.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** Taps a view bound by ButterKnife, whose listener takes one tap per main-looper turn. */
    static void tap(View view) {
        view.performClick();
        // Running the looper's pending tasks lets the click's effects happen and lets the listener
        // accept the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog shown last, once it is showing. */
    static android.app.Dialog shownDialog() {
        // The latest dialog may be an older one that is already dismissed, so it must also be
        // showing before the wait ends.
        await("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The signed-in student's profile as the server now has it. */
    static UserInfo profile() {
        AtomicReference<UserInfo> info = new AtomicReference<>();
        // Only `onNext` is overridden: a reply whose object is null leaves the reference null, and
        // the wait goes on.
        UserCenterManager.getInstance().getUserInfo(new BaseSubscriber<HttpResult<UserInfo>>() {
            @Override
            public void onNext(HttpResult<UserInfo> result) {
                info.set(result.getObject());
            }
        });
        await("profile", () -> info.get() != null);
        return info.get();
    }

    /** Whether any loading overlay is showing on the screen. */
    static boolean loading(View view) {
        // Only this view's own visibility is read, so a visible `LoadingView` inside a hidden
        // parent still counts as loading.
        if (view instanceof LoadingView) return view.getVisibility() == View.VISIBLE;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, returning at the first visible overlay found.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loading(group.getChildAt(i))) return true;
            }
        }
        return false;
    }
}
