/*
 * Binds each map in the data list to a row inflated from one layout, reusing the recycled row when
 * one is given. For each from/to pair it looks up the value, then either stores it as the row's
 * tag or passes it to the static bindValue for the matching child view. CardAdapter reuses
 * bindValue as well.
 */
package com.beldevia.mui.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * List rows from maps: the key from[i] is shown in the view to[i] of the row layout. A key paired
 * with -9999 goes to the row view's tag. A view whose key the row lacks is hidden.
 */
public class ListDataAdapter extends BaseAdapter {
    public static final int TAG_ID = -9999;

    private final LayoutInflater inflater;
    private final List<Map<String, Object>> data;
    private final int layout;
    private final String[] from;
    private final int[] to;

    public ListDataAdapter(Context context, List<Map<String, Object>> data, int layout, String[] from, int[] to) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.layout = layout;
        this.from = from;
        this.to = to;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        Map<String, Object> item = data.get(position);
        for (int i = 0; i < from.length; i++) {
            Object value = item.get(from[i]);
            // The tag pair is handled before the key check, so a missing key sets the tag to null
            // instead of hiding a view.
            if (to[i] == TAG_ID) {
                row.setTag(value);
                continue;
            }
            View v = row.findViewById(to[i]);
            if (v == null) continue;
            if (!item.containsKey(from[i])) {
                v.setVisibility(View.GONE);
                continue;
            }
            // Visibility is set back each time because a recycled row may have been hidden for an
            // earlier item.
            v.setVisibility(View.VISIBLE);
            bindValue(v, value);
        }
        return row;
    }

    /** Text to a TextView, an Integer resource or a Drawable to an ImageView, a Boolean to a Checkable. */
    public static void bindValue(View v, Object value) {
        if (value instanceof Boolean && v instanceof Checkable) {
            ((Checkable) v).setChecked((Boolean) value);
        } else if (v instanceof ImageView) {
            // An Integer is taken as a resource id; any other value is cast to Drawable, and null
            // clears the image.
            if (value instanceof Integer) ((ImageView) v).setImageResource((Integer) value);
            else ((ImageView) v).setImageDrawable((Drawable) value);
        } else if (v instanceof TextView) {
            // An Integer again means a string resource id; null shows no text, and other non-text
            // values are shown through toString.
            if (value instanceof Integer) ((TextView) v).setText((Integer) value);
            else ((TextView) v).setText(value instanceof CharSequence ? (CharSequence) value : value == null ? "" : value.toString());
        }
    }
}
