/*
 * Shows a list of prizes in item_commodity rows, each with an image, name, price and price type.
 * Tapping a row or its exchange button opens CommodityDetailActivity with that Prize as the "data"
 * extra. The list comes from the constructor or from setData, which replaces it and tells the list
 * view to redraw. Each row's height is set to a quarter of the display width. A ViewHolder is
 * cached on each row through setTag, so recycled rows skip the view lookups.
 */
package cn.dorvilio.skEnglish.shoppingmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.shoppingmall.activity.CommodityDetailActivity;
import cn.dorvilio.skEnglish.shoppingmall.bean.Prize;

import java.util.List;

import org.cylenor.sdk.device.Device;

/**
 * <br>描述：商品列表item
 */
public class CommodityItemAdapter extends BaseAdapter {
    private ItemClickListener itemClickListener;
    /**
     * Always equal to screenWidth, and it is the base for the row height in getView.
     */
    private int contentWidth;//layout宽度
    private int screenWidth;//屏幕宽度
    private List<Prize> list;
    private Context context;// 上下文
    private boolean convertible;

    public CommodityItemAdapter(Context context, List<Prize> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.itemClickListener = itemClickListener;
        // The width is read only once, here, so every row height comes from the width at
        // construction time.
        screenWidth = Device.getDisplayWidth(context);
        contentWidth = screenWidth;
    }

    /**
     * The list is held by reference. A null list shows as empty because getCount returns 0.
     */
    public void setData(List<Prize> list) {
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
        // There is no bounds check, because positions come from the range that getCount reports.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and builds a holder, which attaches itself as the tag. A
        // recycled row gets its holder back from that tag.
        if (null == convertView) {
            convertView = View.inflate(context,
                    R.layout.item_commodity, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Prize data = (Prize) getItem(position);
        // For a null entry, a recycled row keeps the text and image it showed before.
        if (null != data) {
            // Set again on each bind so the button is visible whatever state the reused row was
            // in.
            holder.btn_exchange.setVisibility(View.VISIBLE);
            ImgUtils.glide4(context, holder.img_commodity, data.getImage_path(), null, null);
            holder.tv_commodity_name.setText(data.getPrize_name());
            holder.tv_price.setText(data.getPrice());
            holder.tv_price_type.setText(data.getPrice_type());
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams(); //取控件mainLayout当前的布局参数
        // Integer division, so for a width of 1080 px the row height is 270 px, and for 1081 px it
        // is still 270.
        linearParams.height = contentWidth / 4;// 控件的高强制设成
        holder.mainLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mainLayout
        // The listeners are rebuilt on each bind so they capture this position's prize rather than
        // the one from the row's previous use.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CommodityDetailActivity.class);
                // The receiving activity must read the prize under the key "data".
                intent.putExtra("data", data);// 传递参数
                // The launch uses the context given to the adapter, not the context of the tapped
                // view.
                context.startActivity(intent);
            }
        });
        holder.btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CommodityDetailActivity.class);
                intent.putExtra("data", data);// 传递参数
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the six child views of one row. The constructor stores the holder as the view's tag,
     * and getView relies on that to find it again.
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
     * Callback shape for an exchange tap, which receives the tapped prize.
     */
    public interface ItemClickListener {
        void onExChangeClick(Prize data);
    }
}
