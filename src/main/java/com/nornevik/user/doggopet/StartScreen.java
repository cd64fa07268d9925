/*
 * The title state. It draws a rotating, pulsing dog sprite at the screen centre with two centred
 * lines of text. input only records a touch, and the next update consumes it: it activates and
 * starts the state named Game, then deactivates itself. That state must exist and be a Game, or
 * the cast and calls fail.
 */
package com.nornevik.user.doggopet;

import android.view.MotionEvent;

public class StartScreen extends GameState {

    Sprite dog;
    float rot = 0;
    float textSize = 0;
    boolean touch = false;

    public StartScreen(GameEngine gameEngine) {
        super("StartScreen", gameEngine);
    }

    @Override
    public void graphicsSetup(RenderEngine renderEngine) {

        // Half extents of a quarter screen width make the square sprite span half the screen
        // width.
        dog = new Sprite(new Vector3f( getRenderEngine().screenWidth / 2.0f,  getRenderEngine().screenHeight / 2.0f, -4.9f), new Vector2f(getRenderEngine().screenWidth / 4.0f, getRenderEngine().screenWidth / 4.0f), new Texture(GameEngine.context, R.drawable.doggo));

    }

    @Override
    public void update() {

        rot += GameEngine.Delta;

        textSize += GameEngine.Delta;

        if (touch) {
            touch = false;
            // Game is activated and started before this state turns itself off.
            getGameEngine().findGameState("Game").setActive(true);
            ((Game) getGameEngine().findGameState("Game")).start();
            this.setActive(false);
        }

    }

    @Override
    public void render(RenderEngine renderEngine) {

        dog.rot = rot;
        // cos/27 + 1.2 swings the scale between about 1.163 and 1.237, once every 12π (about 37.7)
        // units of accumulated Delta.
        dog.scale = new Vector3f((float) Math.cos(textSize / 6) / 27 + 1.2f, (float) Math.cos(textSize / 6) / 27 + 1.2f, 1.0f);

        // Ratio to a 1024-pixel-wide reference; a 1080-wide screen gives about 1.055, so the title
        // scale is about 1.58.
        float screenDensity = (renderEngine.screenWidth / 1024.0f);

        renderEngine.getRenderer2D().renderSprite(dog);

        renderEngine.getRenderer2D().renderText(new Text(new Vector3f( renderEngine.screenWidth / 2.0f,  renderEngine.screenHeight / 1.3f, -5.0f), "DOGGO PET\nIDLE CLICKER", 1.5f *screenDensity, true));
        renderEngine.getRenderer2D().renderText(new Text(new Vector3f( renderEngine.screenWidth / 2.0f,  renderEngine.screenHeight / 3.0f, -5.0f), "TAP TO PLAY", 0.8f* screenDensity, true));

    }

    @Override
    public void input(MotionEvent event) {

        final int action = event.getActionMasked();

        // POINTER_DOWN also counts a second finger landing while one is already down.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {

            touch = true;

        }


    }
}
