/*
 * Covers the path from the home screen into teaching materials: the material type grid, then the
 * reading area with its category tabs and book grid, then the channel list launch. openFromHome
 * signs in as tom and returns the intent the home screen queued. Each test builds the next
 * activity from the intent the previous one started, so screens are chained by intents rather than
 * by real navigation. tapTile is also used by the media tests. Further tests check that a refused
 * token ends loading without a toast, and that paging works through the SpringView load-more
 * callback reached by reflection.
 */
package cn.dorvilio.skEnglish.homepage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.widget.LoadingView;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;
import cn.dorvilio.skEnglish.homepage.activity.ReadingAreaActivity;
import cn.dorvilio.skEnglish.homepage.activity.SKChannelListActivity;
import cn.dorvilio.skEnglish.homepage.activity.SkPlayerActivity;
import cn.dorvilio.skEnglish.homepage.activity.TeachingMaterialMainActivity;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeachingMaterialTest extends ServerTestBase {

    /** Taps the tile at a position of a grid whose tiles carry their listener on R.id.mainLayout. */
    static void tapTile(GridView grid, int position) {
        // getView with a null convertView inflates a new tile, so this works even before the grid
        // has laid out any children.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.mainLayout).performClick();
    }

    static Intent openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("tom", "tom123")).setup().get();
        // The menu handler is called directly, with null standing in for the tapped view.
        main.gotoTeachingMaterialMain(null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void materialTypesFromTheServerWithTheSkPlayerTileThirdOpenTheReadingArea() {
        TeachingMaterialMainActivity types = Robolectric.buildActivity(TeachingMaterialMainActivity.class, openFromHome()).setup().get();
        GridView grid = types.findViewById(R.id.gridview);
        // The five types arrive asynchronously, so the count is awaited before items are read.
        await("material types", () -> grid.getAdapter().getCount() == 5);
        ListAdapter adapter = grid.getAdapter();
        assertEquals("Text Book", ((MaterialType) adapter.getItem(0)).getName());
        // The fourth tile has id -1, and tapping it below opens SkPlayerActivity instead of the
        // reading area.
        assertEquals(-1L, (long) ((MaterialType) adapter.getItem(3)).getId());
        assertEquals("Video Dubbing", ((MaterialType) adapter.getItem(4)).getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tiles are laid out
        // After 100 ms of idling, the first tile's image must have a real height, which shows the
        // tiles were sized by layout.
        assertTrue(grid.getChildAt(0).findViewById(R.id.img1).getHeight() > 0);

        tapTile(grid, 3);
        assertEquals(SkPlayerActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
        // Tile 2 opens the reading area and passes its MaterialType, named "SK Audio", as the
        // materialType extra.
        tapTile(grid, 2);
        Intent area = shadowOf(types).getNextStartedActivity();
        assertEquals(ReadingAreaActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("SK Audio", ((MaterialType) area.getSerializableExtra("materialType")).getName());
    }

    @Test
    public void readingAreaLoadsTheChosenCategorysBooksAndOpensTheAudioChannel() {
        TeachingMaterialMainActivity types = Robolectric.buildActivity(TeachingMaterialMainActivity.class, openFromHome()).setup().get();
        GridView typeGrid = types.findViewById(R.id.gridview);
        await("material types", () -> typeGrid.getAdapter().getCount() == 5);
        tapTile(typeGrid, 2);
        ReadingAreaActivity area = Robolectric.buildActivity(ReadingAreaActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();

        RadioGroup categories = area.findViewById(R.id.radio_group);
        // The chosen type has two categories shown as radio buttons, and the first one's books
        // load without any click.
        assertEquals(2, categories.getChildCount());
        GridView books = area.findViewById(R.id.gridview);
        await("first category's books", () -> books.getAdapter().getCount() == 1
                && "Nursery Rhymes".equals(((ReadingBook) books.getAdapter().getItem(0)).getTitle()));

        // Choosing the second category changes the top title to its name and replaces the grid
        // contents.
        categories.getChildAt(1).performClick();
        assertEquals("英语故事", ((TextView) area.findViewById(R.id.tv_top_title)).getText().toString());
        await("second category's books", () -> books.getAdapter().getCount() == 1
                && "Bedtime Stories".equals(((ReadingBook) books.getAdapter().getItem(0)).getTitle()));

        tapTile(books, 0);
        Intent channel = shadowOf(area).getNextStartedActivity();
        assertEquals(SKChannelListActivity.class.getName(), channel.getComponent().getClassName());
        // The channel intent carries type AUDIO and id 402, the same pair the media tests pass to
        // fromChannel.
        assertEquals("AUDIO", channel.getStringExtra("type"));
        assertEquals(402L, channel.getLongExtra("id", 0));
    }

    @Test
    public void anUnauthorisedReplyIsNotToasted() {
        // openFromHome signs in first. Only afterwards is the stored user's token replaced, both
        // on the object and through its DAO, so the screen built next sends the expired token.
        Intent intent = openFromHome();
        User user = UserManager.getInstance().getCurrentUser();
        user.setToken("expired");
        UserManager.getInstance().getDaoSession().getUserDao().update(user);
        // The toast count is taken before the screen is built, so any toast caused by the refusal
        // would raise it.
        int toasts = ShadowToast.shownToastCount();
        TeachingMaterialMainActivity types = Robolectric.buildActivity(TeachingMaterialMainActivity.class, intent).setup().get();
        ViewGroup content = types.findViewById(android.R.id.content);
        // The loading view is expected as the last child of the content frame, and the refusal
        // counts as handled once it is GONE.
        await("refusal", () -> content.getChildAt(content.getChildCount() - 1) instanceof LoadingView
                && content.getChildAt(content.getChildCount() - 1).getVisibility() == View.GONE);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void pullingUpAppendsTheCategorysNextPage() throws Exception {
        TeachingMaterialMainActivity types = Robolectric.buildActivity(TeachingMaterialMainActivity.class, openFromHome()).setup().get();
        GridView typeGrid = types.findViewById(R.id.gridview);
        await("material types", () -> typeGrid.getAdapter().getCount() == 5);
        // Tile 0, "Text Book", is used here; its second category fills a full first page of ten
        // books.
        tapTile(typeGrid, 0);
        ReadingAreaActivity area = Robolectric.buildActivity(ReadingAreaActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        ((RadioGroup) area.findViewById(R.id.radio_group)).getChildAt(1).performClick();
        GridView books = area.findViewById(R.id.gridview);
        await("first page", () -> books.getAdapter().getCount() == 10);

        // The private listener field is read by reflection so onLoadmore can be called directly
        // instead of simulating a pull gesture.
        Field listener = SpringView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((SpringView.OnFreshListener) listener.get(area.findViewById(R.id.springview))).onLoadmore();
        // The next page appends rather than replaces: item 0 is still "English Book 3B" and the
        // new book lands at index 10.
        await("second page", () -> books.getAdapter().getCount() == 11);
        assertEquals("English Book 3B", ((ReadingBook) books.getAdapter().getItem(0)).getTitle());
        assertEquals("English Reader 3B-10", ((ReadingBook) books.getAdapter().getItem(10)).getTitle());
    }
}
