package com.beldevia.mui.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A click on a bound view of a CardAdapter row: the listener gets the view, the row's checkable
 * view and the row's position.
 */
class HolderClickListener implements View.OnClickListener {
	final CardAdapter.Holder holder;
	final ItemClickListener listener;

	HolderClickListener(CardAdapter.Holder holder, ItemClickListener listener) {
		this.holder = holder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
			listener.onItemClick(v, holder.subButton, holder.getAdapterPosition());
	}
}
