package org.andengine.entity.scene.menu.item;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface IMenuItem {
	int getID();
}
