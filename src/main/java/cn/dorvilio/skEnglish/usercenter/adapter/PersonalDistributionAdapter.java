/*
 * Lists invited users as rows showing a phone number and a creation time. The data is held by
 * reference and replaced as a whole through setData, which redraws the list. Row views are cached
 * in a holder stored in each row's tag, so lookups by id happen only for freshly inflated rows.
 */
package cn.dorvilio.skEnglish.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.usercenter.bean.InviteUserInfo;

import java.util.List;

public class PersonalDistributionAdapter extends BaseAdapter {
    private Context context;
    private List<InviteUserInfo> list;

    public PersonalDistributionAdapter(Context context, List<InviteUserInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<InviteUserInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before the first load.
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_personal_distribution,
                    null);
            viewHolder = new ViewHolder(convertView);
        }
        // A fresh row has its tag set inside the holder constructor, so this read serves both new
        // and recycled rows.
        viewHolder = (ViewHolder) convertView.getTag();
        InviteUserInfo data = (InviteUserInfo) getItem(position);
        if (data != null) {
            viewHolder.tv_phone.setText(data.getPhone());
            // The creation time is shown exactly as the bean returns it, with no formatting here.
            viewHolder.tv_time.setText(data.getCreated_at());
        }
        return convertView;
    }


    public static class ViewHolder {


        TextView tv_phone, tv_time;

        public ViewHolder(View convertView) {
            super();
            tv_phone = convertView.findViewById(R.id.tv_phone);
            tv_time = convertView.findViewById(R.id.tv_time);

            // Storing the holder as the tag is what lets getView recover it when a row is
            // recycled.
            convertView.setTag(this);
        }
    }
}
