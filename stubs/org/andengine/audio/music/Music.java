package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class Music extends BaseAudioEntity {
	private boolean mLooping;

	Music(final String pFileName) {
		super(pFileName);
	}

	public boolean isLooping() { return this.mLooping; }
	public void setLooping(final boolean pLooping) { this.mLooping = pLooping; }

	/** Nothing is heard, so there is no position to keep. */
	public void seekTo(final int pMilliseconds) {
	}
}
