/*
 * Two-component float vector that converts from JBox2D's Vec2 and from Vector3f, dropping z in the
 * latter case. The instance arithmetic methods change this vector in place and return it, so calls
 * can be chained. The static overloads leave their inputs untouched and return a new vector.
 */
package com.nornevik.user.doggopet;

import org.jbox2d.common.Vec2;

public class Vector2f
{

    public float x = 0.0f;
    public float y = 0.0f;

    public Vector2f()
    {
        this.x = 0f;
        this.y = 0f;
    }

    public Vector2f(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public Vector2f(float xy)
    {
        this.x = xy;
        this.y = xy;
    }

    public Vector2f(Vec2 vec)
    {
        this.x = vec.x;
        this.y = vec.y;
    }

    public Vector2f(Vector2f vec)
    {
        this.x = vec.x;
        this.y = vec.y;
    }

    public Vector2f(Vector3f vec)
    {
        this.x = vec.x;
        this.y = vec.y;
    }

    public void set(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Divides component by component. A zero component in other gives an infinite or NaN result
     * rather than an exception, as float division does.
     */
    public Vector2f divide(Vector2f other)
    {
        this.x = this.x / other.x;
        this.y = this.y / other.y;

        return this;
    }

    public Vector2f add(Vector2f other)
    {
        this.x = this.x + other.x;
        this.y = this.y + other.y;

        return this;
    }

    public Vector2f subtract(Vector2f other)
    {
        this.x = this.x - other.x;
        this.y = this.y - other.y;

        return this;
    }

    /**
     * Static counterpart of subtract: it allocates a fresh vector, so neither argument changes.
     */
    public static Vector2f subtract(Vector2f first, Vector2f second)
    {
        return new Vector2f(first.x - second.x, first.y - second.y);
    }

    public static Vector2f mul(Vector2f vec, float factor)
    {
        return new Vector2f(vec.x * factor, vec.y * factor);
    }

    public static Vector2f add(Vector2f first, Vector2f second)
    {
        return new Vector2f(first.x + second.x, first.y + second.y);
    }

    public Vector2f mul(float factor)
    {
        this.x *= factor;
        this.y *= factor;

        return this;
    }

    public Vector2f divide(float denom)
    {
        this.x /= denom;
        this.y /= denom;

        return this;
    }

    public static Vector2f divide(Vector2f vec, float denom)
    {
        return new Vector2f(vec.x / denom, vec.y / denom);
    }

    public static float length(Vector2f first)
    {
        // Euclidean length; for example, (3, 4) gives sqrt(9 + 16) = 5.
        return (float) StrictMath.sqrt(first.x * first.x + first.y * first.y);
    }

    public static Vector2f normalize(Vector2f vec)
    {
        // Returns a new unit vector; for example, (3, 4) becomes (0.6, 0.8). A zero vector divides
        // 0 by 0 and yields NaN components.
        return divide(vec, length(vec));
    }

    public float length()
    {
        return length(this);
    }

    @Override
    public String toString()
    {
        // Formats as "x: 3.0 y: 4.0".
        return "x: " + new Float(x).toString() + " y: " + new Float(y).toString();
    }
}
