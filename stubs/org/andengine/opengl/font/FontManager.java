package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class FontManager {
	private final Set<IFont> mFontsLoaded = new HashSet<IFont>();

	public void loadFont(final IFont pFont) { this.mFontsLoaded.add(pFont); }
}
