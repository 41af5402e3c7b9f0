/*
 * Shows a course's audio files as fixed-width tiles, each with its title and one shared cover
 * image. Checked items get a red stroke background and the rest a white one. Tile width is one
 * third of the display height. The list and the cover path arrive together through setData, and
 * until that call cover_image_path is null. A tap passes the item and its position to the
 * MediaListItemClickListener.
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
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;

import java.util.List;

import org.cylenor.sdk.device.Device;

/**
 * 课程中媒体资料列表适配器
 */
public class MediaListAudioAdapter extends BaseAdapter {

    private Context context;
    private List<CoursewareDetail.Files.Audios> list;
    private MediaListItemClickListener mediaListItemClickListener;
    private int screenHight;
    private int contentHeight;
    private String cover_image_path;

    public MediaListAudioAdapter(Context context, List<CoursewareDetail.Files.Audios> list, MediaListItemClickListener mediaListItemClickListener) {
        this.context = context;
        this.list = list;
        this.mediaListItemClickListener = mediaListItemClickListener;

        screenHight = Device.getDisplayHeight(context);
        // contentHeight is simply the display height. getView divides it by 3, so on a
        // 1080-pixel-high display each tile is 360 pixels wide.
        contentHeight = screenHight;
    }

    public void setData(List<CoursewareDetail.Files.Audios> list, String cover_image_path) {
        this.list = list;
        this.cover_image_path = cover_image_path;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_list, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // 条目宽度为屏幕高度的三分之一
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();
        // This is integer division, so the result truncates: a display height of 1000 gives tiles
        // 333 pixels wide.
        lp.width = contentHeight/3;
        holder.mainLayout.setLayoutParams(lp);

        CoursewareDetail.Files.Audios item = (CoursewareDetail.Files.Audios) getItem(position);
        if (item != null) {
            holder.tv_mediaName.setText(item.getTitle());

            // Every tile uses the same cover_image_path taken from setData rather than a per-item
            // image. icon_audio_item is the fallback resource.
            ImgUtils.glide(context, holder.mediaView, cover_image_path, null, null, R.mipmap.icon_audio_item);
            // 音频条目点击事件
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so the listener receives the
                    // adapter index of the tile that was tapped.
                    mediaListItemClickListener.onPlayMedia(item, position);
                }
            });
            // The background follows the item's checked flag. It is set in both branches because a
            // recycled row would otherwise keep the previous item's stroke.
            if(item.isChecked()){
                item.setChecked(true);
                holder.mainLayout.setBackgroundResource(R.drawable.bg_red_stroke);
            }else{
                item.setChecked(false);
                holder.mainLayout.setBackgroundResource(R.drawable.bg_while_stroke);
            }
        }
        return convertView;
    }

    public interface MediaListItemClickListener {
        void onPlayMedia(CoursewareDetail.Files.Audios audios, Integer position);
    }

    public static class ViewHolder {

        ImageView mediaView;
        TextView tv_mediaName;
        RelativeLayout mainLayout;

        public ViewHolder(View itemView) {
            this.mediaView = itemView.findViewById(R.id.media_view);
            this.tv_mediaName = itemView.findViewById(R.id.tv_mediaName);
            this.mainLayout = itemView.findViewById(R.id.mainLayout);
            itemView.setTag(this);
        }
    }

}
