package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.andengine.opengl.texture.ITexture;

/*
 * Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls.
 * It renders no glyphs: the font file's own metrics give the line height and the text widths.
 */
public class Font implements IFont {
	private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);

	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final java.awt.Font mTypeface;

	public Font(final FontManager pFontManager, final ITexture pTexture, final java.awt.Font pTypeface) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
	}

	@Override
	public void load() {
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}

	@Override
	public float getLineHeight() {
		return this.mTypeface.getLineMetrics("A", RENDER_CONTEXT).getHeight();
	}

	@Override
	public float measureText(final CharSequence pText) {
		return (float) this.mTypeface.getStringBounds(pText.toString(), RENDER_CONTEXT).getWidth();
	}
}
