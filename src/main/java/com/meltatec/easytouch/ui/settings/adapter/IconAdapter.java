package com.meltatec.easytouch.ui.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

    public class ViewHolder extends RecyclerView.w {
        @BindView(R.id.icThumb) ImageView mIcThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.a(this, itemView);
        }

        void bind(Integer drawable) {
            com.bumptech.glide.e.b(context).a(drawable)
                    .a(android.support.v4.a.a.a(context, drawable.intValue()))
                    .a(com.bumptech.glide.load.b.b.RESULT)
                    .a(mIcThumb);
        }
    }

    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_icon, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        bindClickListener(view, holder);
        return holder;
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int a() {
        return items == null ? 0 : items.size();
    }

    private void bindClickListener(View view, final ViewHolder holder) {
        holder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(self, items.get(holder.g()), holder.g());
                }
            }
        });
    }

    @Override
    public RecyclerView.w b(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }
}
