/*
 * Shows already redeemed prizes using the same item_commodity row layout as the prize catalogue.
 * Each row is filled from the goods fields of RedeemedPrizes: image path, name, price and price
 * type. Rows get no click handling. Each row's height is a quarter of the display width. Holders
 * are reused through the row's tag, and setData swaps the list and triggers a redraw.
 */
package cn.dorvilio.skEnglish.shoppingmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.shoppingmall.bean.RedeemedPrizes;

import java.util.List;

import org.cylenor.sdk.device.Device;

/**
 * <br>描述：已兑换商品列表item
 */
public class RedeemedPrizesItemAdapter extends BaseAdapter {
    /**
     * Equal to screenWidth, and it is the base for the row height.
     */
    private int contentWidth;//layout宽度
    private int screenWidth;//屏幕宽度
    private List<RedeemedPrizes> list;
    private Context context;// 上下文
    private boolean convertible;

    public RedeemedPrizesItemAdapter(Context context, List<RedeemedPrizes> list) {
        this.context = context;
        this.list = list;
        // Read only once, so later changes to the display width do not resize rows.
        screenWidth = Device.getDisplayWidth(context);
        contentWidth = screenWidth;
    }

    /**
     * The list is held by reference. Passing null empties the list view through getCount.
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
        // No bounds check. The position must fall below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows inflate the layout and tag themselves with a holder. Recycled rows reuse the
        // holder from the tag.
        if (null == convertView) {
            convertView = View.inflate(context,
                    R.layout.item_commodity, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedeemedPrizes data = (RedeemedPrizes) getItem(position);
        // A null entry leaves whatever the recycled row showed before.
        if (null != data) {
            // btn_exchange is never shown here: the layout leaves it hidden.
            ImgUtils.glide4(context, holder.img_commodity, data.getGoods_path(), null, null);
            holder.tv_commodity_name.setText(data.getGoods_name());
            holder.tv_price.setText(data.getGoods_price());
            holder.tv_price_type.setText(data.getGoods_price_type());
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams(); //取控件mainLayout当前的布局参数
        // Integer division, so for example a 720 px wide display gives rows 180 px high.
        linearParams.height = contentWidth / 4;// 控件的高强制设成
        holder.mainLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mainLayout
        // No listeners are set, so tapping these rows does nothing here.
        return convertView;
    }

    /**
     * Mirrors the catalogue adapter's holder so the shared layout's six views are looked up once
     * per row.
     */
    public static class ViewHolder {
        Button btn_exchange;
        TextView tv_commodity_name;
        TextView tv_price;
        TextView tv_price_type;
        ImageView img_commodity;
        RelativeLayout mainLayout;

        public ViewHolder(final View view) {
            this.tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_price_type = (TextView) view.findViewById(R.id.tv_price_type);
            this.btn_exchange = (Button) view.findViewById(R.id.btn_exchange);
            this.img_commodity = (ImageView) view.findViewById(R.id.img_commodity);
            this.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
            view.setTag(this);
        }
    }

    /**
     * Callback shape with no arguments for an exchange tap.
     */
    public interface ItemClickListener {
        void onExChangeClick();
    }
}
