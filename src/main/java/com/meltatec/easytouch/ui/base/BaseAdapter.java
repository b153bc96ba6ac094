package com.meltatec.easytouch.ui.base;

import android.support.v7.widget.RecyclerView;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.prefs.PrefStore;

/**
 * Base RecyclerView adapter that gives subclasses one optional click listener and one optional
 * long-click listener. Subclasses call notifyItemClick or notifyItemLongClick with the item data
 * and index, and each call is dropped when no listener is set. It also gives subclasses the shared
 * preference store.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected PrefStore prefs = MvpApp.getInstance().getPrefStore();

    protected BaseAdapter self = this;


    protected OnItemClickListener clickListener;

    /**
     * Replaces any earlier listener; passing null turns item clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    protected OnItemLongClickListener longClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    protected void notifyItemClick(Object data, int index) {
        if (clickListener != null) {
            // The adapter passes itself, so a listener shared by several adapters can tell which
            // one fired.
            clickListener.onItemClick(this, data, index);
        }
    }

    protected void notifyItemLongClick(Object data, int index) {
        if (longClickListener != null) {
            // Same rule as clicks: nothing happens until a long-click listener is set.
            longClickListener.onItemLongClick(this, data, index);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, Object data, int index);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseAdapter adapter, Object data, int index);
    }
}
