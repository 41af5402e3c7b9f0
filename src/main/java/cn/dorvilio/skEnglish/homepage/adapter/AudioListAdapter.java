/*
 * Shows a list of BookDetail.Coursewares as rows that each toggle independently, so several can be
 * selected at once. The selected flag is stored on each item itself. Binding reads that flag to
 * choose the row background, text colour and check icon. A tap flips the flag, redraws just that
 * row and passes the position to the listener.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.listener.ItemClickListener;

import java.util.List;

/**
 * 選擇音頻的adapter
 */
public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BookDetail.Coursewares> list;
    private ItemClickListener onItemListener;

    public AudioListAdapter(List<BookDetail.Coursewares> list) {
        this.list = list;
    }

    public void setOnItemListener(ItemClickListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_audio_book_audio_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        // A selected row gets the "yes" background, text colour #B84F09 and the yes icon; an
        // unselected row gets the "no" background, white text and the no icon.
        holder1.name.setBackgroundResource(list.get(position).isSelect() ? R.drawable.dialog_add_audio_select_item_yes : R.drawable.dialog_add_audio_select_item_no);
        holder1.name.setText(list.get(position).getTitle());
        holder1.name.setTextColor(Color.parseColor(list.get(position).isSelect() ? "#B84F09" : "#FFFFFF"));
        holder1.itemView.setOnClickListener((view)->{
            // The flag is flipped in the shared list before the listener runs, so the caller
            // already sees the new state.
            list.get(position).setSelect(!list.get(position).isSelect());
            notifyItemChanged(position);
            if(onItemListener!=null){
                onItemListener.onItemClickListener(position);
            }
        });

        holder1.ivSelect.setImageResource(list.get(position).isSelect() ? R.mipmap.dialog_select_yes : R.mipmap.dialog_select_no);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
