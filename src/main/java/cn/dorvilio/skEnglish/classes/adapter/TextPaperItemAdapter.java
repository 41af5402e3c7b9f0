/*
 * Shows a student's test papers as tiles with a test name and image. A tap opens
 * TextPaperDetailActivity for that paper, sending only the "test_id" extra, taken from
 * getStudent_test_relation_id. Data comes from the constructor or setData, and rows are recycled
 * through a ViewHolder kept in each row's tag.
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
import cn.dorvilio.skEnglish.classes.activity.TextPaperDetailActivity;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestPaper;

import java.util.List;

import org.cylenor.sdk.device.Device;

public class TextPaperItemAdapter extends BaseAdapter {
    private Context context;
    private List<StudentTestPaper> list;

    /**内容宽度*/
    private int contentWidth;
    /**屏幕宽度*/
    private int screenWidth;

    public TextPaperItemAdapter(Context context, List<StudentTestPaper> list) {
        this.context = context;
        this.list = list;
        // contentWidth is Device.getDisplayHeight minus what dip2px gives for 100, read once. For
        // example, 1080 and 300 give 780, so tiles are 390 high.
        this.screenWidth = Device.getDisplayHeight(context);
        this.contentWidth = this.screenWidth - PublicFunction.dip2px(context, 100);
    }

    public void setData(List<StudentTestPaper> list) {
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
            convertView = View.inflate(context, R.layout.item_text_paper, null);
            new ViewHolder(convertView);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        /**设置布局大小--START**/
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();
        params.height = contentWidth/2;
        holder.mainLayout.setLayoutParams(params);
        /**设置布局大小--END**/

        final StudentTestPaper data = (StudentTestPaper) getItem(position);
        if (data != null) {
            ImgUtils.glide2(context, holder.pic, data.getTest_image_path(), null, null, R.mipmap.icon_teaching_material_item);
            holder.tv_mediaName.setText(data.getTest_name());
        }
        holder.mainLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, TextPaperDetailActivity.class);
                // The detail screen receives the relation id under the key "test_id".
                intent.putExtra("test_id", data.getStudent_test_relation_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public static class ViewHolder{
        ImageView pic;
        TextView tv_mediaName;
        RelativeLayout mainLayout;
        /**
         * Looks up the tile's views once and stores this holder as the root's tag.
         */
        public ViewHolder(View rootView){
            this.pic = (ImageView) rootView.findViewById(R.id.pic);
            this.tv_mediaName = (TextView) rootView.findViewById(R.id.tv_mediaName);
            this.mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
            rootView.setTag(this);
        }
    }
}
