// Renderer stand-in, part 1: a Robolectric shadow of libGDX's AndroidGraphics. EGL can't load under
// Robolectric, so checkGL20() answers true and MainActivity.onCreate builds the game view whole.
package net.daltenia.standin;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		// libGDX's own check asks EGL for a config with the OpenGL ES 2.0 bit; this skips that
		// query.
		return true;
	}
}
