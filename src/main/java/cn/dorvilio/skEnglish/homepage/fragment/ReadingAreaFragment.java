package cn.dorvilio.skEnglish.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.base.BaseResult;
import cn.dorvilio.skEnglish.classes.adapter.TextBookItemAdapter;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultFooter;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultHeader;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.homepage.mvp.presenter.ReadingAreaContract;
import cn.dorvilio.skEnglish.homepage.mvp.presenter.ReadingAreaPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Books of one material category (ReadingAreaActivity). setData loads a page of the category;
 * page 1 replaces the grid, pulling up appends the next page. Tapping a book opens it by its type
 * (TextBookItemAdapter). The host's loading view is closed through onfinishLoading once a request
 * ends.
 */
public class ReadingAreaFragment extends BaseFragment implements ReadingAreaContract.ReadingAreaView {

    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.gridview)
    GridView gridview;

    private Unbinder unbinder;
    private ReadingAreaFragmentListener readingAreaFragmentListener;
    /**
     * Created on the first request and dropped in onDestroyView, so a later request attaches a
     * fresh presenter to this view.
     */
    private ReadingAreaPresenter presenter;
    private TextBookItemAdapter adapter;
    private List<ReadingBook> list = new ArrayList<>();
    /**
     * Category and page of the last request; -1 until setData is first called.
     */
    private long categoryId = -1;
    private int page = 1;
    /**
     * False once a page came back empty or was the last one, so pulling up loads nothing more.
     */
    private boolean hasMore = true;

    public ReadingAreaFragment() {
    }

    public void setReadingAreaFragmentListener(ReadingAreaFragmentListener readingAreaFragmentListener) {
        this.readingAreaFragmentListener = readingAreaFragmentListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_area, container, false);
        // Views are bound before initView, which uses gridview and springview.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // setData may have been called before the view existed; that request is made now.
        if (categoryId != -1) {
            getBookList();
        }
        return view;
    }

    private void initView() {
        // The adapter is built on list; later changes reach the grid through
        // adapter.setData(list).
        adapter = new TextBookItemAdapter(getActivity(), list);
        gridview.setAdapter(adapter);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // With no category chosen there is nothing to load, so the spinner is closed at
                // once.
                if (categoryId == -1) {
                    springview.onFinishFreshAndLoad();
                    return;
                }
                // A refresh restarts from page 1, which makes onSuccessBookList clear the grid.
                page = 1;
                getBookList();
            }

            @Override
            public void onLoadmore() {
                // Once hasMore is false, pulling up only closes the footer.
                if (categoryId == -1 || !hasMore) {
                    springview.onFinishFreshAndLoad();
                    return;
                }
                // If this page fails, onLoadFail steps page back so the next pull asks for the
                // same page again.
                page++;
                getBookList();
            }
        });
    }

    /**
     * Loads one page of the category's books; page 1 starts the grid again.
     */
    public void setData(long categoryId, int page) {
        this.categoryId = categoryId;
        this.page = page;
        // Page 1 is a new start, so a category that had reached its end can load more again.
        if (page == 1) {
            hasMore = true;
        }
        // gridview is null before onCreateView and after unbind; in that case onCreateView makes
        // the request.
        if (gridview != null) {
            getBookList();
        }
    }

    private void getBookList() {
        // Offline, both the pull spinner and the host's loading view are still closed, so neither
        // stays open.
        if (!WebUtil.isConnected(getActivity())) {
            WebUtil.showNoNetworkTip(getActivity());
            finishLoading();
            return;
        }
        if (presenter == null) {
            presenter = new ReadingAreaPresenter(this);
        }
        presenter.getBookList(page, categoryId);
    }

    private void finishLoading() {
        if (springview != null) {
            springview.onFinishFreshAndLoad();
        }
        if (readingAreaFragmentListener != null) {
            readingAreaFragmentListener.onfinishLoading();
        }
    }

    @Override
    public void onSuccessBookList(BaseResult<List<ReadingBook>> result, long tag) {
        // An answer for a category the user has already left is dropped.
        if (tag != categoryId || result == null) {
            return;
        }
        List<ReadingBook> books = result.getData();
        if (page == 1) {
            list.clear();
        }
        if (books != null) {
            list.addAll(books);
        }
        if (result.getPagination() != null) {
            // E.g. current_page 2 of total_pages 3 leaves hasMore true; 3 of 3 sets it false.
            hasMore = result.getPagination().getCurrent_page() < result.getPagination().getTotal_pages();
        } else {
            // Without pagination, any non-empty page counts as possibly having more.
            hasMore = books != null && books.size() > 0;
        }
        if (!hasMore && page > 1 && (books == null || books.size() == 0)) {
            // The page asked for was past the end; stay on the last one that had books.
            page--;
        }
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void onSuccessMaterialType(List<MaterialType> list) {

    }

    @Override
    public void onSuccessBookDetail(BookDetail bookDetail, long tag) {

    }

    @Override
    public void onSuccessAudioDetail(CoursewareDetail bean, long tag) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadSuccess() {
        finishLoading();
    }

    @Override
    public void onLoadFail(String msg) {
        // Undoes the page++ of onLoadmore so the failed page is retried; page never goes below 1.
        if (page > 1) {
            page--;
        }
        finishLoading();
        showToast(msg);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.msg(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once detached, replies still in flight are dropped by the presenter instead of reaching
        // unbound views.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public interface ReadingAreaFragmentListener {
        void onfinishLoading();
    }
}
