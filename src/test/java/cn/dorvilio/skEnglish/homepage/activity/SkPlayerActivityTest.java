/*
 * Drives the SK Player screen end to end under Robolectric. Most tests sign in, save a greenDAO
 * playlist, open the player from the teaching-material grid and act on it through taps, the seek
 * bar, delete and clear, and the add dialog. They then check both the views and the state of the
 * PlayerServices binder. The activity's bindService gets the real binder because openFromGrid
 * registers it before the activity is set up. Playback time is main-looper time: every media
 * source lasts TRACK_MS, so advancing the looper is what moves progress and ends tracks.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.greendao.DaoSession;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.homepage.services.PlayerServices;
import cn.dorvilio.skEnglish.homepage.services.SkPlayerAudioBean;
import cn.dorvilio.skEnglish.homepage.services.SkPlayerAudioBookBean;
import cn.dorvilio.skEnglish.homepage.widget.AddAudioDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SK Player: the student's greenDAO playlist, played through PlayerServices. Robolectric does not
 * run services by itself: the test creates PlayerServices, offers its binder to bindService and
 * hands it the start intent, as the system would.
 */
public class SkPlayerActivityTest extends ServerTestBase {

    /** Each stream of the stand-in server plays for this long (looper time). */
    private static final int TRACK_MS = 3000;

    /**
     * Used through its shadow to register the binder for bindService and to read the services and
     * connections the activity started, stopped, bound and unbound.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openFromGrid. Tests read playing state, positions and the player straight from it, so
     * it is null until a player has been opened.
     */
    private PlayerServices.MyBinder binder;
    /**
     * Kept so a test can drive the player through pause, stop and destroy after openFromGrid has
     * set it up.
     */
    private ActivityController<SkPlayerActivity> controller;

    /**
     * Runs before each test, so any test that installs its own media-info provider must do so
     * after this.
     */
    @Before
    public void streams() {
        // Every data source gets a 3000 ms duration and a preparation delay of 0, so a stream is
        // playable as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        // Animations off, as the device setting does: the playing row's endless animation would
        // otherwise move the looper clock on every frame, and each track would end at once.
        ValueAnimator.setDurationScale(0);
    }

    /** Opens the teaching material grid and taps its local "SK Player" tile. */
    private SkPlayerActivity openFromGrid() {
        // setup() takes the grid through create, start and resume, which is what lets its adapter
        // be filled.
        TeachingMaterialMainActivity grid = Robolectric.buildActivity(TeachingMaterialMainActivity.class).setup().get();
        GridView tiles = grid.findViewById(R.id.gridview);
        // getView(3, ...) needs a fourth tile, so the tap waits until the count is above three.
        await("material types", () -> tiles.getAdapter().getCount() > 3);
        // A freshly inflated tile still carries the adapter's click listener, so clicking it
        // starts the player just as a tap on screen would.
        tiles.getAdapter().getView(3, null, tiles).findViewById(R.id.mainLayout).performClick();
        // getNextStartedActivity removes the intent from the queue; it is then handed to
        // buildActivity so the player gets the same extras the grid sent.
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(SkPlayerActivity.class.getName(), open.getComponent().getClassName());

        // The service is created here, and its binder registered, before the activity is built. If
        // the binding were registered after setup(), the activity's bindService during creation
        // would get no binder.
        PlayerServices service = Robolectric.buildService(PlayerServices.class).create().get();
        binder = (PlayerServices.MyBinder) service.onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerServices.class), binder);
        controller = Robolectric.buildActivity(SkPlayerActivity.class, open).setup();
        // Robolectric only records startService, so the intent is taken here and delivered by hand
        // on the next line with flags 0 and startId 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PlayerServices.class.getName(), start.getComponent().getClassName());
        service.onStartCommand(start, 0, 1);
        // Runs whatever the service and the activity posted in response to the start before the
        // screen is handed back.
        idle();
        return controller.get();
    }

    /** Saved playlist: book 401 with coursewares 4001, 4002 and book 402 with 4003. */
    private static void savePlaylist() {
        // Every bean carries the userId cached after sign-in, so a sign-in has to come first.
        Long user = (Long) CacheUtils.getInstance().loadCache("userId");
        DaoSession db = DaoSessionFactory.getInstance().getDaoSession();
        // Two books then three audios: book 401 gets two rows and book 402 one, giving a count of
        // 3 in two book rows.
        db.getSkPlayerAudioBookBeanDao().insert(book(401, "Nursery Rhymes", user));
        db.getSkPlayerAudioBookBeanDao().insert(book(402, "Bedtime Stories", user));
        db.getSkPlayerAudioBeanDao().insert(audio(401, 4001, "Twinkle Twinkle Little Star", user));
        db.getSkPlayerAudioBeanDao().insert(audio(401, 4002, "Old MacDonald", user));
        db.getSkPlayerAudioBeanDao().insert(audio(402, 4003, "The Three Little Pigs", user));
    }

    private static SkPlayerAudioBookBean book(long id, String name, Long user) {
        SkPlayerAudioBookBean b = new SkPlayerAudioBookBean();
        b.setBookId(id);
        b.setBookName(name);
        b.setUserId(user);
        return b;
    }

    /**
     * No URL is set. The playback test checks that the first stored audio gets a URL ending in its
     * courseware file once it plays.
     */
    private static SkPlayerAudioBean audio(long book, long id, String name, Long user) {
        SkPlayerAudioBean a = new SkPlayerAudioBean();
        a.setBookId(book);
        a.setAudioId(id);
        a.setName(name);
        a.setUserId(user);
        return a;
    }

    /**
     * The order matters: savePlaylist reads the cached userId that signIn leaves, and the rows
     * must be stored before the player is created so that it lists them.
     */
    private SkPlayerActivity openSavedPlaylist() {
        signIn("sam", "sam123");
        savePlaylist();
        return openFromGrid();
    }

    /**
     * Runs every task that is already due without moving the clock. Delayed work such as progress
     * ticks and track ends needs advance instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves looper time forward by ms and runs each task that falls due on the way. For example,
     * 1000 shows one second of progress.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(SkPlayerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a button and waits for the courseware detail that gives the next audio its address. */
    private static void click(SkPlayerActivity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** The audio row (group, child) of the playlist as the screen shows it. */
    private static View row(SkPlayerActivity a, int group, int child) {
        // The outer list holds one row per book, and each book row holds an inner RecyclerView of
        // audios under the same id. The view holder lookups need the rows to be laid out already,
        // or they return null.
        RecyclerView books = a.findViewById(R.id.recycleView);
        RecyclerView audios = books.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.recycleView);
        return audios.findViewHolderForAdapterPosition(child).itemView;
    }

    @Test
    public void opensTheSavedPlaylistAndStartsThePlayerService() {
        SkPlayerActivity player = openSavedPlaylist();
        // Three saved audios give the count label 3, and the two books give two outer rows.
        assertEquals("当前列表（3）", text(player, R.id.tv_number));
        assertEquals(2, ((RecyclerView) player.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals("Old MacDonald", ((TextView) row(player, 0, 1).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.menuGroup).getVisibility());
        // A single bound connection shows that the activity bound to PlayerServices once.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void playsPausesStepsAcrossBooksAndSeeks() throws Exception {
        SkPlayerActivity player = openSavedPlaylist();

        // Tapping the first audio of the first book starts its stream.
        row(player, 0, 0).performClick();
        await("first stream", binder::isPlaying);
        assertEquals("Twinkle Twinkle Little Star", text(player, R.id.tv_name));
        assertEquals("Nursery Rhymes", text(player, R.id.tv_book_name));
        // Playing an audio stores the URL it was streamed from on its greenDAO row.
        assertTrue(DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().loadAll().get(0).getUrl().endsWith("files/cw_4001.wav"));

        // With TRACK_MS at 3000, one second of looper time shows 00:01 played and 00:03 total.
        advance(1000);
        assertEquals("00:01", text(player, R.id.tv_current_time));
        assertEquals("00:03", text(player, R.id.tv_total_time));

        // The same button both pauses and resumes, so two clicks return to playing.
        click(player, R.id.iv_pause);
        assertFalse(binder.isPlaying());
        click(player, R.id.iv_pause);
        assertTrue(binder.isPlaying());

        SeekBar seek = player.findViewById(R.id.seek);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // as releasing a drag would, and the player seeks to 2500 of the 3000 ms.
        seek.setProgress(2500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(2500, binder.getCurrentPosition());

        // The first next goes from child 0 to child 1 of book 0. The second passes the end of that
        // book into book 402, whose name then shows as the book.
        click(player, R.id.iv_next);
        await("second stream", () -> binder.isPlaying() && "Old MacDonald".equals(text(player, R.id.tv_name)));
        click(player, R.id.iv_next);
        await("next book", () -> binder.isPlaying() && "The Three Little Pigs".equals(text(player, R.id.tv_name)));
        assertEquals("Bedtime Stories", text(player, R.id.tv_book_name));
        // Stepping back from the first audio of book 402 crosses the book boundary to the last
        // audio of book 401.
        click(player, R.id.iv_last);
        await("back a book", () -> binder.isPlaying() && "Old MacDonald".equals(text(player, R.id.tv_name)));
        // Row (1, 0) is The Three Little Pigs. Tapping it after the step back must play it in
        // group 1 again.
        row(player, 1, 0).performClick(); // the audio before the step back, again
        settle();
        await("next book again", () -> binder.isPlaying() && binder.getGroupPosition() == 1
                && "The Three Little Pigs".equals(text(player, R.id.tv_name)));
    }

    /** With no screen to tell, a finished audio still moves on to the next one. */
    @Test
    public void playbackMovesOnWhenNoScreenListens() {
        // Before clearHandler, next and last bring playback back to child 0.
        SkPlayerActivity player = openSavedPlaylist();
        row(player, 0, 0).performClick();
        await("first stream", binder::isPlaying);
        click(player, R.id.iv_next);
        await("second stream", () -> binder.isPlaying() && binder.getChildPosition() == 1);
        click(player, R.id.iv_last);
        await("first again", () -> binder.isPlaying() && binder.getChildPosition() == 0);
        // Detaches the screen from the binder, so the track's end is handled by the service alone.
        binder.clearHandler();
        // A full TRACK_MS from the restart of child 0 reaches its end, and the service starts
        // child 1 on its own.
        advance(TRACK_MS);
        await("moved on", () -> binder.isPlaying() && binder.getChildPosition() == 1);
    }

    /** A stream fault on an audio that was deleted while it played only says it is loading. */
    @Test
    public void aFaultOnTheDeletedPlayingAudioOnlySaysItIsLoading() {
        // Replaces the provider from streams(): every source fails with an I/O error 1000 ms into
        // playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0);
            info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
        SkPlayerActivity player = openSavedPlaylist();
        // Plays the only audio of book 402, deletes that same row while it plays, then moves the
        // clock to the error offset.
        row(player, 1, 0).performClick();
        await("stream", binder::isPlaying);
        row(player, 1, 0).findViewById(R.id.delLayout).performClick();
        advance(1000);
        assertEquals("正在加载中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesOneAudio() {
        SkPlayerActivity player = openSavedPlaylist();
        // Deleting the only audio of book 402 drops the book as well: the screen keeps one book
        // row and two audios, and the database keeps two audios and one book.
        row(player, 1, 0).findViewById(R.id.delLayout).performClick();
        idle();
        assertEquals("当前列表（2）", text(player, R.id.tv_number));
        assertEquals(1, ((RecyclerView) player.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        DaoSession db = DaoSessionFactory.getInstance().getDaoSession();
        assertEquals(2, db.getSkPlayerAudioBeanDao().count());
        assertEquals(1, db.getSkPlayerAudioBookBeanDao().count());
    }

    @Test
    public void clearingTheListStopsThePlayingTrack() {
        SkPlayerActivity player = openSavedPlaylist();
        row(player, 0, 0).performClick();
        await("stream", binder::isPlaying);

        // The clear button asks first. The confirm button of the latest dialog carries out the
        // clear.
        click(player, R.id.iv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("当前列表（0）", text(player, R.id.tv_number));
        assertEquals(0, DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().count());
        assertFalse(binder.isPlaying());
        // Two track lengths of looper time pass with nothing playing, so the cleared track neither
        // ends into a next audio nor restarts.
        advance(2 * TRACK_MS);
        assertFalse(binder.isPlaying());
    }

    @Test
    public void leavingStopsTheService() {
        SkPlayerActivity player = openSavedPlaylist();
        row(player, 0, 0).performClick();
        await("stream", binder::isPlaying);
        // The full teardown releases the binder's player, records a stopService for PlayerServices
        // and unbinds the one connection.
        controller.pause().stop().destroy();
        assertNull(binder.getPlayer());
        assertEquals(PlayerServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** Opens the add dialog from the empty player and waits for the first book's coursewares. */
    private AddAudioDialog openAddDialog(SkPlayerActivity player) {
        // Used with no saved playlist, where the add button is visible.
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_add_audio).getVisibility());
        click(player, R.id.iv_add_audio);
        AddAudioDialog dialog = null;
        // Keeps the last AddAudioDialog among the shown dialogs. If none was shown, dialog stays
        // null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AddAudioDialog) dialog = (AddAudioDialog) d;
        }
        RecyclerView audios = dialog.findViewById(R.id.recycleView_right);
        // The right-hand list holds the coursewares of the selected book; the first book has two.
        await("coursewares", () -> audios.getAdapter().getItemCount() == 2);
        return dialog;
    }

    private static RecyclerView list(AddAudioDialog d, int id) {
        return d.findViewById(id);
    }

    private static String name(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void addsTheTickedAudiosOfSeveralCategories() {
        signIn("sam", "sam123");
        SkPlayerActivity player = openFromGrid();
        AddAudioDialog dialog = openAddDialog(player);
        // Inside the dialog, recycleView lists categories (two here), recycleView_left lists books
        // and recycleView_right lists their coursewares.
        assertEquals(2, list(dialog, R.id.recycleView).getAdapter().getItemCount());
        assertEquals("Nursery Rhymes", name(list(dialog, R.id.recycleView_left), 0, R.id.title));
        assertEquals("Old MacDonald", name(list(dialog, R.id.recycleView_right), 1, R.id.name));

        // Confirming with nothing ticked only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.iv_add_sure).performClick();
        assertEquals("请先选择需要添加的音频", ShadowToast.getTextOfLatestToast());

        // Ticks Old MacDonald and then switches to the second category; the tick must survive the
        // switch.
        list(dialog, R.id.recycleView_right).findViewHolderForAdapterPosition(1).itemView.performClick();
        list(dialog, R.id.recycleView).findViewHolderForAdapterPosition(1).itemView.performClick();
        await("second category", () -> list(dialog, R.id.recycleView_right).getAdapter().getItemCount() == 1);
        // Lays out the new rows, so that the view holder lookups below find them.
        idle();
        assertEquals("Bedtime Stories", name(list(dialog, R.id.recycleView_left), 0, R.id.title));
        list(dialog, R.id.recycleView_right).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The counter shows the tick from each category: two audios.
        assertEquals("当前已选择2个音频", ((TextView) dialog.findViewById(R.id.tv_select_number)).getText().toString());

        // Confirming stores only the ticked audios, closes the dialog and refreshes the player. As
        // a result, Old MacDonald is the first row of the first book and two book records exist.
        dialog.findViewById(R.id.iv_add_sure).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("当前列表（2）", text(player, R.id.tv_number));
        assertEquals("Old MacDonald", ((TextView) row(player, 0, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(2, DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBookBeanDao().count());
    }

    /** After the last page of books, pulling the book list up asks for no more. */
    @Test
    public void booksStopLoadingAfterTheLastPage() {
        signIn("sam", "sam123");
        AddAudioDialog dialog = openAddDialog(openFromGrid());
        // The finger moves upward from y 400 to y 10, a pull-up for more on the book list. The
        // 1000 ms of looper time let the load finish, and the book and courseware lists must keep
        // their sizes.
        View books = dialog.findViewById(R.id.refresh_left);
        long t = SystemClock.uptimeMillis();
        books.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        books.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 250, 0));
        books.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 10, 0));
        books.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 10, 0));
        advance(1000);
        assertEquals(1, list(dialog, R.id.recycleView_left).getAdapter().getItemCount());
        assertEquals(2, list(dialog, R.id.recycleView_right).getAdapter().getItemCount());
    }
}
