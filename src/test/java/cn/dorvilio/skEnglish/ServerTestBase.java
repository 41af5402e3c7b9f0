package cn.dorvilio.skEnglish;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.http.HttpUtils;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.homepage.bean.Capital;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.login.activity.LoginActivity;
import cn.dorvilio.skEnglish.shoppingmall.manager.ShoppingMallManager;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.manager.UserCenterManager;
import cn.dorvilio.skEnglish.virtualimage.manager.VirtualimageManager;
import okhttp3.Dispatcher;
import skserver.SkServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app talks to the stubs/server replacement, started once per sandbox
 * on a free port, through the URLConfig setting. Replies arrive on OkHttp's threads and reach the
 * screens through the main looper, which await() keeps idling.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * One server is shared by every test in this class loader.
     */
    protected static final SkServer server;

    static {
        try {
            // Port 0 lets the system pick a free port.
            server = SkServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set in the static initializer, before any test body runs, so the app's first read of the
        // base URL sees the server.
        System.setProperty("skEnglish.baseUrl", server.baseUrl());
    }

    /**
     * Each test gets a new application with its own data folder: the process-wide singletons that
     * hold the database session are dropped, as a new process would have them.
     */
    @Before
    public void freshProcessSingletons() throws IllegalAccessException {
        // Only static fields typed as the class itself, the singleton instances, are cleared.
        // Other static state stays.
        for (Class<?> c : new Class<?>[]{DaoSessionFactory.class, UserManager.class, HomePageManager.class,
                UserCenterManager.class, ShoppingMallManager.class, VirtualimageManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Reset because CacheUtils is not among the cleared singletons and would keep the previous
        // test's path.
        CacheUtils.getInstance().setURL(RuntimeEnvironment.getApplication().getPackageName() + "/user");
    }

    /**
     * ButterKnife's click listeners ignore taps until a message they post on the main looper has
     * run; a test that ends before that (the looper is emptied between tests) would leave every
     * later @OnClick ignored. A new process starts with them enabled.
     */
    @Before
    public void butterKnifeClicksEnabled() throws ReflectiveOperationException {
        // Reaches the private static field by name, so this breaks if ButterKnife renames it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Signs in through the login screen and returns the intent that opens the home screen. */
    protected static Intent signIn(String username, String password) {
        // The permissions are granted before the login screen is built.
        grantStorage();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_username_et)).setText(username);
        ((EditText) login.findViewById(R.id.user_password_et)).setText(password);
        // Calls the handler directly instead of tapping a button, so no debounced listener is
        // involved.
        login.login(null);
        // peek leaves the intent in place; getNextStartedActivity then takes it.
        await("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The signed-in student's SK币 as the server has them now. */
    protected static long currency() {
        // -1 marks "no reply yet"; the wait below expects a real balance to be 0 or more.
        AtomicLong currency = new AtomicLong(-1);
        HomePageManager.getInstance().getCapital(new BaseSubscriber<HttpResult<Capital>>() {
            @Override
            public void onNext(HttpResult<Capital> result) {
                currency.set(result.getObject().getCurrency());
            }
        });
        await("capital", () -> currency.get() >= 0);
        return currency.get();
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Waits until every reply asked for so far has reached the screens, so that none lands late. */
    protected static void settle() {
        Dispatcher calls = HttpUtils.getInitOkHttp().dispatcher();
        // Waits until no call is running or queued, then idles again to deliver the results they
        // posted.
        await("replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    protected static void await(String what, BooleanSupplier condition) {
        // The limit uses wall-clock time. The 20 ms sleep gives OkHttp's threads time to deliver,
        // and fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
