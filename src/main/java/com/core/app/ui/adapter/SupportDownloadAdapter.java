/*
 * Shows supported AppInfo entries in the promotion row layout, with the ad label always hidden.
 * Each row gets the name and an icon that Glide loads from the id returned by
 * AppUtils.getDrawableId. A tap on the icon sends the bound AppInfo to the SelectionCallback.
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
import com.core.app.utils.AppUtils;
import com.easy.all.videodownloader2021.R;

import java.util.List;

public class SupportDownloadAdapter extends RecyclerView.Adapter<SupportDownloadAdapter.VHSupport> {

    private List<AppInfo> items;
    private Context context;
    private SelectionCallback clickListener;

    public SupportDownloadAdapter(List<AppInfo> items, Context context, SelectionCallback clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(VHSupport holder, int position) {
        if (position == RecyclerView.NO_POSITION)
            return;

        // Positions outside the list are ignored rather than passed to items.get.
        if(position < 0 || position >= items.size()) return;

        AppInfo data = items.get(position);
        // A null entry skips every update, so a reused holder keeps its previous name, icon and
        // click handler.
        if (data != null) {

            holder.promotionNameView.setText(data.name);
            // Hidden on every bind, because the shared layout carries an ad label this list never
            // shows.
            holder.tvAdView.setVisibility(View.GONE);

            // The icon source goes through AppUtils.getDrawableId with the context, unlike
            // PromotionAdapter, which loads data.icon directly.
            Glide.with(context)
                    .load(AppUtils.getDrawableId(data.icon, context))
                    .into(holder.promotionImageView);

            holder.promotionImageView.setOnClickListener(v -> {
                // The callback receives the AppInfo captured at bind time, and the tap does
                // nothing when no callback was given.
                if(clickListener != null) clickListener.onItemSelected(data);
            });
        }
    }

    @Override
    public VHSupport onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the promotion row layout, which is why the holder binds the same view ids as
        // PromotionAdapter's.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promotion, parent, false);
        return new VHSupport(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items != null ? items.size() : 0;
    }

    static class VHSupport extends RecyclerView.ViewHolder {

        @BindView(R.id.promotionImageView)
        ImageView promotionImageView;

        @BindView(R.id.promotionNameView)
        TextView promotionNameView;

        @BindView(R.id.rootView)
        LinearLayout rootView;

        @BindView(R.id.tvAdView)
        TextView tvAdView;

        public VHSupport(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
