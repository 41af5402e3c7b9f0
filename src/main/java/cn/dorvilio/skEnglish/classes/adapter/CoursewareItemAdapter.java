/*
 * Shows courseware entries as tiles with a title and cover image. A tap opens one shared popup
 * over the tile, where the user picks reading or recording, and CoursewareLauncher then opens that
 * entry. getView saves the tapped position in currentPosition, and the popup's listener, built
 * once, reads it back when a choice is made. The list is typed as Object, but every entry is cast
 * to BookDetail.Coursewares. The context is cast to BaseActivity when launching, so callers must
 * supply both types.
 */
package cn.dorvilio.skEnglish.classes.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.widget.SelectCousrewareTypePopupWindow;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.util.courseware.CoursewareLauncher;

import java.util.List;

import org.cylenor.sdk.device.Device;

public class CoursewareItemAdapter extends BaseAdapter {
    private Context context;
    private List<Object> list;

    /**内容宽度*/
    private int contentWidth;
    /**屏幕宽度*/
    private int screenWidth;

    private SelectCousrewareTypePopupWindow popupWindow;
    /** The tile the popup was last opened over. */
    private int currentPosition;

    public CoursewareItemAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
        // Tile height is half of contentWidth, which is Device.getDisplayHeight minus what dip2px
        // gives for 100. For example, 1080 and 300 give 780, so tiles are 390 high. Both values
        // are read once here.
        this.screenWidth = Device.getDisplayHeight(context);
        this.contentWidth = this.screenWidth - PublicFunction.dip2px(context, 100);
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
            convertView = View.inflate(context, R.layout.item_courseware, null);
            new ViewHolder(convertView);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        // Cast without a null check, so every entry in list must be a non-null
        // BookDetail.Coursewares.
        BookDetail.Coursewares data = (BookDetail.Coursewares) getItem(position);
        holder.tv_mediaName.setText(data.getTitle());
        ImgUtils.glide2(context, holder.pic, data.getCover_image_path(), null, null, R.mipmap.icon_teaching_material_item);

        /**设置布局大小--START**/
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();
        params.height = contentWidth/2;
        holder.mainLayout.setLayoutParams(params);
        /**设置布局大小--END**/

        holder.mainLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Stored before the popup shows, because the popup's single listener looks the
                // entry up through this field.
                currentPosition = position;
                // The tile's current size is passed on every tap, but it only takes effect on the
                // first one, when the popup is created.
                displayPopupWindow(v, holder.mainLayout.getWidth(), holder.mainLayout.getHeight());
            }
        });

        return convertView;
    }

    private void displayPopupWindow(View anchorView, int width, int height ) {
        // The popup is built once and reused, so the first tapped tile fixes its size. Later taps
        // only move it; reading and recording act on the tile tapped last.
        if(popupWindow == null){
            popupWindow = new SelectCousrewareTypePopupWindow(context, width, height, new SelectCousrewareTypePopupWindow.SelectMenuListener() {
                @Override
                public void onReading() {
                    // Reading passes false for both flags; onRecording differs only in the last
                    // flag, which is true.
                    CoursewareLauncher.open((BaseActivity) context, ((BookDetail.Coursewares) getItem(currentPosition)).getId(), false, false);
                }

                @Override
                public void onRecording() {
                    CoursewareLauncher.open((BaseActivity) context, ((BookDetail.Coursewares) getItem(currentPosition)).getId(), false, true);
                }
            });
        }

        // getLocationOnScreen fills x then y. With NO_GRAVITY these become the popup's top-left
        // corner in screen coordinates, so the popup lies over the tapped tile.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    public static class ViewHolder{
        ImageView pic;
        TextView tv_type;
        TextView tv_mediaName;
        RelativeLayout mainLayout;
        /**
         * Finds the tile's child views once and stores this holder as the root's tag, which
         * getView reads back.
         */
        public ViewHolder(View rootView){
            this.pic = (ImageView) rootView.findViewById(R.id.pic);
            this.tv_type = (TextView) rootView.findViewById(R.id.tv_type);
            this.tv_mediaName = (TextView) rootView.findViewById(R.id.tv_mediaName);
            this.mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
            rootView.setTag(this);
        }
    }
}
