/*
 * Binds a list of ClassMember records to rows that show each student's name and head image. Every
 * row's main layout is sized to one fifth of the value Device.getDisplayWidth returns. The list
 * comes in through the constructor or through setData, which redraws. getView recycles rows
 * through a ViewHolder kept in each row's tag.
 */
package cn.dorvilio.skEnglish.classes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.homepage.bean.ClassMember;

import java.util.List;

import org.cylenor.sdk.device.Device;

public class ClassMemberItemAdapter extends BaseAdapter {
    private Context context;
    private List<ClassMember> list;

    /**内容宽度*/
    private int contentWidth;
    /**屏幕宽度*/
    private int screenWidth;

    public ClassMemberItemAdapter(Context context, List<ClassMember> list) {
        this.context = context;
        this.list = list;
        // Read once here, so the row height does not follow later changes in display width.
        this.screenWidth = Device.getDisplayWidth(context);
        this.contentWidth = screenWidth;
    }

    public void setData(List<ClassMember> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem is not
        // reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, and nothing here looks rows up by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_class_member, null);
            // The holder is not kept in a variable because its constructor stores itself as the
            // view's tag. The next line reads it back the same way for new and recycled rows.
            new ViewHolder(convertView);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        /**设置布局大小--START**/
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();
        // For example, a width of 1080 gives rows 216 high. The height is reapplied on every bind,
        // so recycled rows match too.
        params.height = screenWidth / 5;
        holder.mainLayout.setLayoutParams(params);
        /**设置布局大小--END**/

        ClassMember data = (ClassMember) getItem(position);
        // A null entry leaves whatever name and picture the recycled row showed before.
        if (data != null) {
            holder.tv_member_name.setText(data.getStudent_name());
            ImgUtils.glide(context, holder.pic, data.getStudent_head_img(), null, null);
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        ImageView pic;
        TextView tv_member_name;
        TextView tv_status;
        RelativeLayout mainLayout;

        /**
         * Looks up the child views once per inflated row and tags the root with this holder, which
         * getView depends on.
         */
        public ViewHolder(View rootView) {
            this.pic = (ImageView) rootView.findViewById(R.id.pic);
            this.tv_member_name = (TextView) rootView.findViewById(R.id.tv_member_name);
            this.tv_status = (TextView) rootView.findViewById(R.id.tv_status);
            this.mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
            rootView.setTag(this);
        }
    }
}
