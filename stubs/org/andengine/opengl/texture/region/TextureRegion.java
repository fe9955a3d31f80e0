package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class TextureRegion implements ITextureRegion, IBitmapTextureAtlasSource {
	private final ITexture mTexture;
	private final String mFileName;
	private final int mTextureWidth, mTextureHeight;
	private int mTextureX, mTextureY;

	public TextureRegion(final ITexture pTexture, final String pFileName, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		this.mTexture = pTexture;
		this.mFileName = pFileName;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	@Override
	public ITexture getTexture() { return this.mTexture; }

	@Override
	public float getTextureX() { return this.mTextureX; }

	@Override
	public float getTextureY() { return this.mTextureY; }

	@Override
	public float getWidth() { return this.mTextureWidth; }

	@Override
	public float getHeight() { return this.mTextureHeight; }

	@Override
	public String getFileName() { return this.mFileName; }

	@Override
	public int getTextureWidth() { return this.mTextureWidth; }

	@Override
	public int getTextureHeight() { return this.mTextureHeight; }

	@Override
	public void setTexturePosition(final int pTextureX, final int pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mFileName, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight);
	}

	@Override
	public String toString() {
		return this.mFileName;
	}
}
