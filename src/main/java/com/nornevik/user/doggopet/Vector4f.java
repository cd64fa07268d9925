package com.nornevik.user.doggopet;

/**
 * A colour or homogeneous vector; w is the alpha of a colour.
 */
public class Vector4f
{

    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;
    public float w = 0.0f;

    public Vector4f(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Vector4f(Vector3f vec, float w)
    {
        this(vec.x, vec.y, vec.z, w);
    }
}
