/*
 * Bridges the GL render thread to GameEngine: surface creation runs init, then OpenGL setup; each
 * frame runs update, then render; size changes are passed on, all on that thread.
 */
package com.nornevik.user.doggopet;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {

    private GameEngine game;

    public MyGLRenderer(GameEngine g) {
        game = g;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        game.init();
        game.openGLSetup();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        game.update();
        game.render();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        game.surfaceChanged(width,height);


    }



}
