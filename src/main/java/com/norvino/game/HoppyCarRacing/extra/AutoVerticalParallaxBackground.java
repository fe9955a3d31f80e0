/*
 * Background that scrolls itself up or down. Each engine update first runs the parent update, then
 * advances the vertical parallax offset by the configured rate times the seconds elapsed.
 */
package com.norvino.game.HoppyCarRacing.extra;

public class AutoVerticalParallaxBackground extends ParallaxBackground2D { 
	// =========================================================== 
	// Fields 
	// =========================================================== 

	private final float mParallaxChangePerSecond; 

	// =========================================================== 
	// Constructors 
	// =========================================================== 

	public AutoVerticalParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) { 
		super(pRed, pGreen, pBlue); 
		this.mParallaxChangePerSecond = pParallaxChangePerSecond; 
	} 

	// =========================================================== 
	// Methods for/from SuperClass/Interfaces 
	// =========================================================== 

	@Override 
	public void onUpdate(final float pSecondsElapsed) { 
		super.onUpdate(pSecondsElapsed); 

		// At a rate of 150 and a 0.016 s frame, the offset grows by 2.4; a negative rate scrolls
		// the opposite way.
		this.mParallaxValueY += this.mParallaxChangePerSecond * pSecondsElapsed; 
	} 
}
