/*
 * Background thread that runs AppUpdateUtil.checkUpdate and passes PrefAbout's updateHandler so
 * the result is posted back through it.
 */
package com.lin.samlauncher.mconfig;

class AboutUpdateThread extends Thread {
	final AboutItemClickListener listener;

	AboutUpdateThread(AboutItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppUpdateUtil.checkUpdate(listener.about, listener.about.updateHandler);
	}
}
