package com.beldevia.mui.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import com.beldevia.mui.ui.adapter.ListDataAdapter;

import java.util.List;
import java.util.Map;

/**
 * Cards from maps, bound like ListDataAdapter: the key from[i] is shown in the view to[i] (text or
 * a string id in a TextView, a drawable id or Drawable in an ImageView, a Boolean in a Checkable).
 * Keys without a view stay in the data only. A click on a bound view calls the listener with that
 * view, the row's checkable view and the position.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
    private final List data;
    private final int layout;
    private final String[] from;
    private final int[] to;
    private final ItemClickListener listener;

    public CardAdapter(List data, int layout, String[] from, int[] to, ItemClickListener listener) {
        this.data = data;
        this.layout = layout;
        this.from = from;
        this.to = to;
        this.listener = listener;
    }

    public List getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), to);
        View.OnClickListener click = new HolderClickListener(holder, listener);
        for (View v : holder.views) {
            if (v != null) v.setOnClickListener(click);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Map item = (Map) data.get(position);
        for (int i = 0; i < to.length; i++) {
            View v = holder.views[i];
            if (v == null) continue;
            Object value = item.get(from[i]);
            ListDataAdapter.bindValue(v, value);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final View[] views;
        View subButton;

        Holder(View itemView, int[] ids) {
            super(itemView);
            views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = itemView.findViewById(ids[i]);
                if (views[i] instanceof Checkable) subButton = views[i];
            }
        }
    }
}
