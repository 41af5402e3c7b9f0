package cn.dorvilio.skEnglish.login;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.login.activity.LoginActivity;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends ServerTestBase {

    @Test
    public void signInStoresTheUserAndOpensTheHomeScreen() {
        Intent next = signIn("tom", "tom123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("userId", 0));
        assertEquals("Tom", UserManager.getInstance().getCurrentUser().getStudent_name());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        grantStorage();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_username_et)).setText("lily");
        ((EditText) login.findViewById(R.id.user_password_et)).setText("nope");
        login.login(null);
        await("refusal", () -> ShadowToast.getLatestToast() != null);
        assertNull(org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }
}
