package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface ITextureRegion {
	ITexture getTexture();

	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();

	/** The asset that the region was read from, so that a screen can be described. */
	String getFileName();

	ITextureRegion deepCopy();
}
