/*
 * RecyclerView adapter that turns a list of PanelItem objects into panel tiles. Each holder's
 * click and long-click handlers look up the item at the holder's current adapter position and pass
 * it to notifyItemClick or notifyItemLongClick. bind gives the item its image view, then sets
 * text, icon, visibility and enabled state from the item and from settingMode.
 */
package com.meltatec.easytouch.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.model.AppShortcutItem;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.ui.base.BaseAdapter;

import java.util.List;

/**
 * Binds PanelItem tiles into panel_item views. Setting mode blanks type 9 tiles and shows
 * placeholders for unset items.
 */
public class PanelAdapter extends BaseAdapter {
    /**
     * May be null, in which case the adapter shows no tiles.
     */
    private List<PanelItem> items;
    /**
     * Fixed at construction; switching mode needs a new adapter.
     */
    private boolean settingMode;
    private Context context;


    public PanelAdapter(Context context, List<PanelItem> items, boolean settingMode) {
        this.context = context;
        this.items = items;
        this.settingMode = settingMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.panel_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // Listeners are set once per holder, not on every bind.
        setItemListeners(view, holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return this.items == null ? 0 : this.items.size();
    }

    private void setItemListeners(final View view, final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so clicks after insertions or moves still
                // reach the item currently shown.
                notifyItemClick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                notifyItemLongClick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                // Returning true consumes the long click so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Updates each item's state, then redraws every tile.
     */
    public void refresh() {
        if (items != null) {
            for (PanelItem item : items) {
                // Null entries are skipped rather than updated.
                if (item != null) item.updateState();
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title) TextView itemText;

        @BindView(R.id.item_img) ImageView itemImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The font is loaded from assets for each new holder.
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Quicksand-Regular.ttf");

            itemText.setTypeface(custom_font);
        }

        void bind(PanelItem item) {

            // The item receives the image view before bind configures it.
            item.setView(itemImage);

            // Holders are recycled, so both views are reset to visible and enabled before a
            // previous item's hiding or disabling carries over.
            itemText.setVisibility(View.VISIBLE);
            itemImage.setVisibility(View.VISIBLE);
            itemText.setEnabled(true);
            itemImage.setEnabled(true);

            // In setting mode a type 9 tile is bound blank.
            if (settingMode && item.getType() == 9) {
                itemImage.setVisibility(View.GONE);
                itemText.setVisibility(View.GONE);
            } else {
                // App shortcuts bring their own label and icon
                if (item.getType() == 1001) {
                    // Type 1001 items are cast to AppShortcutItem.
                    AppShortcutItem shortcut = (AppShortcutItem) item;
                    if (shortcut.getLabel() != null) {
                        itemText.setText(shortcut.getLabel());
                    } else {
                        itemText.setVisibility(View.GONE);
                    }
                    if (shortcut.getDrawable() != null) {
                        itemImage.setImageDrawable(shortcut.getDrawable());
                        // Returning here skips the generic icon and title branches and the enabled
                        // step below; the shortcut's label has already been set.
                        return;
                    }
                }

                if (item.hasIcon()) {
                    itemImage.setImageDrawable(VectorDrawableCompat.create(context.getResources(), item.getIcon(), context.getTheme()));
                } else if (item.isUnset() && settingMode) {
                    itemImage.setImageResource(item.getIcon());
                } else {
                    itemImage.setVisibility(View.GONE);
                }


                if (item.hasTitle()) {
                    itemText.setText(item.getTitle());
                } else if (item.isUnset() && settingMode) {
                    // Unset items in setting mode keep their title visible.
                    itemText.setText(item.getTitle());
                } else {
                    itemText.setVisibility(View.GONE);
                }

                // Only outside setting mode do tiles reflect isEnabled; in setting mode they stay
                // enabled from the reset above.
                if (!settingMode) {
                    itemImage.setEnabled(item.isEnabled());
                    itemText.setEnabled(item.isEnabled());
                }

            }
        }
    }

}
