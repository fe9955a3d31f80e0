/*
 * Singleton that tracks music playback states and manages sound objects taken from
 * ResourceManager. Music state sits in an Integer array by slot, 0 for gallery music and 1 for
 * menu music, with -1 meaning nothing recorded yet. pauseAllMusic and resumeMusic read these
 * states so a paused track is resumed instead of restarted. resumeMusic picks the track from
 * SceneManager's current scene type, while sound effects are only stopped or released.
 */
package com.norvino.game.HoppyCarRacing.extra;

import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;

public class SoundHandler {
	/*******************************************************************************************/
	private static final SoundHandler INSTANCE = new SoundHandler();
	/*******************************************************************************************/
	public final int STATE_PAUSED = 0;
	public final int STATE_PLAYED = 1;
	public final int STATE_RESUMED = 2; 
	/*******************************************************************************************/
	private final Music[] musicList;
	private Integer[] musicState;
	private final Sound[] soundList;
	/*******************************************************************************************/
	public SoundHandler(){
		// The arrays keep the references ResourceManager holds when this singleton is built on
		// first use of the class; later reassignment of those fields is not seen here.
		musicList = new Music[]{ResourceManager.getInstance().galleryMusic,
				ResourceManager.getInstance().menuMusic};
		// Slots 0 to 2 are used by the getters and setters; -1 matches no state constant, so
		// resumeMusic treats it as a fresh start and calls play.
		musicState = new Integer[]{-1,-1,-1,-1,-1};
		soundList = new Sound[]{ResourceManager.getInstance().btnClickSound,
				ResourceManager.getInstance().crashSound,
				ResourceManager.getInstance().jumpSound};
	}
	/*******************************************************************************************/
	//Get the state of sound
	public int getGalleryMusicState(){
		return musicState[0];
	}	
	public int getMenuMusicState(){
		return musicState[1];
	}
	public int getResultMusicState(){
		return musicState[2];
	}
	//Set the state of sound
	public void setGalleryMusicState(int state){
		musicState[0] = state;
	}
	public void setMenuMusicState(int state){
		musicState[1] = state;
	}
	public void setResultMusicState(int state){
		musicState[2] = state;
	}
	/*******************************************************************************************/
	//sound effects are not paused, so this does nothing
	public void pauseAllSound(){
	}
	//sound effects are not resumed, so this does nothing
	public void resumeAllSound(){		
	}
	//stop all sound in the game
	public void stopAllSound(){
		for(int i = 0; i < soundList.length; i++){
			if(soundList[i] != null && soundList[i].isLoaded()){
				soundList[i].stop();
			}
		}
	}
	//release all sound in the game
	public void releaseAllSound(){
		// Effects are stopped before release; both passes skip null or unloaded entries.
		stopAllSound();
		
		for(int i = 0; i < soundList.length; i++){
			if(soundList[i] != null && soundList[i].isLoaded()){
				soundList[i].release();
			}
		}
	}
	//pause all music in the game 
	public void pauseAllMusic(){
		for(int i = 0; i < musicList.length; i++){
			// Index i pairs musicList[i] with musicState[i], so only gallery and menu slots are
			// checked; a track is paused and marked PAUSED only if it was RESUMED.
			if(musicState[i] == STATE_RESUMED){
				if(musicList[i] != null){
					musicList[i].pause();
				}
				musicState[i] = STATE_PAUSED;
			}
		}
	}
	//resume the music of the current scene
	public void resumeMusic() {
		switch (SceneManager.getInstance().getCurrentSceneType()) {
		case SCENE_MENU:
		case SCENE_SETTING:
		case SCENE_HELP:
			// Menu, settings and help share the menu music, which comes back only while no child
			// scene is attached.
			if(!SceneManager.getInstance().getCurrentScene().hasChildScene()){
				if(getMenuMusicState() == STATE_PAUSED){
					ResourceManager.getInstance().menuMusic.resume();
				}else{
					ResourceManager.getInstance().menuMusic.play();
				}
				setMenuMusicState(STATE_RESUMED);
			}
			break;
		case SCENE_GAME:
			// In the game scene the gallery music stays off while an attached child scene has
			// three or fewer children.
			if(SceneManager.getInstance().getCurrentScene().hasChildScene() && SceneManager.getInstance().getCurrentScene().getChildScene().getChildCount() <= 3) break;
			if(getGalleryMusicState() == STATE_PAUSED){
				ResourceManager.getInstance().galleryMusic.resume();
			}else{
				ResourceManager.getInstance().galleryMusic.play();
			}
			setGalleryMusicState(STATE_RESUMED);
			break;
		}
	}
	/*******************************************************************************************/
	//play the button click sound
	public void playBtnClickSound(){
		ResourceManager.getInstance().btnClickSound.play();
	}
	/*******************************************************************************************/
	public static SoundHandler getInstance() {
		return INSTANCE;
	}
	/*******************************************************************************************/
}
