package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class TextureManager {
	private final Set<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public void loadTexture(final ITexture pTexture) { this.mTexturesLoaded.add(pTexture); }
	public void unloadTexture(final ITexture pTexture) { this.mTexturesLoaded.remove(pTexture); }
}
