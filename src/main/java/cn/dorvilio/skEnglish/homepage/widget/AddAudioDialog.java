/*
 * A full-width dialog for browsing a three-level catalogue and adding chosen audio items to the
 * stored player list. Categories run across the top, the books of a category fill the left list,
 * and the audio items of a book fill the right list. The dialog is the view for
 * ReadingAreaPresenter: load() asks for material types, onSuccessMaterialType asks for the first
 * category's books, and onSuccessBookList asks for a book's detail. onSuccessBookDetail then fills
 * the audio list. Books are cached per category in bookMap and audio items per book in audioMap,
 * so returning to them needs no new request. The confirm button walks those caches and writes
 * every ticked item, with its book, to the greenDAO database.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.base.BaseResult;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import org.cylenor.sdk.device.Device;
import cn.dorvilio.skEnglish.common.utils.LoadDialogUtils;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.greendao.SkPlayerAudioBookBeanDao;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.homepage.adapter.AudioBookAdapter;
import cn.dorvilio.skEnglish.homepage.adapter.AudioCategoriesAdapter;
import cn.dorvilio.skEnglish.homepage.adapter.AudioListAdapter;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.homepage.listener.ItemClickListener;
import cn.dorvilio.skEnglish.homepage.listener.PlayerItemClickListener;
import cn.dorvilio.skEnglish.homepage.mvp.presenter.ReadingAreaContract;
import cn.dorvilio.skEnglish.homepage.mvp.presenter.ReadingAreaPresenter;
import cn.dorvilio.skEnglish.homepage.services.SkPlayerAudioBean;
import cn.dorvilio.skEnglish.homepage.services.SkPlayerAudioBookBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shown state lives in topList, bookList and audioList. These are handed to the adapters in
 * initData and are only cleared and refilled after that, never reassigned.
 */
public class AddAudioDialog extends Dialog implements ReadingAreaContract.ReadingAreaView {

    private RecyclerView recycleView;
    private Context context;
    private View root;
    private ImageView ivClose, ivSelectAll, ivAddSure, ivRight, ivLeft;
    private RecyclerView recycleViewLeft;
    private RecyclerView recycleViewRight;
    private SmartRefreshLayout refreshLayoutLeft;
    private SmartRefreshLayout refreshLayoutRight;
    private AudioCategoriesAdapter audioCategoriesAdapter;
    private AudioBookAdapter audioBookAdapter;
    private AudioListAdapter audioListAdapter;
    private List<MaterialType.Categories> topList;
    private List<ReadingBook> bookList;
    private List<BookDetail.Coursewares> audioList;
    /**
     * Books loaded so far, keyed by category id, with each further page appended to the same list.
     */
    private Map<Long, List<ReadingBook>> bookMap;
    /**
     * Audio items keyed by book id. Tick state is kept on these item objects, so this map is the
     * source for counting and saving.
     */
    private Map<Long, List<BookDetail.Coursewares>> audioMap;
    /**
     * Per category: whether more pages remain, restored into the left list's load-more switch when
     * the category is reopened.
     */
    private Map<Long, Boolean> bookRefresh;
    private Map<Long, Integer> bookPage;
    private ReadingAreaPresenter presenter;
    private ItemClickListener categoriesListener, bookListener, audioListener;
    private LinearLayoutManager topLayoutManger;
    private TextView tvSelectNumber;

    /**
     * selectPosition is the index in bookList of the book whose audio is shown; selectNumber is
     * the last count made by selectAudioNumber.
     */
    private int selectNumber, selectPosition;

    /**
     * The listener is told through onAddSuccessPlay after a successful add and dismiss.
     */
    public void setListener(PlayerItemClickListener listener) {
        this.listener = listener;
    }

    private PlayerItemClickListener listener;
    /**
     * Id of the category opened last. 0 means none has been tapped yet, so the first category is
     * the one on screen.
     */
    private long oldTagId;

    public AddAudioDialog(Context context) {
        super(context, R.style.full_dialog);
        this.context = context;
        setContentView(R.layout.dialog_add_audio);
        root = findViewById(R.id.root);
        ivClose = findViewById(R.id.iv_close);
        recycleView = findViewById(R.id.recycleView);
        recycleViewLeft = findViewById(R.id.recycleView_left);
        recycleViewRight = findViewById(R.id.recycleView_right);
        refreshLayoutLeft = findViewById(R.id.refresh_left);
        refreshLayoutRight = findViewById(R.id.refresh_right);
        tvSelectNumber = findViewById(R.id.tv_select_number);
        ivSelectAll = findViewById(R.id.all_select);
        ivAddSure = findViewById(R.id.iv_add_sure);
        ivRight = findViewById(R.id.iv_right);
        ivLeft = findViewById(R.id.iv_left);

        // Pull-to-refresh is off on both lists. Load-more is off on the audio list, while on the
        // book list it is switched on or off by each page's pagination.
        refreshLayoutLeft.setEnableRefresh(false);
        refreshLayoutRight.setEnableRefresh(false);
        refreshLayoutRight.setEnableLoadMore(false);

        // Full screen width, 3.3 quarters of the screen height
        int width = Device.getDisplayWidth(getContext());
        double height = Device.getDisplayHeight(getContext()) / 4;
        // Example: a display height of 1920 gives 480 per quarter and a dialog height of 1584.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) (height * 3.3));
        root.setLayoutParams(layoutParams);

        setCanceledOnTouchOutside(false);

        // The presenter reports back through the on* callbacks below, which fill the caches and
        // lists.
        presenter = new ReadingAreaPresenter(this);

        // initData must run first, because initListener attaches listeners to the adapters that
        // initData creates.
        initData();
        initListener();
    }

    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());

        // Records the first visible category when a drag starts or scrolling stops, so the arrow
        // buttons step from where the user left the row.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        firstVisibleItemPosition = topLayoutManger.findFirstVisibleItemPosition();
                        System.out.println("=====SCROLL_STATE_IDLE  " + firstVisibleItemPosition);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        firstVisibleItemPosition = topLayoutManger.findFirstVisibleItemPosition();
                        System.out.println("=====SCROLL_STATE_DRAGGING  " + firstVisibleItemPosition);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        // The right arrow moves the recorded position forward by one and scrolls to it.
        ivRight.setOnClickListener(view -> recycleView.smoothScrollToPosition(++firstVisibleItemPosition));
        // The left arrow steps back by one and clamps at 0. For example, from position 0 it stays
        // at 0.
        ivLeft.setOnClickListener(view -> {
            firstVisibleItemPosition--;
            if (firstVisibleItemPosition <= 0) firstVisibleItemPosition = 0;
            recycleView.smoothScrollToPosition(firstVisibleItemPosition);
        });
        refreshLayoutLeft.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page holds the shown category's page. Each category's last requested page is
                // kept in bookPage and restored when that cached category is reopened.
                page++;
                // Before any category tap, oldTagId is still 0, so the next page is requested for
                // the first category.
                if (oldTagId == 0) {
                    bookPage.put(topList.get(0).getId(), page);
                    presenter.getBookList(page, topList.get(0).getId());
                } else {
                    bookPage.put(oldTagId, page);
                    presenter.getBookList(page, oldTagId);
                }

            }

        });

        // Opening a category takes one of two paths. If its books are cached, the page number,
        // book list and load-more switch are restored, the first book is highlighted and its audio
        // is shown or fetched. If not, the book list is requested from page 1 and the rest follows
        // in onSuccessBookList.
        categoriesListener = position -> {
            long id = topList.get(position).getId();
            // A cached but empty book list counts as uncached, so it is requested again.
            if (bookMap != null && bookMap.get(id) != null && bookMap.get(id).size() > 0) {
                Integer savedPage = bookPage.get(id);
                page = savedPage != null ? savedPage : 1;
                bookList.clear();
                bookList.addAll(bookMap.get(id));
                audioBookAdapter.notifyDataSetChanged();
                if (bookRefresh.get(id) != null) {
                    refreshLayoutLeft.setEnableLoadMore(bookRefresh.get(id));
                }
                audioBookAdapter.setSelectPosition(0);
                audioBookAdapter.notifyDataSetChanged();
                if (audioMap.get(bookList.get(0).getId()) == null) {
                    LoadDialogUtils.showDialog(getContext(), "正在加载...");
                    presenter.getBookDetail(bookList.get(0).getId());
                } else {
                    // Before leaving another category, the audio list on screen is stored back
                    // under the book that was selected there. The stored list is new, but it holds
                    // the same item objects, so their ticks carry over.
                    if (oldTagId != id) {
                        if (bookMap.get(oldTagId).size() > 0) {
                            if (bookMap.get(oldTagId).size() > selectPosition) {
                                audioMap.remove(bookMap.get(oldTagId).get(selectPosition).getId());
                                audioMap.put(bookMap.get(oldTagId).get(selectPosition).getId(), new ArrayList<>(audioList));
                            }
                        }
                    }
                    audioList.clear();
                    audioList.addAll(audioMap.get(bookList.get(0).getId()));
                    audioListAdapter.notifyDataSetChanged();
                    selectPosition = 0;
                }
            } else {
                LoadDialogUtils.showDialog(getContext(), "正在加载...");
                page = 1;
                selectPosition = 0;
                presenter.getBookList(page, id);
            }

            // Remembered for the next load-more request and for the save-back on the next category
            // switch.
            oldTagId = id;
            changeAllSelect();
        };

        audioCategoriesAdapter.setListener(categoriesListener);

        // If the tapped book's audio is cached and it is not the current book, the shown items are
        // saved under the current book and the tapped book's items replace them. If its audio is
        // not cached, the detail is requested and onSuccessBookDetail fills the list.
        bookListener = position -> {
            if (audioMap.get(bookList.get(position).getId()) != null) {
                if (selectPosition != position) {
                    if (bookList.size() == 0) {
                        return;
                    }
                    if (bookList.size() > selectPosition) {
                        audioMap.remove(bookList.get(selectPosition).getId());
                        audioMap.put(bookList.get(selectPosition).getId(), new ArrayList<>(audioList));
                        audioList.clear();
                        audioList.addAll(audioMap.get(bookList.get(position).getId()));
                        audioListAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }
                }
            } else {
                if (audioMap.get(bookList.get(position).getId()) == null) {
                    LoadDialogUtils.showDialog(getContext(), "正在加载...");
                    presenter.getBookDetail(bookList.get(position).getId());
                }
            }
            // The selection moves at once, even while the detail request is still pending.
            selectPosition = position;
            changeAllSelect();
        };

        audioBookAdapter.setListener(bookListener);

        // A tick on an audio item recounts the selection across all books and refreshes the
        // select-all icon.
        audioListener = position -> {
            selectAudioNumber();
            changeAllSelect();
        };

        audioListAdapter.setOnItemListener(audioListener);
        // Sets every item to the opposite of the current "all selected" state. Example: with 3 of
        // 5 ticked, changeAllSelect returns false and all 5 become ticked.
        ivSelectAll.setOnClickListener(view -> setSelectList(!changeAllSelect()));
        ivAddSure.setOnClickListener(view -> {

            // The count covers every cached book, so items ticked in other books or categories
            // also allow the add.
            if (selectAudioNumber() == 0) {
                showToast("请先选择需要添加的音频");
                return;
            }

            List<SkPlayerAudioBean> audioListBean = new ArrayList<>();
            // For each book id that has cached audio, the matching book is looked up in every
            // cached category's list. One book record is built for it, plus one audio record for
            // each ticked item.
            Set<Long> setAudio = audioMap.keySet();
            for (Long idAudio : setAudio) {
                System.out.println("Key = " + idAudio);
                Collection<List<ReadingBook>> conAudio = bookMap.values();
                for (List<ReadingBook> readingBooks : conAudio) {
                    for (ReadingBook book : readingBooks) {
                        if (book.getId() == idAudio) {
                            SkPlayerAudioBookBean bookBean = new SkPlayerAudioBookBean();
                            bookBean.setBookId(book.getId());
                            bookBean.setBookName(book.getTitle());
                            bookBean.setType(book.getType());
                            bookBean.setPic(book.getCover_image_path());
                            bookBean.setType_name(book.getType_name());
                            // The user id comes from the app cache and is stored on both the book
                            // and the audio records.
                            bookBean.setUserId(((Long) CacheUtils.getInstance().loadCache("userId")));
                            List<BookDetail.Coursewares> coursewares = audioMap.get(idAudio);
                            boolean isSave = false;
                            for (int i = 0; i < coursewares.size(); i++) {
                                if (coursewares.get(i).isSelect()) {
                                    isSave = true;
                                    System.out.println(coursewares.get(i).isSelect() + "--------------" + coursewares.get(i).getTitle());
                                    SkPlayerAudioBean bean = new SkPlayerAudioBean();
                                    bean.setBookId(bookBean.getBookId());
                                    bean.setId(null);
                                    bean.setBookBean(bookBean);
                                    bean.setBookId(book.getId());
                                    bean.setUserId(((Long) CacheUtils.getInstance().loadCache("userId")));
                                    bean.setAudioId(coursewares.get(i).getId());
                                    bean.setName(coursewares.get(i).getTitle());
                                    bean.setImage_url(coursewares.get(i).getCover_image_path());
                                    audioListBean.add(bean);
                                }
                            }
                            // A book row is written only if at least one of its items is ticked.
                            // An existing row for the same book and user is left untouched.
                            if (isSave) {
                                List list = DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBookBeanDao().queryBuilder().where(SkPlayerAudioBookBeanDao.Properties.BookId.eq(bookBean.getBookId()),
                                        SkPlayerAudioBookBeanDao.Properties.UserId.eq(bookBean.getUserId())).list();
                                if (list.size() <= 0) {
                                    DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBookBeanDao().insertOrReplace(bookBean);
                                }
                            }

                        }
                    }
                }
            }
            System.out.println("-----audioListBean  " + audioListBean.size());
            // All audio rows are written in one transaction after the loops finish, and only then
            // is the dialog closed and the listener told.
            DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().insertOrReplaceInTx(audioListBean);
            showToast("添加成功");
            dismiss();
            if (listener != null) {
                listener.onAddSuccessPlay();
            }
        });
    }

    /**
     * Category index that the arrow buttons scroll from. It is updated by the scroll listener and
     * by the arrows.
     */
    int firstVisibleItemPosition = 0;


    /**
     * Ticks or clears every item of the selected book in audioMap. If the index has run past the
     * end of bookList, it is first clamped to the last book. Because audioMap and audioList share
     * the item objects, notifying the audio adapter shows the change.
     */
    private void setSelectList(boolean isSelect) {
        if (bookList.size() > 0) {
            if (selectPosition >= bookList.size()) {
                selectPosition = bookList.size() - 1;
            }
            List<BookDetail.Coursewares> coursewares = audioMap.get(bookList.get(selectPosition).getId());
            if (coursewares != null && coursewares.size() > 0) {
                for (int i = 0; i < coursewares.size(); i++) {
                    coursewares.get(i).setSelect(isSelect);
                }
            }
            audioListAdapter.notifyDataSetChanged();
            ivSelectAll.setImageResource(isSelect ? R.mipmap.dialog_select_yes : R.mipmap.dialog_select_no);
            selectAudioNumber();
            changeAllSelect();
        }
    }

    /**
     * Counts the ticked items on screen and returns true when all of them are ticked, updating the
     * icon to match. An empty list gives 0 == 0, so the result is true and the icon shows as
     * selected.
     */
    private boolean changeAllSelect() {
        int size = audioList.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (audioList.get(i).isSelect()) {
                count++;
            }
        }

        // While the loading dialog is showing, the list may still belong to the previous book, so
        // the answer is forced to false.
        if (LoadDialogUtils.isShow()) {
            ivSelectAll.setImageResource(R.mipmap.dialog_select_no);
            return false;
        }
        ivSelectAll.setImageResource(count == audioList.size() ? R.mipmap.dialog_select_yes : R.mipmap.dialog_select_no);
        return count == audioList.size() ? true : false;
    }

    /**
     * Creates the empty caches and shown lists and binds each list to its adapter. The category
     * row scrolls horizontally and both lower lists scroll vertically.
     */
    private void initData() {
        bookMap = new HashMap<>();
        audioMap = new HashMap<>();
        bookRefresh = new HashMap<>();
        bookPage = new HashMap<>();
        topList = new ArrayList<>();
        bookList = new ArrayList<>();
        audioList = new ArrayList<>();
        audioCategoriesAdapter = new AudioCategoriesAdapter(topList);
        audioBookAdapter = new AudioBookAdapter(bookList);
        audioListAdapter = new AudioListAdapter(audioList);
        topLayoutManger = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recycleView.setLayoutManager(topLayoutManger);
        recycleView.setAdapter(audioCategoriesAdapter);

        recycleViewLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewLeft.setAdapter(audioBookAdapter);

        recycleViewRight.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewRight.setAdapter(audioListAdapter);

        // Turns off change animations so that whole-list notifies after ticks do not cross-fade
        // items. The catch covers a list that has no item animator.
        try {
            ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
            ((SimpleItemAnimator) recycleViewLeft.getItemAnimator()).setSupportsChangeAnimations(false);
            ((SimpleItemAnimator) recycleViewRight.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Page of the category on screen. It is restored from bookPage on reopening and reset to 1 for
     * a new category.
     */
    private int page = 1;

    /**
     * Starts the request chain. The loading dialog stays up until a callback below dismisses it.
     */
    public void load() {
        LoadDialogUtils.showDialog(getContext(), "获取中...");
        presenter.getMaterialType();
    }

    /**
     * Adds the categories of the first record whose id is 3, then requests books for the first
     * category. Nothing more is requested when there are no categories.
     */
    @Override
    public void onSuccessMaterialType(List<MaterialType> records) {
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getId() == 3) {
                    topList.addAll(records.get(i).getCategories());
                    break;
                }
            }
            if (topList.size() > 0) {
                presenter.getBookList(page, topList.get(0).getId());
            }
            audioCategoriesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessBookList(BaseResult<List<ReadingBook>> result, long id) {
        // A category that already has books is receiving a further page, so the page is appended
        // to both the cache and the shown list. Otherwise the result becomes the category's first
        // page and replaces the shown books.
        if (bookMap.get(id) != null && bookMap.get(id).size() > 0) {
            bookMap.get(id).addAll(result.getData());
            bookList.addAll(result.getData());
            refreshLayoutLeft.finishLoadMore(true);
        } else {
            bookMap.put(id, result.getData());
            bookList.clear();
            bookList.addAll(result.getData());
        }
        if (result.getPagination() != null) {
            // More pages remain while current_page differs from total_pages. Example: on page 2 of
            // 5, load-more stays on; on page 5 of 5, it turns off.
            bookRefresh.put(id, !(result.getPagination().getCurrent_page() == result.getPagination().getTotal_pages()));
            refreshLayoutLeft.setEnableLoadMore(result.getPagination().getCurrent_page() == result.getPagination().getTotal_pages() ? false : true);
        }
        audioBookAdapter.notifyDataSetChanged();
        // If the first book of this result has no cached audio, its detail is requested. An empty
        // result instead ends loading and clears the audio list.
        if (result.getData().size() > 0) {
            if (audioMap.get(result.getData().get(0).getId()) == null) {
                presenter.getBookDetail(result.getData().get(0).getId());
            }
        } else {
            LoadDialogUtils.dismissDialog();
            audioList.clear();
            audioListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the book's items under its id and shows them. The cache and the list hold the same
     * objects, so ticks made in the list are seen by selectAudioNumber and the confirm button.
     */
    @Override
    public void onSuccessBookDetail(BookDetail data, long id) {
        LoadDialogUtils.dismissDialog();
        audioMap.put(id, data.getCoursewares());
        audioList.clear();
        audioList.addAll(data.getCoursewares());
        audioListAdapter.notifyDataSetChanged();

    }

    /**
     * Counts ticked items across every cached book, not only the one on screen, then writes the
     * count to the label and returns it.
     */
    private int selectAudioNumber() {
        selectNumber = 0;
        Collection<List<BookDetail.Coursewares>> values = audioMap.values();
        for (List<BookDetail.Coursewares> valuese : values) {
            int size = valuese.size();
            for (int i = 0; i < size; i++) {
                if (valuese.get(i).isSelect()) {
                    selectNumber++;
                }
            }
        }

        tvSelectNumber.setText(String.format("当前已选择%d个音频", selectNumber));
        return selectNumber;
    }

    /**
     * Only hides the loading dialog; the message is not shown.
     */
    @Override
    public void onLoadFail(String msg) {
        LoadDialogUtils.dismissDialog();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadSuccess() {
        LoadDialogUtils.dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.msg(message);
    }

    /**
     * Not used by this dialog.
     */
    @Override
    public void onSuccessAudioDetail(CoursewareDetail data, long id) {

    }
}
