/*
 * Base for one game screen or layer, with a name, a GameEngine reference and an active flag; every
 * hook has an empty body. GameEngine sends input, update and activity results only while isActive
 * is true.
 */
package com.nornevik.user.doggopet;

import android.content.Intent;
import android.view.MotionEvent;

public class GameState {

	boolean graphicsSetup = false;
	boolean begun = false;

	private GameEngine gameEngine;
	private boolean active = true;
	String name;

	public GameState(String name, GameEngine gameEngine) {
		this.name = name;
		this.gameEngine = gameEngine;
	}

	String getName() {
		return name;
	}
	boolean isActive() {
		return active;
	}

	/**
	 * Activation runs onBegin once, guarded by begun, then onResumed. Deactivation runs only
	 * onPaused.
	 */
	public void setActive(boolean active) {
		this.active = active;
		if (active) {
			if (begun == false) { 
				onBegin();
				begun = true;
			}
			onResumed();
		}
		if (!active) {
			onPaused();
		}
	}
	public GameEngine getGameEngine() {
		return gameEngine;
	}
	public RenderEngine getRenderEngine() {
		return gameEngine.getRenderEngine();
	}

	void onResumed() {

	}

	void onPaused() {

	}
	void input(MotionEvent event) {

	}
	void init() {

	}
	void graphicsSetup(RenderEngine renderEngine) {

	}
	void onSurfaceChanged() {

	}
	void onBegin() {

	}

	void update() {

	}
	void render(RenderEngine renderEngine) { 

	}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
	
}
