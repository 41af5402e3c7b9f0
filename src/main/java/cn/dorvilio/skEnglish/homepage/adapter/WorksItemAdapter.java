/*
 * Shows homework works as fixed-height rows with a position counter, each opening the today works
 * operation screen when tapped. Items are plain Objects whose contents are not drawn. getView
 * resizes the row, writes the counter and sets the click handler, reusing views through a
 * ViewHolder kept in the tag. setData swaps the list and redraws.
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
import cn.dorvilio.skEnglish.homepage.activity.TodayWorksOperationActivity;

import java.util.List;

import org.cylenor.sdk.device.Device;

/**
 * 作品子项适配器
 */
public class WorksItemAdapter extends BaseAdapter {


    private List<Object> list;
    private Context context;
    private int screenWidth;
    private int contentWidth;

    public WorksItemAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
        this.screenWidth = Device.getDisplayHeight(context);
        // The Device display height minus 165 dp from dip2px; e.g. if dip2px yields 495, 1920
        // minus 495 gives a row height of 1425.
        this.contentWidth = screenWidth - PublicFunction.dip2px(context, 165);
    }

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

    /**
     * Holds the image, name, check-status and finish-status views, but getView sets only the
     * counter, so the others keep their layout defaults.
     */
    public static class ViewHolder {
        RelativeLayout mainLayout;
        ImageView img_works;//图片
        TextView tv_works_name;//作品名称
        TextView tv_check_status;//检验状态
        TextView tv_cursor;//下标位置
        ImageView img_finish_status;//完成状态

        public ViewHolder(View v) {
            tv_works_name = (TextView) v.findViewById(R.id.tv_works_name);
            img_finish_status = (ImageView) v.findViewById(R.id.img_finish_status);
            tv_check_status = (TextView) v.findViewById(R.id.tv_check_status);
            tv_cursor = (TextView) v.findViewById(R.id.tv_cursor);
            img_works = (ImageView) v.findViewById(R.id.img_works);
            mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
            v.setTag(this);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_works, null);
            holder = new ViewHolder(convertView);
        }
        // The tag always holds a ViewHolder, set by its constructor when the row was inflated.
        holder = (ViewHolder) convertView.getTag();
        getItem(position);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams(); //取控件mainLayout当前的布局参数
        // The row is as tall as contentWidth itself, unlike the list-item adapter, which halves
        // it.
        linearParams.height = contentWidth;// 控件的高强制设成
        // The counter is 1-based over the list size, e.g. the first of five rows reads "1/5"; list
        // is non-null here, since a null list would have made getCount report zero rows.
        holder.tv_cursor.setText((position + 1) + "" + "/" + list.size());
        holder.mainLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mainLayout
        // A tap opens the homework: its questions and the answer pages.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // No extras are passed, so the opened screen receives nothing identifying the
                // tapped row.
                intent.setClass(context, TodayWorksOperationActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


}
