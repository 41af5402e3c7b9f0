/*
 * Feeds a ListView with authorization entries, one row per entry showing the member name and the
 * end date. The list is held by reference and replaced as a whole through setData, which also
 * triggers a redraw. Rows are recycled: the nested holder caches the row's two text views in the
 * row's tag, so the lookups by id run only when a row is first inflated.
 */
package cn.dorvilio.skEnglish.usercenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.usercenter.bean.GrantAuthorizationInfo;

import java.util.List;

public class GrantAuthorizationListAdapter extends BaseAdapter {
    private Context context;
    private List<GrantAuthorizationInfo> list;

    public GrantAuthorizationListAdapter(Context context, List<GrantAuthorizationInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<GrantAuthorizationInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any data has arrived.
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and given a holder. The holder's constructor stores itself
        // as the row's tag, so the tag read that follows works for both new and recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grant_authorization_list,
                    null);
            viewHolder = new ViewHolder(convertView);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        GrantAuthorizationInfo data = (GrantAuthorizationInfo) getItem(position);
        if (data != null) {
            viewHolder.tv_name.setText(data.getMember_name());
            // The end date is appended to a fixed prefix by string concatenation, so a null date
            // from the bean would show up as the text null.
            viewHolder.tv_end_date.setText("有效期至" + data.getEnd_date());
        }
        return convertView;
    }


    /**
     * Caches a row's views. It must be built before getView reads the row's tag, or the cast there
     * would give null.
     */
    public static class ViewHolder {

        TextView tv_name;
        TextView tv_end_date;

        public ViewHolder(View convertView) {
            super();
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_end_date = convertView.findViewById(R.id.tv_end_date);

            convertView.setTag(this);
        }
    }
}
