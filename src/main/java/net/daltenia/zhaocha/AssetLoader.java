/*
 * Static shortcuts to the shared asset manager on GameApp.
 */
package net.daltenia.zhaocha;

/**
 * Reads assets through GameApp.assets; load finishes a file that is not loaded yet before
 * returning it.
 */
public final class AssetLoader {

	public static Object get(String path) {
		return GameApp.assets.get(path);
	}

	public static Object load(String path, Class type) {
		if (!GameApp.assets.isLoaded(path, type)) {
			GameApp.assets.load(path, type);
			// Blocks until this one asset is loaded, so the typed get below never finds it
			// missing.
			GameApp.assets.finishLoadingAsset(path);
		}
		return GameApp.assets.get(path, type);
	}
}
