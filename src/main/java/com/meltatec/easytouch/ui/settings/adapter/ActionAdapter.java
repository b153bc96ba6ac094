/*
 * Shows a list of PanelItem entries as rows with an icon and a title, using the item_action
 * layout. ViewHolder fills a row from its item, and a click on a row reports that item and its
 * current adapter position to clickListener, if one is set.
 */
package com.meltatec.easytouch.ui.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.ui.base.BaseAdapter;

import java.util.List;

public class ActionAdapter extends BaseAdapter {
    private Context context;
    private List<PanelItem> items;

    public ActionAdapter(Context context, List<PanelItem> items) {
        this.context = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icAction)
        ImageView mActionIcon;
        @BindView(R.id.tvActionName)
        TextView mActionName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills mActionIcon and mActionName through ActionAdapter$ViewHolder_ViewBinding, so
            // both are set before bind runs.
            ButterKnife.bind(this, itemView);
        }

        void bind(PanelItem item) {
            if (!item.isValid()) {
                // A recycled row must not keep the previous item's icon and title.
                mActionIcon.setImageDrawable(null);
                mActionName.setText(null);
                return;
            }
            // getIcon is used as a drawable resource id.
            mActionIcon.setImageResource(item.getIcon());
            mActionName.setText(item.getTitle());
        }
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_action, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        bindClickListener(view, holder);
        return holder;
    }

    /**
     * The cast holds because every holder comes from inflateHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a failure.
        return items == null ? 0 : items.size();
    }

    private void bindClickListener(View view, final ViewHolder holder) {
        // The position is read when the click happens, not when the row is made, so it follows the
        // row as items move.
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
