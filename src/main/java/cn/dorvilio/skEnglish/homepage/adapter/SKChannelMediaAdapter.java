/*
 * Feeds an AdapterView with courseware rows that show a cover, a title and a lock icon, choosing
 * the placeholder image by the type passed in. getView reuses rows through a ViewHolder kept in
 * the view's tag and sizes each row from the display height. A click on a locked item opens an
 * unlock dialog, and a click on any other item calls the listener with the courseware id. The
 * dialog's unlock button forwards to the same listener and then closes the dialog.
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
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.usercenter.widget.UnLockDialog;

import java.util.List;

import org.cylenor.sdk.device.Device;

public class SKChannelMediaAdapter extends BaseAdapter {
    private Context context;
    private List<BookDetail.Coursewares> list;
    /**
     * Display height read once in the constructor; contentHeight copies it and sets the height of
     * every row.
     */
    private int screenHight;
    private int contentHeight;
    private UnLockDialog unLockDialog;
    private Integer type;
    private SKChannelMediaAdapterListener skChannelMediaAdapterListener;

    public SKChannelMediaAdapter(Context context, List<BookDetail.Coursewares> list, Integer type, SKChannelMediaAdapterListener skChannelMediaAdapterListener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.skChannelMediaAdapterListener = skChannelMediaAdapterListener;
        this.screenHight = Device.getDisplayHeight(context);
        this.contentHeight = screenHight;
    }

    public void setData(List<BookDetail.Coursewares> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem indexes the list directly.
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
            convertView = View.inflate(context, R.layout.item_sk_channel_video, null);
            // The ViewHolder constructor stores itself in the view's tag, which is why the result
            // is not kept here.
            new ViewHolder(convertView);
        }
        // Works for both new and recycled views, because every view inflated above was tagged.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) viewHolder.mainLayout.getLayoutParams();
        // Row height is contentHeight / 2.7, truncated; for example, a 1920-pixel display gives
        // 711.
        l.height = (int) ((double) contentHeight / 2.7);
        viewHolder.mainLayout.setLayoutParams(l);
        final BookDetail.Coursewares data = (BookDetail.Coursewares) getItem(position);
        if (data != null) {

            // type 1 uses the video placeholder and 2 the audio one, and any other value leaves
            // the image untouched. type must not be null, since comparing it to 1 unboxes it.
            if (type == 1) {
                ImgUtils.glide(context, viewHolder.pic, data.getCover_image_path(), null, null, R.mipmap.icon_video_item);
            } else if (type == 2) {
                ImgUtils.glide(context, viewHolder.pic, data.getCover_image_path(), null, null, R.mipmap.icon_audio_item);
            }

            viewHolder.tv_mediaName.setText(data.getTitle());
            // Lock visibility is set on every bind, so a recycled row never keeps another item's
            // icon.
            if (data.getIs_lock() == 1) {
                viewHolder.img_lock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_lock.setVisibility(View.GONE);
            }

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getIs_lock() == 1) {
                        // A locked item with no member ids does nothing when clicked.
                        if (data.getMember_ids() != null && data.getMember_ids().size() > 0) {
                            // The first member id becomes the dialog's name argument.
                            showUnlockDialog(data.getMember_ids().get(0));
                        }
                    } else {
                        skChannelMediaAdapterListener.onGoToMediaDetail(data.getId());
                    }
                }
            });

        }
        return convertView;
    }


    static public class ViewHolder {
        RelativeLayout mainLayout;
        ImageView pic, img_lock;
        TextView tv_mediaName;

        public ViewHolder(View convertView) {
            img_lock = (ImageView) convertView.findViewById(R.id.img_lock);
            pic = (ImageView) convertView.findViewById(R.id.pic);
            tv_mediaName = (TextView) convertView.findViewById(R.id.tv_mediaName);
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            convertView.setTag(this);
        }
    }

    /**
     * 解锁微课
     */
    public void showUnlockDialog(final String name) {
        // Builds a new dialog on each call and keeps it in unLockDialog, so the callback can
        // dismiss it after notifying the listener.
        unLockDialog = new UnLockDialog(context, name, new UnLockDialog.UnlockDialogListener() {
            @Override
            public void onGoToUnlockClick() {
                skChannelMediaAdapterListener.onGoToUnlock();
                unLockDialog.dismiss();
            }
        });
        unLockDialog.show();
    }

    /**
     * Implemented by the host; onGoToMediaDetail receives the id of an unlocked courseware.
     */
    public interface SKChannelMediaAdapterListener {
        void onGoToUnlock();

        void onGoToMediaDetail(long courseWaresId);
    }

}
