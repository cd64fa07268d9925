/*
 * Base for particles: a position, a done flag, and empty hooks for subclasses.
 */
package com.nornevik.user.doggopet;

public class Particle {

    Vector3f pos;
    boolean remove = false;

    public void graphicsSetup() {

    }


    public void update(float dt) {

    }

    public void render(RenderEngine renderEngine) {

    }

}
