/*
 * Thread that sleeps for delay, 0 as set by its one constructor, then calls target.reset() and
 * prints any exception.
 */
package net.daltenia.zhaocha.ui;

final class DelayedCall extends Thread {
	final ParticleEffectActor target;
	private final long delay;

	DelayedCall(ParticleEffectActor target) {
		this.target = target;
		this.delay = 0L;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(this.delay);
			this.target.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
