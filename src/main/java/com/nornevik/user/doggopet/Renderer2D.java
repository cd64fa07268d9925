/*
 * Owns the default 2D shader and a font renderer. openGLSetup loads the shader from assets and
 * sets texture unit 0, texture enabled, a white diffuse tint and identity model and view matrices.
 * surfaceChanged uploads an orthographic projection in pixel units. Every setter binds the shader
 * first, because glUniform calls apply to the program in use. openGLSetup must come before any
 * other method, since shader is null until then.
 */
package com.nornevik.user.doggopet;

import android.content.Context;
import android.renderscript.Matrix4f;

public class Renderer2D {

    Shader shader;

    int screenWidth, screenHeight;

    Matrix4f model;
    Matrix4f view;

    FontRenderer fontRenderer = new FontRenderer();

    Renderer2D() {

    }

    void renderSprite(Sprite sprite) {
        shader.bind();
        sprite.render(this);
    }

    void renderText(Text text) {
        shader.bind();
        fontRenderer.renderText(this, text);
    }

    void openGLSetup(Context context) {

        shader = new Shader(Util.readAsset("default2D.vs"), Util.readAsset("default2D.fs"));
        shader.bind();
        // Set uniforms for texture, and for whether texture is enabled
        shader.setUniform1i("u_Texture", 0);
        shader.setUniform1i("textureEnabled", 1);
        setDiffuse(new Vector4f(1, 1, 1, 1));

        fontRenderer.openGLSetup(context);

        // Set the model matrix to identity
        Matrix4f modelMatrix = new Matrix4f();
        modelMatrix.loadIdentity();
        setModel(modelMatrix);

        // Set the view matrix to identity
        Matrix4f viewMatrix = new Matrix4f();
        viewMatrix.loadIdentity();
        setView(viewMatrix);
    }

    void surfaceChanged(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;

        // Update the ortho matrix
        Matrix4f ortho = new Matrix4f();
        // Maps x from 0 to the width and y from 0 to the height, with the origin at the bottom
        // left. The z values used by sprites and text, -4 to -5, fall inside the 5 to -5 depth
        // range.
        ortho.loadOrtho(0, screenWidth, 0, screenHeight, 5, -5);

        shader.bind();
        shader.setMat4Uniform("ortho", ortho);
    }

    void setModel(Matrix4f modelMatrix) {
        // The reference is kept as well as uploaded, so later edits to the passed matrix change
        // the field but not the GPU value until this runs again.
        shader.bind();
        this.model = modelMatrix;
        shader.setMat4Uniform("model", model);
    }

    void setView(Matrix4f viewMatrix) {
        shader.bind();
        this.view = viewMatrix;
        shader.setMat4Uniform("view", view);
    }

    void setDiffuse(Vector4f diffuse) {
        shader.bind();
        shader.setUniformVec4("diffuse", diffuse);
    }

    /**
     * Holds a back reference to a renderer and an integer type; set fills both at once.
     */
    public abstract static class Renderable2D {

        Renderer2D renderer2D;
        int type;

        public abstract void openGLSetup();

        void setType(int type) { this.type = type; }

        void set(Renderer2D renderer2D, int type) {
            this.renderer2D = renderer2D;
            this.type = type;
        }

        public abstract void render(Renderer2D renderer);
    }
}
