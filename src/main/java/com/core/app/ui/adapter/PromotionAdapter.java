/*
 * Shows AppInfo entries as rows with a name, an icon loaded through Glide and an optional ad
 * label. A tap on the icon hands the bound AppInfo to the SelectionCallback; the rest of the row
 * gets no click handler here. The ad label's visibility is fixed for the whole adapter by showAd.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.core.app.callback.SelectionCallback;
import com.core.app.model.AppInfo;
import com.easy.all.videodownloader2021.R;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.VHPromotion> {

    private List<AppInfo> items;
    private Context context;
    private SelectionCallback clickListener;
    /**
     * Controls the ad label on every row; the three-argument constructor sets it to true.
     */
    private boolean showAd;

    public PromotionAdapter(List<AppInfo> items, Context context, SelectionCallback clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.showAd = true;
    }

    public PromotionAdapter(List<AppInfo> items, Context context, SelectionCallback clickListener, boolean showAd) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.showAd = showAd;
    }

    @Override
    public void onBindViewHolder(VHPromotion holder, int position) {
        if (position == RecyclerView.NO_POSITION)
            return;

        // Out-of-range positions are skipped rather than passed to items.get, which would throw.
        if(position < 0 || position >= items.size()) return;

        AppInfo data = items.get(position);
        // A null entry leaves the holder untouched, so a reused row keeps whatever it showed for
        // its previous item.
        if (data != null) {

            holder.promotionNameView.setText(data.name);

            Glide.with(context)
                    .load(data.icon)
                    .into(holder.promotionImageView);

            holder.promotionImageView.setOnClickListener(v -> {
                // The lambda captures this bind's data, and a null callback turns the tap into a
                // no-op.
                if(clickListener != null) clickListener.onItemSelected(data);
            });

            holder.tvAdView.setVisibility(showAd ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public VHPromotion onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promotion, parent, false);
        return new VHPromotion(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no row is ever bound against it.
        return items != null ? items.size() : 0;
    }

    static class VHPromotion extends RecyclerView.ViewHolder {

        @BindView(R.id.promotionImageView)
        ImageView promotionImageView;

        @BindView(R.id.promotionNameView)
        TextView promotionNameView;

        @BindView(R.id.rootView)
        LinearLayout rootView;

        @BindView(R.id.tvAdView)
        TextView tvAdView;

        public VHPromotion(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
