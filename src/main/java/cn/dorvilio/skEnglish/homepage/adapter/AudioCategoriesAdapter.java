/*
 * Draws one tab per category and keeps exactly one of them highlighted by index. Each bind styles
 * its tab by comparing its position with selectPosition; a tap on another tab moves
 * selectPosition, redraws all items so the old tab loses its highlight, and only then passes the
 * new index to the listener.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.listener.ItemClickListener;

import java.util.List;

/**
 * 添加音频弹框顶部的分类adapter
 */
public class AudioCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * list is used as passed in; the owner fills it and calls notifyDataSetChanged().
     */
    private List<MaterialType.Categories> list;
    /**
     * Optional; when null, taps still change the highlighted tab but notify no one.
     */
    private ItemClickListener listener;
    /**
     * The first category is the one the dialog loads first, so it starts selected.
     */
    private int selectPosition;

    public AudioCategoriesAdapter(List<MaterialType.Categories> list) {
        this.list = list;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_categories, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        MaterialType.Categories item = list.get(position);
        boolean selected = position == selectPosition;
        holder1.bg.setBackgroundResource(selected ? R.drawable.audio_categories_select : R.drawable.audio_categories_select_no);
        holder1.name.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#B84F09"));
        holder1.subtitle.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#8A6A55"));
        holder1.name.setText(item.getName());
        holder1.subtitle.setText(item.getSubtitle());
        // A null or empty subtitle hides its TextView, so such a tab shows only the name.
        holder1.subtitle.setVisibility(item.getSubtitle() == null || item.getSubtitle().isEmpty() ? View.GONE : View.VISIBLE);

        // The lambda captures this bind's position, and a new listener is set on every bind, so a
        // recycled view reports the position it was last bound to.
        holder.itemView.setOnClickListener((view) -> {
            // Tapping the category already shown does nothing.
            if (selectPosition == position) {
                return;
            }
            selectPosition = position;
            // A full refresh is needed because the previously highlighted tab must be redrawn too;
            // it is requested before the listener is called.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read here without
        // a check.
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bg)
        LinearLayout bg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.subtitle)
        TextView subtitle;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
