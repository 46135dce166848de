package com.lin.samlauncher;

import android.view.View;

/**
 * A long press on an item of the open folder drags it out.
 */
class FolderItemLongClickListener implements View.OnLongClickListener {
	final Folder folder;

	FolderItemLongClickListener(Folder folder) {
		this.folder = folder;
	}

	@Override
	public boolean onLongClick(View v) {
		return folder.startDrag(v);
	}
}
