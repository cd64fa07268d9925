/*
 * Draws a textured quad centred on pos. The first constructor builds two triangles spanning plus
 * and minus the given dimensions on each axis, so the quad is twice that size: 100 by 100 gives
 * 200 by 200 pixels. render binds the shader, applies the diffuse tint and texture, and uploads a
 * model matrix built from position, rotation and scale unless an explicit transform is set.
 */
package com.nornevik.user.doggopet;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;

public class Sprite {

    Vector3f pos; // Center
    Vector2f size;
    Texture texture;
    VertexData vertexData;

    Vector3f scale = new Vector3f(1);
    float rot = 0.0f;

    Vector4f diffuse = new Vector4f(1,1,1,1);

    Matrix4f transform = null;

    public Sprite(Vector3f position, Vector2f dimensions, Texture texture) {

        this.pos = new Vector3f(position);
        this.size = new Vector2f(dimensions);

        this.texture = texture;
        vertexData = new VertexData(new float[]{
                -dimensions.x,-dimensions.y, 0,
                dimensions.x,-dimensions.y, 0,
                -dimensions.x,dimensions.y, 0,

                -dimensions.x,dimensions.y, 0,
                dimensions.x,-dimensions.y, 0,
                dimensions.x,dimensions.y, 0

        }, new float[]{
                0.0f,1.0f,
                1,1,
                0,0,

                0,0,
                1,1,
                1,0
        });
    }

    /**
     * size is left null with this constructor; the supplied vertex data alone sets the shape.
     */
    public Sprite(Vector3f position, Texture texture, VertexData vertexData) {
        this.pos = new Vector3f(position);

        this.texture = texture;
        this.vertexData = vertexData;
    }

    public void render(Renderer2D renderer) {
        renderer.shader.bind();
        renderer.setDiffuse(diffuse);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Calculate the model matrix
        if(transform == null) {
            // Translate, then rotate, then scale means vertices are scaled first, rotated by rot
            // degrees about the z axis through the centre, then moved to pos.
            Matrix4f modelMatrix = new Matrix4f();
            modelMatrix.loadTranslate(pos.x,pos.y,pos.z);
            modelMatrix.rotate(rot, 0, 0, 1);
            modelMatrix.scale(scale.x, scale.y, scale.z);

            renderer.setModel(modelMatrix);
        }
        else {
            // A non-null transform replaces pos, rot and scale entirely.
            renderer.setModel(transform);
        }
        texture.bind();
        vertexData.draw(renderer.shader);
    }
}
