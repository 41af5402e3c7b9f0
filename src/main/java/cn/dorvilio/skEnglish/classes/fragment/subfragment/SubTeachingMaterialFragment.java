/*
 * Fills a grid with one of three kinds of material: textbooks, courseware or test papers, chosen
 * by a type string passed to a constructor. onCreateView binds the grid, and initView then builds
 * only the adapter matching that type. The textbook and courseware adapters get fresh empty lists,
 * while the test-paper adapter gets the list handed to the two-argument constructor. A null or
 * unmatched type leaves the grid without an adapter.
 */
package cn.dorvilio.skEnglish.classes.fragment.subfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.adapter.CoursewareItemAdapter;
import cn.dorvilio.skEnglish.classes.adapter.TextBookItemAdapter;
import cn.dorvilio.skEnglish.classes.adapter.TextPaperItemAdapter;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.widget.MyGridView;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 小成员 --- 教材、课件、试卷的Fragment
 */
public class SubTeachingMaterialFragment extends BaseFragment {

    /**
     * ButterKnife.bind fills this through SubTeachingMaterialFragment_ViewBinding.
     */
    @BindView(R.id.mygridView)
    MyGridView mygridView;
    /**
     * Only the adapter that matches the type is created, and the other two stay null.
     */
    private  TextBookItemAdapter textBookItemAdapter ;
    private  CoursewareItemAdapter coursewareItemAdapter;
    private  TextPaperItemAdapter textPaperItemAdapter;

    public static final String COURSEWARE = "COURSEWARE";
    public static final String TEXTBOOK = "TEXTBOOK";
    public static final String TEST_PAPER = "TEST_PAPER";

    private String type;
    /**
     * This defaults to an empty list, so the test-paper grid shows nothing unless the two-argument
     * constructor supplies papers.
     */
    private List<StudentTestPaper> studentTestPaperlist = new ArrayList<>();

    public SubTeachingMaterialFragment() {

    }
    @SuppressLint("ValidFragment")
    public SubTeachingMaterialFragment(String type){
        this.type = type;
    }

    @SuppressLint("ValidFragment")
    public SubTeachingMaterialFragment(String type,List<StudentTestPaper> studentTestPaperlist){
        this.type = type;
        // The caller's list object itself is kept and replaces the default empty list.
        this.studentTestPaperlist = studentTestPaperlist;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_my_works, container, false);
        // Binding must happen before initView, which calls setAdapter on mygridView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * 初始化页面
     */
    private void initView() {
        if(TEXTBOOK.equals(type)){
            // This local list starts empty and is reachable only through the adapter.
            ArrayList<ReadingBook> list = new ArrayList<>();
            textBookItemAdapter = new TextBookItemAdapter(getActivity(),list);
            mygridView.setAdapter(textBookItemAdapter);
        }else if (COURSEWARE.equals(type)){
            ArrayList<Object> list = new ArrayList<>();
            coursewareItemAdapter = new CoursewareItemAdapter(getActivity(),list);
            mygridView.setAdapter(coursewareItemAdapter);
        }else if(TEST_PAPER.equals(type)){
            textPaperItemAdapter = new TextPaperItemAdapter(getActivity(),studentTestPaperlist);
            mygridView.setAdapter(textPaperItemAdapter);
        }

    }

    public void setTextBookData(){

    }

    public  void setCoursewareData(){


    }


}
