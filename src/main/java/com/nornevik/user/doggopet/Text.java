/*
 * Holder for a string, its position, its scale and whether to centre it, handed to the font
 * renderer.
 */
package com.nornevik.user.doggopet;

public class Text {

    String text;
    Vector3f pos;
    float scale;

    boolean centerText;

    public Text(Vector3f pos, String text,  float scale, boolean centerText) {

        this.text = text;
        this.pos = pos;
        this.scale = scale;
        this.centerText = centerText;
    }
}
