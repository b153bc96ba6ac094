/*
 * Adapts a list of launcher ResolveInfo entries to grid cells that show each app's icon and label.
 * Cells are inflated from app_item and filled by position. Taps and long presses on the icon are
 * passed up through BaseAdapter's listener hooks, with the ResolveInfo as data. The constructor
 * keeps the caller's list itself, so the item count follows whatever that list holds.
 */
package com.meltatec.easytouch.ui.apppicker.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseAdapter;

import java.util.List;

public class AppAdapter extends BaseAdapter {

    private Context context;
    private List<ResolveInfo> resolveInfos;
    private PackageManager packageManager;

    public AppAdapter(Context context, List<ResolveInfo> resolveInfos, PackageManager packageManager) {
        this.context = context;
        this.resolveInfos = resolveInfos;
        this.packageManager = packageManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        View appItemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new ViewHolder(appItemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        final ResolveInfo resolveInfo = resolveInfos.get(position);
        // The icon and label are loaded through PackageManager on the calling thread at every
        // bind, including rebinds of recycled cells.
        vh.itemImage.setImageDrawable(resolveInfo.loadIcon(packageManager));
        vh.itemText.setText(resolveInfo.loadLabel(packageManager));
        // Only the icon reacts to taps; the title does not. Listeners are replaced on each bind,
        // so a recycled holder reports its current item.
        vh.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is reported, together with the entry bound
                // then.
                notifyItemClick(resolveInfo, position);
            }
        });
        vh.itemImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                notifyItemLongClick(resolveInfo, position);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return resolveInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_img) ImageView itemImage;
        @BindView(R.id.item_title) TextView itemText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
