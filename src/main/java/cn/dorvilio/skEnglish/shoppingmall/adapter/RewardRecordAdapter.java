/*
 * Lists redeemed prizes as reward records in item_reward_record rows. Each row shows the name, the
 * price joined to its price type, the creation time and the status. It has no sizing or click
 * handling. A holder for the four text views is cached on each row through setTag and read back
 * when the row is recycled.
 */
package cn.dorvilio.skEnglish.shoppingmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.shoppingmall.bean.RedeemedPrizes;

import java.util.List;

public class RewardRecordAdapter extends BaseAdapter {

    private List<RedeemedPrizes> list;
    private Context context;// 上下文

    /**
     * Holds the given list by reference. A null list shows as empty.
     */
    public RewardRecordAdapter(Context context, List<RedeemedPrizes> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list and asks the attached list view to redraw.
     */
    public void setData(List<RedeemedPrizes> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check. Positions are expected to stay below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and tags itself with a holder. A reused row reads the
        // holder back from its tag.
        if (null == convertView) {
            convertView = View.inflate(context,
                    R.layout.item_reward_record, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedeemedPrizes data = (RedeemedPrizes) getItem(position);
        // A null entry leaves the recycled row's previous text in place.
        if (null != data) {
            holder.tv_reward_name.setText(data.getGoods_name());
            // Price and type are joined with nothing between them, so a price of 50 with type
            // "points" shows as "50points".
            holder.tv_integral.setText(data.getGoods_price() + data.getGoods_price_type());
            holder.tv_time.setText(data.getCreated_at());
            holder.tv_status.setText(data.getStatus());
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView tv_reward_name;
        TextView tv_integral;
        TextView tv_time;
        TextView tv_status;

        /**
         * Storing itself as the tag lets getView find these four views again without searching.
         */
        public ViewHolder(final View view) {
            this.tv_reward_name = (TextView) view.findViewById(R.id.tv_reward_name);
            this.tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_status = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(this);
        }
    }
}
