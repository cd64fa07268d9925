/*
 * Wraps one GL texture name: a 2D texture decoded from an Android drawable, or a cube map built
 * from six drawables. type records the target, so the bind methods use the right one. Loading
 * calls GL, so it needs a current GL context. loaded becomes true only after a 2D upload succeeds;
 * the cube map and raw-handle constructors leave it false.
 */
package com.nornevik.user.doggopet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class Texture {

    boolean loaded = false;
    int type;

    int[] textureHandle;

    /**
     * Adopts an existing GL name as a 2D texture; loaded stays false.
     */
    public Texture(int textureHandle) {

        type = GLES20.GL_TEXTURE_2D;
        this.textureHandle = new int[1];
        this.textureHandle[0] = textureHandle;

    }

    public Texture(Context context, int resourceID) {

        create(context, resourceID, false);

    }

    public Texture(Context context, int resourceID, boolean linear) {

        create(context, resourceID, linear);

    }

    // Load a drawable given the name of the resource file
    public Texture(Context context, String name) {
        Log.i("myTag", "Attempting to load texture: "+name);
        // getIdentifier returns 0 for an unknown name. getResourceName then throws
        // NotFoundException, which is swallowed, leaving textureHandle null and loaded false.
        int resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        try {
            // Throws if no such resource exists
            context.getResources().getResourceName(resourceId);
            create(context, resourceId, false);
        }
        catch(Resources.NotFoundException e) {

        }
    }

    public Texture(Context context, int[] faceResources) {
        createCubeMap(context, faceResources);
    }

    public boolean create(Context context, int resourceID, boolean linear) {

        textureHandle = new int[1];
        type = GLES20.GL_TEXTURE_2D;

        // Generate a handle for the texture
        GLES20.glGenTextures(1, textureHandle, 0);

        // glGenTextures yields 0 when no name can be made. Decoding is then skipped and false is
        // returned, with the handle array holding 0.
        if (textureHandle[0] != 0) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turning off inScaled keeps the bitmap at its stored pixel size instead of scaling it
            // for screen density.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, options);

            if (bitmap != null) {

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

                // Only level 0 is uploaded. Non-mipmap minification filters keep the texture
                // complete in GLES 2.0, and nearest keeps pixel art sharp.
                if(linear) {
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

                }
                else {
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

                }
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

                // texImage2D has already copied the pixels to GL, so the bitmap's memory can be
                // freed here.
                bitmap.recycle();

                loaded = true;
            }
            else {

                // On a decode failure the name is deleted and the handle nulled, so bind on this
                // object would fail.
                Log.i("myTag", "Error loading texture: "+context.getResources().getResourceName(resourceID));
                GLES20.glDeleteTextures(1, textureHandle, 0);
                textureHandle = null;
                loaded = false;
            }

        }
        return loaded;
    }

    /**
     * Reads the first six resource IDs. Each i is added to POSITIVE_X, so the order must be +X,
     * -X, +Y, -Y, +Z, -Z. CLAMP_TO_EDGE stops sampling across face edges, and the target is
     * unbound at the end.
     */
    void createCubeMap(Context context, int[] textures) {

        type = GLES20.GL_TEXTURE_CUBE_MAP;

        textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, textureHandle[0]);
        for (int i = 0; i < 6; i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), textures[i], options);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i, 0, bitmap, 0);
            bitmap.recycle();
        }

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, 0);
    }

    int getTextureHandle() { return textureHandle[0]; }

    void bind() {
        GLES20.glBindTexture(type, textureHandle[0]);
    }

    /**
     * Binds to unit target, then makes unit 0 active again, since other code such as Sprite.render
     * assumes unit 0.
     */
    void bind(int target) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + target);
        GLES20.glBindTexture(type, textureHandle[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
