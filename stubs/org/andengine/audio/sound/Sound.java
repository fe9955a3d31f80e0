package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class Sound extends BaseAudioEntity {
	Sound(final String pFileName) {
		super(pFileName);
	}

	/**
	 * True until release; in AndEngine it is true only once the SoundPool has loaded it.
	 */
	public boolean isLoaded() {
		return !this.isReleased();
	}
}
