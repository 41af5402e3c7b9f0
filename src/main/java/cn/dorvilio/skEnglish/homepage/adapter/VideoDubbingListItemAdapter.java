/*
 * Shows textbook entries in the video dubbing list as fixed-height rows, each opening the dubbing
 * list detail screen when tapped. Items are held as plain Objects, and no item data is drawn onto
 * the row. getView only sizes the row and sets its click handler, reusing views through a
 * ViewHolder stored in the tag.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.homepage.activity.VideoDubbingListDetailActivity;

import java.util.List;

import org.cylenor.sdk.device.Device;

/**
 *  视频配音列表   教材子项适配器
 */
public class VideoDubbingListItemAdapter extends BaseAdapter {


    private List<Object> list;
    private Context context;
    private int screenWidth;
    private int contentWidth;

    public VideoDubbingListItemAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
        this.screenWidth = Device.getDisplayHeight(context);
        // Row sizing base: the Device display height minus 100 dp converted by dip2px; e.g. if
        // dip2px yields 300, 1920 minus 300 gives 1620.
        this.contentWidth = screenWidth - PublicFunction.dip2px(context, 100);
    }

    /**
     * Replaces the backing list and notifies the view; a null list gives zero rows.
     */
    public void setData(List<Object> list) {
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

    public static class ViewHolder {
        RelativeLayout mainLayout;
        ImageView pic;
        TextView tv_mediaName;

        public ViewHolder(View v) {
            pic = (ImageView) v.findViewById(R.id.pic);
            tv_mediaName = (TextView) v.findViewById(R.id.tv_mediaName);
            mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
            v.setTag(this);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_video_dubbing_list, null);
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        getItem(position);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams(); //取控件mainLayout当前的布局参数
        // Row height is half of contentWidth using integer division, so 1620 gives 810 and an odd
        // 1621 also gives 810.
        linearParams.height = contentWidth / 2;// 控件的高强制设成
        holder.mainLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mainLayout
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The detail screen is started with no extras, so every row opens it the same way.
                intent.setClass(context,VideoDubbingListDetailActivity.class );
                context.startActivity(intent);
            }
        });
        return convertView;
    }


}
