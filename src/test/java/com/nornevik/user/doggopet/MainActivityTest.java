package com.nornevik.user.doggopet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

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
        assertEquals("0", Util.readFile(driver.activity, "pets.txt"));
    }

    @Test
    public void titleScreenHandsOverToGameOnFirstTap() {
        GameDriver driver = new GameDriver();
        Game game = driver.game();
        GameState startScreen = driver.engine.findGameState("StartScreen");
        driver.frames(5);
        driver.touch(MotionEvent.ACTION_DOWN, 540, 1440);
        assertEquals(0, game.timeSinceStart, 0);
        assertFalse(game.press);
        assertFalse(game.isActive());

        driver.frames(1);
        driver.touch(MotionEvent.ACTION_UP, 540, 1440);
        driver.frames(2);
        assertTrue(game.isActive());
        assertTrue(game.gameStart);
        assertFalse(startScreen.isActive());
        assertTrue(game.timeSinceStart > 0);
        assertEquals(0, game.pets);
    }
}
