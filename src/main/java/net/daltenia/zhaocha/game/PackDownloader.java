/*
 * Links one ProgressButton to pack downloads, starting each DownloadTask on its own thread and
 * passing its progress to the button; index picks the pack code.
 */
package net.daltenia.zhaocha.game;

import net.daltenia.zhaocha.ui.ProgressButton;

public final class PackDownloader {
	private ProgressButton listener;
	int index;
	private float progress;

	public PackDownloader(ProgressButton listener, int index) {
		this.progress = 0.0f;
		this.listener = listener;
		this.index=index;
	}

	public final void setProgress(final float progress) {
		// Called from the download thread, not the render thread.
		this.listener.setProgress(this.progress = progress);
	}

	public final void download(final String url) {
		new Thread(new DownloadTask(this,url)).start();
	}
}
