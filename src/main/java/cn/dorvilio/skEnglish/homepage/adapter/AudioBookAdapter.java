/*
 * Shows a list of ReadingBook entries as rows with a title and a cover loaded with rounded
 * corners, and highlights at most one row. The selected index is kept in selectPosition, which the
 * caller or a tap can set. Tapping a different row moves the highlight, redraws every row, and
 * then reports the new index to the ItemClickListener if one is set.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.GlideUtil;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.homepage.listener.ItemClickListener;

import java.util.List;

/**
 * 課本的adapter
 */
public class AudioBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReadingBook> list;
    private ItemClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted until this is changed; a value outside
     * 0..size-1 highlights no row.
     */
    private int selectPosition;

    public AudioBookAdapter(List<ReadingBook> list) {
        this.list = list;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectPosition(int selectPosition) {
        // This does not redraw the list, so the caller must refresh it for the new highlight to
        // appear.
        this.selectPosition = selectPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_audio_book_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        holder1.bg.setBackgroundResource(position == selectPosition ? R.drawable.add_audio_book_select : R.drawable.add_audio_book_select_no);
        holder1.title.setText(list.get(position).getTitle());
        GlideUtil.loadRoundedCorners(list.get(position).getCover_image_path(),20,holder1.ivCover);

        holder.itemView.setOnClickListener((view) -> {
            // Tapping the row that is already selected does nothing, so the listener hears only
            // about real changes.
            if (selectPosition == position) {
                return;
            }
            selectPosition = position;
            // Every row is rebound because both the old and the new row change background.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClickListener(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.bg)
        ConstraintLayout bg;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through the matching binding class, which throws if
            // any id is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
