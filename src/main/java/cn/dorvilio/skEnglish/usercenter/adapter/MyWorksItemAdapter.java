/*
 * Supplies rows for a list of works, each row sized to a quarter of the device display width and
 * carrying a delete icon that reports taps back to the caller. Items are untyped objects held by
 * reference from the caller. The nested holder caches the row's views and is stored in the row's
 * tag so recycled rows can reuse it.
 */
package cn.dorvilio.skEnglish.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

import java.util.List;

import org.cylenor.sdk.device.Device;

public class MyWorksItemAdapter extends BaseAdapter {
    private Context context;
    private List<Object> list;
    private MyWorksItemListener myWorksItemListener;
    /**
     * screenwidth is the display width read at construction, and contentwidth starts equal to it.
     * contentwidth is what sets the row height.
     */
    private int screenwidth,contentwidth;

    public MyWorksItemAdapter(Context context, List<Object> list,
                              MyWorksItemListener myWorksItemListener) {
        this.context = context;
        this.list = list;
        this.myWorksItemListener=myWorksItemListener;
        // Read once here, so every row's height comes from the width at the time the adapter was
        // built.
        screenwidth = Device.getDisplayWidth(context);
        contentwidth=screenwidth;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_works,
                    null);
            viewHolder = new ViewHolder(convertView);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        Object data = getItem(position);
        // The cast assumes mainLayout sits inside a RelativeLayout; with any other parent its
        // layout params are of another class and this throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mainLayout
                .getLayoutParams();
        // Row height is a quarter of the width. For example, a 1080-pixel display gives 270-pixel
        // rows.
        params.height = contentwidth / 4;
        viewHolder.mainLayout.setLayoutParams(params);
        // A new listener is attached on every bind, so onDelete gets the row now shown here.
        viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter holds the caller's list by reference and has no setData. After
                // removing an entry, the caller must call notifyDataSetChanged for the row to
                // disappear.
                myWorksItemListener.onDelete(position);
            }
        });
        return convertView;
    }

    /**
     * Looks up every view of the row once and stores itself in the row's tag, so getView can fetch
     * it back for recycled rows.
     */
    public static class ViewHolder {

        RelativeLayout mainLayout;
        TextView tv_name, tv_date;
        ImageView img_delete, img_share;
        View works_view;

        public ViewHolder(View convertView) {
            super();
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            works_view = convertView.findViewById(R.id.works_view);
            img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            img_share = (ImageView) convertView.findViewById(R.id.img_share);
            mainLayout = (RelativeLayout) convertView
                    .findViewById(R.id.mainLayout);
            convertView.setTag(this);
        }
    }

    /**
     * Receives delete taps with the position of the row tapped.
     */
    public interface MyWorksItemListener {
        void onDelete(int position);
    }
}
