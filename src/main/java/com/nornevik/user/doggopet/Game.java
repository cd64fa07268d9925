/*
 * Runs the main pet-clicking game state. init restores pets, the doggo and hand levels and the
 * last save time from text files, rebuilds prices from the levels, and credits pets earned while
 * the game was closed. input turns touches into taps in world coordinates and sets flags. update
 * consumes those flags, autosaves, expires messages and lets placed hands tap on their own. render
 * draws the world through a centred, scaled view, then draws the menu and the on-screen display in
 * screen space.
 */
package com.nornevik.user.doggopet;

import android.content.Context;
import android.media.MediaPlayer;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Game extends GameState {
    public static float worldScale = 30.0f;
    public Context context;
    private ScaleGestureDetector mScaleDetector;
    private Sprite messageBox;
    Vector3f playerPos;
    Texture red, ground, green;
    //-----Terrain
    VertexData terrainVertices;
    MyGameItemMenu gameMenu = new MyGameItemMenu(this);
    static float x = 0;
    Sprite name, buttons, pet;
    ArrayList<Message> messageQueue = new ArrayList<>();
    float messageTimer = 0;
    /**
     * Only text and size are read when drawing. The one-argument constructor leaves pos null and
     * time at zero.
     */
    class Message{
        String text;
        float size;
        Vector3f pos;
        float time;
        public Message(String text){
            this.text=text;
            size=0.5f;
        }
        public Message(String text,Vector3f pos, float size, float time){
            this.text=text;
            this.pos=pos;
            this.size=size;
            this.time=time;
        }

    }
    boolean showMessageBox = false;
    /**
     * New messages go to the front while update expires from the back, so the oldest is shown and
     * removed first. Resetting the shared timer also restarts the countdown for the message
     * currently waiting.
     */
    void addMessage(Message message){
        messageQueue.add(0,message);
        messageTimer=0;
    }
    GameItem dogGameItem, nameTagGameItem, handGameItem;
    ArrayList<String> messageBoxes = new ArrayList<>();
    Random random = new Random();
    GameWorld gameWorld = new GameWorld(getGameEngine());
    Vector2f scroll = new Vector2f();

    public Game(GameEngine gameEngine) {
        super("Game", gameEngine);
    }

    String message = "";
    /**
     * The sound players are created here, so update and tap need init to have run.
     * Integer.parseInt throws NumberFormatException if a save file holds anything other than a
     * number.
     */
    @Override
    void init() {
        bark = MediaPlayer.create(GameEngine.context, R.raw.bark);
        coin = MediaPlayer.create(GameEngine.context, R.raw.coin);


        pets = 0;
        String petString = Util.readFile(GameEngine.context, "pets.txt");
        if (!petString.isEmpty()) {
            showMessageBox = true;
            pets = Integer.parseInt(petString);
        } else {
            Util.writeFile(GameEngine.context, "pets.txt", Integer.toString(pets));
        }
        String levelString = Util.readFile(GameEngine.context, "level.txt");
        int level = 1;
        if (!levelString.isEmpty()) {
            level = Integer.parseInt(levelString);
        } else {
            Util.writeFile(GameEngine.context, "level.txt", Integer.toString(level));
        }
        // The doggo price is 100 * 1.4^level, truncated. Level 1 gives 140, and level 3 gives 274.
        int price = (int) ((float) Math.pow(1.4,level)*100);

        dogGameItem = new GameItem("DOGGO", price,level,true);

        String handLevelString = Util.readFile(GameEngine.context, "levelhand.txt");
        level = 1;
        if (!handLevelString.isEmpty()) {
            level = Integer.parseInt(handLevelString);
        } else {
            Util.writeFile(GameEngine.context, "levelhand.txt", Integer.toString(level));
        }
        // The hand price grows more slowly, at 100 * 1.2^level. Level 1 gives 120, and level 2
        // gives 144.
        price = (int) ((float) Math.pow(1.2f,level)*100);

        handGameItem = new GameItem("HAND", price,level,true);
        gameMenu.initItems();
        gameWorld.init();

        //Pets earned while the game was closed

        String timeString = Util.readFile(GameEngine.context, "time.txt");
        if (!timeString.isEmpty()) {
            time = Long.parseLong(timeString);
            long newTime = date.getTime() / 1000;
            long timeGain = newTime - time;
            Log.i("myTag", timeGain + "");
            // Each hand earns one pet per 3.33 seconds away. The truncation happens before
            // multiplying, so 100 seconds with 2 hands gives 30 * 2 = 60 pets.
            int extraPets = (int) (timeGain / 3.3333333f)*gameWorld.numHands;

            pets += extraPets;
            messageBoxes.add("You got\n" + extraPets + " pets\nwhile you were away!");
        } else {
            time = date.getTime() / 1000;

        }
    }
    public void start() {
        gameStart = true;
    }

    boolean gameStart = true;
    float menuAnimation = 0;



    @Override
    void graphicsSetup(RenderEngine renderEngine) {

        context = getGameEngine().context;

        float scale = (float) getRenderEngine().screenHeight / 1080;
        buttons = new Sprite(new Vector3f(62.5f * scale, getRenderEngine().screenHeight - 31.25f * scale, -4.9f), new Vector2f(62.5f * scale, 31.25f * scale), new Texture(context, R.drawable.topmenu));
        pet = new Sprite(new Vector3f((float) getRenderEngine().screenWidth / 2, getRenderEngine().screenHeight / 1.3f, -4.9f), new Vector2f(getRenderEngine().screenWidth / 2.6f, (float) getRenderEngine().screenWidth / 20), new Texture(context, R.drawable.pet));
        messageBox = new Sprite(new Vector3f((float) getRenderEngine().screenWidth / 2, (float) getRenderEngine().screenHeight / 2, -4.95f), new Vector2f(300 * scale, scale * 150), new Texture(context, R.drawable.message));
        gameMenu.graphicsSetup(renderEngine);
        gameWorld.graphicsSetup(renderEngine);
    }

    /**
     * x and y are in the same centred world pixels as doggo positions scaled by worldScale. Every
     * doggo within 150 of the tap is petted, so one tap can pet several overlapping doggos.
     */
    void tap(float x, float y) {
        for (int i = 0; i < gameWorld.doggos.size(); i++) {
            Doggo doggo = gameWorld.doggos.get(i);
            float pixelDist = Util.distance(new Vector2f(x, y), doggo.getPosition().mul(GameWorld.worldScale));
            if (pixelDist < 150) {
                gameWorld.particles.add(new HeartParticles(new Vector3f(doggo.getPosition().mul(GameWorld.worldScale), -4f)));

                pets++;
                if (!bark.isPlaying()) {
                    bark.start();
                }
            }

        }
    }

    String noMoney = "Not enough \npets to buy D:";
    int pets = 0;
    long time = 0;
    boolean placeHand = false;
    boolean placeNameTag = false;
    Date date = new Date();
    /**
     * Both purchases need strictly more pets than the price. A hand purchase only arms placement;
     * the charge happens in update when the next press lands.
     */
    void buyItem(GameItem item) {
        if (item == dogGameItem) {
            if (pets > dogGameItem.price) {
                pets -= dogGameItem.price;
                gameWorld.doggos.add(new Doggo(gameWorld));
                // The next doggo price is 1.4 times the current one, truncated. For example, 140
                // becomes 196.
                item.price = (int) (1.4f * item.price);
                item.level++;
                if (!coin.isPlaying()) {
                    coin.start();
                }
            } else {
                // The indexOf check keeps the same warning from stacking up in messageBoxes.
                if (messageBoxes.indexOf(noMoney) == -1)
                    messageBoxes.add(noMoney);
            }
        }

        if (item == handGameItem) {
            if (pets > handGameItem.price) {
                placeHand = true;
                addMessage(new Message("TAP WHERE YOU WANT TO PLACE HAND", new Vector3f((float) getGameEngine().screenWidth / 2, (float) getGameEngine().screenHeight / 2, -5f),0.5f,40));

            } else {
                if (messageBoxes.indexOf(noMoney) == -1)
                    messageBoxes.add(noMoney);
            }
        }
    }
    MediaPlayer bark, coin;
    boolean tip = false;
    float saveTimer = 200f;
    float timeSinceStart = 0;
    float adTimer = 0;
    int mosttapsPerFrame = 0;
    int tapsThisFrame = 0;
    @Override
    void update() {
        if (!gameStart) {
            return;
        }
        getGameEngine().adEnabled = false;
        adTimer += GameEngine.Delta;

        // 21600 accumulated Delta units must pass between interstitial requests.
        if (adTimer > 21600f) {
            getGameEngine().showInterstitial = true;
            adTimer = 0;
        }
        saveTimer += GameEngine.Delta;
        // saveTimer starts at 200, so the first update already saves, and later saves come every
        // 180 Delta units.
        if (saveTimer > 180f) {

            Util.writeFile(GameEngine.context, "pets.txt", Integer.toString(pets));
            Util.writeFile(GameEngine.context, "level.txt", Integer.toString(dogGameItem.level));
            Util.writeFile(GameEngine.context, "levelhand.txt", Integer.toString(handGameItem.level));

            long newTime = date.getTime() / 1000;
            date = new Date();
            // date is replaced here, so timeGain is the number of wall-clock seconds since the
            // previous save, or since the Game was constructed. Gaps of 4 seconds or less add
            // nothing.
            long timeGain = date.getTime() / 1000 - newTime;
            if (timeGain > 4) {
                int extraPets = (int) ((int) timeGain / 3.3333333f)*gameWorld.numHands;

                pets += extraPets;
                Log.i("myTag", "added " + extraPets);
            }

            Util.writeFile(GameEngine.context, "time.txt", Long.toString(date.getTime() / 1000));
            saveTimer = 0;
        }
        textSize += GameEngine.Delta;
        timeSinceStart += GameEngine.Delta;
        if (timeSinceStart > 1000f) {
            // The multitouch tip is added at most once, and only after 1000 Delta units with more
            // than one doggo and no second finger seen yet.
            if (!clientHasMultitouched && !tip && gameWorld.doggos.size() > 1) {
                messageBoxes.add("TIP: USE MULTITOUCH\nTO PET FASTER!");
                tip = true;
            }
        }
        messageTimer+=GameEngine.Delta;
        if(messageQueue.size()>0){
            Message msg = messageQueue.get(messageQueue.size()-1);

            // The oldest queued message is dropped after 120 Delta units.
            if(messageTimer>120) {
                messageQueue.remove(msg);
                messageTimer = 0;
            }
        }
        if (messageButton) {
            messageButton = false;
            if (messageBoxes.size() > 0) {
                // messageBoxes is shown from the end, so a tap in the message band dismisses the
                // box currently on screen.
                messageBoxes.remove(messageBoxes.size() - 1);
            }
        }

        if (press) {
            if (placeHand) {
                // touchPos.y is measured from the bottom, so a press in the bottom 13% of the
                // screen cancels placement instead of placing a hand.
                if (touchPos.y > getGameEngine().screenHeight * 0.13f) {
                    // Pets are checked again because they may have dropped since buyItem armed
                    // placement.
                    if (pets > handGameItem.price) {
                        float scale = (float) getGameEngine().screenWidth / 1080 / 2;
                        // Screen pixels are mapped to centred world units with the same scale
                        // render uses. On a 1080-wide screen, scale is 0.5, so a touch 75 pixels
                        // right of centre gives x = 150.
                        float x = (touchPos.x - (float) getGameEngine().screenWidth / 2) / scale;
                        float y = (touchPos.y - (float) getGameEngine().screenHeight / 2) / scale;
                        gameWorld.addHand(new Hand(new Vector3f(x, y, -4)));

                        pets -= handGameItem.price;
                        // The compound assignment casts back to int, so a price of 120 becomes
                        // 144.
                        handGameItem.price *= 1.2f;
                        handGameItem.level++;
                        if (!coin.isPlaying()) {
                            coin.start();
                        }
                    }
                } else {
                    addMessage(new Message("Cancelled hand placement..."));
                }
                placeHand = false;
            }

            press = false;
        }

        for (int i = 0; i < gameWorld.numHands; i++) {
            // Each hand taps with a chance of about Delta/200 per frame, so each hand averages one
            // tap per 200 Delta units. Delta must stay at or below 200, because nextInt rejects a
            // bound of zero.
            int chance = (int) (200 / GameEngine.Delta);
            if (random.nextInt(chance) == 0) {
                // Only the first 20 hands tap a real position; hands beyond that add a pet
                // directly.
                if (i < 20) {
                    Hand hand = gameWorld.hands.get(i);
                    tap(hand.pos.x, hand.pos.y);
                    hand.tap();
                } else {
                    pets++;
                }

            }
        }


        gameMenu.update();
        gameWorld.update();
    }

    public boolean button1Pressed = false;
    public boolean button2Pressed = false;

    boolean messageButton = false;

    float textSize = 0;
    @Override
    void render(RenderEngine renderEngine) {
        Renderer2D renderer2D = renderEngine.getRenderer2D();

        float scale = (float) renderEngine.screenWidth / 1080 / 2;
        Matrix4f view = new Matrix4f();
        // Dividing and then multiplying by scale cancels out, so the world origin sits at the
        // screen centre. Scaling by screenWidth/2160 makes the world 2160 units wide.
        view.loadTranslate(renderEngine.screenWidth / 2.0f / scale * scale, renderEngine.screenHeight / 2.0f / scale * scale, 0);
        view.scale(scale, scale, 1);
        renderer2D.setView(view);
        float scaleF = (float) renderEngine.screenWidth / 1024;
        gameWorld.render(renderEngine);
        // The view is reset to identity so the menu and on-screen display are drawn in raw screen
        // pixels.
        renderer2D.setView(new Matrix4f());
        gameMenu.render(renderEngine);

        if (gameStart) {

            // The pet banner pulses between about 1.163 and 1.237 of its size as textSize grows.
            pet.scale = new Vector3f((float) Math.cos(textSize / 6) / 27 + 1.2f, (float) Math.cos(textSize / 6) / 27 + 1.2f, 1);
            renderer2D.renderSprite(pet);
            if(messageQueue.size()>0) {
                int count=0;
                for(Message message:messageQueue){
                    count++;

                    // Messages stack downward from the screen centre in steps of 60 * scaleF, with
                    // the newest at the top.
                    renderer2D.renderText(new Text(new Vector3f((float) renderEngine.screenWidth / 2, (float) renderEngine.screenHeight / 2-count*scaleF*60, -5f), message.text, message.size*scaleF, true));
                }

            }
            renderer2D.renderText(new Text(new Vector3f((float) renderEngine.screenWidth / 2, renderEngine.screenHeight / 1.7f, -4.9f), "PETS: " + pets, 0.8f * scaleF, true));
            renderer2D.renderSprite(buttons);
            if (messageBoxes.size() > 0) {
                renderer2D.renderSprite(messageBox);
                renderer2D.renderText(new Text(new Vector3f((float) renderEngine.screenWidth / 2, renderEngine.screenHeight * 0.58f, -5f), messageBoxes.get(messageBoxes.size() - 1), 0.8f * scaleF, true));
            }
        }
    }


    boolean clientHasMultitouched = false;

    public boolean touch = false;
    public boolean press = false;
    public Vector2f touchPos = new Vector2f();//Touch position

    @Override
    public void input(MotionEvent e) {

        gameMenu.input(e);

        float scale = (float) getGameEngine().screenWidth / 1080 / 2;

        int screenHeight = getRenderEngine().screenHeight;

        int action = e.getActionMasked();
        int index = 0;

        // With one pointer, index 0 is used. Otherwise the pointer that caused the event is read.
        if (e.getPointerCount() != 1) {
            index = e.getActionIndex();
        }

        float x = e.getX(index);
        // Y is flipped so that it is measured from the bottom, matching the renderer's
        // coordinates.
        float y = (screenHeight - e.getY(index));
        switch (action) {
            //Picks up touchpoint
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                // An action index above zero means a second finger went down while another was
                // already touching.
                if (e.getActionIndex() > 0)
                    clientHasMultitouched = true;


                press = true;
                touch = true;
                touchPos.set(x, y);

                Vector2f tapPos = new Vector2f(((touchPos.x - (float) getGameEngine().screenWidth / 2) / scale), (touchPos.y - (float) getGameEngine().screenHeight / 2) / scale);
                tap(tapPos.x, tapPos.y);
                // A press between 33% and 47% of the height from the bottom counts as a tap on the
                // message box.
                if (y > getRenderEngine().screenHeight * 0.33f && y < getRenderEngine().screenHeight * 0.47f) {
                    messageButton = true;
                }
                break;

            //Gets rid of touch point.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touch = false;
                // Both buttons register on release within 150 pixels of points at 10% height, at
                // 80% and about 27% of the width.
                if (Util.distance(new Vector2f(x, y), new Vector2f(getRenderEngine().screenWidth / 1.25f, getRenderEngine().screenHeight * 0.1f)) < 150) {
                    button1Pressed = true;
                }
                if (Util.distance(new Vector2f(x, y), new Vector2f(getRenderEngine().screenWidth / 3.7f, getRenderEngine().screenHeight * 0.1f)) < 150) {
                    button2Pressed = true;
                }
                break;
        }
    }


    @Override
    void onSurfaceChanged() {

    }
}
