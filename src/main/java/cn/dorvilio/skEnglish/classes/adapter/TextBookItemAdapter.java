/*
 * Lays out reading books as equal-height tiles with a title and cover. A tap sends the user to a
 * screen chosen by the book's numeric type: types 1 and 5 open TeachingMaterialDetailActivity with
 * the type and id. Type 2 opens SKChannelListActivity with "VIDEO" and type 4 with "AUDIO", each
 * with the id. Other types start nothing. The list comes from the constructor or from setData,
 * which redraws, and rows are recycled through a ViewHolder kept in the row's tag.
 */
package cn.dorvilio.skEnglish.classes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.homepage.activity.SKChannelListActivity;
import cn.dorvilio.skEnglish.homepage.activity.TeachingMaterialDetailActivity;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;

import java.util.List;

import org.cylenor.sdk.device.Device;

public class TextBookItemAdapter extends BaseAdapter {
    private Context context;
    private List<ReadingBook> list;

    /**内容宽度*/
    private int contentWidth;
    /**屏幕宽度*/
    private int screenWidth;

    public TextBookItemAdapter(Context context, List<ReadingBook> list) {
        this.context = context;
        this.list = list;
        // contentWidth is Device.getDisplayHeight minus what dip2px gives for 100. For example,
        // 1080 and 300 give 780, so each tile is 390 high. Both values are read once at
        // construction.
        this.screenWidth = Device.getDisplayHeight(context);
        this.contentWidth = this.screenWidth - PublicFunction.dip2px(context, 100);
    }

    public void setData(List<ReadingBook> list) {
        this.list = list;
        notifyDataSetChanged();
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
            convertView = View.inflate(context, R.layout.item_text_book, null);
            new ViewHolder(convertView);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        /**设置布局大小--START**/
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();
        // Reapplied on each bind, so a recycled tile gets the same height as a new one.
        params.height = contentWidth/2;
        holder.mainLayout.setLayoutParams(params);
        /**设置布局大小--END**/

        final ReadingBook data = (ReadingBook) getItem(position);
        if (data != null) {
            holder.tv_mediaName.setText(data.getTitle());
            ImgUtils.glide2(context, holder.pic, data.getCover_image_path(), null, null, R.mipmap.icon_teaching_material_item);
            // Set only for a non-null entry. Each bind replaces the listener a recycled tile had,
            // so a tap opens the book now shown.
            holder.mainLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Types 1 and 5 put the type in as an int extra, while 2 and 4 put a string
                    // under the same "type" key. Type 3 or any other value starts no activity.
                    if(data.getType() == 1){
                        Intent intent = new Intent();
                        intent.setClass(context, TeachingMaterialDetailActivity.class);
                        intent.putExtra("type", data.getType());
                        intent.putExtra("id", data.getId());
                        context.startActivity(intent);
                    }else if(data.getType() == 2){
                        Intent intent = new Intent();
                        intent.setClass(context, SKChannelListActivity.class);
                        intent.putExtra("type", "VIDEO");
                        intent.putExtra("id", data.getId());
                        context.startActivity(intent);
                    }else if(data.getType() == 4){
                        Intent intent = new Intent();
                        intent.setClass(context, SKChannelListActivity.class);
                        intent.putExtra("type", "AUDIO");
                        intent.putExtra("id", data.getId());
                        context.startActivity(intent);
                    }else if(data.getType() == 5){
                        Intent intent = new Intent();
                        intent.setClass(context, TeachingMaterialDetailActivity.class);
                        intent.putExtra("type", data.getType());
                        intent.putExtra("id", data.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    public static class ViewHolder{
        ImageView pic;
        TextView tv_status;
        TextView tv_mediaName;
        RelativeLayout mainLayout;
        /**
         * Looks up the tile's views once and tags the root with this holder for getView to read
         * back.
         */
        public ViewHolder(View rootView){
            this.pic = (ImageView) rootView.findViewById(R.id.pic);
            this.tv_status = (TextView) rootView.findViewById(R.id.tv_status);
            this.tv_mediaName = (TextView) rootView.findViewById(R.id.tv_mediaName);
            this.mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
            rootView.setTag(this);
        }
    }
}
