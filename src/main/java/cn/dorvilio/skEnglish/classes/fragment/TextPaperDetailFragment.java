package cn.dorvilio.skEnglish.classes.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.adapter.TextPaperQuestionItemAdapter;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.homepage.bean.Questions;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestDetail;
import cn.dorvilio.skEnglish.homepage.bean.Subjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of TextPaperDetailActivity: a single subject of the test paper (argument "data", a
 * StudentTestDetail), its question and the answer options. The student's choices are kept on the
 * answer objects (checked) and, for text entry, in this fragment, so getSubmitQuestion works for
 * pages whose view is not shown.
 */
public class TextPaperDetailFragment extends BaseFragment implements TextPaperQuestionItemAdapter.SelectAnswerListener {

    private View view;
    /**
     * This is null when no arguments were given; the page is then left blank and getSubmitQuestion
     * returns null.
     */
    private StudentTestDetail data;
    private TextPaperQuestionItemAdapter adapter;
    /**
     * Text typed for each option row of a text-entry subject (type 5).
     */
    private Map<StudentTestDetail.Questions.Answers, String> textAnswers = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (StudentTestDetail) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager destroys the views of pages far from the current one; the same view, with the
        // typed text and checked boxes, is handed back when the page comes into reach again.
        if (view != null) {
            // A view that is still attached to its old parent must be removed from it first, or
            // adding it again throws.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_text_paper_detail, container, false);
        initView();
        return view;
    }

    private void initView() {
        TextView tvSubjectType = view.findViewById(R.id.tv_subject_type);
        TextView tvQuestionTitle = view.findViewById(R.id.tv_question_title);
        ListView answerListView = view.findViewById(R.id.answerListView);

        // With no data the page stays as inflated, with no label, title or options.
        if (data == null) {
            return;
        }
        long subjectTypeId = data.getSubject_type_id();
        // Types 1 and 3 both show as single choice; any other type id leaves the label unset.
        if (subjectTypeId == 1 || subjectTypeId == 3) {
            tvSubjectType.setText("单选题");
        } else if (subjectTypeId == 2) {
            tvSubjectType.setText("多选题");
        } else if (subjectTypeId == 5) {
            tvSubjectType.setText("填空题");
        }

        // This falls back to an empty list when the question or its answers are missing, so the
        // adapter always gets a list.
        List<StudentTestDetail.Questions.Answers> answers = new ArrayList<>();
        StudentTestDetail.Questions questions = data.getQuestions();
        if (questions != null) {
            if (questions.getTitle() != null) {
                // The title is HTML and is rendered as styled text.
                tvQuestionTitle.setText(Html.fromHtml(questions.getTitle()));
            }
            if (questions.getAnswers() != null) {
                answers = questions.getAnswers();
            }
        }
        adapter = new TextPaperQuestionItemAdapter(getActivity(), answers, subjectTypeId, this);
        answerListView.setAdapter(adapter);
    }

    @Override
    public void onAddAnswer(StudentTestDetail.Questions.Answers answer) {
        // Choices live on the answer objects, so they survive this page's view being destroyed.
        answer.setChecked(true);
    }

    @Override
    public void onRemoveAnswer(StudentTestDetail.Questions.Answers answer) {
        answer.setChecked(false);
    }

    @Override
    public void onAddTextAnswer(String text, StudentTestDetail.Questions.Answers answer) {
        // The last text for each option is the one kept; empty text is stored too and is turned
        // down at submit.
        textAnswers.put(answer, text);
    }

    /**
     * The student's answer to this subject, or null while it is not answered: no option checked,
     * or for text entry any field left empty. Options are answered by their label (title), text
     * entry by the typed text, in the order of the options.
     */
    public Subjects getSubmitQuestion() {
        if (data == null || data.getQuestions() == null || data.getQuestions().getAnswers() == null) {
            return null;
        }
        List<StudentTestDetail.Questions.Answers> answers = data.getQuestions().getAnswers();
        List<Questions> given = new ArrayList<>();
        for (StudentTestDetail.Questions.Answers answer : answers) {
            // For text entry every field must be filled: with three fields and two filled, the
            // subject counts as unanswered.
            if (data.getSubject_type_id() == 5) {
                String text = textAnswers.get(answer);
                if (text == null || TextUtils.isEmpty(text.trim())) {
                    return null;
                }
                Questions question = new Questions();
                // Surrounding spaces are dropped, so " apple " is sent as "apple".
                question.setAnswer(text.trim());
                given.add(question);
            } else if (answer.isChecked()) {
                Questions question = new Questions();
                // A checked option is sent by its title.
                question.setAnswer(answer.getTitle());
                given.add(question);
            }
        }
        // This also covers a subject with no options at all.
        if (given.isEmpty()) {
            return null;
        }
        Subjects subjects = new Subjects();
        subjects.setSubject_id(data.getSubject_id());
        subjects.setQuestions(given);
        return subjects;
    }
}
