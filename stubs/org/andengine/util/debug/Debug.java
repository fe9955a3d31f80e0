package org.andengine.util.debug;

import android.util.Log;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public final class Debug {
	public static void e(final Throwable pThrowable) {
		e(String.valueOf(pThrowable.getMessage()), pThrowable);
	}

	/**
	 * Always logs, without AndEngine's debug-level filter.
	 */
	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e("AndEngine", pMessage, pThrowable);
	}
}
