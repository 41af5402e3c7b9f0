/*
 * Shows the coursewares of a book unit as video rows, each with a cover image, title, position
 * counter, lock badge, and play and dubbing buttons. For unlocked rows, the buttons pass the
 * courseware id to the host through VideoDubbingDetailAdapterListener. For locked rows, they open
 * an UnLockDialog instead, whose confirm button calls onGoToUnlock and closes the dialog. Row
 * height comes from a size read from Device once in the constructor. setData replaces the list and
 * triggers a redraw.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.usercenter.widget.UnLockDialog;

import java.util.List;

import org.cylenor.sdk.device.Device;

/**
 * 视频配音详情适配器
 */
public class VideoDubbingDetailAdapter extends BaseAdapter {


    private List<BookDetail.Units.Coursewares> list;
    private VideoDubbingDetailAdapterListener videoDubbingDetailAdapterListener;
    private Context context;
    /**
     * Holds Device.getDisplayHeight, read once at construction, so later size changes are not
     * reflected.
     */
    private int screenWidth;
    /**
     * Equal to screenWidth here; it is the base for each row's height.
     */
    private int contentWidth;
    /**
     * The dialog most recently built by showUnlockDialog; its listener dismisses it through this
     * field.
     */
    private UnLockDialog unLockDialog;
    public VideoDubbingDetailAdapter(Context context, List<BookDetail.Units.Coursewares> list, VideoDubbingDetailAdapterListener videoDubbingDetailAdapterListener) {
        this.context = context;
        this.list = list;
        this.videoDubbingDetailAdapterListener = videoDubbingDetailAdapterListener;
        this.screenWidth = Device.getDisplayHeight(context);
        this.contentWidth = screenWidth;
    }

    public void setData(List<BookDetail.Units.Coursewares> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host screen; each callback fires from a row button or from the unlock
     * dialog.
     */
    public interface VideoDubbingDetailAdapterListener {
        /**
         * 视频配音
         */
        void onVideoDubbing(long courseware_id);

        /**
         * 视频播放
         */
        void onVideoPlaying(long courseware_id);

        /**
         * 前往解锁
         */
        void onGoToUnlock();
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

    public static class ViewHolder {
        RelativeLayout mainLayout;
        ImageView img_works;//图片
        TextView tv_works_name;//视频名称
        ImageView img_lock;//解锁
        TextView tv_cursor;//下标位置
        Button btn_play;//播放
        Button btn_dubbing;//配音

        public ViewHolder(View v) {
            img_lock = (ImageView) v.findViewById(R.id.img_lock);
            tv_cursor = (TextView) v.findViewById(R.id.tv_cursor);
            tv_works_name = (TextView) v.findViewById(R.id.tv_works_name);
            img_works = (ImageView) v.findViewById(R.id.img_works);
            btn_play = (Button) v.findViewById(R.id.btn_play);
            btn_dubbing = (Button) v.findViewById(R.id.btn_dubbing);
            mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);

            v.setTag(this);
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_video_dubbing_detail, null);
            holder = new ViewHolder(convertView);
        }
        // Fresh and recycled views alike yield their holder from the tag set in the ViewHolder
        // constructor.
        holder = (ViewHolder) convertView.getTag();
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams(); //取控件mainLayout当前的布局参数
        // Height is contentWidth divided by 1.7, then truncated by the int cast, e.g. 1080 gives
        // 635 pixels.
        linearParams.height = (int) (contentWidth / 1.7);// 控件的高强制设成
        holder.mainLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mainLayout
        final BookDetail.Units.Coursewares data = (BookDetail.Units.Coursewares) getItem(position);
        if (data != null) {
            holder.tv_works_name.setText(data.getTitle());
            ImgUtils.glide2(context,holder.img_works, data.getCover_image_path(), null, null,R.mipmap.icon_my_works_item);
            // Shows a 1-based counter over the whole list, e.g. the third of ten rows reads
            // "3/10".
            holder.tv_cursor.setText((position + 1) + "" + "/" + list.size());
            // Only an is_lock value of exactly 1 counts as locked; any other value hides the badge
            // and lets the buttons act.
            if (data.getIs_lock()==1){
                holder.img_lock.setVisibility(View.VISIBLE);
            } else {
                holder.img_lock.setVisibility(View.GONE);
            }
            holder.btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lock state is read at click time from the item captured when this row
                    // was bound.
                    if (data.getIs_lock()==1){
                        // If the member id list is null or empty, a click on a locked row does
                        // nothing; otherwise the first id is passed to the dialog.
                        if (data.getMember_ids() != null && data.getMember_ids().size() > 0) {
                            showUnlockDialog(data.getMember_ids().get(0));
                        }
                    } else {
                        videoDubbingDetailAdapterListener.onVideoPlaying(data.getId());
                    }

                }
            });
            holder.btn_dubbing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getIs_lock()==1){
                        if (data.getMember_ids() != null && data.getMember_ids().size() > 0) {
                            showUnlockDialog(data.getMember_ids().get(0));
                        }
                    } else {
                        videoDubbingDetailAdapterListener.onVideoDubbing(data.getId());
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Builds a new dialog on each call and replaces the field; the argument is passed to
     * UnLockDialog as its second parameter.
     */
    public void showUnlockDialog(String studentName) {
        unLockDialog = new UnLockDialog(context, studentName, new UnLockDialog.UnlockDialogListener() {
            @Override
            public void onGoToUnlockClick() {
                // The host is notified before the dialog is dismissed.
                videoDubbingDetailAdapterListener.onGoToUnlock();
                unLockDialog.dismiss();
            }
        });
        unLockDialog.show();
    }


}
