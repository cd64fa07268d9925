/*
 * Plays a burst effect: a five-frame animated sprite under a bright blur halo, four diamonds that
 * spawn once the animation reaches frame 3 and then rise, shrink and fade, and a sprite that grows
 * for a while. All textures are static and loaded by globalGraphicsSetup, which must run before
 * any Particle1 is built, since the constructor's graphicsSetup reads them. Time is scaled by 1.7,
 * and the particle flags itself for removal once the timer passes 125.
 */
package com.nornevik.user.doggopet;

import java.util.ArrayList;
import java.util.Random;

public class Particle1 extends Particle{

Random random = new Random();
private static Texture diamondTexture;
private static Texture up1;

private Sprite up1Spr;
private Sprite blurSpr;


float size;
    private static int frameCount = 5;
int type;
    private static Texture[] frames;
    private Sprite particle;
    private float frame = 0f;
    private ArrayList<Sprite> diamonds;
    private static Texture blur;
    float timer = 0f;

    public Particle1(Vector3f pos) {
        diamonds = new ArrayList<>();
        this.pos = new Vector3f(pos);
        graphicsSetup();
    }

  /**
   * Frames load by name, "part1" to "part5", into frames[0..4].
   */
  public static void globalGraphicsSetup() {

      frames = new Texture[frameCount];
      for (int i = 0; i < frameCount; i++) {
          frames[i] = new Texture(GameEngine.context, "part" + (i + 1));
      }
        diamondTexture = new Texture(GameEngine.context, R.drawable.diamond);
      up1 = new Texture(GameEngine.context, R.drawable.upone);
      blur = new Texture(GameEngine.context, R.drawable.blur);
    }

    @Override
    public void graphicsSetup() {
        particle = new Sprite(new Vector3f(pos), new Vector2f(260, 260), frames[0]);
        blurSpr = new Sprite(new Vector3f(pos.x,pos.y,pos.z + .01f), new Vector2f(370, 370), blur);
        up1Spr = new Sprite(new Vector3f(pos.x,pos.y,pos.z - .2f), new Vector2f(1, 1), up1);

    }

    @Override
    public void update(float dt) {
        dt *= 1.7f;
        timer += dt;
        float speed = 1f;

        // The animation slows as it goes: the rate is 0.1 per scaled unit at frame 0 and 0.05 at
        // frame 5.
        frame += dt * (.1f / ((frame/5f) + 1));
        // While the timer is under 240, frame is held at 4.99, so (int) frame indexes at most
        // frames[4].
        if(frame>frameCount && timer < 240)
        {
            this.frame= frameCount - 0.01f;
        }

        // The empty check makes the diamonds spawn only once.
        if (frame >= 3f &&diamonds.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                // Sizes range from 75 to 109, x offsets from -150 to 149 and y offsets from -100
                // to 99.
                float s = random.nextInt(35) + 75f;
                diamonds.add(new Sprite(new Vector3f(pos.x + random.nextInt(300) - 150, pos.y + random.nextInt(200) - 100, pos.z - .5f), new Vector2f(s, s), diamondTexture));
            }
        }



        for (int i = 0; i < diamonds.size(); i++) {
            Sprite sprite = diamonds.get(i);
            sprite.pos.y += dt * (speed);
            sprite.scale.x -= dt * 0.04f;
            sprite.scale.y -= dt * 0.04f;
            sprite.diffuse.w -= dt * .02f;
        }


        // Growing by 3.8 per scaled unit until timer 25 takes the sprite from scale 1 to about 96.
        if(timer<25)
        {
            up1Spr.scale.x += dt * 3.8f;
            up1Spr.scale.y += dt * 3.8f;
        }


        if(timer > 125)
        {
            this.remove = true;
        }
    }

    @Override
    public void render(RenderEngine renderEngine) {
        Renderer2D renderer2D = renderEngine.getRenderer2D();
        particle.texture = frames[(int) frame];

        for (Sprite sprite : diamonds) {
            renderer2D.renderSprite(sprite);
        }

        // Alpha is 0.25 at timer 0, 0.07 at timer 60 and 0 at about 83.3; the colour factor of 2
        // brightens the texture.
        blurSpr.diffuse = new Vector4f(2,2,2,((60f-timer) * 0.003f) + 0.07f);
        // Scale runs from 0.8 at frame 0 to about 1.3 at frame 4.99; z is then reset to 1.
        blurSpr.scale = new Vector3f(0.8f + frame * 0.1f);
        blurSpr.scale.z = 1f;

        renderer2D.renderSprite(blurSpr);

        // Alpha is 1 - timer/100, so the sprite reaches 0 at timer 100; a power of 1 leaves the
        // value unchanged.
        particle.diffuse = new Vector4f(1, 1, 1, 1 - (float) Math.pow(timer * 0.01f, 1));
        renderer2D.renderSprite(particle);

       renderer2D.renderSprite(up1Spr);



    }


}
