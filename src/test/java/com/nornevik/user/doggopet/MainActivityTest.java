package com.nornevik.user.doggopet;

import static org.junit.Assert.assertEquals;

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
}
