/*
 * Binds the comments on a post to list rows, each showing the author's avatar, name, comment text
 * and creation time. A row's delete area is visible only when the comment's student id matches the
 * current user's id. Tapping that area hands the comment id to the DeleteCommentListener given at
 * construction. The whole list is replaced through setData, which also redraws the rows, and
 * getCount treats a null list as empty.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;
import cn.dorvilio.skEnglish.homepage.bean.Comment;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import java.util.List;
import java.util.Objects;

/**
 * 动态详情评论列表适配器
 */
public class DynamicDetailListAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> list;
    /**
     * Must be non-null, because every tap on a visible delete area calls it directly.
     */
    private DeleteCommentListener deleteCommentListener;

    public DynamicDetailListAdapter(Context context, List<Comment> list, DeleteCommentListener deleteCommentListener) {
        this.context = context;
        this.list = list;
        this.deleteCommentListener = deleteCommentListener;
    }

    public void setData(List<Comment> list) {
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
        // Rows are recycled, so a view is inflated only when none is handed back. The ViewHolder
        // constructor stores itself as the view's tag, which is why its result is not kept here
        // and getTag is read just below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dynamics_detail_list, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Comment item = (Comment) getItem(position);
        if (item != null) {
            // The avatar address is BASE_URL with the comment's photo path appended, so a photo
            // path of "a.png" loads BASE_URL + "a.png".
            ImgUtils.glide(context, holder.img_head, URLConfig.BASE_URL + item.getPhoto(), null, null);
            holder.tv_userName.setText(item.getStudent_name());
            holder.tv_comment.setText(item.getContent());
            holder.tv_date.setText(item.getCreated_at());
            //判断是否显示删除按钮
            User user = UserManager.getInstance().getCurrentUser();
            // Objects.equals compares the ids by value and accepts nulls, so only the current
            // user's own comments show the delete area. Visibility is set in both branches because
            // a recycled row may still carry the previous row's state.
            if (Objects.equals(item.getStudent_id(), user.getId())) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }
        }
        // 删除评论
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the comment id is passed out, and the list itself is not changed here, so
                // the caller has to refresh it through setData.
                deleteCommentListener.onDeleteComment(item.getId());
            }
        });
        return convertView;
    }

    public interface DeleteCommentListener {
        void onDeleteComment(long message_id);
    }

    public static class ViewHolder {

        RoundImageView img_head;
        TextView tv_userName;
        TextView tv_date;
        TextView tv_comment;
        LinearLayout deleteLayout;

        /**
         * Looks up each child view once per inflated row and attaches itself as the row's tag, so
         * getView can fetch it again when the row is reused.
         */
        public ViewHolder(View itemView) {
            this.img_head = itemView.findViewById(R.id.img_head);
            this.tv_userName = itemView.findViewById(R.id.tv_userName);
            this.tv_date = itemView.findViewById(R.id.tv_date);
            this.tv_comment = itemView.findViewById(R.id.tv_comment);
            this.deleteLayout = itemView.findViewById(R.id.deleteLayout);
            itemView.setTag(this);
        }
    }

}
