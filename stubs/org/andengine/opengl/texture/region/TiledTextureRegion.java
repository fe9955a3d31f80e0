package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	/**
	 * No current tile here; AndEngine's tiled region sizes itself by its current tile.
	 */
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(final ITexture pTexture, final String pFileName, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pFileName, pTextureX, pTextureY, pTextureWidth, pTextureHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public int getTileCount() { return this.mTileColumns * this.mTileRows; }

	@Override
	public float getTileWidth() { return this.getTextureWidth() / (float) this.mTileColumns; }

	@Override
	public float getTileHeight() { return this.getTextureHeight() / (float) this.mTileRows; }

	/** A tiled region is as large as one tile. */
	@Override
	public float getWidth() { return this.getTileWidth(); }

	@Override
	public float getHeight() { return this.getTileHeight(); }

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.getTexture(), this.getFileName(), (int) this.getTextureX(), (int) this.getTextureY(), this.getTextureWidth(), this.getTextureHeight(), this.mTileColumns, this.mTileRows);
	}
}
