/*
 * Draws a hand icon at a fixed position that shrinks and fades as tapTimer falls from 1. update
 * lowers it by Delta/100, so it takes about 100 updates at Delta 1. initGlobalGraphics must run
 * before the first draw.
 */
package com.nornevik.user.doggopet;

public class Hand {
    Vector3f pos;

    static Texture handTexture;
    private Sprite hand;

    boolean initGraphics = false;

    private float tapTimer = 1;

    static void initGlobalGraphics() {
        handTexture = new Texture(GameEngine.context, R.drawable.hand);
    }

    public Hand(Vector3f pos) {
        this.pos = pos;
    }
    public void update() {
        tapTimer -= GameEngine.Delta/100f;
    }
    public void tap() {
        tapTimer = 1f;
    }
    public void render(RenderEngine renderEngine) {
        // Once tapTimer is below 0 the hand is not drawn until tap resets it to 1.
        if (tapTimer < 0) {
            return;
        }

        if (!initGraphics) {
            // The sprite is created on the first draw that is not skipped, using a copy of pos.
            hand = new Sprite(new Vector3f(pos), new Vector2f(90, 90), handTexture);
            initGraphics = true;
        }

        hand.scale.x = tapTimer;
        hand.scale.y = tapTimer;
        hand.diffuse.w = tapTimer;

        Renderer2D r2d = renderEngine.getRenderer2D();
        r2d.renderSprite(hand);
    }
}
