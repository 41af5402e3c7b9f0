/*
 * Lists textbook types as tiles, each with a cover image and a name split over two lines. A tap on
 * a tile reports that row's MaterialType to the ClickListener. An item whose id is -1 gets the
 * bundled sk_player image, and any other item loads its cover path with
 * icon_class_teaching_material as the fallback resource. Data is swapped through setData, which
 * redraws the list.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;

import java.util.List;

import org.cylenor.sdk.device.Device;

/**
 * 教材类型列表适配器
 */
public class MaterialTypeAdapter extends BaseAdapter {

    private Context context;
    private List<MaterialType> list;
    private int screenWidth;
    private int contentWidth;
    /**
     * Rebuilt from scratch for each row bound in getView and read only while that row is being
     * bound.
     */
    private StringBuffer sb;
    private ClickListener clickListener;

    public MaterialTypeAdapter(Context context, List<MaterialType> list, ClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;

        screenWidth = Device.getDisplayHeight(context);
        contentWidth = screenWidth - PublicFunction.dip2px(context, 100);
    }

    public void setData(List<MaterialType> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_material_type, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        MaterialType item = (MaterialType) getItem(position);
        if (item != null) {
            // Puts the last space-separated word on its own line. "New Concept English" builds "
            // New Concept\nEnglish", and substring(1) drops the leading space to give "New
            // Concept\nEnglish". A single word such as "Phonics" builds "\nPhonics" and is shown
            // as "Phonics".
            sb = new StringBuffer();
            String[] strs = item.getName().split(" ");
            if(strs.length > 0){
                for(int i = 0; i < strs.length; i++){
                    if(i == strs.length - 1){
                        sb.append("\n");
                        sb.append(strs[i]);
                    }else{
                        sb.append(" " + strs[i]);
                    }
                }
            }
            holder.tv_mediaName.setText(sb.substring(1));
            // An id of -1 is drawn with the local sk_player image. Every other id loads its own
            // cover_image_path, with the textbook icon as the fallback.
            if (item.getId() == -1) {
                ImgUtils.glide(holder.imageView, R.mipmap.sk_player);
            } else {
                ImgUtils.glide(context, holder.imageView, item.getCover_image_path(), null, null, R.mipmap.icon_class_teaching_material);
            }
        }
        // 条目点击事件
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(item);
            }
        });
        return convertView;
    }

    public interface ClickListener {
        void onItemClick(MaterialType materialType);
    }

    public static class ViewHolder {

        ImageView imageView;
        TextView tv_mediaName;
        ConstraintLayout mainLayout;

        public ViewHolder(View itemView) {
            this.imageView = itemView.findViewById(R.id.img1);
            this.tv_mediaName = itemView.findViewById(R.id.tv_class_teaching_material_name);
            this.mainLayout = itemView.findViewById(R.id.mainLayout);
            itemView.setTag(this);
        }
    }

}
