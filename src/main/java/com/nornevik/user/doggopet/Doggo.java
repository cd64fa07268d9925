/*
 * Represents one pet as a dynamic Box2D body together with the sprites that draw it. initGlobal
 * must run once before any instance is built, because Init reads the shared model vertices and
 * graphicsSetup reads the shared texture. Init divides the pixel spawn position by
 * GameWorld.worldScale to get physics units, and render multiplies the body's position back by the
 * same factor. The body is therefore the only source of position and angle. Sprites are built
 * lazily on the first render call.
 */
package com.nornevik.user.doggopet;

import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class Doggo {
    GameWorld gameWorld;
    VertexData vertexData2;
    Body doggoBody;
    private static Texture doggoTexture;
    private static float[] vertexData;
    Vector4f color;
    public Doggo(GameWorld gameWorld){

        Vector4f colorInit=new Vector4f(1.0f,1.f,1.0f,1.f);
        // Half of the doggos built this way get a random hue at full saturation and value, and the
        // rest stay white. Multiplying by a vector of ones leaves the colour unchanged.
        if(random.nextInt(2)==0){
            colorInit=new Vector4f(new Vector3f(Util.HSVtoRGB(random.nextInt(360),100,100)).mul(new Vector3f(1.0f)),1.f);
        }

        // Spawns at (0, 1000) in pixel units with no rotation.
        Init(gameWorld,new Vector3f(0,1000,0),0,colorInit);
    }
    public Doggo(GameWorld gameWorld, Vector3f pos, float rot, Vector4f color){
        Init(gameWorld,pos,rot,color);
    }

    public Doggo(GameWorld gameWorld, Vector4f color){
        Init(gameWorld,new Vector3f(0,1000,0),0,color);

    }
    public static void initGlobal(){
        doggoTexture=new Texture(GameEngine.context, R.drawable.doggo2);
        vertexData=ModelLoader.GetModelVertices("doggo.obj");
    }
    Vector2f getPosition(){
        return new Vector2f(doggoBody.getPosition());
    }
    Vector4f getColor(){
        return color;
    }
    float getRotation(){return doggoBody.getAngle();}
    public void Init(GameWorld gameWorld, Vector3f pos, float rot, Vector4f color) {

        this.color=color;
        this.gameWorld=gameWorld;

        BodyDef doggoDef = new BodyDef();
        doggoDef.type = BodyType.DYNAMIC;
        doggoDef.position.set(pos.x, pos.y);
        doggoDef.position.mulLocal(1.f/GameWorld.worldScale);
        doggoDef.angle=rot;
        doggoBody = gameWorld.world.createBody(doggoDef);



        // The body gets the model's exact triangle outline only while the world holds fewer than
        // three doggos and is on its first run. Every other doggo gets a single circle.
        if(gameWorld.doggos.size()<3 && gameWorld.firstTimeRun) {
            // vertexData holds triangles as three x, y, z vertices, nine floats per triangle. The
            // z values at offsets 2, 5 and 8 are skipped, so each fixture is the triangle
            // projected onto the xy plane.
            for (int i = 0; i < vertexData.length; i += 9) {
                PolygonShape triangleShape = new PolygonShape();
                Vec2[] vec2s = new Vec2[3];

                vec2s[0] = new Vec2(vertexData[i], vertexData[i + 1]);
                vec2s[1] = new Vec2(vertexData[i + 3], vertexData[i + 4]);
                vec2s[2] = new Vec2(vertexData[i + 6], vertexData[i + 7]);
                triangleShape.set(vec2s, 3);

                FixtureDef triangleDef = new FixtureDef();
                triangleDef.shape = triangleShape;
                triangleDef.density = 1.f;
                triangleDef.friction = 1f;
                doggoBody.createFixture(triangleDef);


            }
        }else{
            CircleShape circleShape = new CircleShape();
            // The radius is 160 pixels converted to physics units, the same conversion that Init
            // applies to the spawn position.
            circleShape.m_radius=160.f/GameWorld.worldScale;


            FixtureDef circleDef = new FixtureDef();
            circleDef.shape = circleShape;
            circleDef.density = 1.f;
            circleDef.friction = 1f;
            doggoBody.createFixture(circleDef);
        }
    }
    String name="";
    Texture hat=null;
    private Sprite doggoSprite;
    Sprite hatSprite;
    private Texture green;
    private boolean graphicsSetup=false;

    void graphicsSetup(RenderEngine renderEngine){
        doggoSprite=new Sprite(new Vector3f(0,0,0),new Vector2f(300,300),doggoTexture);
        doggoSprite.diffuse=color;
        hatSprite=new Sprite(new Vector3f(0,0,0),new Vector2f(300,300),hat);
        green=new Texture(GameEngine.context, R.drawable.grass2);
        graphicsSetup=true;
    }
    void render(RenderEngine renderEngine){
        if(!graphicsSetup)
            graphicsSetup(renderEngine);

        Renderer2D renderer2D=renderEngine.getRenderer2D();

        // The name label sits 240 pixels above the body centre and is drawn only when a name is
        // set.
        if(!name.isEmpty())
            renderer2D.renderText(new Text(new Vector3f(doggoBody.getPosition().x*GameWorld.worldScale,doggoBody.getPosition().y*GameWorld.worldScale+240.f,-5.f),name,1.f,true));
        doggoSprite.pos.x=doggoBody.getPosition().x*GameWorld.worldScale;
        doggoSprite.pos.y=doggoBody.getPosition().y*GameWorld.worldScale;
        // Box2D reports the angle in radians, while the sprite takes degrees.
        doggoSprite.rot =(float)Math.toDegrees(doggoBody.getAngle());

        renderer2D.renderSprite(doggoSprite);
        // The hat is drawn only when its sprite has a texture, so a doggo whose hat was null at
        // setup shows none.
        if(hatSprite.texture!=null){
            hatSprite.pos.x=doggoBody.getPosition().x*GameWorld.worldScale;
            hatSprite.pos.y=doggoBody.getPosition().y*GameWorld.worldScale;
            hatSprite.rot =(float)Math.toDegrees(doggoBody.getAngle());
            renderer2D.renderSprite(hatSprite);
        }

    }
    Random random=new Random();
    int stars=0;
    void update(float delta){

    }

}
