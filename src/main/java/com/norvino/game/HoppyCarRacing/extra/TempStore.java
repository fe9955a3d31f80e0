/*
 * Singleton holding shared game values: level, win status, multiplayer flag, score points and
 * score time, written through the setters and read back later from the same instance.
 */
package com.norvino.game.HoppyCarRacing.extra;

public class TempStore {
	/*******************************************************************************************/
	private static final TempStore INSTANCE = new TempStore();
	/*******************************************************************************************/
	private int GAME_MODE;
	private boolean isWin = false;
	/**
	 * Multiplayer is on until setMultiPlayerMode turns it off.
	 */
	private boolean multiPlayerMode = true;
	private int[] scorePoints;	
	private int scoreTimes;
	/*******************************************************************************************/
	//constructor
	public TempStore(){
		scorePoints = new int[8];
		scoreTimes = 0;
	}
	/*******************************************************************************************/
	//Get Method
	public boolean isMultiPlayerMode(){
		return this.multiPlayerMode;
	}
	public void setMultiPlayerMode(boolean multiPlayerMode){
		this.multiPlayerMode = multiPlayerMode;
	}
	public boolean getGameWinStatus(){
		return isWin;
	}
	public void setGameWinStatus(boolean isWin){
		this.isWin = isWin;
	}
	public int[] getGameScorePoints(){
		// Returns the stored array itself, so caller changes alter the kept scores.
		return scorePoints;
	}
	public int getGameScoreTime(){
		return scoreTimes;
	}
	public int getGameLevel(){
		return GAME_MODE;
	}
	//Set Method
	public void setGameLevel(int GAME_MODE){
		this.GAME_MODE = GAME_MODE;
	}
	public void setGameScorePoints(int[] scores){
		// Only indices 1 to 6 are copied, so scores needs at least seven elements or an
		// ArrayIndexOutOfBoundsException is thrown; slots 0 and 7 keep their earlier values.
		for(int i = 1; i <= 6; i++){
			scorePoints[i] = scores[i];
		}
	}
	public void setGameScoreTime(int scoreTimes){
		this.scoreTimes = scoreTimes;
	}
	/*******************************************************************************************/
	//get the tempstore instance
	public static TempStore getInstance(){
		return INSTANCE;
	}
	/*******************************************************************************************/
}
