/*
 * Drives each frame's drawing. render clears color and depth to black, then walks the game
 * engine's states: it runs each state's graphics setup once and draws the state only while it is
 * active. openGLSetup must run before surfaceChanged, because surfaceChanged forwards to the 2D
 * renderer that openGLSetup creates. openGLSetup also turns on blending and depth testing and
 * resets the static shader maps. Screen size is first taken from the display and then overwritten
 * by surfaceChanged with the real surface size.
 */
package com.nornevik.user.doggopet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.view.Display;

import java.util.ArrayList;
import java.util.HashMap;

public class RenderEngine {

    // These shader maps are available globally
    public static HashMap<String, Shader> shaderManager;
    public static HashMap<String, Shader> commonFilters;

    /**
     * Replaces both static maps with empty ones, so any call, including the one inside
     * openGLSetup, discards shaders registered before it.
     */
    public static void init() {

        shaderManager = new HashMap<>();
        commonFilters = new HashMap<>();
    }

    // Pointer to the 2D Renderer
    private Renderer2D renderer2D;

    int screenWidth, screenHeight;
    /**
     * Float division of width by height, so a 1080x1920 surface gives 0.5625. Only surfaceChanged
     * sets it.
     */
    float screenRatio;
    GameEngine gameEngine;

    public RenderEngine(GameEngine gameEngine) {
        this.gameEngine = gameEngine;
    }

    /**
     * Alpha is fixed at 1. The depth buffer is cleared too, so the depth test starts fresh each
     * frame.
     */
    public void clear(Vector3f col) {
        GLES20.glClearColor(col.x,col.y,col.z,1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void clear(Vector3f col, float alpha) {
        GLES20.glClearColor(col.x,col.y,col.z,alpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void render() {

        ArrayList<GameState> gameStates = gameEngine.getGameStates();

        // Clear the screen
        clear(new Vector3f());

        // Set up graphics once for each gamestate and render it when active

        for(GameState gs : gameStates) {
            // The flag is set after the call, so setup runs once per state, inactive states
            // included, the first frame the state appears in the list.
            if(!gs.graphicsSetup) {
                gs.graphicsSetup(this);
                gs.graphicsSetup = true;
            }

            if(gs.isActive()) {
                gs.render(this);
            }
        }
    }

    public void surfaceChanged(int width, int height) {

        screenWidth = width;
        screenHeight = height;
        screenRatio = (float)screenWidth/screenHeight;
        GLES20.glViewport(0,0,width,height);

        // renderer2D is only created in openGLSetup, so this call needs that setup to have run
        // first.
        renderer2D.surfaceChanged(width, height);
    }

    public void openGLSetup(Activity activity, Context context) {

        // Obtain the dimensions of the display
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The display size can differ from the drawable surface, so surfaceChanged later replaces
        // these values.
        this.screenWidth = size.x;
        this.screenHeight = size.y;

        // Enable transparency and texture rendering
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Increase line width
        GLES20.glLineWidth(6);

        // Initialize the shader maps
        init();

        // Set up the 2D renderer
        renderer2D = new Renderer2D();
        renderer2D.openGLSetup(context);
    }

    Renderer2D getRenderer2D() { return renderer2D; }
}
