package com.nornevik.user.doggopet;

import java.util.ArrayList;
import java.util.Random;

/**
 * Spawns three hearts on the first update; each one drifts up, shrinks and fades. The particle
 * flags itself for removal once timer passes 30.
 */
public class HeartParticles extends Particle{

    Random random = new Random();


    private static Texture heartTexture;


    float size;
    int type;
    private Sprite particle;

    private ArrayList<Sprite> hearts;
    float timer = 0f;

    public HeartParticles(Vector3f pos) {
        hearts = new ArrayList<>();
        this.pos = new Vector3f(pos);
    }

    @Override
    public void graphicsSetup() {

    }

    /**
     * Must run before any HeartParticles is updated, because each sprite takes heartTexture when
     * it is created.
     */
    public static void globalGraphicsSetup() {
        heartTexture = new Texture(GameEngine.context, R.drawable.heart);
    }

    @Override
    public void update(float dt) {
        // Time runs 1.7 times faster here, so removal comes after about 14.7 units of unscaled dt,
        // as the hearts' scale reaches zero.
        dt *= 1.7f;
        timer += dt;
        float speed = 1f ;

        if (hearts.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                // Sizes fall in 60..89, and x and y offsets in -150..149 around pos.
                float s = random.nextInt(30) + 60f;
                hearts.add(new Sprite(new Vector3f(pos.x + random.nextInt(300) - 150, pos.y + random.nextInt(300) - 150, pos.z), new Vector2f(s, s), heartTexture));
            }
        }
        for (int i = 0; i < hearts.size(); i++) {
            Sprite sprite = hearts.get(i);
            sprite.pos.y += dt * (speed);
            sprite.scale.x -= dt * 0.04f;
            sprite.scale.y -= dt * 0.04f;
            sprite.diffuse.w -= dt * .02f;
        }

        if (timer > 25.0f) {
            this.remove = true;
        }
    }

    @Override
    public void render(RenderEngine renderEngine) {
        Renderer2D renderer2D = renderEngine.getRenderer2D();
        for (Sprite sprite : hearts) {
            renderer2D.renderSprite(sprite);
        }
    }


}
