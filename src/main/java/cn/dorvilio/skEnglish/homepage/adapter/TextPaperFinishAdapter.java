/*
 * Binds a list of finished paper tests to list rows. Each row shows the test name and its latest
 * score, and tapping it opens a detail screen for that test. setData swaps the backing list and
 * asks the list view to redraw. getView recycles row views through a ViewHolder kept in each
 * view's tag.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.activity.TextPaperDetailActivity;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestPaper;

import java.util.List;

/**
 * 已完成纸质练习适配器
 */
public class TextPaperFinishAdapter extends BaseAdapter {


    /**
     * Backing rows; may be null, in which case getCount reports zero rows.
     */
    private List<StudentTestPaper> list;
    private ClickListener clickListener;
    private Context context;

    //接口
    public interface ClickListener {
        void onItemClick(MaterialType materialType);
    }

    public TextPaperFinishAdapter(Context context, List<StudentTestPaper> list, ClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    public void setData(List<StudentTestPaper> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    /**
     * Looks up the row's child views once and stores itself as the view's tag, so recycled rows
     * skip findViewById.
     */
    public static class ViewHolder {
        RelativeLayout mainLayout;
        TextView tv_mediaName;//试卷名称
        TextView tv_scoure;//分数
        public ViewHolder(View v) {
            tv_mediaName = (TextView) v.findViewById(R.id.tv_paper_name);
            tv_scoure = (TextView) v.findViewById(R.id.tv_scoure);
            mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
            v.setTag(this);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_paper_finish, null);
            holder = new ViewHolder(convertView);
        }
        // Fresh and recycled views both yield their holder from the tag, which the ViewHolder
        // constructor set when the view was inflated.
        holder = (ViewHolder) convertView.getTag();
        final StudentTestPaper data = (StudentTestPaper) getItem(position);
        if (data != null) {
            holder.tv_mediaName.setText(data.getTest_name());
            // The score is shown with the 分 suffix, e.g. a latest score of 92 reads "92分".
            holder.tv_scoure.setText(data.getLatest_score()+"分");
            // The listener is set again on every bind, because a recycled row would otherwise keep
            // the previous row's test.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TextPaperDetailActivity.class);
                    // The detail screen receives the student-test relation id under the key
                    // "test_id", not the test's own id.
                    intent.putExtra("test_id", data.getStudent_test_relation_id());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
