/*
 * Checks MainActivity end to end through GameDriver: each test starts a fresh activity under
 * Robolectric, drives frames and touches, and reads Game's fields and the files the app writes.
 * The tests cover a first launch, the hand-over from the title screen to Game, saving progress and
 * reloading it with pets earned while away, and the interstitial cycle run against the stub ad
 * classes.
 */
package com.nornevik.user.doggopet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunHasOneDoggoAndNoPets() {
        GameDriver driver = new GameDriver();
        driver.frames(5);
        assertEquals(1, driver.game().gameWorld.doggos.size());
        // Within five frames, a first launch has already saved its pet count as the string 0.
        assertEquals("0", Util.readFile(driver.activity, "pets.txt"));
    }

    @Test
    public void titleScreenHandsOverToGameOnFirstTap() {
        GameDriver driver = new GameDriver();
        Game game = driver.game();
        GameState startScreen = driver.engine.findGameState("StartScreen");
        // A new String instance shows that the lookup matches names by value, not by reference.
        assertSame(game, driver.engine.findGameState(new String("Game")));
        driver.frames(5);
        // The down alone leaves Game inactive and not pressed, with its clock still at zero.
        driver.touch(MotionEvent.ACTION_DOWN, 540, 1440);
        assertEquals(0, game.timeSinceStart, 0);
        assertFalse(game.press);
        assertFalse(game.isActive());

        driver.frames(1);
        // The up that follows, one frame later, makes Game active and the title screen inactive,
        // and pets stays 0, so the starting tap pets nothing.
        driver.touch(MotionEvent.ACTION_UP, 540, 1440);
        driver.frames(2);
        assertTrue(game.isActive());
        assertTrue(game.gameStart);
        assertFalse(startScreen.isActive());
        assertTrue(game.timeSinceStart > 0);
        assertEquals(0, game.pets);
    }

    @Test
    public void progressIsSavedAndLoadedOnNextLaunch() {
        GameDriver first = new GameDriver();
        first.startGame();
        Game game = first.game();
        game.pets = 1000;
        first.tap(GameTest.DOGGO_BUTTON_X, GameTest.ROW_Y);
        first.tap(GameTest.HAND_BUTTON_X, GameTest.ROW_Y);
        // The hand goes at screen (700, 900); a world position is twice the offset from the screen
        // centre (540, 960), with y up.
        first.tap(700, 900);
        first.frames(200);
        int pets = game.pets;
        assertEquals(Integer.toString(pets), Util.readFile(first.activity, "pets.txt"));
        assertEquals("2", Util.readFile(first.activity, "level.txt"));
        assertEquals("2", Util.readFile(first.activity, "levelhand.txt"));
        assertEquals("1", Util.readFile(first.activity, "numhands.txt"));
        // ((700 - 540) * 2, (960 - 900) * 2) gives (320, 120).
        assertEquals("320.0 120.0 \r\n", Util.readFile(first.activity, "hands.txt"));
        long now = System.currentTimeMillis() / 1000;
        // time.txt holds seconds since the epoch, checked within 5 s of now.
        assertEquals(now, Long.parseLong(Util.readFile(first.activity, "time.txt")), 5);
        String[] saved = Util.readFile(first.activity, "saveddata.txt").split("\r\n");
        assertEquals(2, saved.length);

        // Moving the saved time 100 s back makes the next launch count 100 s away.
        Util.writeFile(first.activity, "time.txt", Long.toString(now - 100));
        // The second driver starts a new activity in the same test, which loads what the first one
        // saved.
        GameDriver second = new GameDriver();
        Game loaded = second.game();
        for (int i = 0; i < 2; i++) {
            String[] fields = saved[i].split(" ");
            Doggo doggo = loaded.gameWorld.doggos.get(i);
            // Saved positions are 30 times the doggo's position.
            assertEquals(Float.parseFloat(fields[0]), doggo.getPosition().x * 30, 0.01);
            assertEquals(Float.parseFloat(fields[1]), doggo.getPosition().y * 30, 0.01);
            // Colours are compared with the first game's doggos and must match exactly.
            Vector4f color = game.gameWorld.doggos.get(i).color;
            assertEquals(color.x, doggo.color.x, 0);
            assertEquals(color.y, doggo.color.y, 0);
            assertEquals(color.z, doggo.color.z, 0);
        }
        assertEquals(2, loaded.gameWorld.doggos.size());
        assertEquals(196, loaded.dogGameItem.price);
        assertEquals(144, loaded.handGameItem.price);
        assertEquals(1, loaded.gameWorld.numHands);
        assertEquals(320, loaded.gameWorld.hands.get(0).pos.x, 0);
        // 100 s away with one hand: (int) (100 / 3.33) * 1 = 30 pets.
        assertEquals(List.of("You got\n30 pets\nwhile you were away!"), loaded.messageBoxes);
        assertEquals(pets + 30, loaded.pets);
    }

    @Test
    public void interstitialIsShownWhenGameAsksAndTheNextOneLoads() {
        GameDriver driver = new GameDriver();
        driver.startGame();
        // With adTimer at 21600, one frame raises showInterstitial and brings the timer back to
        // about zero.
        driver.game().adTimer = 21600;
        driver.renderer.onDrawFrame(null);
        assertTrue(driver.engine.showInterstitial);
        assertEquals(0, driver.game().adTimer, 1.5);

        // After 1.1 s of main-looper tasks, the flag is clear and a new ad is loaded; the stub's
        // show closes an ad at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(driver.engine.showInterstitial);
        assertTrue(driver.activity.interstitialAd.isLoaded());

        // Once the activity is destroyed and the looper has run 200 ms more, no task may be left
        // scheduled on the main looper.
        driver.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
