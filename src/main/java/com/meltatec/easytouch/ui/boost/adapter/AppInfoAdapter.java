package com.meltatec.easytouch.ui.boost.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.boost.MemorySize;
import com.meltatec.easytouch.ui.boost.SizeFormatter;
import com.meltatec.easytouch.ui.boost.model.AppInfo;

import java.util.List;

/**
 * One row per scanned process with its icon, name, memory and a check box. Each change of a check
 * box reports the memory of all checked rows to the MemoryChangeListener.
 */
public class AppInfoAdapter extends BaseAdapter {

    private Context context;
    private List<AppInfo> items;
    private MemoryChangeListener memoryChangeListener;

    public interface MemoryChangeListener {
        void onMemoryChanged(long size);
    }

    public AppInfoAdapter(Context context, List<AppInfo> items, MemoryChangeListener memoryChangeListener) {
        this.context = context;
        this.items = items;
        this.memoryChangeListener = memoryChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_info, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once per holder, so the row is found through the holder at click time.
        holder.mChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                items.get(position).checked = holder.mChecked.isChecked();
                notifyMemoryChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AppInfo appInfo = items.get(position);
        viewHolder.mAppIcon.setImageDrawable(appInfo.icon);
        viewHolder.mAppName.setText(appInfo.appName);
        MemorySize memorySize = SizeFormatter.formatSize(appInfo.memory);
        viewHolder.mAppMemory.setText((int) memorySize.value + " " + memorySize.unit);
        viewHolder.mChecked.setChecked(appInfo.checked);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void notifyMemoryChanged() {
        long total = 0;
        for (AppInfo appInfo : items) {
            if (appInfo.checked) total += appInfo.memory;
        }
        if (memoryChangeListener != null) {
            memoryChangeListener.onMemoryChanged(total);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mAppIcon;
        TextView mAppName;
        TextView mAppMemory;
        CheckBox mChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            mAppIcon = itemView.findViewById(R.id.imgAppIcon);
            mAppName = itemView.findViewById(R.id.tvAppName);
            mAppMemory = itemView.findViewById(R.id.tvAppMemory);
            mChecked = itemView.findViewById(R.id.cbAppChecked);
        }
    }
}
