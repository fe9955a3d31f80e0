package org.andengine.audio;

/*
 * Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls.
 * The speaker is a device: nothing is heard, but the state of each sound is kept.
 */
public abstract class BaseAudioEntity {
	private final String mFileName;
	private boolean mPlaying;
	private boolean mReleased;

	protected BaseAudioEntity(final String pFileName) {
		this.mFileName = pFileName;
	}

	public String getFileName() { return this.mFileName; }
	/**
	 * Stores nothing; AndEngine keeps the volume and applies it to the player.
	 */
	public void setVolume(final float pVolume) { }
	public boolean isPlaying() { return this.mPlaying; }
	public boolean isReleased() { return this.mReleased; }

	public void play() { this.mPlaying = true; }
	public void stop() { this.mPlaying = false; }
	public void pause() { this.mPlaying = false; }
	public void resume() { this.mPlaying = true; }

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
