/*
 * Fills a class-star ranking list in which each row shows a rank taken from its position, the
 * student's name and photo, and a count. Which field supplies the count depends on the type set
 * through setData. The constructor takes only the list, so type stays null until setData is
 * called. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package cn.dorvilio.skEnglish.classes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;
import cn.dorvilio.skEnglish.homepage.bean.Ranking;

import java.util.List;

/**班级之星排行榜**/
public class StarRankingAdapter extends BaseAdapter {
    private Context context;
    private List<Ranking> list;
    /**
     * "START_RANKING" or "FLOWER_RANKING" picks the field getView shows. Any other value,
     * including null, leaves the count text unset.
     */
    private String type;

    public StarRankingAdapter(Context context, List<Ranking> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<Ranking> list, String type) {
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_star_ranking, null);
            new ViewHolder(convertView);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        Ranking data = (Ranking) getItem(position);
        if (data != null) {
            // Rank is position plus one, so the first row reads 1. The empty-string concatenation
            // makes a string, since TextView.setText(int) would treat the number as a resource id.
            holder.tv_ranking.setText("" + (position + 1));
            holder.tv_student_name.setText(data.getStudent_name());
            // START_RANKING shows getCurrency and FLOWER_RANKING shows getShield. For any other
            // type, a recycled row keeps the count text from its earlier bind.
            if("START_RANKING".equals(type)){
                holder.tv_star_nums.setText("" + data.getCurrency());
            }else if("FLOWER_RANKING".equals(type)){
                holder.tv_star_nums.setText("" + data.getShield());
            }
            ImgUtils.glide(context, holder.img_head, data.getPhoto(), null, null, R.mipmap.icon_user_head);
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView tv_ranking;
        RoundImageView img_head;
        TextView tv_student_name;
        TextView tv_star_nums;

        /**
         * Looks up the row's views once and tags the root with this holder, so later binds skip
         * the lookups.
         */
        public ViewHolder(View rootView) {
            this.tv_star_nums = (TextView) rootView.findViewById(R.id.tv_star_nums);
            this.tv_ranking = (TextView) rootView.findViewById(R.id.tv_ranking);
            this.tv_student_name = (TextView) rootView.findViewById(R.id.tv_student_name);
            this.img_head = (RoundImageView) rootView.findViewById(R.id.img_head);
            rootView.setTag(this);
        }
    }
}
