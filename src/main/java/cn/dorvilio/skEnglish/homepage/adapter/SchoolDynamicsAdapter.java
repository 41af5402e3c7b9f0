/*
 * Lists school posts in an AdapterView, each with text, date, comment and like counts, a
 * horizontal strip of images and clickable share, comment and like areas. setData replaces both
 * the posts and the ids the user has liked. getView marks a post as liked when its id is in that
 * list and writes the result onto the post with setLikeed, which the like click later reads back.
 * Each bind builds a new PicListAdapter from the post's image paths, and every click goes to the
 * DynamicsClickListner given at construction.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;
import cn.dorvilio.skEnglish.homepage.bean.Dynamic;

import java.util.ArrayList;
import java.util.List;

public class SchoolDynamicsAdapter extends BaseAdapter {

    private Context context;
    private List<Dynamic> list;
    /**
     * Holds only the adapter made by the latest getView call; each row's image strip keeps its
     * own.
     */
    private PicListAdapter picListAdapter;
    private DynamicsClickListner dynamicsClickListner;

    public SchoolDynamicsAdapter(Context context, List<Dynamic> list, DynamicsClickListner dynamicsClickListner) {
        this.list = list;
        this.context = context;
        this.dynamicsClickListner = dynamicsClickListner;
    }

    /**
     * likeIdList may be null, in which case every post is shown as not liked.
     */
    public void setData(List<Dynamic> list, List<Long> likeIdList) {
        this.list = list;
        this.likeIdList = likeIdList;
        notifyDataSetChanged();
    }

    /**
     * Ids of posts the user has liked; null until setData is first called.
     */
    private List<Long> likeIdList;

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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_school_dynamics, null);
            // The ViewHolder constructor tags the view, so getTag below also works for new views.
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Dynamic data = (Dynamic) getItem(position);
        // Starts empty, so a null item or a post without files still gets an empty image strip.
        List<String> strList = new ArrayList<>();
        if (data != null) {
            List<Dynamic.Images> imgList = data.getFiles();
            if (imgList != null && imgList.size() > 0) {
                // Copies each image's path in order, so the strip shows the pictures in the same
                // order as the post's files.
                for (int i = 0; i < imgList.size(); i++) {
                    strList.add(imgList.get(i).getPath());
                }
            }

            viewHolder.tv_content.setText(data.getContent());
            viewHolder.tv_date.setText(data.getCreated_at());
            // Both counts are boxed Long values, so a null count fails when it is compared with 0
            // below.
            Long cNum = data.getComment_num();
            Long lNum = data.getPraise_num();
            // The counter is only shown when positive; at zero it is left empty.
            if (cNum > 0) {
                viewHolder.tv_comment.setText("" + cNum);
            } else {
                viewHolder.tv_comment.setText("");
            }
            if (lNum > 0) {
                viewHolder.tv_like.setText("" + lNum);
            } else {
                viewHolder.tv_like.setText("");
            }

            // The liked flag is stored on the item itself, so the like click reports the state
            // this row currently shows.
            if (likeIdList != null && likeIdList.contains(data.getId())) {
                viewHolder.img_like.setImageResource(R.mipmap.icon_like_orange);
                data.setLikeed(true);
            } else {
                viewHolder.img_like.setImageResource(R.mipmap.icon_like);
                data.setLikeed(false);
            }

        }
        // Made visible on every bind; nothing in this adapter hides it.
        viewHolder.commentLayout.setVisibility(View.VISIBLE);
        // Each bind gets a fresh adapter over the path list built above, replacing whatever a
        // recycled row held.
        picListAdapter = new PicListAdapter(context, strList);
        viewHolder.horizontalListView.setAdapter(picListAdapter);
        picListAdapter.setData(strList);


        // Listeners are set even when data is null; onItemClick then receives null.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicsClickListner.onItemClick(data);
            }
        });
        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicsClickListner.onShareClick();
            }
        });
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicsClickListner.onCommentClick(data.getId());
            }
        });
        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row index captured at bind time and the liked state computed above,
                // so the listener can flip the right post.
                dynamicsClickListner.onLikeClick(data.getId(), position, data.isLikeed());
            }
        });
        return convertView;
    }


    /**
     * Looks up each row view once and stores itself as the row's tag, which getView reads back for
     * recycled rows.
     */
    static public class ViewHolder {
        RoundImageView img_head;
        TextView tv_userName, tv_date, tv_content, tv_comment, tv_like;
        HorizontalListView horizontalListView;
        LinearLayout shareLayout, commentLayout, likeLayout;
        ImageView img_like;
        RelativeLayout mainLayout;

        public ViewHolder(View convertView) {
            img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
            tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            tv_like = (TextView) convertView.findViewById(R.id.tv_like);
            horizontalListView = (HorizontalListView) convertView.findViewById(R.id.horizontalListView);
            shareLayout = (LinearLayout) convertView.findViewById(R.id.shareLayout);
            commentLayout = (LinearLayout) convertView.findViewById(R.id.commentLayout);
            likeLayout = (LinearLayout) convertView.findViewById(R.id.likeLayout);
            img_like = (ImageView) convertView.findViewById(R.id.img_like);
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);

            convertView.setTag(this);
        }
    }

    /**
     * Implemented by the host; ids are the post ids, and onLikeClick's isLike is the state before
     * the click.
     */
    public interface DynamicsClickListner {
        void onItemClick(Dynamic data);

        void onShareClick();

        void onCommentClick(Long dymamicId);

        void onLikeClick(Long dymamicId, Integer position, boolean isLike);
    }

}
