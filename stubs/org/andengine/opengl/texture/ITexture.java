package org.andengine.opengl.texture;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface ITexture {
	int getWidth();

	int getHeight();

	void load();

	void unload();
}
