/*
 * Sets up the ad SDK and an interstitial ad chosen by build type, then builds the GameEngine and
 * its OpenGL surface view, links them both ways and makes the view the whole content. A
 * main-thread poller shows the interstitial whenever the engine raises its showInterstitial flag
 * and an ad is ready. The StartScreen and Game states are registered, with Game inactive, before
 * the engine starts. Pause, resume, touches and activity results are forwarded to the view or the
 * engine.
 */
package com.nornevik.user.doggopet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity {

    private MyGLSurfaceView glSurfaceView;
    private GameEngine gameEngine;

    private LinearLayout splash;

    public InterstitialAd interstitialAd;

    public TextView errorLog;

    private RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The build type picks the app ID and ad unit given to the Mobile Ads SDK; each branch
        // both initialises the SDK and creates interstitialAd.
        String buildType = BuildConfig.BUILD_TYPE;
        if(buildType.equals("release"))
        {
            MobileAds.initialize(this,
                    "YOUR_ADMOB_APP_ID");
            interstitialAd = new InterstitialAd(MainActivity.this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }
        else if (buildType.equals("debug")) {
            MobileAds.initialize(this,"ca-app-pub-3940256099942544~3347511713");
            interstitialAd = new InterstitialAd(MainActivity.this);
            interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        }

                // Requesting a new ad as soon as one closes lets isLoaded() turn true again, so a
                // later showInterstitial request from the engine can be served.
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

        AdRequest ar = new AdRequest.Builder().build();

        // Until this first request completes, isLoaded() is false and any pending showInterstitial
        // request waits in the poller.
        interstitialAd.loadAd(ar); // load fresh interstitial
        // The engine must exist before the surface view, because the view's renderer keeps it and
        // calls it on the GL thread.
        gameEngine = new GameEngine(this,this);

        glSurfaceView = new MyGLSurfaceView(this, gameEngine);


        glSurfaceView.setFocusable(true);
        glSurfaceView.setFocusableInTouchMode(true);

        // The engine gets its back reference to the view before start() runs.
        gameEngine.glSurfaceView = glSurfaceView;


        layout = new RelativeLayout(this);

        // The surface view is pinned to the top of the RelativeLayout at wrap_content size.
        RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        top.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams bot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        bot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layout.addView(glSurfaceView,top);
        setContentView(layout);



        // Polls on the main thread every 100 ms, starting after 1 s. A request stays pending in
        // showInterstitial until an ad has loaded. Clearing the flag after show() makes one
        // request show one ad. Polling stops once the activity is destroyed.
        final Handler h = new Handler();
        final Runnable r = new Runnable()
        {
            private long time = 0;

            @Override
            public void run()
            {
                if(interstitialAd.isLoaded() && gameEngine.showInterstitial)
                {
                    interstitialAd.show();
                    gameEngine.showInterstitial = false;
                }

                if (!isDestroyed()) h.postDelayed(this, 100);
            }
        };

        h.postDelayed(r, 1000);

        // Both states are registered before start(); Game is looked up afterwards by the name
        // "Game".
        gameEngine.addGameState(new StartScreen(gameEngine));
        gameEngine.addGameState(new Game(gameEngine));
        // Game waits inactive until the title screen's first tap hands over to it.
        gameEngine.findGameState("Game").setActive(false);
        gameEngine.start();



    }

    /**
     * Logs the result code, then hands the full result to the engine.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("myTag",Integer.toString(resultCode));
        gameEngine.onActivityResult(requestCode,resultCode,data);

    }



    /**
     * Resuming the view restarts its render thread along with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        glSurfaceView.onResume();
    }

    /**
     * Pausing the view stops its render thread; MyGLSurfaceView asks for the GL context to be kept
     * across the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        glSurfaceView.onPause();
    }

    /**
     * The engine sees every touch before the default handling decides the return value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gameEngine.input(event);
        return super.onTouchEvent(event);
    }


    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Log the released key
        Log.i("myTag", "User pressed letter" + (char) event
                .getUnicodeChar() + " on keyboard!");

        // Let Android handle the event normally
        return super.onKeyUp(keyCode, event);
    }
}
