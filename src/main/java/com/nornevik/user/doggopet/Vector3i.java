/*
 * Plain mutable holder of three integer coordinates, all starting at zero.
 */
package com.nornevik.user.doggopet;

public class Vector3i
{
    public int x = 0;
    public int y = 0;
    public int z = 0;
}
