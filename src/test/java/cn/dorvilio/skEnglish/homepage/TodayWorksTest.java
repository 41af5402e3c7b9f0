/*
 * Checks the today's works screen opened from the home screen. Its grid starts with five items,
 * each of four tabs reloads it with its own count, and the top bar's "详情" text opens a detail list
 * of 14 rows; findText locates that text view by its label.
 */
package cn.dorvilio.skEnglish.homepage;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.activity.TodayWorksActivity;
import cn.dorvilio.skEnglish.homepage.activity.TodayWorksDetailListActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TodayWorksTest extends ServerTestBase {

    @Test
    public void tabsFillTheGridAndDetailsOpensTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("tom", "tom123")).setup().get();
        // The menu handler is called directly with null in place of the tapped view.
        main.gotoTodayWorks(null);
        Intent open = shadowOf(main).getNextStartedActivity();
        TodayWorksActivity works = Robolectric.buildActivity(TodayWorksActivity.class, open).setup().get();
        GridView grid = works.findViewById(R.id.gridview);
        assertEquals(5, grid.getAdapter().getCount());
        int[] tabs = {R.id.tv_record, R.id.tv_creation, R.id.tv_video, R.id.tv_exercises};
        // Counts pair with tabs by index: record 7, creation 2, video 3, exercises 10.
        int[] counts = {7, 2, 3, 10};
        for (int i = 0; i < tabs.length; i++) {
            works.findViewById(tabs[i]).performClick();
            // Each tab's count is read after one main-looper idle, with no await, so the grid must
            // be refilled by then.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(counts[i], grid.getAdapter().getCount());
        }
        TextView details = findText(works.findViewById(R.id.topBar), "详情");
        details.performClick();
        Intent detail = shadowOf(works).getNextStartedActivity();
        assertEquals(TodayWorksDetailListActivity.class.getName(), detail.getComponent().getClassName());
        TodayWorksDetailListActivity list = Robolectric.buildActivity(TodayWorksDetailListActivity.class, detail).setup().get();
        assertEquals(14, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text matches, or
     * null if none does. contentEquals compares the CharSequence directly, so styled text still
     * matches.
     */
    private static TextView findText(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
