package com.lin.samlauncher;

/**
 * On the worker thread: reads the items, then binds them to the Launcher.
 */
class LoadAndBindRunnable implements Runnable {
	final ItemInfoDb model;

	LoadAndBindRunnable(ItemInfoDb model) {
		this.model = model;
	}

	@Override
	public void run() {
		model.loadAndBind();
	}
}
