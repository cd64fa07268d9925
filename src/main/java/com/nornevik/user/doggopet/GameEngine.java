/*
 * Drives a list of GameState objects and one RenderEngine. The constructor reads the display size
 * and builds both, and openGLSetup sets ready; until then update and render return at once. update
 * counts calls per second, smooths that rate into the shared static Delta, then calls onBegin once
 * and update on each active state. Touch input and activity results go only to active states,
 * while surface changes reach every state. The static activity and context fields are read by
 * other classes such as GameItemMenu and GameWorld.
 */
package com.nornevik.user.doggopet;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

public class GameEngine {

	public static MainActivity activity;
	public static Context context; // android app state

	/**
	 * Time scale for per-update motion: 1 at a smoothed 60 updates per second and 2 at 30. It
	 * stays 0 until update first closes a one-second window.
	 */
	public static float Delta = 0;
	public SurfaceView glSurfaceView;

	boolean showInterstitial = false;
	boolean adEnabled = true;
	boolean finishedLoading = false;

	int fpsCounter = 0;
	int fps = 0;
	long fpsTimer;

	int upsCounter = 60 ;
	int ups = 60;
	float averageUps = 60;

	long upsTimer;

	private Thread gameLoopThread;

	private Random random;
	long systemTimer = 0;
	String errorLog = "";

	boolean ready = false;

	int screenWidth, screenHeight;

	public void start() {

	}
	private RenderEngine renderEngine;
	private ArrayList<GameState> gameStates;

	/**
	 * States are kept in insertion order, and update, input and render-related loops visit them in
	 * that order.
	 */
	public void addGameState(GameState gameState) {
		gameStates.add(gameState);
	}
	/**
	 * Linear search that returns the first state whose name matches, or null when none does.
	 */
	public GameState findGameState(String gameStateName) {
		for (GameState g : gameStates) {
			if (g.name.equals(gameStateName)) {
				return g;
			}
		}

		return null;
	}
	/**
	 * Returns the live list, so changes made by callers affect the loops in this class.
	 */
	ArrayList<GameState> getGameStates() {
		return gameStates;
	}
	public void showInterstitialAd() {
		showInterstitial = true;
	} 
	public GameEngine(Context context, MainActivity activity) {
		// These fields are static, so the latest GameEngine built replaces them for every class
		// that reads GameEngine.context or activity.
		this.context = context;
		this.activity = activity;
		Util.activity = this.activity;

		// Gives the initial size; surfaceChanged later overwrites it with the real surface size.
		Display display = activity.getWindowManager().getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight(); 

		renderEngine = new RenderEngine(this);
		gameStates = new ArrayList<GameState>();
		random = new Random();
		systemTimer = System.currentTimeMillis();
	}

	public void surfaceChanged(int width, int height) {
		screenWidth = width;
		screenHeight = height;

		renderEngine.surfaceChanged(width, height);
		// Unlike input and update, this reaches inactive states as well.
		for (GameState i : getGameStates()) {
			i.onSurfaceChanged(); 
		}
	}
	public void openGLSetup() {
		renderEngine.openGLSetup(activity, context);
		// Opens the gate checked at the top of update and render.
		ready = true;
	}

	public void input(MotionEvent event) { 
		for (GameState g : gameStates) {
			if (g.isActive()) {
				g.input(event);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (GameState g : gameStates) {
			if (g.isActive()) {
				g.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


	// called once after game is loaded
	void init() { 
		for(GameState g : gameStates) {
			g.init();
		}
		adEnabled = true;

		systemTimer = System.currentTimeMillis();
	}



	public void update() { 
		if (!ready) {
			return;
		}
		upsCounter++;
		long currentTime = System.currentTimeMillis();
		// upsTimer starts at 0, so the first call closes a window at once: upsCounter goes from 60
		// to 61, averageUps becomes (60 + 122) / 3 ≈ 60.67, and Delta ≈ 0.99.
		if (currentTime - upsTimer > 1000) {
			this.ups = upsCounter;
			// The new count weighs twice the old average. For example, an average of 60 and a
			// reading of 30 give (60 + 60) / 3 = 40, so Delta = 1.5.
			averageUps = (averageUps + (ups*2))/3;
			upsCounter = 0;
			upsTimer = currentTime;
			GameEngine.Delta = 60.0f/averageUps;
		}

		for (GameState g : gameStates) {
			if (g.isActive()) {
				// GameState.setActive makes the same check, so onBegin runs once whichever path
				// activates the state first.
				if (g.begun == false) { 
					g.onBegin();
					g.begun = true;
				}
				g.update();
			}
		}
	}

	public void render() {
		if (!ready) {
			return;
		}
		fpsCounter++;

		long currentTime = System.currentTimeMillis();
		// FPS is only counted here and is never smoothed, unlike the update rate.
		if (currentTime - fpsTimer > 1000) {
			this.fps = fpsCounter;
			fpsCounter = 0;
			fpsTimer = currentTime;
		}

		renderEngine.render();

	}

	RenderEngine getRenderEngine() {
		return renderEngine;
	}
}
