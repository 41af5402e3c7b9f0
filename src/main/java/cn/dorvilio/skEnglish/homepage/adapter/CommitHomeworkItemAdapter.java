/*
 * Backs a ListView of homework pieces. Each row shows a number, the written text in an optional
 * colour, a voice icon when a recording file exists, a delete icon in edit mode, and a highlighted
 * frame for the checked item. setData marks only the last item as checked before showing the list,
 * while setData2 shows the list exactly as given. Taps on a row or its delete icon pass the
 * position to the ClickListener given in the constructor.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.bean.HomeWorkSideList;

import java.util.List;

public class CommitHomeworkItemAdapter extends BaseAdapter {

    private Context context;
    private List<HomeWorkSideList> list;
    private boolean isEdit;
    private ClickListener clickListener;

    public CommitHomeworkItemAdapter(Context context, List<HomeWorkSideList> list, ClickListener clickListener){
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    public void setData(List<HomeWorkSideList> list){
        // The checked flags are rewritten on the passed list's own items, so the caller's list
        // changes too.
        this.list = setListStatus(list);
        notifyDataSetChanged();
    }

    public void setData2(List<HomeWorkSideList> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public List<HomeWorkSideList> setListStatus(List<HomeWorkSideList> list){
        // Unchecks every item and then checks the last one; for three items the flags end as
        // false, false, true. An empty list is returned unchanged.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
            if (i == list.size()-1) {
                list.get(i).setChecked(true);
            }
        }
        return list;
    }

    public void setEditStatus(boolean isEdit){
        this.isEdit = isEdit;
        // Redraws every row so the delete icons appear or disappear at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row builds a ViewHolder that stores itself as the view's tag, and a recycled row
        // reuses that tag, so every row view must come from this method.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_commit_homework, null);
            new ViewHolder(convertView);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();

        final HomeWorkSideList itemData = (HomeWorkSideList) getItem(position);
        if (itemData != null) {
            vh.tv_writing_content.setText(itemData.getWrittingContent());
            // With no colour string, the current text colour is left as it is; Color.parseColor
            // throws on a string it cannot read.
            if (!TextUtils.isEmpty(itemData.getWrittingContentColor())) {
                vh.tv_writing_content.setTextColor(Color.parseColor(itemData.getWrittingContentColor()));
            }
            // The voice icon shows if either the recording file or the draw recording file exists
            // on disk.
            if ((itemData.getRecordFile()!=null && itemData.getRecordFile().exists()) ||
                    (itemData.getDrawRecordFile()!=null && itemData.getDrawRecordFile().exists())) {
                vh.img_voice.setVisibility(View.VISIBLE);
            } else {
                vh.img_voice.setVisibility(View.GONE);
            }
            if (itemData.getDrawImageFile()!=null) {
                itemData.getDrawImageFile().exists();
            }

            if (isEdit) {
                vh.img_delete.setVisibility(View.VISIBLE);
            } else {
                vh.img_delete.setVisibility(View.GONE);
            }
            // Numbers start at 1, so position 0 shows "1".
            vh.tv_number.setText("" + (position + 1));
            // Listeners are set again on every bind so that a recycled row reports its current
            // position.
            vh.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDelete(position);
                }
            });
            vh.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });
            // The checked item gets the orange frame and every other item gets the white outlined
            // frame.
            if (itemData.isChecked()) {
                itemData.setChecked(true);
                vh.img_works.setBackgroundResource(R.drawable.bg_rectangle_orange_shallow);
            } else {
                itemData.setChecked(false);
                vh.img_works.setBackgroundResource(R.drawable.bg_rectangle_while5_stroke);
            }
        }

        return convertView;
    }

    public static class ViewHolder {
        ImageView img_works;
        TextView tv_number;
        TextView tv_writing_content;
        ImageView img_voice;
        ImageView img_delete;
        RelativeLayout mainLayout;

        public ViewHolder(View view) {
            img_works = (ImageView) view.findViewById(R.id.img_works);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_writing_content = (TextView) view.findViewById(R.id.tv_writing_content);
            img_voice = (ImageView) view.findViewById(R.id.img_voice);
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
            mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

            view.setTag(this);
        }
    }

    /**
     * Both callbacks receive list positions, the same indexes used by getItem.
     */
    public interface ClickListener {
        void onItemClick(int position);
        void onDelete(int position);
    }
}
