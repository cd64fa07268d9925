/*
 * Uploads mesh positions, optional texture coordinates and optional normals into OpenGL ES 2.0
 * buffer objects, then draws from them. Each create overload copies a float array into a direct
 * native-order buffer, generates a buffer name and uploads the data. The UV and normal overloads
 * chain through the position overload first. setVertices and setUvs reuse names that create,
 * createVertexBuffer or createUVBuffer must already have generated. draw binds the shader,
 * attaches whichever attributes have data and issues one glDrawArrays call.
 */
package com.nornevik.user.doggopet;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexData
{
    /**
     * Size of a Java float in bytes, used to turn array lengths into byte counts for allocation
     * and glBufferData.
     */
    private final int mBytesPerFloat = 4;

    /**
     * Number of position floats, not vertices; drawing divides it by three because each position
     * has x, y and z.
     */
    private int length;
    private FloatBuffer vertices = null;
    private FloatBuffer texCoord = null;
    private FloatBuffer normals = null;

    /**
     * Each array holds one buffer name filled in by glGenBuffers.
     */
    private int bufferVertex[];
    private int bufferUV[];
    private int bufferNormal[];

    /**
     * The source arrays are kept by reference, and draw reads the UV and normal lengths from them.
     */
    public float [] verticesArray;
    public float [] uvsArrays;
    public float [] normalsArray;

    VertexData()
    {

    }

    VertexData(float[] verts)
    {
        create(verts);
    }

    VertexData(float[] verts, float[] uvs)
    {
        create(verts, uvs);
    }

    VertexData(float[] verts, float[] uvs, int type)
    {
        create(verts, uvs, type);
    }

    VertexData(float[] verts, float[] uvs, float[] normals)
    {
        create(verts, uvs, normals);
    }

    void create(float[] verts, float[] uvs, float[] normals)
    {
        create(verts, uvs, normals, GLES20.GL_STATIC_DRAW);
    }

    void create(float[] verts, float[] uvs, float[] normals, int type)
    {
        this.normalsArray = normals;
        create(verts, uvs, type);

        this.normals = ByteBuffer.allocateDirect(normals.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        this.normals.put(normals).position(0);

        bufferNormal = new int[1];
        GLES20.glGenBuffers(1, bufferNormal, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferNormal[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, normals.length * mBytesPerFloat, this.normals, type);
    }

    void create(float[] verts)
    {
        create(verts, GLES20.GL_STATIC_DRAW);
    }

    void create(float[] verts, int type)
    {
        this.verticesArray = verts;
        length = verts.length;
        this.vertices = ByteBuffer.allocateDirect(verts.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        // GL reads from direct native-order storage. put advances the buffer's position, so it is
        // reset to 0 before the upload.
        this.vertices.put(verts).position(0);

        bufferVertex = new int[1];
        GLES20.glGenBuffers(1, bufferVertex, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferVertex[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, length * mBytesPerFloat, this.vertices, type);
    }

    /**
     * Generates a name without uploading any data, so setUvs can fill it later. Until then draw
     * skips UVs, because texCoord stays null.
     */
    void createUVBuffer()
    {
        bufferUV = new int[1];
        GLES20.glGenBuffers(1, bufferUV, 0);
    }

    void createVertexBuffer()
    {
        bufferVertex = new int[1];
        GLES20.glGenBuffers(1, bufferVertex, 0);
    }

    void create(float[] verts, float[] uvs)
    {
        create(verts, uvs, GLES20.GL_STATIC_DRAW);
    }

    void create(float[] verts, float[] uvs, int type)
    {
        create(verts, type);

        this.uvsArrays = uvs;
        this.texCoord = ByteBuffer.allocateDirect(uvs.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        this.texCoord.put(uvs).position(0);

        bufferUV = new int[1];
        GLES20.glGenBuffers(1, bufferUV, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferUV[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, uvsArrays.length * mBytesPerFloat, this.texCoord, type);
    }

    /**
     * Replaces the data in the existing position buffer. bufferVertex must already hold a name, or
     * indexing it throws NullPointerException.
     */
    void setVertices(float[] verts, int type)
    {
        this.verticesArray = verts;
        length = verts.length;
        this.vertices = ByteBuffer.allocateDirect(verts.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        this.vertices.put(verts).position(0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferVertex[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, length * mBytesPerFloat, this.vertices, type);
    }

    void setUvs(float[] uvs, int type)
    {
        this.uvsArrays = uvs;
        this.texCoord = ByteBuffer.allocateDirect(uvs.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        this.texCoord.put(uvs).position(0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferUV[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, uvsArrays.length * mBytesPerFloat, this.texCoord, type);
    }

    void drawOnlyVertices(Shader shader)
    {
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferVertex[0]);
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 0, 0);
        // Uses fixed attribute index 0 instead of looking up a name, so the shader's position
        // input must sit at location 0. For example, 9 floats draw 3 vertices, which is one
        // triangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, length / 3);
        GLES20.glDisableVertexAttribArray(0);
    }

    void draw(Shader shader)
    {
        draw(shader, GLES20.GL_TRIANGLES);
    }

    void draw(Shader shader, int type)
    {
        // Binding first makes the program current before the attribute lookups below.
        shader.bind();
        boolean mbNormals = false;

        // Normals are used only when both the buffer and a non-empty source array exist.
        if (this.normals != null)
        {
            if (normalsArray.length > 0)
                mbNormals = true;
        }

        boolean mbUvs = false;

        if (this.texCoord != null)
        {
            if (uvsArrays.length > 0)
                mbUvs = true;
        }

        // The shader must declare these attribute names; glGetAttribLocation returns -1 for a
        // missing one.
        int mPositionHandle = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_Vertex");
        int mTexCoordHandle = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_TexCoord");
        int mNormalHandle = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_Normal");

        GLES20.glEnableVertexAttribArray(mPositionHandle);

        if (mbUvs)
            GLES20.glEnableVertexAttribArray(mTexCoordHandle);

        if (mbNormals)
            GLES20.glEnableVertexAttribArray(mNormalHandle);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferVertex[0]);
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);

        // UV buffer
        if (mbUvs)
        {
            // glVertexAttribPointer records whichever buffer is bound at that moment. Binding
            // right before each call ties each attribute to its own buffer.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferUV[0]);
            GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, 0);
        }

        // Normal buffer
        if (mbNormals)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferNormal[0]);
            GLES20.glVertexAttribPointer(mNormalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
        }

        GLES20.glDrawArrays(type, 0, this.length / 3);

        // The attributes are disabled again so they do not stay enabled for later draws of other
        // meshes.
        if (mbUvs)
            GLES20.glDisableVertexAttribArray(mTexCoordHandle);

        if (mbNormals)
            GLES20.glDisableVertexAttribArray(mNormalHandle);

        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}
