/*
 * Shows audiobooks as cards, each with a cover, a title and a nested list of its audios built by a
 * PlayerChildAdapter. The entry cached under "play" decides which card is colored differently and
 * which child id is passed down. Tapping a cover toggles that card's nested list. The open or
 * closed state is stored per position in nestedVisibility and applied on each bind, so visibility
 * and the state arrow stay correct after recycling. The listener from setListener is forwarded to
 * each child adapter created by a bind.
 */
package cn.dorvilio.skEnglish.homepage.adapter;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.common.utils.GlideUtil;
import cn.dorvilio.skEnglish.homepage.listener.PlayerItemClickListener;
import cn.dorvilio.skEnglish.homepage.services.PlayerBean;
import cn.dorvilio.skEnglish.homepage.services.SkPlayerAudioBookBean;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private PlayerItemClickListener listener;
    private List<SkPlayerAudioBookBean> list;
    /**
     * Maps an adapter position to View.VISIBLE or View.GONE for its nested list. Positions never
     * toggled are absent and fall back to the holder's layout default.
     */
    private final SparseIntArray nestedVisibility = new SparseIntArray();

    /**
     * Reaches only the child adapters created by later binds. Cards that are already bound keep
     * the listener they were given.
     */
    public void setListener(PlayerItemClickListener listener) {
        this.listener = listener;
    }

    public PlayerAdapter(List<SkPlayerAudioBookBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_player_list_item,
                parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        GlideUtil.loadRoundedCorners(list.get(position).getPic(), 10, itemViewHolder.ivCover);
        itemViewHolder.title.setText(list.get(position).getBookName());

        // A new child adapter is built on every bind, so child-side state lasts only as long as
        // the current binding.
        PlayerChildAdapter playerChildAdapter = new PlayerChildAdapter(position, list.get(position).getAudios());
        itemViewHolder.recycleView.setHasFixedSize(true);
        itemViewHolder.recycleView.setLayoutManager(new LinearLayoutManager(itemViewHolder.itemView.getContext()));
        itemViewHolder.recycleView.setAdapter(playerChildAdapter);

        int cardColor;
        PlayerBean bean = (PlayerBean) CacheUtils.getInstance().loadCache("play");

        // With a cached bean, the card whose book id matches gets #FDA72F, every other card gets
        // #C84E96, and the bean's id goes to the child adapter. With nothing cached, every card
        // gets #C84E96 and the child receives -1.
        if (bean != null) {
            playerChildAdapter.setPlayerId(bean.getId());
            cardColor = (bean.getBookId() == list.get(position).getBookId()) ?
                    Color.parseColor("#FDA72F") : Color.parseColor("#C84E96");
            itemViewHolder.cardView.setCardBackgroundColor(cardColor);
        } else {
            itemViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#C84E96"));
            playerChildAdapter.setPlayerId(-1);
        }

        // Disabling change animations stops the cross-fade RecyclerView plays on in-place item
        // changes. getItemAnimator can return null, and the catch covers that case.
        try {
            ((SimpleItemAnimator) itemViewHolder.recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        playerChildAdapter.setListener(listener);
        // Expanded state is kept per position in the adapter and applied on every bind, so a
        // recycled holder never brings another item's expanded state with it.
        itemViewHolder.recycleView.setVisibility(nestedVisibility.get(position, itemViewHolder.defaultVisibility));
        // Flips the stored state based on what is on screen and requests a rebind of this
        // position. The rebind, not this handler, applies the new visibility and arrow. The
        // position is the one captured at bind time.
        itemViewHolder.ivCover.setOnClickListener(v -> {
            nestedVisibility.put(position, itemViewHolder.recycleView.getVisibility() == View.VISIBLE ?
                    View.GONE : View.VISIBLE);
            notifyItemChanged(position);
        });
        // Read after the visibility is applied above, so the arrow matches the state just set: up
        // when the list is open, down when it is closed.
        itemViewHolder.ivState.setImageResource(itemViewHolder.recycleView.getVisibility() == View.VISIBLE ?
                R.mipmap.arrow_up : R.mipmap.arrow_down
        );
    }

    @Override
    public int getItemCount() {
        // size() is called directly, so the list passed to the constructor must not be null.
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.recycleView)
        RecyclerView recycleView;
        @BindView(R.id.cardView)
        CardView cardView;
        final int defaultVisibility;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured once from the freshly inflated layout, before any bind. It is the state
            // used for positions that have never been toggled.
            defaultVisibility = recycleView.getVisibility();
        }
    }

}
