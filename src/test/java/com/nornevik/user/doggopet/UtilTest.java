/*
 * Checks two helpers under Robolectric. Util.HSVtoRGB takes hue in degrees and saturation and
 * value in percent, and returns components from 0 to 1. ModelLoader.GetModelVertices flattens an
 * OBJ file's faces into x, y, z floats.
 */
package com.nornevik.user.doggopet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    static float[] rgb(float h, float s, float v) {
        Vector3f c = Util.HSVtoRGB(h, s, v);
        return new float[] {c.x, c.y, c.z};
    }

    @Test
    public void hsvToRgbCoversEachSectorGreyAndClamps() {
        // Hue 30 is the middle of the red-to-yellow sixth, giving (1, 0.5, 0); each following line
        // takes the middle of the next sixth.
        assertArrayEquals(new float[] {1, 0.5f, 0}, rgb(30, 100, 100), 1e-5f);
        assertArrayEquals(new float[] {0.5f, 1, 0}, rgb(90, 100, 100), 1e-5f);
        assertArrayEquals(new float[] {0, 1, 0.5f}, rgb(150, 100, 100), 1e-5f);
        assertArrayEquals(new float[] {0, 0.5f, 1}, rgb(210, 100, 100), 1e-5f);
        assertArrayEquals(new float[] {0.5f, 0, 1}, rgb(270, 100, 100), 1e-5f);
        assertArrayEquals(new float[] {1, 0, 0.5f}, rgb(330, 100, 100), 1e-5f);
        assertArrayEquals(new float[] {1, 0, 0}, rgb(360, 100, 100), 1e-5f);
        // Saturation 0 gives grey at the value, here 50 percent, so 0.5, whatever the hue.
        assertArrayEquals(new float[] {0.5f, 0.5f, 0.5f}, rgb(200, 0, 50), 1e-5f);
        // Out-of-range inputs are clamped: hue -20 acts as 0, and 150 and 200 percent act as 100.
        assertArrayEquals(new float[] {1, 0, 0}, rgb(-20, 100, 100), 1e-5f);
        assertArrayEquals(new float[] {0, 1, 0}, rgb(120, 150, 200), 1e-5f);
    }

    @Test
    public void modelVerticesReadPlainAndSlashedFaces() {
        // ModelLoader reads through Util.activity, so a bare activity is set first.
        Util.activity = Robolectric.buildActivity(Activity.class).get();
        float[] vertices = ModelLoader.GetModelVertices("doggo.obj");
        // Five faces of three vertices; the last is written "f a/b/c".
        assertArrayEquals(new float[] {-9, -9, 0, 9, -9, 0, -8, 0, 0}, Arrays.copyOfRange(vertices, 0, 9), 0);
        assertArrayEquals(new float[] {-9, -9, 0, 9, -9, 0, 8, 0, 0}, Arrays.copyOfRange(vertices, 36, 45), 0);
        // Five faces of three vertices of three floats give 45, so indices 36 to 45 hold the last
        // face.
        assertEquals(45, vertices.length);
    }
}
