/*
 * Lists the coursewares of a textbook unit, each row showing a cover, a title, its position out of
 * the total and a lock icon, with read and record buttons. getView reuses rows through a
 * ViewHolder kept in the view's tag and sets each row's height from a display measurement taken in
 * the constructor. Both buttons call the listener with the courseware id when the item is
 * unlocked. When it is locked they open an unlock dialog: the read button passes the title and the
 * record button passes the first member id. Confirming the dialog calls onGoToUnlock and closes
 * it.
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
 * 描述：教材列表适配器
 */
public class TeachingMaterialDetailAdapter extends BaseAdapter {
    private Context context;
    private List<BookDetail.Units.Coursewares> list;
    /**
     * Holds the value of Device.getDisplayHeight; contentWidth copies it and sets each row's
     * height.
     */
    private int screenWidth;
    private int contentWidth;
    private UnLockDialog unLockDialog;
    private TeachingMaterialDetailAdapter.TeachingMaterialDetailAdapterListener teachingMaterialDetailAdapterListener;

    public TeachingMaterialDetailAdapter(Context context, List<BookDetail.Units.Coursewares> list, TeachingMaterialDetailAdapter.TeachingMaterialDetailAdapterListener teachingMaterialDetailAdapterListener) {
        this.context = context;
        this.list = list;
        this.teachingMaterialDetailAdapterListener = teachingMaterialDetailAdapterListener;
        this.screenWidth = Device.getDisplayHeight(context);
        this.contentWidth = screenWidth;
    }

    public void setData(List<BookDetail.Units.Coursewares> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and the position label index it directly.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TeachingMaterialDetailAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_teaching_material_detail, null);
            // A new view gets its holder from the constructor, which also tags the view; a
            // recycled view returns its holder from the tag.
            viewHolder = new TeachingMaterialDetailAdapter.ViewHolder(convertView);
        } else {
            viewHolder = (TeachingMaterialDetailAdapter.ViewHolder) convertView.getTag();
        }

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) viewHolder.mainLayout.getLayoutParams();
        // Row height is contentWidth / 1.7, truncated; for example, a value of 1920 gives 1129.
        l.height = (int) ((double) contentWidth / 1.7);
        viewHolder.mainLayout.setLayoutParams(l);

        final BookDetail.Units.Coursewares data = (BookDetail.Units.Coursewares) getItem(position);
        if (data != null) {
            viewHolder.tv_works_name.setText(data.getTitle());
            // Loads the cover with glide2, with icon_my_works_item as the placeholder.
            ImgUtils.glide2(context, viewHolder.img_works, data.getCover_image_path(), null, null, R.mipmap.icon_my_works_item);
            // Shows a 1-based position over the list size, so the third of 8 items reads "3/8".
            viewHolder.tv_cursor.setText((position + 1) + "/" + list.size());

            // Lock visibility is set on every bind, so a recycled row never keeps another item's
            // icon.
            if (data.getIs_lock() == 1) {
                viewHolder.img_lock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_lock.setVisibility(View.GONE);
            }

            viewHolder.btn_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getIs_lock() == 1) {//未解锁
                        // Unlike the record button, this opens the dialog even when the item has
                        // no member ids, using the title as the name.
                        showUnlockDialog(data.getTitle());
                    } else {
                        teachingMaterialDetailAdapterListener.onReading(data.getId());
                    }
                }
            });

            viewHolder.btn_recording.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getIs_lock() == 1) {
                        // With no member ids, a locked item ignores the record click.
                        if (data.getMember_ids() != null && data.getMember_ids().size() > 0) {
                            showUnlockDialog(data.getMember_ids().get(0));
                        }
                    } else {
                        teachingMaterialDetailAdapterListener.onRecording(data.getId());
                    }
                }
            });
        }
        return convertView;
    }

    static public class ViewHolder {
        RelativeLayout mainLayout;
        ImageView img_works;
        ImageView img_lock;
        TextView tv_works_name, tv_cursor;
        Button btn_read, btn_recording;

        public ViewHolder(View convertView) {
            img_lock = (ImageView) convertView.findViewById(R.id.img_lock);
            tv_cursor = (TextView) convertView.findViewById(R.id.tv_cursor);
            tv_works_name = (TextView) convertView.findViewById(R.id.tv_works_name);
            img_works = (ImageView) convertView.findViewById(R.id.img_works);
            btn_read = (Button) convertView.findViewById(R.id.btn_read);
            btn_recording = (Button) convertView.findViewById(R.id.btn_recording);
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            convertView.setTag(this);
        }
    }


    public void showUnlockDialog(final String name) {
        // Builds a new dialog on each call and keeps it in unLockDialog, so the callback can
        // dismiss it after notifying the listener.
        unLockDialog = new UnLockDialog(context, name, new UnLockDialog.UnlockDialogListener() {
            @Override
            public void onGoToUnlockClick() {
                teachingMaterialDetailAdapterListener.onGoToUnlock();
                unLockDialog.dismiss();
            }
        });
        unLockDialog.show();
    }


    /**
     * Implemented by the host; the reading and recording callbacks receive the id of an unlocked
     * courseware.
     */
    public interface TeachingMaterialDetailAdapterListener {
        void onReading(long courseWaresId);

        void onRecording(long courseWaresId);

        void onGoToUnlock();
    }
}
