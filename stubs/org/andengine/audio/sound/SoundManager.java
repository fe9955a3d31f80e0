package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<Sound>();

	public void add(final Sound pSound) { this.mSounds.add(pSound); }
	public boolean remove(final Sound pSound) { return this.mSounds.remove(pSound); }
}
