/*
 * Lists homework rows for an AdapterView, recycling row views through a holder kept in the view's
 * tag. Only positions are shown: each row reads "作业 n" and "n/total", with n the one-based
 * position; the list items themselves are never read.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

import java.util.List;

/**
 * 今日作业详情列表适配器（条目暂为占位数据，只显示序号）
 */
public class TodayWorksItemAdapter extends BaseAdapter {

    private Context context;
    private List<Object> list;

    public TodayWorksItemAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_today_works, null);
            // The holder registers itself as the tag, so getTag below finds it.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_works_name.setText("作业 " + (position + 1));
        // For the third of five items this shows 3/5; list is non-null here whenever getCount
        // returned a positive count.
        holder.tv_cursor.setText((position + 1) + "/" + list.size());
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_works_name;//作业名称
        TextView tv_cursor;//下标位置

        public ViewHolder(View v) {
            tv_works_name = v.findViewById(R.id.tv_works_name);
            tv_cursor = v.findViewById(R.id.tv_cursor);
            v.setTag(this);
        }
    }
}
