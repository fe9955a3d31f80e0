package org.andengine.opengl.texture.region;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	float getTileWidth();

	float getTileHeight();
}
