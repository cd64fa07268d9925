package com.nornevik.user.doggopet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its Android host would, on a 1080 by 1920 screen, and plays the touches that
 * the file named by -Dtouches holds: a line "x y" taps, a line "x1 y1 x2 y2" swipes, in screen
 * pixels from the top left, and any other line, such as an empty one, waits a second. The app's
 * files are kept in the folder named by -Dfiles (default saves/) between runs. Not a test: run it
 * with mvn -q test -Dtest=Launcher -Dtouches=FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws IOException {
        ShadowLog.stream = System.out;
        File saves = new File(System.getProperty("files", "saves"));
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        copyFiles(saves, filesDir);

        GameDriver driver = new GameDriver();
        driver.sleepMillis = 16;
        driver.frames(60);
        String touches = System.getProperty("touches");
        List<String> lines = touches == null ? List.of() : Files.readAllLines(new File(touches).toPath());
        for (String line : lines) {
            String[] p = line.trim().split("\\s+");
            if (p.length == 2) {
                driver.tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
            } else if (p.length == 4) {
                driver.swipe(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
            } else {
                driver.frames(54);
            }
            driver.frames(6);
        }
        driver.frames(240);

        copyFiles(filesDir, saves);
        System.out.println("Saved files in " + saves + ":");
        for (File file : saves.listFiles()) {
            System.out.println("--- " + file.getName() + "\n" + Files.readString(file.toPath()));
        }
    }

    private static void copyFiles(File from, File to) throws IOException {
        to.mkdirs();
        File[] files = from.listFiles();
        for (File file : files == null ? new File[0] : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
