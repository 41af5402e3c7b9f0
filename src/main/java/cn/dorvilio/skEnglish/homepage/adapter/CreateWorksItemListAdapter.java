/*
 * Backs a list of MyProject works in which position 0 is always a "create" tile and every other
 * position shows a work's title and creation time. Row height is half of contentWidth, which is
 * computed once in the constructor. A tap on the create tile calls onCreateWork, and a tap on any
 * other row passes that row's MyProject to onGoWorkDetail.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.homepage.bean.MyProject;

import java.util.List;

import org.cylenor.sdk.device.Device;

public class CreateWorksItemListAdapter extends BaseAdapter {
    private Context context;
    private List<MyProject> list;
    private int screenWidth;
    private int contentWidth;
    private ClickListener clickListener;

    public CreateWorksItemListAdapter(Context context, List<MyProject> list, ClickListener listener) {
        this.context = context;
        this.list = list;
        this.clickListener = listener;

        // contentWidth is this value minus 100 dp in pixels. For example, with 1280 and dip2px
        // giving 200 pixels, it is 1080, which makes rows 540 pixels high.
        screenWidth = Device.getDisplayHeight(context);
        contentWidth = screenWidth - PublicFunction.dip2px(context, 100.0F);
    }

    public void setData(List<MyProject> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_create_work_list, null);
            new ViewHolder(convertView);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();

        // The same params object is applied to both layouts, so the create tile and the work rows
        // have the same height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.mainLayout.getLayoutParams();
        layoutParams.height = contentWidth / 2;
        vh.mainLayout.setLayoutParams(layoutParams);
        vh.createLayout.setLayoutParams(layoutParams);


        // The item at position 0 is still bound into the hidden layout, so the list needs an entry
        // at index 0 that is never shown as a work.
        final MyProject data = (MyProject) getItem(position);
        if (data != null) {
            vh.tv_mediaName.setText(data.getTitle());
            vh.tv_create_time.setText(data.getCreated_at());
            ImgUtils.glide(context, vh.pic, "", null, null, R.mipmap.icon_my_works_item);
        }

        // Visibility is set both ways on every bind because a recycled row may have shown the
        // other layout.
        if (position == 0) {

            vh.createLayout.setVisibility(View.VISIBLE);
            vh.mainLayout.setVisibility(View.GONE);
            vh.createLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickListener.onCreateWork();
                }
            });

        } else {

            vh.createLayout.setVisibility(View.GONE);
            vh.mainLayout.setVisibility(View.VISIBLE);
            vh.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // data is the item bound to this row, captured here so the tap reports that
                    // exact MyProject.
                    clickListener.onGoWorkDetail(data);
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView pic;
        TextView tv_mediaName;
        TextView tv_create_time;
        RelativeLayout createLayout;
        RelativeLayout mainLayout;

        public ViewHolder(View view) {
            pic = (ImageView) view.findViewById(R.id.pic);
            tv_mediaName = (TextView) view.findViewById(R.id.tv_mediaName);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            createLayout = (RelativeLayout) view.findViewById(R.id.createLayout);
            mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
            view.setTag(this);
        }
    }

    public interface ClickListener {
        void onGoWorkDetail(MyProject readingTest);

        void onCreateWork();
    }
}
