/*
 * Opens the online station page from the home menu as sam, checks that the started intent targets
 * OnlineStationActivity, and confirms its back button finishes it.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineStationActivityTest extends ServerTestBase {

    @Test
    public void opensFromTheHomeMenuAndGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("sam", "sam123")).setup().get();
        // The menu handler is called with null in place of the tapped view, and the resulting
        // intent is taken from the home screen's shadow.
        main.gotoOnlineStation(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineStationActivity.class.getName(), intent.getComponent().getClassName());
        OnlineStationActivity page = Robolectric.buildActivity(OnlineStationActivity.class, intent).setup().get();

        page.findViewById(R.id.img_back).performClick();

        assertTrue(page.isFinishing());
    }
}
