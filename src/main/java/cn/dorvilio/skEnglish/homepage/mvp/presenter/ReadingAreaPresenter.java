/*
 * Runs reading-area requests through HomePageManager and passes their results to the attached
 * ReadingAreaView. Each public method hands over a ViewSubscriber, which forwards the request's
 * start, data, completion and failure to the view and drops them once the view is detached. For
 * requests tied to an id, that id is captured and returned as the tag. ReadingAreaFragment
 * compares this tag with its current category to drop stale pages.
 */
package cn.dorvilio.skEnglish.homepage.mvp.presenter;

import cn.dorvilio.skEnglish.base.BasePresenter;
import cn.dorvilio.skEnglish.base.BaseResult;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;

import java.util.List;

import rx.Subscriber;

/**
 * 阅读区数据：通过 HomePageManager 请求，结果交给 ReadingAreaView
 */
public class ReadingAreaPresenter extends BasePresenter<ReadingAreaContract.ReadingAreaView> {

    /**
     * 由 BaseMVPActivity 绑定视图
     */
    public ReadingAreaPresenter() {
    }

    /**
     * Attaches the view immediately, for screens that create the presenter themselves, as
     * ReadingAreaFragment does on its first request.
     */
    public ReadingAreaPresenter(ReadingAreaContract.ReadingAreaView view) {
        attachView(view);
    }

    /**
     * 教材类型
     */
    public void getMaterialType() {
        HomePageManager.getInstance().getMaterialType(new ViewSubscriber<List<MaterialType>>() {
            @Override
            void onResult(ReadingAreaContract.ReadingAreaView view, List<MaterialType> data) {
                view.onSuccessMaterialType(data);
            }
        });
    }

    /**
     * 分类下的图书，分页
     */
    public void getBookList(int page, final long categoryId) {
        HomePageManager.getInstance().getReadingBookList(page, categoryId, new ViewSubscriber<List<ReadingBook>>() {
            @Override
            void onResult(ReadingAreaContract.ReadingAreaView view, List<ReadingBook> data) {
                // Data and pagination are wrapped together so the view can tell whether more pages
                // exist. Pagination comes from httpResult, which onNext stores before it calls
                // onResult.
                BaseResult<List<ReadingBook>> result = new BaseResult<>();
                result.setData(data);
                result.setPagination(httpResult.getPagination());
                view.onSuccessBookList(result, categoryId);
            }
        });
    }

    /**
     * 图书详情
     */
    public void getBookDetail(final long bookId) {
        HomePageManager.getInstance().getBookDetail(bookId, new ViewSubscriber<BookDetail>() {
            @Override
            void onResult(ReadingAreaContract.ReadingAreaView view, BookDetail data) {
                view.onSuccessBookDetail(data, bookId);
            }
        });
    }

    /**
     * 课件（音频）详情
     */
    public void getAudioDetail(final long audioId) {
        HomePageManager.getInstance().getCourseware(audioId, new ViewSubscriber<CoursewareDetail>() {
            @Override
            void onResult(ReadingAreaContract.ReadingAreaView view, CoursewareDetail data) {
                view.onSuccessAudioDetail(data, audioId);
            }
        });
    }

    /**
     * 请求开始、结束、失败转给视图；视图已解绑则丢弃结果
     */
    private abstract class ViewSubscriber<T> extends Subscriber<HttpResult<T>> {

        /**
         * Called only while a view is attached, with the reply's object as data.
         */
        abstract void onResult(ReadingAreaContract.ReadingAreaView view, T data);

        /** The reply being handed on, for what it carries besides its data (pagination). */
        HttpResult<T> httpResult;

        @Override
        public void onStart() {
            if (getView() != null) {
                getView().onLoading();
            }
        }

        @Override
        public void onNext(HttpResult<T> httpResult) {
            // Stored before onResult runs because getBookList reads the pagination from it.
            this.httpResult = httpResult;
            if (getView() != null) {
                onResult(getView(), httpResult.getObject());
            }
        }

        @Override
        public void onCompleted() {
            // In RxJava, onCompleted and onError are exclusive, so a request ends in either
            // onLoadSuccess or onLoadFail, never both.
            if (getView() != null) {
                getView().onLoadSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (getView() != null) {
                // The message is passed on unchanged and may be null.
                getView().onLoadFail(e.getMessage());
            }
        }
    }
}
