/*
 * Picture strips in the class feed launch ImagePagerActivity with the list of picture URLs and the
 * tapped position. The test checks those extras and then drives the pager built from them. The
 * counter shows position plus one over the total, page changes update it, and a single tap on a
 * page toggles the top toolbar. tap sends a raw down/up pair so the page's own touch handling sees
 * a real tap.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.ClassActivityTest;
import cn.dorvilio.skEnglish.classes.ClassDynamicFragmentTest;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;
import cn.dorvilio.skEnglish.homepage.widget.HackyViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImagePagerActivityTest extends ServerTestBase {

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the same point, (10, 10), 50 ms apart, so they read as a tap
        // rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the clock a full second lets delayed tap handling run, such as a single-tap
        // callback held back to rule out a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A picture of a post in the class feed opens the pager on that picture. */
    @Test
    public void aFeedPictureOpensThePagerThatSwipesTogglesFullScreenAndGoesBack() {
        ClassActivity hub = ClassActivityTest.openClassHub("sam", "sam123");
        ListView feed = hub.findViewById(R.id.school_dynamics_lv);
        await("class posts", () -> feed.getChildCount() >= 2);
        // Post 1's row holds a horizontal strip with two pictures, which are awaited before one is
        // tapped.
        HorizontalListView strip = ClassDynamicFragmentTest.row(feed, 1).findViewById(R.id.horizontalListView);
        await("pictures", () -> strip.getChildCount() == 2);

        strip.getChildAt(1).findViewById(R.id.img_pic).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping the second picture passes position 1 and both URLs, the second ending in
        // msg_1_b.png.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(2, intent.getStringArrayListExtra("imageList").size());
        assertTrue(intent.getStringArrayListExtra("imageList").get(1).endsWith("files/msg_1_b.png"));

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        TextView counter = pager.findViewById(R.id.index_total);
        HackyViewPager pages = pager.findViewById(R.id.viewpager);
        // Opening at position 1 of 2 shows "2/2"; moving to page 0 shows "1/2".
        assertEquals("2/2", counter.getText().toString());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());

        View toolbar = pager.findViewById(R.id.toolbar_top);
        // The first tap hides the toolbar and a tap on the other page shows it again, so the
        // toggle state is shared across pages.
        tap(pages.getChildAt(0));
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        tap(pages.getChildAt(1));
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        pager.findViewById(R.id.back).performClick();
        assertTrue(pager.isFinishing());
    }
}
