package com.nornevik.user.doggopet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of a running game, each played through touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    // One doggo resting on the ground at world (0, -1020), which is (540, 1470) on the screen.
    static final float DOGGO_X = 540, DOGGO_Y = 1470;
    // The shop row's buttons, at (i*275 + 150) * 1920/2048 and 1920/14 from the bottom.
    static final float ROW_Y = 1920 - 1920 / 14f, DOGGO_BUTTON_X = 140.6f, HAND_BUTTON_X = 398.4f;

    GameDriver driver;
    Game game;

    @Before
    public void startWithOneDoggo() {
        Util.writeFile(RuntimeEnvironment.getApplication(), "saveddata.txt", "0.0 -1020.0 0.0 1.0 1.0 1.0 \r\n");
        driver = new GameDriver();
        driver.startGame();
        game = driver.game();
    }

    @Test
    public void tapOnDoggoPetsItAndTapElsewhereDoesNothing() {
        driver.tap(DOGGO_X + 40, DOGGO_Y - 40);
        assertEquals(1, game.pets);
        assertTrue(game.gameWorld.particles.get(0) instanceof HeartParticles);
        assertTrue(game.bark.isPlaying());

        int particles = game.gameWorld.particles.size();
        driver.tap(900, 600);
        assertEquals(1, game.pets);
        assertEquals(particles, game.gameWorld.particles.size());
    }

    @Test
    public void buyingDoggoNeedsMorePetsThanItsPrice() {
        game.pets = 141;
        driver.tap(DOGGO_BUTTON_X, ROW_Y);
        assertEquals(2, game.gameWorld.doggos.size());
        assertEquals(1, game.pets);
        assertEquals(196, game.dogGameItem.price);
        assertEquals(2, game.dogGameItem.level);
        assertTrue(game.coin.isPlaying());

        game.pets = 196;
        driver.tap(DOGGO_BUTTON_X, ROW_Y);
        driver.tap(DOGGO_BUTTON_X, ROW_Y);
        assertEquals(2, game.gameWorld.doggos.size());
        assertEquals(196, game.pets);
        assertEquals(1, Collections.frequency(game.messageBoxes, game.noMoney));
    }

    @Test
    public void boughtHandIsPlacedByNextTapAndPetsByItself() {
        game.pets = 200;
        driver.tap(HAND_BUTTON_X, ROW_Y);
        assertEquals("TAP WHERE YOU WANT TO PLACE HAND", game.messageQueue.get(0).text);
        driver.tap(900, 1850);
        assertEquals("Cancelled hand placement...", game.messageQueue.get(0).text);
        assertEquals(200, game.pets);
        assertEquals(0, game.gameWorld.numHands);

        driver.tap(HAND_BUTTON_X, ROW_Y);
        // The placing tap is over the doggo, so it pets it too.
        driver.tap(DOGGO_X, DOGGO_Y);
        assertEquals(1, game.gameWorld.numHands);
        Vector3f pos = game.gameWorld.hands.get(0).pos;
        assertEquals(0, pos.x, 0.01);
        assertEquals(-1020, pos.y, 0.01);
        assertEquals(200 + 1 - 120, game.pets, 1);
        assertEquals(144, game.handGameItem.price);

        int pets = game.pets;
        int frames = 0;
        while (game.pets == pets && frames < 3000) {
            driver.frames(10);
            frames += 10;
        }
        assertTrue(game.pets > pets);
    }

    @Test
    public void handsPastTwentyOverwriteTheFirst() {
        for (int i = 0; i < 21; i++) {
            game.pets = 1000000;
            driver.tap(HAND_BUTTON_X, ROW_Y);
            driver.tap(100 + i * 40, 800);
        }
        List<Hand> hands = game.gameWorld.hands;
        assertEquals(21, game.gameWorld.numHands);
        assertEquals(20, hands.size());
        // The 21st hand, placed at screen x 900, took the first one's place.
        assertEquals((900 - 540) * 2, hands.get(0).pos.x, 0.01);
        assertEquals((140 - 540) * 2, hands.get(1).pos.x, 0.01);
    }

    @Test
    public void messageBoxesAreDismissedAndTheTipComesOnce() {
        game.messageBoxes.add("FIRST");
        game.messageBoxes.add("SECOND");
        driver.tap(540, 400);
        assertEquals(2, game.messageBoxes.size());
        // 40% of the height from the bottom.
        driver.tap(540, 1920 * 0.6f);
        assertEquals(List.of("FIRST"), game.messageBoxes);

        game.messageBoxes.clear();
        // A tap on the band with no box up leaves nothing pending for the next box.
        driver.tap(540, 1920 * 0.6f);
        game.timeSinceStart = 1001;
        driver.frames(2);
        assertTrue(game.messageBoxes.isEmpty());
        game.gameWorld.doggos.add(new Doggo(game.gameWorld));
        driver.frames(2);
        game.timeSinceStart = 1001;
        driver.frames(2);
        assertEquals(List.of("TIP: USE MULTITOUCH\nTO PET FASTER!"), game.messageBoxes);
    }

    @Test
    public void framesDrawLettersOutsideTheFontAndTheDiamondBurst() {
        game.gameWorld.doggos.get(0).name = "Åsa ５";
        game.gameWorld.particles.add(new Particle1(new Vector3f(0, 0, -4)));
        // Both draw without throwing; letters outside A-Z and 0-9 leave a blank.
        driver.frames(2);
        assertEquals(1, game.gameWorld.particles.size());
    }

    @Test
    public void swipeScrollsTheShopRow() {
        GameItemMenu menu = game.gameMenu;
        // 260 pixels to the left brings the hand button to where the doggo button was.
        driver.swipe(800, ROW_Y, 540, ROW_Y);
        assertEquals(260, menu.scrollOffset);
        game.pets = 200;
        driver.tap(DOGGO_BUTTON_X, ROW_Y);
        assertTrue(game.placeHand);
        assertEquals(1, game.gameWorld.doggos.size());

        driver.swipe(200, ROW_Y, 900, ROW_Y);
        assertEquals(0, menu.scrollOffset);
    }
}
