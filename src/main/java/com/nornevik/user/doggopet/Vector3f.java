/*
 * Holds a three-component float vector whose public fields start at zero. The constructors fill it
 * from one value, from three values, from another Vector3f, or from a Vector2f plus z, and mul
 * scales it in place.
 */
package com.nornevik.user.doggopet;

/**
 * Like Vector2f, instance methods change this vector and return it for chaining.
 */
public class Vector3f
{

    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;

    public Vector3f()
    {
    }

    public Vector3f(float xyz)
    {
        this.x = xyz;
        this.y = xyz;
        this.z = xyz;
    }

    public Vector3f(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies the three floats, so later changes to vec don't reach this vector.
     */
    public Vector3f(Vector3f vec)
    {
        this.x = vec.x;
        this.y = vec.y;
        this.z = vec.z;
    }

    public Vector3f(Vector2f vec, float z)
    {
        this.x = vec.x;
        this.y = vec.y;
        this.z = z;
    }

    /**
     * Multiplies component by component, e.g. (1, 2, 3) * (2, 2, 0) gives (2, 4, 0).
     */
    public Vector3f mul(Vector3f other)
    {
        this.x *= other.x;
        this.y *= other.y;
        this.z *= other.z;

        return this;
    }
}
