/*
 * Opens the ranking screen from the home screen as tom and compares its star and flower tabs. Rows
 * come from whichever list is shown. Ranks must run 1..n with counts never rising, and tom's row
 * must carry the numbers shown in the home screen's currency and shield fields. The flower tab
 * must list the same students in the same order. A second test recreates the screen and checks
 * that exactly one ClassRankingFragment remains and that back still closes it.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.fragment.ClassRankingFragment;
import cn.dorvilio.skEnglish.common.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingActivityTest extends ServerTestBase {

    /** The shown rows as "rank name number". */
    private static List<String> rows(RankingActivity ranking) {
        // The search starts at the decor view because each tab has its own list with the same id.
        ListView list = shownList(ranking.getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        // With no list shown yet, the result is empty, so the waits keep polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(text(list, i, R.id.tv_ranking) + " " + text(list, i, R.id.tv_student_name) + " " + text(list, i, R.id.tv_star_nums));
        }
        return rows;
    }

    /** The ranking list on screen; each ranking tab has its own. */
    private static ListView shownList(View view) {
        // isShown is true only when this view and every ancestor are visible, which skips the
        // hidden tab's list. The first match in pre-order wins.
        if (view.getId() == R.id.listView && view.isShown()) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void starAndFlowerRankingsInRankOrderThenBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("tom", "tom123")).setup().get();
        // Stars are read at once, while flowers are awaited until the shield text is non-empty.
        // Both are later matched against Tom's rows.
        String stars = ((TextView) main.findViewById(R.id.tv_currency)).getText().toString();
        await("capital", () -> !((TextView) main.findViewById(R.id.tv_shield)).getText().toString().isEmpty());
        String flowers = ((TextView) main.findViewById(R.id.tv_shield)).getText().toString();
        main.gotoRanking(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class, intent).setup();
        RankingActivity ranking = controller.get();

        await("star ranking", () -> rows(ranking).size() == 3);
        List<String> star = rows(ranking);
        // Starting at Long.MAX_VALUE lets the first row pass. Ties are allowed, so 30, 30, 12
        // passes.
        long last = Long.MAX_VALUE;
        for (int i = 0; i < star.size(); i++) {
            // Splitting on spaces assumes one-word names, so cells[2] is the count.
            String[] cells = star.get(i).split(" ");
            assertEquals("" + (i + 1), cells[0]);
            assertTrue(star.toString(), Long.parseLong(cells[2]) <= last);
            last = Long.parseLong(cells[2]);
        }
        // Tom's star row must end with exactly the currency figure read from the home screen.
        assertTrue(star.toString(), star.stream().anyMatch(r -> r.endsWith(" Tom " + stars)));

        ranking.findViewById(R.id.rbtn_flower_ranking).performClick();
        await("flower ranking", () -> rows(ranking).size() == 3);
        List<String> flower = rows(ranking);
        for (int i = 0; i < flower.size(); i++) {
            // the same order, with each student's flowers
            assertEquals(star.get(i).substring(0, star.get(i).lastIndexOf(' ')),
                    flower.get(i).substring(0, flower.get(i).lastIndexOf(' ')));
        }
        assertTrue(flower.toString(), flower.stream().anyMatch(r -> r.endsWith(" Tom " + flowers)));

        ranking.findViewById(R.id.tv_back).performClick();
        assertTrue(ranking.isFinishing());
        // The controller is taken through pause, stop and destroy so the screen is torn down after
        // it finishes.
        controller.pause().stop().destroy();
    }

    @Test
    public void backStillClosesTheRankingWhenTheScreenIsRecreated() {
        // Signing in is still needed here even though the ranking screen is built without an
        // intent.
        signIn("tom", "tom123");
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().recreate().get();
        // After recreate the fragment manager holds exactly one ClassRankingFragment, so
        // recreation must not add a second copy.
        assertEquals(1, ranking.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ClassRankingFragment).count());
        ranking.findViewById(R.id.tv_back).performClick();
        assertTrue(ranking.isFinishing());
    }
}
