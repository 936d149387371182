package net.daltenia.zhaocha.ui;

/**
 * Runs the two owner calls in a fixed order: setVisible(false) first, then remove().
 */
final class ResetRunnable implements Runnable {
	final StartMenu owner;

	ResetRunnable(StartMenu popup) {
		this.owner = popup;
	}

	@Override
	public void run() {
		this.owner.setVisible(false);
		this.owner.remove();
	}
}
