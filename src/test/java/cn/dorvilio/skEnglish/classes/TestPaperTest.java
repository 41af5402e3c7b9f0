package cn.dorvilio.skEnglish.classes;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;
import cn.dorvilio.skEnglish.classes.activity.TextPaperDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test papers: the list in the class hub, answering a paper and handing it in. */
public class TestPaperTest extends ServerTestBase {

    /** Opens the paper with the given relation id for a signed-in user, as a tile of the list does. */
    static TextPaperDetailActivity openPaper(long relationId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TextPaperDetailActivity.class);
        intent.putExtra("test_id", relationId);
        TextPaperDetailActivity paper = Robolectric.buildActivity(TextPaperDetailActivity.class, intent).setup().get();
        RadioGroup tabs = paper.findViewById(R.id.tabParentLayout);
        await("questions", () -> tabs.getChildCount() > 0 && answers(paper) != null);
        return paper;
    }

    /** The answer list of the page on show. */
    static ListView answers(TextPaperDetailActivity paper) {
        androidx.viewpager.widget.ViewPager pager = paper.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ListView list = page.findViewById(R.id.answerListView);
            if (list != null && list.getChildCount() > 0 && page.getLeft() == pager.getScrollX()) {
                return list;
            }
        }
        return null;
    }

    static View row(TextPaperDetailActivity paper, int position) {
        ListView list = answers(paper);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tick(TextPaperDetailActivity paper, int position) {
        ((CheckBox) row(paper, position).findViewById(R.id.checkbox)).performClick();
        await("redrawn", () -> true);
    }

    static String counter(TextPaperDetailActivity paper) {
        return ((TextView) paper.findViewById(R.id.tv_current_page)).getText().toString();
    }

    @Test
    public void aPaperInTheClassListOpensForAnswering() {
        ClassActivity hub = ClassActivityTest.openClassHub("lily", "lily123");
        hub.findViewById(R.id.btn_test_paper).performClick();
        await("papers", () -> ClassActivityTest.shownRows(hub.getWindow().getDecorView(), R.id.mygridView) > 0);

        ((GridView) hub.findViewById(R.id.mygridView)).getChildAt(0).findViewById(R.id.mainLayout).performClick();

        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(TextPaperDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("test_id", -1));
    }

    @Test
    public void answeringMovesThroughTheQuestionsAndKeepsTheChoices() {
        signIn("lily", "lily123");
        TextPaperDetailActivity paper = openPaper(7);
        RadioGroup tabs = paper.findViewById(R.id.tabParentLayout);
        assertEquals(4, tabs.getChildCount());
        assertEquals("当前页：1/4", counter(paper));

        // single choice: a second tap moves the tick, and each option keeps one rendering of its text
        tick(paper, 0);
        tick(paper, 1);
        ListView first = answers(paper);
        assertFalse(((CheckBox) row(paper, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(paper, 1).findViewById(R.id.checkbox)).isChecked());
        for (int i = 0; i < first.getChildCount(); i++) {
            ViewGroup options = first.getChildAt(i).findViewById(R.id.selectLayout);
            int webViews = 0;
            for (int j = 0; j < options.getChildCount(); j++) {
                webViews += options.getChildAt(j) instanceof WebView ? 1 : 0;
            }
            assertEquals(1, webViews);
        }

        paper.findViewById(R.id.btn_next_one).performClick();
        await("page 2", () -> answers(paper) != first);
        assertEquals("当前页：2/4", counter(paper));
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        // multiple choice keeps every tick
        tick(paper, 0);
        tick(paper, 2);
        assertTrue(((CheckBox) row(paper, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(paper, 2).findViewById(R.id.checkbox)).isChecked());

        ((RadioButton) tabs.getChildAt(3)).performClick();
        await("page 4", () -> "当前页：4/4".equals(counter(paper)));
        EditText text = row(paper, 0).findViewById(R.id.editText);
        assertTrue(text.isShown());
        assertEquals(View.GONE, paper.findViewById(R.id.btn_next_one).getVisibility());

        paper.findViewById(R.id.btn_last_one).performClick();
        await("page 3", () -> "当前页：3/4".equals(counter(paper)));
        // back on page 1 the tick is still where it was left
        ((RadioButton) tabs.getChildAt(0)).performClick();
        await("page 1", () -> "当前页：1/4".equals(counter(paper)));
        assertTrue(((CheckBox) row(paper, 1).findViewById(R.id.checkbox)).isChecked());
    }
}
