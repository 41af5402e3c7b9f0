/*
 * Shows one group's audio items in a RecyclerView, highlighting and animating the row whose audio
 * id equals the stored player id. onCreateViewHolder inflates a row and ItemViewHolder binds its
 * views. onBindViewHolder styles each row by comparing its audio id with id, and wires the delete
 * area and the whole row to the listener, passing the group position along with the row position.
 * setPlayerId only stores the id, so the caller must refresh the adapter before the highlight
 * moves.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.graphics.Color;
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
import cn.dorvilio.skEnglish.homepage.listener.PlayerItemClickListener;
import cn.dorvilio.skEnglish.homepage.services.SkPlayerAudioBean;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.utils.SVGARange;

import java.util.List;

public class PlayerChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SkPlayerAudioBean> list;
    /**
     * The selected audio id, -1 until setPlayerId is called; each bind compares every row's audio
     * id against it.
     */
    private long id = -1;
    private PlayerItemClickListener listener;

    /**
     * Sent with each row position so a listener shared by several groups can tell which group the
     * click came from.
     */
    private final int groupPosition;


    public PlayerChildAdapter(int groupPosition, List<SkPlayerAudioBean> list) {
        this.list = list;
        this.groupPosition = groupPosition;
    }

    public void setListener(PlayerItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_player_list_child_item, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The same id comparison drives the background, the delete icon, the text colour and the
        // animation below, so all four switch together for the selected row.
        itemHolder.root.setBackgroundResource(id == list.get(position).getAudioId() ? R.drawable.dialog_add_audio_select_item_yes : R.drawable.dialog_add_audio_select_item_no);
        itemHolder.ivDel.setImageResource(id == list.get(position).getAudioId() ? R.mipmap.select_del : R.mipmap.no_select_del);
        itemHolder.name.setTextColor(Color.parseColor(id == list.get(position).getAudioId() ? "#b84f09" : "#ffffff"));
        itemHolder.name.setText(list.get(position).getName());

        itemHolder.delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The index reported is the position captured when this row was last bound.
                    listener.onItemDel(groupPosition, position);
                }

            }
        });
        // Only the selected row shows and runs the SVGA animation over SVGARange(0, 45).
        if(id == list.get(position).getAudioId()){
            itemHolder.ivGif.setVisibility(View.VISIBLE);
            SVGARange svgaRange1 = new SVGARange(0, 45);
            itemHolder.ivGif.startAnimation(svgaRange1, true);
        }else {
            // Hidden rows stop their animation, so a recycled view that was selected before does
            // not keep playing.
            itemHolder.ivGif.setVisibility(View.GONE);
            itemHolder.ivGif.stopAnimation(true);
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPlay(groupPosition, position);
                }
            }
        });
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Calls clearFun on the SVGA view when the row is recycled, before the holder is bound to
        // another item.
        itemHolder.ivGif.clearFun();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the id; rows keep their old styling until they are bound again.
     */
    public void setPlayerId(long id) {
        this.id = id;
    }


    /**
     * The fields are not private because PlayerChildAdapter$ItemViewHolder_ViewBinding assigns
     * them directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.iv_gif)
        SVGAImageView ivGif;

        @BindView(R.id.iv_del)
        ImageView ivDel;

        @BindView(R.id.delLayout)
        View delLayout;

        @BindView(R.id.root)
        ConstraintLayout root;

        ItemViewHolder(View view) {
            super(view);
            // Fills the annotated fields here, so they are set before onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }
}
