/*
 * Feeds a MoreApp list to a RecyclerView. Each row is inflated from item_market and filled with
 * the entry's name, description and icon. Its install button forwards clicks to the listener kept
 * by BaseAdapter. The list is stored by reference, so changes the caller makes to it show up once
 * the adapter is notified.
 */
package com.meltatec.easytouch.ui.more_app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.more_app.model.MoreApp;

import java.util.List;

public class MarketAdapter extends BaseAdapter {

    private Context context;
    private List<MoreApp> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to inflateHolder, so the install click is wired once, when the holder is
        // created, and not again each time a row is bound.
        return inflateHolder(parent, viewType);
    }

    public MarketAdapter(Context context, List<MoreApp> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView still attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_market, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        bindInstallClick(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MoreApp app = items.get(position);

        // Text is set from resource ids, so each MoreApp holds ids rather than strings.
        viewHolder.mAppDesc.setText(app.getDescResId());
        viewHolder.mAppName.setText(app.getNameResId());
        // The same drawable serves as both image and placeholder, so the icon slot is not blank
        // while Glide loads. The context is the one given to the constructor.
        Glide
                .with(this.context)
                .load(app.getIconResId())
                .placeholder(app.getIconResId())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.mAppIcon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    private void bindInstallClick(View view, final ViewHolder holder) {
        holder.mBtnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read through getAdapterPosition when the click happens, so a
                // recycled holder reports the row it shows now, not the one it was created for.
                if (clickListener != null) {
                    notifyItemClick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so they are set as soon as the
     * holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgAppIcon)
        public ImageView mAppIcon;

        @BindView(R.id.tvAppName)
        public TextView mAppName;

        @BindView(R.id.txtAppDesc)
        public TextView mAppDesc;

        @BindView(R.id.btnInstall)
        public Button mBtnInstall;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
