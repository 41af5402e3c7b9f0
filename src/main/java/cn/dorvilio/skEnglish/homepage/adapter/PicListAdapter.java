/*
 * Feeds a list of image paths to an AdapterView, loading each into a recycled row through
 * ImgUtils.glide, and opens ImagePagerActivity at the tapped index with a copy of the whole path
 * list. setData swaps the list and refreshes; a null list shows no items.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.homepage.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片横向列表适配器；点击图片进入大图浏览
 */
public class PicListAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public PicListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<String> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pic_list, null);
            // The holder sets itself as the view's tag in its constructor, so the result need not
            // be kept and getTag below finds it.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String path = (String) getItem(position);
        ImgUtils.glide(context, holder.img_pic, path, null, null, R.mipmap.ic_launcher);
        holder.img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                // The extra needs an ArrayList, so the list is copied; the pager gets the paths as
                // they are at tap time, under imageList, with the start index under position.
                intent.putStringArrayListExtra("imageList", new ArrayList<>(list));
                intent.putExtra("position", position);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        ImageView img_pic;

        public ViewHolder(View itemView) {
            this.img_pic = itemView.findViewById(R.id.img_pic);
            itemView.setTag(this);
        }
    }
}
