/*
 * Static helpers: distances between vectors, whole-file reads from assets or app-private storage,
 * writes to that storage, and HSV to RGB conversion. readAsset needs the static activity set
 * beforehand. The file helpers catch exceptions and print the stack trace; the readers then return
 * an empty string.
 */
package com.nornevik.user.doggopet;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

    public static Activity activity;

    public static float distance(Vector3f p1, Vector3f p2) {
        return (float)Math.sqrt((p1.x-p2.x)*(p1.x-p2.x)+(p1.y-p2.y)*(p1.y-p2.y)+(p1.z-p2.z)*(p1.z-p2.z));
    }

    public static float distance(Vector2f p1, Vector2f p2) {
        return (float)Math.sqrt((p1.x-p2.x)*(p1.x-p2.x)+(p1.y-p2.y)*(p1.y-p2.y));
    }

    // Returns the distance for each coordinate between two points.
    public static Vector2f distance2(Vector2f p1, Vector2f p2) {

        // The square root of a square is the absolute difference, so (1,5) and (4,2) give (3,3).
        float x = (float)Math.sqrt((p1.x-p2.x)*(p1.x-p2.x));
        float y = (float)Math.sqrt((p1.y-p2.y)*(p1.y-p2.y));

        return new Vector2f(x, y);
    }

    // Read contents of a file in assets

    public static String readAsset(String name) {
        AssetManager assetManager = activity.getAssets();
        InputStream inputStream = null;
        String data = "";
        try {
            inputStream = assetManager.open(name);

            // The buffer is sized by available() and filled by one read. The bytes are decoded
            // with the default charset.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            data = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    // Read contents of a file in storage

    public static String readFile(Context context, String name) {

        String data = "";

        try {
            // Open the file and obtain a file stream
            FileInputStream inputStream = context.openFileInput(name);

            // Read in the data to a byte array
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);

            // Close stream
            inputStream.close();
            // Convert data to string
            data = new String(buffer);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    // Write the contents to a file in storage

    public static void writeFile(Context context, String name, String data) {

        try {

            // MODE_PRIVATE replaces any existing file of that name rather than appending.
            FileOutputStream outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            outputStream.write(data.getBytes());
            outputStream.close();

        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    // Converts from HSV to RGB

    public static Vector3f HSVtoRGB(float h, float s, float v) {

        // h is clamped to 0 to 360, and s and v to 0 to 100 percent, before s and v are scaled to
        // 0 to 1.
        h = Math.max(0, Math.min(360, h));
        s = Math.max(0, Math.min(100, s));
        v = Math.max(0, Math.min(100, v));

        s /= 100;
        v /= 100;

        if (s == 0) {
            // Achromatic (grey)

            return new Vector3f(v, v, v);

        }

        // The modulo sends 360 back to 0. For example, h = 90 becomes 1.5, so i = 1 and f = 0.5.
        h = (h % 360) / 60; // sector 0 to 5, with 360 back at 0
        int i = (int)Math.floor(h);
        float f = h - i; // fractional part of h
        float p = v * (1 - s);
        float q = v * (1 - s * f);
        float t = v * (1 - s * (1 - f));

        // Each case rearranges v, p and t so that the return of (v, p, t) reads as red, green,
        // blue. With h=90, s=100, v=100: p=0 and q=t=0.5, and case 1 yields (0.5, 1, 0).
        switch(i) {
            case 0: {
                float tmp = p;
                p = t;
                t = tmp;
                break;
            }

            case 1:
                t = p;
                p = v;
                v = q;
                break;

            case 2: {
                float tmp = p;
                p = v;
                v = tmp;
                break;
            }

            case 3:
                t = v;
                v = p;
                p = q;
                break;

            case 4: {
                float tmp = v;
                v = t;
                t = tmp;
                break;
            }

            // Reached for sector 5.
            default:
                // Sector 5 keeps v as red and p as green, and sets blue to q.
                t = q;
                break;

        }

        return new Vector3f(v, p, t);
    }


}
