/*
 * Base for every game scene. The constructor copies the shared engine, camera, activity and vertex
 * buffer manager from ResourceManager into protected fields, then calls createScene, so subclasses
 * build their content with those references already set.
 */
package com.norvino.game.HoppyCarRacing.base;

import com.norvino.game.HoppyCarRacing.GameActivity;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene{
	
	protected ResourceManager resourceManager;
	protected Engine engine;
	protected BoundCamera camera;
	protected GameActivity gameActivity;
	protected VertexBufferObjectManager vertexBufferObjectManager;
	
	public BaseScene() {
		this.resourceManager = ResourceManager.getInstance();
		this.engine = resourceManager.engine;
		this.camera = resourceManager.camera;
		this.gameActivity = resourceManager.gameActivity;
		this.vertexBufferObjectManager = resourceManager.vertexBufferObjectManager;
		// Runs before any subclass constructor body or field initializer, so createScene must not
		// rely on subclass fields set there.
		this.createScene();
	}
	
	public abstract void createScene();
	public abstract void onBackKeyPressed();
	public abstract SceneManager.SceneType getSceneType();
	public abstract void disposeScene();

}
