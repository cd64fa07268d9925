/*
 * Configures a GLSurfaceView for OpenGL ES 2.0 with 8-bit RGBA, 24-bit depth and no stencil, and
 * hands all drawing to MyGLRenderer.
 */
package com.nornevik.user.doggopet;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MyGLSurfaceView extends GLSurfaceView {


    public MyGLSurfaceView(Context context, GameEngine game) {
        super(context);

        // Set the Renderer for drawing on the GLSurfaceView
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 24, 0);
        // Keeping the context across pauses spares rebuilding GL resources, where the device
        // allows it.
        setPreserveEGLContextOnPause(true);
        // setRenderer comes last because GLSurfaceView rejects version and config-chooser calls
        // once a renderer is set.
        setRenderer(new MyGLRenderer(game));



    }


    /**
     * Asks for an ES 2.0 RGB config with 8 bits per colour, 16-bit depth and 4 samples, taking the
     * first match.
     */
    class MyConfigChooser implements EGLConfigChooser {
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

            int[] configAttribs = {
                    EGL10.EGL_LEVEL, 0,
                    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, 16,
                    EGL10.EGL_SAMPLE_BUFFERS, 1,
                    EGL10.EGL_SAMPLES, 4,
                    EGL10.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs);
            // With no matching config, null is returned.
            if (numConfigs[0] == 0)
                return null;
            return configs[0];
        }


    }


}
