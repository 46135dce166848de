package com.beldevia.mui.widget.recycler;

import android.view.View;

/**
 * Click on a CardAdapter row: the clicked view, the row's radio button and the row's position.
 */
public interface ItemClickListener {
    void onItemClick(View view, View subButton, int position);
}
