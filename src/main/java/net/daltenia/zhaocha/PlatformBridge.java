/*
 * Flag-keyed interface through which the game core reaches platform services: setValue triggers
 * actions, getValue queries values.
 */
package net.daltenia.zhaocha;

public interface PlatformBridge {
	public void setValue(int flag, Object obj);
	
	public Object getValue(int flag);

	public void showMessage(int flag, Object obj);
}
