/*
 * A ball sprite surrounded by up to seven small square particles. The particles spawn within 150
 * pixels of it, drift toward its centre while shrinking and fading, and are removed once their
 * scale reaches zero. globalGraphicsSetup must run before update spawns particles, or their
 * texture is null and render skips them. render creates the main sprite lazily on first use.
 */
package com.nornevik.user.doggopet;

import java.util.ArrayList;
import java.util.Random;

public class Star {
    Random random = new Random();

    float size;

    int type;
    boolean graphicsSetup = false;

    Vector3f pos;

    float timer = 0;

    Sprite star;

    ArrayList<Sprite> subParticles;

    /**
     * Shared by every Star; set once by globalGraphicsSetup.
     */
    static private Texture subParticleTexture;


    public Star(Vector3f pos) {

        this.pos = pos;
        subParticles = new ArrayList<Sprite>();

    }


    public void graphicsSetup() {

        graphicsSetup = true;
        star = new Sprite(pos, new Vector2f(100, 100), new Texture(GameEngine.context, R.drawable.ball));
        star.diffuse = new Vector4f(1, 1, 1, 1);

    }


    public void render(RenderEngine renderEngine) {

        if (!graphicsSetup) {graphicsSetup();}


        // Assigns the same vector object, so later changes to pos move the sprite too.
        star.pos = pos;

        renderEngine.getRenderer2D().renderSprite(star);

        for (Sprite subParticle : subParticles) {
            if (subParticle.texture != null) {
                renderEngine.getRenderer2D().renderSprite(subParticle);
            }
        }

    }

    public static void globalGraphicsSetup() {

        subParticleTexture = new Texture(GameEngine.context, R.drawable.redsquare);

    }


    public void update(float Delta) {


        timer +=Delta;


        // At most one particle is added per update call, so the swarm fills up over seven calls.
        if (subParticles.size() < 7) {

            // 6 to 9; the quad spans twice this, so 12 to 18 pixels.
            float tempsize = random.nextInt(4)+6;

            // The offset is -150 to 149 on each axis, at depth -4.
            subParticles.add(new Sprite(new Vector3f(pos.x + random.nextInt(300) - 150, pos.y + random.nextInt(300) -150, -4), new Vector2f(tempsize, tempsize), subParticleTexture));

        }

        for (int i = 0; i < subParticles.size(); i++) {

            Sprite current = subParticles.get(i);

            // A unit vector from the particle toward the star centre, scaled to a speed of 0.2 per
            // unit of Delta.
            Vector2f velo = Vector2f.normalize(new Vector2f(pos.x, pos.y).subtract(new Vector2f(current.pos.x, current.pos.y)));
            velo = velo.mul(0.2f);

            current.pos.y += velo.y * Delta;
            current.pos.x += velo.x * Delta;

            // From a scale of 1, losing 0.02 per Delta unit gives removal after 50 units. Alpha
            // meanwhile falls by 0.25, to 0.75.
            current.scale.x -= 0.02f * Delta;
            current.scale.y -= 0.02f * Delta;

            current.diffuse.w -= 0.005f * Delta;

            // Stepping i back after removal keeps the loop on the element that shifted into this
            // slot.
            if (current.scale.x <= 0) {
                subParticles.remove(current);
                i--;
            }

        }
    }
}
