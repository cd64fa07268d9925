package com.nornevik.user.doggopet;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part for the tests and the Launcher: starts MainActivity, calls the renderer's
 * callbacks as the GL thread would, and delivers touches in screen pixels, origin at the top left.
 * The screen is the 1080 by 1920 one that robolectric.properties names.
 */
class GameDriver {
    static final int WIDTH = 1080, HEIGHT = 1920;

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GameEngine engine;
    final MyGLRenderer renderer;
    /** Real time slept each frame; the main looper runs 16 ms a frame either way. */
    long sleepMillis = 0;

    GameDriver() {
        // A device plays the sounds; Robolectric needs to be told what they hold.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = ReflectionHelpers.getField(activity, "gameEngine");
        GLSurfaceView view = ReflectionHelpers.getField(activity, "glSurfaceView");
        renderer = ReflectionHelpers.getField(view, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
    }

    Game game() {
        return (Game) engine.findGameState("Game");
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            if (sleepMillis == 0) {
                // Tests run faster than real time: hold the engine at a steady 60 updates a second.
                engine.upsTimer = System.currentTimeMillis();
                engine.averageUps = 60;
                GameEngine.Delta = 1;
            }
            renderer.onDrawFrame(null);
            if (sleepMillis > 0) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Taps the title screen in the sky, where it pets nothing, so that the game starts. */
    void startGame() {
        tap(540, 400);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    void swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++) {
            frames(1);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(2);
    }
}
