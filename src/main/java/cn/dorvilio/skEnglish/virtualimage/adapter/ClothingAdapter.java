/*
 * Feeds the wardrobe grid. getView inflates item_clothing only when no row is recycled, caches its
 * children in a ViewHolder stored as the row's tag, and then fills image, name and price from the
 * Clothes at that position. Taps on a row and on its exchange button are forwarded to the
 * ItemClickListener given at construction.
 */
package cn.dorvilio.skEnglish.virtualimage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.virtualimage.bean.Clothes;

import java.util.List;

/**
 * 虚拟形象服饰列表适配器。
 * Tapping an item tries it on; items not owned yet (status 0) show an exchange button with their
 * price, owned ones (status 1) show "已拥有".
 */
public class ClothingAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports 0, so getItem is not asked for any position.
     */
    private List<Clothes> list;
    private ItemClickListener itemClickListener;

    public ClothingAdapter(Context context, List<Clothes> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show up at the next
     * redraw.
     */
    public void setData(List<Clothes> list) {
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
        // Ids are positions, so an item's id changes when setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_clothing, null);
            // The ViewHolder constructor sets itself as the row's tag, which the next line reads
            // back for both new and recycled rows.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final Clothes clothes = (Clothes) getItem(position);
        if (clothes != null) {
            ImgUtils.glide2(context, holder.img_clothes, clothes.getList_image_path(), null, null, R.mipmap.ic_launcher);
            holder.tv_clothes_name.setText(clothes.getName());
            // Only status 1 counts as owned; any other value shows the price and the exchange
            // button.
            if (clothes.getStatus() == 1) {
                holder.tv_price.setText("已拥有");
                holder.btn_exchange.setVisibility(View.GONE);
            } else {
                // price_type 2 shows SK盾 and any other value shows SK币; for example, price 300
                // with price_type 2 reads 300SK盾.
                String unit = clothes.getPrice_type() == 2 ? "SK盾" : "SK币";
                holder.tv_price.setText(clothes.getPrice() + unit);
                holder.btn_exchange.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind so a recycled row reports the item now at its
            // position, not the one it showed before.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onChangeClothes(clothes);
                }
            });
            holder.btn_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onExChangeClick(clothes);
                }
            });
        }
        return convertView;
    }

    public interface ItemClickListener {
        /**
         * 兑换（购买）服饰
         */
        void onExChangeClick(Clothes clothes);

        /**
         * 试穿服饰
         */
        void onChangeClothes(Clothes clothes);
    }

    public static class ViewHolder {
        LinearLayout mainLayout;
        ImageView img_clothes;
        TextView tv_clothes_name;
        TextView tv_price;
        Button btn_exchange;

        public ViewHolder(View v) {
            mainLayout = v.findViewById(R.id.mainLayout);
            img_clothes = v.findViewById(R.id.img_clothes);
            tv_clothes_name = v.findViewById(R.id.tv_clothes_name);
            tv_price = v.findViewById(R.id.tv_price);
            btn_exchange = v.findViewById(R.id.btn_exchange);
            v.setTag(this);
        }
    }
}
