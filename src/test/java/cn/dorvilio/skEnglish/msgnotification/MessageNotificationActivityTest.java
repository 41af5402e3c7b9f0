package cn.dorvilio.skEnglish.msgnotification;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.msgnotification.activity.MessageNotificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageNotificationActivityTest extends ServerTestBase {

    @Test
    public void opensFromTheHomeMenuAndGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("sam", "sam123")).setup().get();
        main.gotoMessageNotification(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageNotificationActivity.class.getName(), intent.getComponent().getClassName());
        MessageNotificationActivity page = Robolectric.buildActivity(MessageNotificationActivity.class, intent).setup().get();

        ArrayList<View> back = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();

        assertTrue(page.isFinishing());
    }
}
