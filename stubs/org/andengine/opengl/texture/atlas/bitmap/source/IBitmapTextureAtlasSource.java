package org.andengine.opengl.texture.atlas.bitmap.source;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface IBitmapTextureAtlasSource {
	/** The whole image's width, all tiles together. */
	int getTextureWidth();

	int getTextureHeight();

	void setTexturePosition(int pTextureX, int pTextureY);
}
