package net.daltenia.zhaocha.ui;

/**
 * Runs the two owner calls in a fixed order: a(false) first, then a().
 */
final class ResetRunnable implements Runnable {
	final PopupGroup owner;

	ResetRunnable(PopupGroup popup) {
		this.owner = popup;
	}

	@Override
	public void run() {
		this.owner.a(false);
		this.owner.a();
	}
}
