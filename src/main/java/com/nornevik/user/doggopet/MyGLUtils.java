/*
 * Sets the shader's textureEnabled integer uniform to 1 or 0; glUniform writes to the program
 * currently in use, on the GL thread.
 */
package com.nornevik.user.doggopet;

import android.opengl.GLES20;

public class MyGLUtils {

    public static void setTexturesEnabled(Shader shader, boolean enabled)
    {
        if(enabled) {
            int tex = GLES20.glGetUniformLocation(shader.getShaderProgram(), "textureEnabled");
            GLES20.glUniform1i(tex, 1);
        }
        else
        {
            int tex = GLES20.glGetUniformLocation(shader.getShaderProgram(), "textureEnabled");
            GLES20.glUniform1i(tex, 0);
        }
    }
}
