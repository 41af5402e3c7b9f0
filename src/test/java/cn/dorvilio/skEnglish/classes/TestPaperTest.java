/*
 * Robolectric tests of the class hub's paper list and of TextPaperDetailActivity, where a
 * four-question paper is answered and handed in. openPaper starts the activity with a relation id
 * and waits for the tabs and the shown page's answer list. answers, row and tick reach options on
 * the page the ViewPager shows, and settle moves the clock and the pager's scroll so page changes
 * finish before the next step. The answering tests use a large screen qualifier, and answerAll
 * fills the pages in order before a test hands the paper in or checks the rejection.
 */
package cn.dorvilio.skEnglish.classes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;
import cn.dorvilio.skEnglish.classes.activity.TextPaperDetailActivity;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestPaper;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.CommitSucceedDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test papers: the list in the class hub, answering a paper and handing it in. */
public class TestPaperTest extends ServerTestBase {

    /** Opens the paper with the given relation id for a signed-in user, as a tile of the list does. */
    static TextPaperDetailActivity openPaper(long relationId) {
        // The activity reads the long relation id from the "test_id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextPaperDetailActivity.class);
        intent.putExtra("test_id", relationId);
        TextPaperDetailActivity paper = Robolectric.buildActivity(TextPaperDetailActivity.class, intent).setup().get();
        RadioGroup tabs = paper.findViewById(R.id.tabParentLayout);
        // Both conditions are needed: the tabs come from the reply, and the shown page's list must
        // have rows before any option is tapped.
        await("questions", () -> tabs.getChildCount() > 0 && answers(paper) != null);
        return paper;
    }

    /** The answer list of the page on show. */
    static ListView answers(TextPaperDetailActivity paper) {
        // The pager keeps neighbouring pages as children, so the shown page is the one whose left
        // edge equals the pager's scrollX; with page width W, page 2 has left W when scrollX is W.
        // The method returns null until such a page has rows.
        ViewPager pager = paper.findViewById(R.id.viewpager);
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
        // An adapter position becomes a child index by subtracting the first visible position; an
        // option that is not on screen yields null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tick(TextPaperDetailActivity paper, int position) {
        ((CheckBox) row(paper, position).findViewById(R.id.checkbox)).performClick();
        // Settling after each tick lets redraws finish before the next check.
        settle(paper);
    }

    /** Lets the pager's page scroll (carried on by drawing, which the test does for it) and the redraws end. */
    static void settle(TextPaperDetailActivity paper) {
        // idleFor moves the clock one second and runs delayed tasks; computeScroll is then called
        // directly to carry the pager's scroll on, and idle runs whatever that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        paper.findViewById(R.id.viewpager).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String counter(TextPaperDetailActivity paper) {
        return ((TextView) paper.findViewById(R.id.tv_current_page)).getText().toString();
    }

    @Test
    public void aPaperInTheClassListOpensForAnswering() {
        ClassActivity hub = ClassActivityTest.openClassHub("lily", "lily123");
        hub.findViewById(R.id.btn_test_paper).performClick();
        // shownRows counts the grid rows that are visible under the decor view.
        await("papers", () -> ClassActivityTest.shownRows(hub.getWindow().getDecorView(), R.id.mygridView) > 0);

        ((GridView) hub.findViewById(R.id.mygridView)).getChildAt(0).findViewById(R.id.mainLayout).performClick();

        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(TextPaperDetailActivity.class.getName(), started.getComponent().getClassName());
        // The first tile carries relation id 7, the paper the answering tests open.
        assertEquals(7L, started.getLongExtra("test_id", -1));
    }

    @Test
    @Config(qualifiers = "w2000dp-h1600dp")
    public void answeringMovesThroughTheQuestionsAndKeepsTheChoices() {
        signIn("lily", "lily123");
        TextPaperDetailActivity paper = openPaper(7);
        RadioGroup tabs = paper.findViewById(R.id.tabParentLayout);
        // One tab per question, and the counter starts at page 1 of 4.
        assertEquals(4, tabs.getChildCount());
        assertEquals("当前页：1/4", counter(paper));

        // single choice: a second tap moves the tick, and each option keeps one rendering of its text
        tick(paper, 0);
        // On a single-choice question the second tick must clear the first, which is checked
        // below.
        tick(paper, 1);
        ListView first = answers(paper);
        assertFalse(((CheckBox) row(paper, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(paper, 1).findViewById(R.id.checkbox)).isChecked());
        // Each option's layout must hold exactly one WebView; rendering the option text again
        // would add a second one.
        for (int i = 0; i < first.getChildCount(); i++) {
            ViewGroup options = first.getChildAt(i).findViewById(R.id.selectLayout);
            int webViews = 0;
            for (int j = 0; j < options.getChildCount(); j++) {
                webViews += options.getChildAt(j) instanceof WebView ? 1 : 0;
            }
            assertEquals(1, webViews);
        }

        paper.findViewById(R.id.btn_next_one).performClick();
        settle(paper);
        assertEquals("当前页：2/4", counter(paper));
        // The tabs follow the pager, so the second tab is checked after next.
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        // multiple choice keeps every tick
        tick(paper, 0);
        tick(paper, 2);
        assertTrue(((CheckBox) row(paper, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(paper, 2).findViewById(R.id.checkbox)).isChecked());
        // a ticked row that the list reuses for an unticked option shows that option's own state
        ListView second = answers(paper);
        // Row 0 is ticked and is passed back as the convertView for position 1, which is unticked;
        // the adapter must set the checkbox from its data, not keep the reused view's state.
        View reused = second.getAdapter().getView(1, row(paper, 0), second);
        assertFalse(((CheckBox) reused.findViewById(R.id.checkbox)).isChecked());

        ((RadioButton) tabs.getChildAt(3)).performClick();
        // Tab index 3 is the fourth page, the text question, where the next button is hidden.
        settle(paper);
        assertEquals("当前页：4/4", counter(paper));
        EditText text = row(paper, 0).findViewById(R.id.editText);
        assertTrue(text.isShown());
        assertEquals(View.GONE, paper.findViewById(R.id.btn_next_one).getVisibility());

        paper.findViewById(R.id.btn_last_one).performClick();
        settle(paper);
        assertEquals("当前页：3/4", counter(paper));
        // back on page 1 the tick is still where it was left
        ((RadioButton) tabs.getChildAt(0)).performClick();
        settle(paper);
        assertEquals("当前页：1/4", counter(paper));
        // Option 1 on page 1 was ticked at the start, so the choice survived the trip through the
        // other pages.
        assertTrue(((CheckBox) row(paper, 1).findViewById(R.id.checkbox)).isChecked());
    }

    /** Answers page by page with next: single A, multiple A and C, plain single B, text "dog". */
    static void answerAll(TextPaperDetailActivity paper, String text) {
        // Each next is followed by settle, so answers() returns the new page's list before the
        // next tick.
        tick(paper, 0);
        paper.findViewById(R.id.btn_next_one).performClick();
        settle(paper);
        tick(paper, 0);
        tick(paper, 2);
        paper.findViewById(R.id.btn_next_one).performClick();
        settle(paper);
        tick(paper, 1);
        paper.findViewById(R.id.btn_next_one).performClick();
        settle(paper);
        ((EditText) row(paper, 0).findViewById(R.id.editText)).setText(text);
    }

    @Test
    @Config(qualifiers = "w2000dp-h1600dp")
    public void handingInScoresThePaperAddsCoinsAndBackRefreshesTheHomeScreen() throws Exception {
        // signIn returns the intent used to build the home screen, and the coin count is read
        // before the paper is answered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("lily", "lily123")).setup().get();
        TextView coins = main.findViewById(R.id.tv_currency);
        long before = Long.parseLong(coins.getText().toString());
        TextPaperDetailActivity paper = openPaper(7);
        answerAll(paper, "dog");

        paper.findViewById(R.id.btn_commit).performClick();
        // The wait needs both the dialog type and its showing state, because an older dialog may
        // still be the latest one.
        await("handed in", () -> ShadowDialog.getLatestDialog() instanceof CommitSucceedDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tv_tips)).getText().toString());
        List<StudentTestPaper> papers = new ArrayList<>();
        // The paper list is fetched directly through the app's manager; onNext runs
        // asynchronously, so the test polls until it has filled the list.
        HomePageManager.getInstance().getStudentTestList(0, 1, new BaseSubscriber<HttpResult<List<StudentTestPaper>>>() {
            @Override
            public void onNext(HttpResult<List<StudentTestPaper>> result) {
                papers.addAll(result.getObject());
            }
        });
        await("papers", () -> !papers.isEmpty());
        // A score of 100 means every answer given by answerAll was accepted as correct.
        assertEquals("100", papers.get(0).getLatest_score());

        // share: the dialog gives way to the share choices
        done.findViewById(R.id.btn_share).performClick();
        // The dialog closes before the share popup is read from the paper's field.
        await("share choices", () -> !done.isShowing());
        PopupWindow share = ClassDynamicFragmentTest.popup(paper, "sharePopupWindow");
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(share.isShowing());

        // Going back finishes the paper, and the home screen is then expected to show five more
        // coins.
        paper.findViewById(R.id.img_back).performClick();
        assertTrue(paper.isFinishing());
        await("coins", () -> Long.parseLong(coins.getText().toString()) == before + 5);
    }

    @Test
    @Config(qualifiers = "w2000dp-h1600dp")
    public void aPaperWithAnEmptyAnswerIsNotHandedIn() {
        signIn("lily", "lily123");
        TextPaperDetailActivity paper = openPaper(7);
        // The text answer holds only spaces, so it counts as unanswered.
        answerAll(paper, "  ");

        paper.findViewById(R.id.btn_commit).performClick();
        // Settling lets the toast and any dialog appear before the checks.
        settle(paper);

        assertEquals("请完成所有题目再进行提交", ShadowToast.getTextOfLatestToast());
        // Only the type is checked, because a dialog from elsewhere may still be the latest one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommitSucceedDialog);
    }
}
