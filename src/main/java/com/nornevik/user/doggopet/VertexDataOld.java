/*
 * Draws mesh data straight from client-side direct float buffers rather than GPU buffer objects.
 * create copies positions, and optionally UVs and normals, into native-order buffers; the
 * three-array form chains through the two-array one. draw points each present attribute at its
 * buffer and issues glDrawArrays. It never binds the shader, so the caller must make the program
 * current first.
 */
package com.nornevik.user.doggopet;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexDataOld {

    private FloatBuffer vertices = null;
    private FloatBuffer texCoord = null;
    private FloatBuffer normals = null;
    private final int mBytesPerFloat = 4;
    /**
     * Count of position floats; draw divides it by three to get the vertex count.
     */
    private int length;

    public float [] verts;

    VertexDataOld(float[] verts)
    {
        this.create(verts);
    }

    VertexDataOld(float[] verts, float[] uvs)
    {
        this.create(verts, uvs);
    }

    VertexDataOld(float[] verts, float[] uvs, float[] normals)
    {
        this.create(verts, uvs, normals);
    }

    void create(float[] verts, float[] uvs, float[] normals)
    {
        create(verts, uvs);

        this.normals = ByteBuffer.allocateDirect(normals.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        this.normals.put(normals).position(0);
    }

    void create(float[] verts)
    {
        this.length = verts.length;
        this.verts = verts;
        this.vertices = ByteBuffer.allocateDirect(verts.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        // put leaves the position at the end, and glVertexAttribPointer reads from the buffer's
        // current position, so it is reset to 0.
        this.vertices.put(verts).position(0);
    }

    void create(float[] verts, float[] uvs)
    {
        this.length = verts.length;
        this.verts = verts;
        this.vertices = ByteBuffer.allocateDirect(verts.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        this.vertices.put(verts).position(0);

        this.texCoord = ByteBuffer.allocateDirect(uvs.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        this.texCoord.put(uvs).position(0);
    }

    void draw(Shader shader)
    {
        draw(shader, GLES20.GL_TRIANGLES);
    }

    void draw(Shader shader, int type)
    {
        boolean mbNormals = false;

        // Presence is decided by null checks alone, so an empty array still enables the attribute.
        if (this.normals != null)
            mbNormals = true;

        boolean mbUvs = false;

        if (this.texCoord != null)
            mbUvs = true;

        int mPositionHandle = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_Vertex");
        int mTexCoordHandle = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_TexCoord");
        int mNormalHandle = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_Normal");

        GLES20.glEnableVertexAttribArray(mPositionHandle);

        if (mbUvs)
            GLES20.glEnableVertexAttribArray(mTexCoordHandle);

        if (mbNormals)
            GLES20.glEnableVertexAttribArray(mNormalHandle);

        // Passing the FloatBuffer makes GL read client memory at draw time. This holds only while
        // no array buffer is bound.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertices);

        // UV buffer
        if (mbUvs)
            GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoord);

        // Normal buffer
        if (mbNormals)
            GLES20.glVertexAttribPointer(mNormalHandle, 3, GLES20.GL_FLOAT, false, 0, this.normals);

        // For example, 36 position floats draw 12 vertices, which is four triangles with
        // GL_TRIANGLES.
        GLES20.glDrawArrays(type, 0, this.length / 3);

        if (mbUvs)
            GLES20.glDisableVertexAttribArray(mTexCoordHandle);

        if (mbNormals)
            GLES20.glDisableVertexAttribArray(mNormalHandle);

        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}
