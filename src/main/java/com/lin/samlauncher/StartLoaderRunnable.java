package com.lin.samlauncher;

/**
 * Starts the model's load once the window is laid out: the sidebar sets its grid on its first
 * measure, so its items can't be bound before it.
 */
class StartLoaderRunnable implements Runnable {
	final ItemInfoDb model;

	StartLoaderRunnable(ItemInfoDb model) {
		this.model = model;
	}

	@Override
	public void run() {
		model.startLoader();
	}
}
