/*
 * Defines the callbacks ReadingAreaPresenter sends to a reading-area screen: material types, one
 * page of a category's books, a book's detail and a courseware's detail.
 */
package cn.dorvilio.skEnglish.homepage.mvp.presenter;

import cn.dorvilio.skEnglish.base.BaseResult;
import cn.dorvilio.skEnglish.base.BaseView;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;

import java.util.List;

/**
 * 阅读区（教材类型、分类下的图书、图书详情、课件详情）
 */
public interface ReadingAreaContract {

    /**
     * Loading, success, failure and toast callbacks come through BaseView. The tag on each reply
     * is the id that was requested, so a screen can ignore answers to an older request.
     */
    interface ReadingAreaView extends BaseView {

        /**
         * 教材类型列表
         */
        void onSuccessMaterialType(List<MaterialType> list);

        /**
         * 某分类下的一页图书
         *
         * @param tag 分类id
         */
        void onSuccessBookList(BaseResult<List<ReadingBook>> result, long tag);

        /**
         * 图书详情（课件列表）
         *
         * @param tag 图书id
         */
        void onSuccessBookDetail(BookDetail bookDetail, long tag);

        /**
         * 课件详情（音频地址、封面）
         *
         * @param tag 课件id
         */
        void onSuccessAudioDetail(CoursewareDetail bean, long tag);
    }
}
