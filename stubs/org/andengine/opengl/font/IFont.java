package org.andengine.opengl.font;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface IFont {
	void load();

	float getLineHeight();

	/** The width of one line of text at this font's size. */
	float measureText(CharSequence pText);
}
