/*
 * Shows one line of lyric text per row and draws rows whose item is marked checked at size 18,
 * against 15 for the rest. The highlight is read from the items themselves. Whoever changes
 * isChecked must therefore call setData or notifyDataSetChanged before the sizes update.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;

import java.util.List;

/**
 * 歌词列表适配器
 */
public class LyricAdapter extends BaseAdapter {

    private Context context;
    private List<CoursewareDetail.Files.Texts> list;

    public LyricAdapter(Context context, List<CoursewareDetail.Files.Texts> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<CoursewareDetail.Files.Texts> list) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in row is reused when there is one. On first inflation the holder attaches
        // itself to the view as its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lyric, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        CoursewareDetail.Files.Texts item = (CoursewareDetail.Files.Texts) getItem(position);
        if (item != null) {
           holder.tv_lyric.setText(item.getText());
            // The size is set in both branches so that a recycled row that showed the highlighted
            // line drops back to 15 when it is bound to an unchecked one.
            if(item.isChecked()){
                item.setChecked(true);
                holder.tv_lyric.setTextSize(18);
            }else{
                item.setChecked(false);
                holder.tv_lyric.setTextSize(15);
            }
        }
        return convertView;
    }

    public static class ViewHolder {

        TextView tv_lyric;
        TextView tv_translate;

        public ViewHolder(View itemView) {
            this.tv_lyric = itemView.findViewById(R.id.tv_text);
            this.tv_translate = itemView.findViewById(R.id.tv_translate);
            itemView.setTag(this);
        }
    }

}
