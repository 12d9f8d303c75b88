/*
 * Shows ItemInfo entries as rows of resolution text, with each row's background showing whether
 * its item is selected. The adapter holds the caller's list itself, so the selection flags written
 * here are visible to anyone else holding that list. Tapping a row selects that item, clears all
 * the others and redraws, and getSelectedItem then reads the choice back.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.app.callback.Marker;
import com.core.app.model.ItemInfo;
import com.easy.all.videodownloader2021.R;

import java.util.List;

public class M3u8FindedAdapter extends RecyclerView.Adapter<M3u8FindedAdapter.VHM3U8> {

    private Context context;
    private List<ItemInfo> items;

    public M3u8FindedAdapter(Context context, List<ItemInfo> items, Marker clickListener) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the first item in list order whose flag is set, or null when none is set or the list
     * is empty.
     */
    public ItemInfo getSelectedItem(){

        for(ItemInfo item : items)
        {
            if(item.selected) return item;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(VHM3U8 holder, int position) {
        if (position == RecyclerView.NO_POSITION)
            return;

        ItemInfo item = items.get(position);
        holder.tvResolutionView.setText(item.resolution);

        // The background follows the selection, so the full refresh after a click redraws every
        // row's selection.
        Drawable background = ContextCompat.getDrawable(context, item.selected ? R.drawable.bg_video_selected : R.drawable.bg_video_unselected);
        holder.rootView.setBackground(background);

        // Only the clicked item stays selected
        holder.rootView.setOnClickListener(view -> {

            // Setting the tapped item and then clearing every other index leaves exactly one
            // selected; a tap on position 1 of three items yields false, true, false.
            items.get(position).selected = true;

            for(int i = 0; i < items.size(); i ++){
                if(position != i) items.get(i).selected = false;
            }

            // A full refresh is used because the row that lost its selection may be anywhere in
            // the list.
            notifyDataSetChanged();
        });
    }

    @Override
    public VHM3U8 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_m3u8, parent, false);
        return new VHM3U8(itemView);
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    static class VHM3U8 extends RecyclerView.ViewHolder {

        @BindView(R.id.tvResolutionView)
        TextView tvResolutionView;

        @BindView(R.id.rootView)
        LinearLayout rootView;

        public VHM3U8(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
