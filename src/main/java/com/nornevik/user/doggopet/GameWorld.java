/*
 * Runs the pet scene: a jbox2d World with a static ground box and two side walls, lists of doggos,
 * hands and particles, and plain-text save files. The constructor builds empty lists. init creates
 * the world, loads saved data and builds the terrain. graphicsSetup then reads terrainBody's
 * fixtures, so it needs init to have run first. update ticks particles and hands, steps physics
 * every other call and rewrites the save files every 180 Delta units. render draws particles, then
 * doggos, then hands. Sizes and positions are written in pixels and divided by worldScale for
 * physics.
 */
package com.nornevik.user.doggopet;

import android.content.Context;
import android.media.MediaPlayer;
import android.renderscript.Matrix4f;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Random;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class GameWorld {
    private Sprite box;
    ArrayList<Particle> particles;
    ArrayList<Body> bodies;

    /**
     * Pixels per physics unit. For example, the ground's y of -1200 pixels becomes -40 units.
     */
    public static float worldScale = 30;

    /**
     * Counts every hand ever added and is saved separately, while the list itself holds at most
     * 20.
     */
    int numHands = 0;

    boolean firstTimeRun = true;

    Texture red;
    Texture green;
    private Sprite pogoSprite;
    private Sprite pogoSpringSprite;
    private Sprite background;
    private Sprite circle; 
    Texture ground;
    private Sprite vertex;

    float saveDataTimer = 0;
    float spawnTimer = 0;

    Random random = new Random();
    ArrayList<Hand> hands;
    ArrayList<Doggo> doggos;

    VertexData vertexData;
    VertexData vertexData2;
    VertexData vertexData3;
    VertexData vertexData4;
    boolean gameOver = false;

    MediaPlayer starSound;
    MediaPlayer boing;
    MediaPlayer death;

    Body terrainBody;

    /**
     * Once 20 hands are stored, each new hand overwrites index 0 and the others stay.
     */
    void addHand(Hand hand) {
        numHands++;
        if (hands.size() < 20) {
            hands.add(hand);
        }
        else {
            hands.set(0, hand);
        }
    }

    void loadSavedData() {
        String numhands = Util.readFile(GameEngine.context, "numhands.txt");
        if (!numhands.isEmpty()) {
            // Integer.parseInt throws NumberFormatException if the file holds anything other than
            // a plain integer.
            numHands = Integer.parseInt(numhands);
        } else {
            numHands = 0;
        }
        String handsFile = Util.readFile(GameEngine.context, "hands.txt");

        String line;

        if (!handsFile.isEmpty()) {
            BufferedReader reader = new BufferedReader(
                new StringReader(handsFile));
            // Each line holds "x y "; reading stops at the end of the text or at the first empty
            // line.
            while(true)
            {
                try {
                    if ((line=reader.readLine()) == null) break;
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                if (line.isEmpty()) {
                    break;
                }
                String[] split = line.split(" ");
                // Hands are placed at z = -3; only x and y are stored.
                Vector3f pos = new Vector3f(Float.valueOf(split[0]), Float.valueOf(split[1]), -3);
                hands.add(new Hand(pos));
            }
        }

        // Each line holds x, y, rotation and r, g, b; alpha is always set to 1.
        String savedData = Util.readFile(GameEngine.context, "saveddata.txt");

        if (!savedData.isEmpty()) {
            // Only non-empty saved data clears the first-run flag.
            firstTimeRun = false;
            BufferedReader reader = new BufferedReader(
                new StringReader(savedData));
            while(true)
            {
                try {
                    // The loop leaves the whole method by returning, so the default Doggo below is
                    // skipped whenever saved data exists.
                    if ((line=reader.readLine()) == null) return;
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                if (line.isEmpty()) {
                    return;
                }
                String[] split = line.split(" ");
                Vector3f pos = new Vector3f(Float.valueOf(split[0]), Float.valueOf(split[1]), 0);
                float rotation = Float.valueOf(split[2]);
                Vector4f color = new Vector4f(Float.valueOf(split[3]), Float.valueOf(split[4]), Float.valueOf(split[5]), 1);

                doggos.add(new Doggo(this, pos, rotation, color));
            }
        }

        // Reached only when saveddata.txt reads as empty: one white Doggo is created for a fresh
        // start.
        Doggo c1 = new Doggo(this);
        c1.color = new Vector4f(1, 1, 1, 1);
        doggos.add(c1);
    }
    /**
     * Writes the same formats that loadSavedData reads. Each line ends in a space before \r\n;
     * String.split drops trailing empty strings, so the reader still gets exactly six fields.
     */
    void writeSavedData() {
        
        Util.writeFile(GameEngine.context, "numhands.txt", Integer.toString(numHands));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < doggos.size(); i++) {
        	Doggo c = doggos.get(i);
            // The position is scaled by worldScale before writing, and loadSavedData passes the
            // stored numbers straight to the Doggo constructor.
            Vector2f pos = c.getPosition().mul(worldScale);
            float rotation = c.getRotation();

            Vector4f color = c.getColor();

            builder.append(pos.x);
            builder.append(" ");
            builder.append(pos.y);
            builder.append(" ");
            builder.append(rotation);
            builder.append(" ");
            builder.append(color.x);
            builder.append(" ");
            builder.append(color.y);
            builder.append(" ");
            builder.append(color.z);
            builder.append(" ");

            builder.append("\r\n");
        }

        Util.writeFile(GameEngine.context, "saveddata.txt", builder.toString());

        StringBuilder handsBuilder = new StringBuilder();
        for (int i = 0; i < hands.size(); i++) {
            Hand h = hands.get(i);
            Vector3f pos = h.pos;

            handsBuilder.append(pos.x);
            handsBuilder.append(" ");
            handsBuilder.append(pos.y);
            handsBuilder.append(" ");
            handsBuilder.append("\r\n");
        }
        Util.writeFile(GameEngine.context, "hands.txt", handsBuilder.toString());


    }
    int physics = 0;
    GameEngine gameEngine;
    World world;

    GameWorld(GameEngine gameEngine) {
        this.gameEngine = gameEngine;
        particles = new ArrayList<Particle>();
        bodies = new ArrayList<Body>();
        hands = new ArrayList<Hand>();
        doggos = new ArrayList<Doggo>();
    }
    void init() {
        // Gravity of -2000 / 30 ≈ -66.7 units per second squared.
        world = new World(new Vec2(0.0f, -2000.0f / worldScale));
        this.world.setAllowSleep(true);
        this.world.setSleepingAllowed(true);
        this.world.setContinuousPhysics(false);

        // Runs before loadSavedData creates any Doggo.
        Doggo.initGlobal();

        loadSavedData();

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.type = BodyType.STATIC;
        // Centre at (0, -1200) pixels, or (0, -40) units. The ground box's half-extents are 1024
        // by 20 pixels, so it is 2048 pixels wide.
        groundBodyDef.position.set(0, -1200);
        groundBodyDef.position.mulLocal(1/worldScale);
        groundBodyDef.angle = 0;

        terrainBody = world.createBody(groundBodyDef);

        PolygonShape groundShape = new PolygonShape();

        groundShape.setAsBox(1024/Game.worldScale, 20/Game.worldScale);

        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundShape;
        groundFixture.density = 0.0f;
        groundFixture.friction = 1.0f;
        groundFixture.restitution = 0.3f;
        terrainBody.createFixture(groundFixture);




        // One FixtureDef is reused; each createFixture call happens before its shape is replaced.
        FixtureDef wallFixture = new FixtureDef();

        PolygonShape rightWall = new PolygonShape();
        // Thin walls 10 pixels wide and 4096 pixels tall, centred 1024 pixels either side of the
        // body, at the ground's edges.
        rightWall.setAsBox(5/Game.worldScale, 2048/Game.worldScale, new Vec2(1024/Game.worldScale, 0), 0);
        wallFixture.shape = rightWall;
        wallFixture.density = 0.0f;
        wallFixture.friction = 1.0f;
        wallFixture.restitution = 0.3f;
        terrainBody.createFixture(wallFixture);

        PolygonShape leftWall = new PolygonShape();
        leftWall.setAsBox(5/Game.worldScale, 2048/Game.worldScale, new Vec2(-1024/Game.worldScale, 0), 0);
        wallFixture.shape = leftWall;
        wallFixture.density = 0.0f;
        wallFixture.friction = 1.0f;
        wallFixture.restitution = 0.3f;
        terrainBody.createFixture(wallFixture);

        // start runs as the last step of init.
        start();
    }

    void graphicsSetup(RenderEngine renderEngine) {
        context = GameEngine.context;

        box = new Sprite(new Vector3f(0, 0, -3), new Vector2f(250, 250), new Texture(context, R.drawable.grass2));

        red = new Texture(context, R.drawable.red);
        green = new Texture(context, R.drawable.grass2);
        ground = new Texture(context, R.drawable.grass2);

        Particle1.globalGraphicsSetup();
        HeartParticles.globalGraphicsSetup();
        Hand.initGlobalGraphics();

        // Counts the fixtures to size the array; the ground and two walls give 3 * 18 = 54 floats.
        int numFixtures = 0;

        Fixture fixture = terrainBody.getFixtureList();
        while (fixture != null) {
            numFixtures++;
            fixture = fixture.getNext();
        }
        float[] vertexPosData = new float[numFixtures*18]; 

        fixture = terrainBody.getFixtureList();

        int i = 0;
        while (fixture != null) {
            if (fixture.getType() == ShapeType.POLYGON) {
                PolygonShape shape = (PolygonShape) fixture.getShape();

                // Only vertices 0 to 2 of each box are copied: one triangle per fixture as x, y
                // and z = 0, nine floats each.
                Vec2 v0 = shape.getVertex(0);
                Vec2 v1 = shape.getVertex(1);
                Vec2 v2 = shape.getVertex(2);

                vertexPosData[i] = v0.x;
                vertexPosData[i+1] = v0.y;
                vertexPosData[i+2] = 0;

                vertexPosData[i+3] = v1.x;
                vertexPosData[i+4] = v1.y;
                vertexPosData[i+5] = 0;

                vertexPosData[i+6] = v2.x;
                vertexPosData[i+7] = v2.y;
                vertexPosData[i+8] = 0;
                i += 9;
            }
            fixture = fixture.getNext();
        }
        vertexData3 = new VertexData(vertexPosData); 
    }
    // called after init
    void start() {
        gameOver = false;
        reset();
    }
    void reset() {
        particles.clear();
    }



    void update() {
        physics++;
        saveDataTimer += GameEngine.Delta;
        // 180 Delta units is about 180 updates at 60 updates per second, roughly three seconds.
        if (saveDataTimer > 180) { 
            saveDataTimer = 0;
            writeSavedData();
        }
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            // Particles advance one fixed unit per update, not by Delta.
            particle.update(1);
            if (particle.remove == true) {
                // Stepping i back keeps the loop on the element that shifted into the removed
                // slot.
                particles.remove(particle);
                i--;
            }
        }
        for (Hand h : hands) {
            h.update();
        }

        if (physics %2 == 0) {
            // The timestep is 1/averageUps with a floor of 35, so 20 updates per second still
            // gives 1/35 s. One velocity iteration and one position iteration are used.
            world.step(1/(gameEngine.averageUps < 35 ? 35:gameEngine.averageUps), 1, 1); // step physics every other update
        }

        // Forces are cleared on every update, including updates that do not step the world.
        world.clearForces();
    }

    /** Render **/
    void render(RenderEngine renderEngine) { 
        Matrix4f model = new Matrix4f();
        renderEngine.getRenderer2D().setModel(model);

        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            particle.render(renderEngine);
        }
        for (Doggo c : doggos) {
            c.render(renderEngine);
        }

        // The diffuse colour is reset to opaque white after the doggos and before the hands are
        // drawn.
        renderEngine.getRenderer2D().setDiffuse(new Vector4f(1,1,1,1));

        for (Hand h : hands) {
            h.render(renderEngine);
        }
    }

    /**
     * Set from GameEngine.context in graphicsSetup.
     */
    Context context;
}
