/*
 * Shows a list of drawable resource ids as thumbnails in item_icon rows, loading each one through
 * Glide. A click on a row reports the resource id and its current adapter position to
 * clickListener, if one is set.
 */
package com.meltatec.easytouch.ui.settings.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseAdapter;

import java.util.List;

public class IconAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> items;

    public IconAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icThumb) ImageView mIcThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The same resource is drawn synchronously as the placeholder, so the cell shows the icon
         * at once while Glide loads it; DiskCacheStrategy.RESULT caches the final transformed
         * image rather than the source.
         */
        void bind(Integer drawable) {
            Glide.with(context).load(drawable)
                    .placeholder(ContextCompat.getDrawable(context, drawable.intValue()))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mIcThumb);
        }
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_icon, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        bindClickListener(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    private void bindClickListener(View view, final ViewHolder holder) {
        // The position is read at click time, so it matches the row's place after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(self, items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
