/*
 * Engine update handler that sums frame times and calls its callback whenever the total reaches
 * the interval, carrying any remainder into the next period.
 */
package com.norvino.game.HoppyCarRacing.extra;

import org.andengine.engine.handler.IUpdateHandler;

public class Timer implements IUpdateHandler {
	/*******************************************************************************************/
	private ITimerCallback mCallback;
	private float mInterval;
    private float mSecondsElapsed;
    /*******************************************************************************************/
	public Timer(float pInterval, ITimerCallback pCallback) {
		mInterval = pInterval;
		mCallback = pCallback;
	}
	/*******************************************************************************************/
	public void setInterval(float pInterval){
		// The accumulated time is kept, so a shorter interval may tick on the next update.
		mInterval = pInterval;
	}
	/*******************************************************************************************/
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		mSecondsElapsed += pSecondsElapsed ;
        if (mSecondsElapsed >= this.mInterval) {
        	// Subtracting keeps leftover time: with interval 1.0 and frames of 0.6, ticks fire at
        	// totals 1.2 and 2.4, leaving 0.2 then 0.4; at most one tick fires per update.
        	mSecondsElapsed -= mInterval;
        	mCallback.onTick();
        }
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
	}
	/*******************************************************************************************/
	//create a timer callback 
	public static interface ITimerCallback {
		public abstract void onTick();
	}
	/*******************************************************************************************/
}
