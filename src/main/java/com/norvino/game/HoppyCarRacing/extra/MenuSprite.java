/*
 * Turns a textured sprite into a menu button. When a touch is released, it plays the click sound
 * if sound is enabled in GameOptions. It then loads a scene chosen by comparing its own texture
 * region with the ResourceManager's play, settings and help regions, pausing the menu music when
 * the game starts.
 */
package com.norvino.game.HoppyCarRacing.extra;

import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MenuSprite extends Sprite {
	/*******************************************************************************************/
	private ITextureRegion menuRegion;
	private Engine engine;
	/*******************************************************************************************/
	public MenuSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManage, Engine engine) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManage);	
		menuRegion = pTextureRegion;
		this.engine = engine;
	}
	/*******************************************************************************************/
	private void playClickSound(){
		if(GameOptions.getInstance().getSoundPrefs()){
			SoundHandler.getInstance().playBtnClickSound();
		}
	}
	/*******************************************************************************************/
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the release of a touch acts; down and move events fall straight through to the
		// return.
		if(pSceneTouchEvent.isActionUp()){
			playClickSound();
			if(menuRegion == ResourceManager.getInstance().playMenuRegion){ //Play Menu Button clicked
				SceneManager.getInstance().loadGameScene(engine);
				// Pausing only from RESUMED and recording PAUSED lets SoundHandler.resumeMusic
				// later resume the menu music rather than restart it.
				if(SoundHandler.getInstance().getMenuMusicState() == SoundHandler.getInstance().STATE_RESUMED){
					ResourceManager.getInstance().menuMusic.pause();
					SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_PAUSED);
				}		
			}else if(menuRegion == ResourceManager.getInstance().settingsMenuRegion){ //Settings Menu Button clicked
				SceneManager.getInstance().loadSettingsScene(engine);			
			}else if(menuRegion == ResourceManager.getInstance().helpMenuRegion){ //Help Menu Button clicked
				SceneManager.getInstance().loadHelpScene(engine);
			}			
		}	
		// Every touch action is reported as handled, not only the release.
		return true;	
	}
	/*******************************************************************************************/
}
