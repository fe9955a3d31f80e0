package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	public void add(final Music pMusic) { this.mMusics.add(pMusic); }
	public boolean remove(final Music pMusic) { return this.mMusics.remove(pMusic); }
	public List<Music> getMusics() { return this.mMusics; }
}
